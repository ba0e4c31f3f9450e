/*
 * Adapter behind the friend picker list. Each row is inflated from item_friend or reused, then
 * filled with the friend's name, status and a photo that Picasso loads.
 */
package ru.brivinor.auto.ui.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ru.brivinor.auto.R;
import ru.brivinor.auto.server.vk.Friend;

/**
 * Rows of the friend picker: photo, name and status.
 */
public class FriendsAdapter extends BaseAdapter {

    /**
     * The list is held by reference, not copied. After changing it, the caller must call
     * notifyDataSetChanged for the rows to update.
     */
    private final ArrayList<Friend> mFriends;
    private final Context mContext;

    public FriendsAdapter(ArrayList<Friend> friends, Context context) {
        mFriends = friends;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mFriends.size();
    }

    @Override
    public Friend getItem(int position) {
        return mFriends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the VK id widened from int, so an item's id stays the same whatever its position.
        return mFriends.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row still shows the previous friend's data, so every field is set again below.
        View row = convertView;
        if (row == null)
            row = LayoutInflater.from(mContext).inflate(R.layout.item_friend, parent, false);
        // Both name parts are joined with a space, and a null part appears as the text null.
        Friend friend = mFriends.get(position);
        ((TextView) row.findViewById(R.id.tvName_IF)).setText(friend.first_name + " " + friend.last_name);
        ((TextView) row.findViewById(R.id.tvStatus_IF)).setText(friend.status);
        // Picasso shows the placeholder while loading and cancels any earlier load aimed at the
        // same recycled ImageView, so a reused row does not end up with another friend's photo.
        Picasso.with(mContext).load(friend.photo_100).placeholder(R.drawable.ic_bot)
                .into((ImageView) row.findViewById(R.id.imPhoto_IF));
        return row;
    }
}
