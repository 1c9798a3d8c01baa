/*
 * Binds a caller-owned list of songs to a ListView, one item_music_listview row each; getView
 * fills every field of a new or recycled row from the item at its position.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYMyBgmInfo;

import java.util.List;
import java.util.Locale;

/**
 * The device's songs for a ListView: song, singer, length (mm:ss of the milliseconds the media
 * store gives) and whether the song is already added (is_check 1).
 */
public class XYMyBgmAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Held by reference, not copied, so getCount and getView see whatever the caller has put in it
     * by the time notifyDataSetChanged runs.
     */
    private final List<XYMyBgmInfo> mList;

    public XYMyBgmAdapter(Context context, List<XYMyBgmInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public XYMyBgmInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old texts and colours until each is set below, which is why
        // both branches of the is_check test set both text and colour.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_music_listview, parent, false);
        }
        XYMyBgmInfo item = mList.get(position);
        // Integer division drops the remainder. For example, 185900 ms gives 185 s, shown as
        // 03:05. Past 99 minutes the minutes field grows beyond two digits, so 6000 s shows as
        // 100:00. Locale.ROOT keeps the digits ASCII whatever the device language.
        int seconds = item.duration / 1000;
        ((TextView) convertView.findViewById(R.id.xml_music_item_name)).setText(item.song);
        ((TextView) convertView.findViewById(R.id.tv_singer_name)).setText(item.singer);
        ((TextView) convertView.findViewById(R.id.xml_music_item_duration))
                .setText(String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
        TextView add = (TextView) convertView.findViewById(R.id.tv_add);
        if (1 == item.is_check) {
            add.setText("已添加");
            add.setTextColor(mContext.getResources().getColor(R.color.bf));
        } else {
            add.setText("+添加");
            add.setTextColor(mContext.getResources().getColor(R.color.df3031));
        }
        return convertView;
    }
}
