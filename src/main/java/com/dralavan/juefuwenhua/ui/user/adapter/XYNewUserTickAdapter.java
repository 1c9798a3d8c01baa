/*
 * Feeds a feedback conversation to a ListView. Each XYMyIdeaInfo becomes one item_user_tick row
 * that holds both a left and a right half, and feedback_type decides which half shows. The user's
 * own messages load their head_img into the right avatar, while any other type shows the fixed
 * x_tick picture on the left. Rows are recycled, so every call sets both halves' visibility.
 */
package com.dralavan.juefuwenhua.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.view.CircleImageView;
import com.dralavan.juefuwenhua.model.XYMyIdeaInfo;

import java.util.List;

/**
 * 意见反馈聊天列表 (ListView): the rows XYUserTickAdapter draws, the user's messages
 * (feedback_type 1) on the right with their avatar, replies (2) on the left.
 */
public class XYNewUserTickAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<XYMyIdeaInfo> mList;

    public XYNewUserTickAdapter(Context context, List<XYMyIdeaInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the list as parent and attachToRoot false, so the row keeps its XML
            // layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_user_tick, parent, false);
        }
        XYMyIdeaInfo item = mList.get(position);
        LinearLayout left_layout = (LinearLayout) convertView.findViewById(R.id.left_layout);
        RelativeLayout right_layout = (RelativeLayout) convertView.findViewById(R.id.right_layout);
        // 1: 用户发的（右边），2: 回复（左边）
        boolean mine = 1 == item.feedback_type;
        // Both halves are set on each call because a recycled row may come from the other side;
        // any type other than 1, not only 2, lands on the left.
        right_layout.setVisibility(mine ? View.VISIBLE : View.GONE);
        left_layout.setVisibility(mine ? View.GONE : View.VISIBLE);
        if (mine) {
            // Only the user's side loads a remote avatar, with m_head_bg as the fallback picture.
            ImageLoaderUtil.load(mContext, (CircleImageView) convertView.findViewById(R.id.head_right), item.head_img, R.drawable.m_head_bg);
            ((TextView) convertView.findViewById(R.id.right_msg)).setText(item.feedback_des);
            ((TextView) convertView.findViewById(R.id.right_time)).setText(item.create_time);
        } else {
            ((CircleImageView) convertView.findViewById(R.id.head_left)).setImageResource(R.drawable.x_tick);
            ((TextView) convertView.findViewById(R.id.left_msg)).setText(item.feedback_des);
            ((TextView) convertView.findViewById(R.id.left_time)).setText(item.create_time);
        }
        return convertView;
    }
}
