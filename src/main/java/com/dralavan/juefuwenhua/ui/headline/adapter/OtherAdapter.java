package com.dralavan.juefuwenhua.ui.headline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYChannelListInfo;

import java.util.ArrayList;

/**
 * 其他频道: the channels the user hasn't chosen, over the caller's list, each shown with a "+".
 * The list, the blank last cell while a channel flies in and the remove are DragAdapter's.
 */
public class OtherAdapter extends DragAdapter {

    public OtherAdapter(Context context, ArrayList<XYChannelListInfo> list, boolean isUser) {
        super(context, list, isUser);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (!mIsUser) {
            ((TextView) view.findViewById(R.id.text_item)).setText("+ " + getItem(position).getChannel_name());
        }
        return view;
    }
}
