package com.dralavan.juefuwenhua.ui.headline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYChannelListInfo;

import java.util.ArrayList;

/**
 * 其他频道: the channels the user hasn't chosen, over the caller's list, each shown with a "+".
 * While a channel flies in (setVisible(false)) the last cell stays blank; setRemove and remove
 * take out the one that flew away.
 */
public class OtherAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<XYChannelListInfo> mList;
    /** Whether the grid is the user's own; the other channels' grid is not. */
    private final boolean mIsUser;
    private boolean mIsVisible = true;
    private int mRemovePosition = -1;

    public OtherAdapter(Context context, ArrayList<XYChannelListInfo> list, boolean isUser) {
        mContext = context;
        mList = list;
        mIsUser = isUser;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public XYChannelListInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_channel, null);
        TextView text = (TextView) view.findViewById(R.id.text_item);
        text.setText(mIsUser ? getItem(position).getChannel_name() : "+ " + getItem(position).getChannel_name());
        if (!mIsVisible && position == getCount() - 1) {
            view.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /** Appends a channel (shown once setVisible(true)). */
    public void addItem(XYChannelListInfo channel) {
        mList.add(channel);
        notifyDataSetChanged();
    }

    public void setVisible(boolean visible) {
        mIsVisible = visible;
    }

    /** Marks the channel at the position to go at the next remove(). */
    public void setRemove(int position) {
        mRemovePosition = position;
    }

    /** Takes out the channel marked by setRemove. */
    public void remove() {
        if (mRemovePosition >= 0 && mRemovePosition < mList.size()) {
            mList.remove(mRemovePosition);
        }
        mRemovePosition = -1;
        notifyDataSetChanged();
    }
}
