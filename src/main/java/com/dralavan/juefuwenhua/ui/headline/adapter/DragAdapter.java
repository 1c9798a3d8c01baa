package com.dralavan.juefuwenhua.ui.headline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.view.DragGridView;
import com.dralavan.juefuwenhua.model.XYChannelListInfo;

import java.util.ArrayList;

/**
 * 我的频道: the user's channels over the caller's list, the one on screen in red. In edit state
 * (isEdit 2) the movable ones (all but the first two) show a remove mark, and a long press drags
 * a channel to another place. While a channel flies in (setVisible(false)) the last cell stays
 * blank; setRemove and remove take out the one that flew away.
 */
public class DragAdapter extends BaseAdapter implements DragGridView.DragSortAdapter {
    /** The first channels stay in place. */
    private static final int FIXED = 2;

    private final Context mContext;
    private final ArrayList<XYChannelListInfo> mList;
    /** Whether the grid is the user's own (selection and edit marks shown). */
    protected final boolean mIsUser;
    private boolean mIsVisible = true;
    private int mRemovePosition = -1;

    public DragAdapter(Context context, ArrayList<XYChannelListInfo> list, boolean isUser) {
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
        XYChannelListInfo channel = getItem(position);
        boolean editing = mIsUser && channel.getIsEdit() == 2 && position >= FIXED;
        text.setText(editing ? channel.getChannel_name() + " ×" : channel.getChannel_name());
        text.setTextColor(mContext.getResources().getColor(mIsUser && channel.isCheck == 2 ? R.color.df3031 : R.color.black3));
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

    /** Moves a channel to another place among the movable ones. */
    @Override
    public void exchange(int from, int to) {
        if (from < FIXED || to < FIXED) {
            return;
        }
        mList.add(to, mList.remove(from));
        notifyDataSetChanged();
    }
}
