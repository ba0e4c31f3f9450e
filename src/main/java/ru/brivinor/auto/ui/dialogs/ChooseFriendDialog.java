/*
 * Translucent, untitled dialog that lists the given friends and reports the choice through
 * IFriendInterface. Tapping a row passes that Friend, and every dismissal, including the back
 * label, passes null.
 */
package ru.brivinor.auto.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import ru.brivinor.auto.R;
import ru.brivinor.auto.server.vk.Friend;

public class ChooseFriendDialog extends Dialog implements AdapterView.OnItemClickListener {

    private IFriendInterface iFriendInterface;
    private ListView mListFriendsView;
    private ArrayList<Friend> mListFirends;

    public interface IFriendInterface {
        void choosed(Friend friend);
    }

    public ChooseFriendDialog(Context context, IFriendInterface _iFriendInterface, ArrayList<Friend> friends) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        iFriendInterface = _iFriendInterface;
        mListFirends = friends;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_choose_friend);
        mListFriendsView = (ListView)findViewById(R.id.lvFriends_DCF);
        mListFriendsView.setOnItemClickListener(this);
        mListFriendsView.setAdapter(new FriendsAdapter(mListFirends, getContext()));
        findViewById(R.id.tvBack_DCF).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
        	
        });
    }

    @Override
    public void dismiss() {
        // Because dismiss() reports null, a row tap reaches the listener twice: first with the
        // friend, then with null.
        iFriendInterface.choosed(null);
        super.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mListFirends directly, which lines up because the adapter was given
        // that same list.
        iFriendInterface.choosed(mListFirends.get(position));
        dismiss();
    }

}
