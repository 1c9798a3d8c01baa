/*
 * A BaseAdapter over the caller's list of words; each cell is an inflated item_head_search whose
 * test TextView holds the word.
 */
package com.dralavan.juefuwenhua.ui.headline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;

import java.util.List;

/**
 * 热门搜索: one cell per hot search word.
 */
public class XYHeadHotSAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Kept by reference, so the caller's changes show after notifyDataSetChanged.
     */
    private final List<String> mList;

    public XYHeadHotSAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, and only its text is rewritten for the new position.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_head_search, null);
        }
        ((TextView) convertView.findViewById(R.id.test)).setText(getItem(position));
        return convertView;
    }
}
