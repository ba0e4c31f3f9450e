/*
 * Turns question indices supplied to execute into questions and passes them to the online game
 * fragment, which then starts its level. The first five entries of the caller's array select
 * entries of the parsed list in that order; nothing is chosen at random here. The same blocking
 * loading dialog covers the load.
 */
package ru.brivinor.auto.server;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;

import ru.brivinor.auto.R;
import ru.brivinor.auto.parser.JSONDataParser;
import ru.brivinor.auto.parser.models.Question;
import ru.brivinor.auto.ui.game_online.OnlineGameFragment;

public class ThreadGetOnlineQuestions extends AsyncTask<int[], Void, ArrayList<Question>> {
    private OnlineGameFragment mFragment;
    private Dialog mDialog;

    private final int COUNT_QUESTION = 5;


    public ThreadGetOnlineQuestions(OnlineGameFragment _fragment) {
        mFragment = _fragment;
    }

    @Override
    protected ArrayList<Question> doInBackground(int[]... params) {
        ArrayList<Question> list = JSONDataParser.getParseQuestions(mFragment.getActivity());
        ArrayList<Question> onlineGameList = new ArrayList<>();
        // Only params[0] is read; it needs at least five indices, each below the list size. For
        // example {4, 0, 9, 2, 7} yields the questions at those positions in that order, and
        // repeated indices give repeated questions.
        int []numberSelected = params[0];
        for(int i = 0; i < COUNT_QUESTION;i++)
            onlineGameList.add(list.get(numberSelected[i]));

        return onlineGameList;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(mDialog==null) {
            mDialog = new Dialog(mFragment.getActivity());
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mDialog.setContentView(R.layout.dialog_progress);
            ((TextView)mDialog.findViewById(R.id.tvMessage_DP)).setText(mFragment.getString(R.string.loading));
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Question> questions) {
        super.onPostExecute(questions);
        // With null, the fragment gets an empty list and no level starts.
        if (questions != null) {
            mFragment.onlineGameQuestions = questions;
            mFragment.initializeLevel(true);
        } else
            mFragment.onlineGameQuestions = new ArrayList<>();
        if (mDialog !=null && mDialog.isShowing())mDialog.dismiss();

    }
}
