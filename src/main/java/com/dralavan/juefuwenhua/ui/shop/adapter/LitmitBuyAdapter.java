/*
 * Shows a list of limited-time sale goods. Each row shows the product image, the sale price, the
 * market price struck through, and a countdown to the item's end time. The rows read directly from
 * the list passed to the constructor, so getCount follows that list's current size.
 */
package com.dralavan.juefuwenhua.ui.shop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.LimitGoodInfo;
import com.dralavan.juefuwenhua.utils.Utils;
import com.dralavan.juefuwenhua.view.SnapUpCountDownTimerView;

import java.text.SimpleDateFormat;
import java.util.List;

public class LitmitBuyAdapter extends BaseAdapter {
    private Context mcontext;
    private List<LimitGoodInfo> list;

    public LitmitBuyAdapter(
            Context mcontext, List<LimitGoodInfo> list) {
        this.mcontext = mcontext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and a new one is inflated only when none is given. No
        // holder is kept, so the four views are looked up again on every bind.
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.iem_limit_buy, null);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_head);
        TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        TextView tv_original = (TextView) convertView.findViewById(R.id.tv_original);
        SnapUpCountDownTimerView timeview = (SnapUpCountDownTimerView) convertView.findViewById(R.id.timeview);
        ImageLoaderUtil.load(mcontext, iv, list.get(position).getOriginal_img(), Utils.getDrawable());
        tv_price.setText("￥" + String.valueOf(list.get(position).getPrice()));
        tv_original.setText("￥" + list.get(position).getMarket_price());
        // OR-ing with the current flags keeps the paint's existing settings and adds the
        // strike-through.
        tv_original.getPaint().setFlags(tv_original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        long time1 = System.currentTimeMillis();
        // end_time is in seconds and System.currentTimeMillis() is in milliseconds, so the end
        // time is scaled by 1000 before the subtraction.
        long lasttime = list.get(position).getEnd_time() * 1000;
        // Remaining time in milliseconds. It is held at zero once the end time has passed.
        long l = lasttime - time1;
        if (l < 0) {
            l = 0;
        }
        // Formatting the remaining milliseconds in GMT makes them read as a duration, with no
        // local-zone offset. The dashes give split exactly three fields. HH wraps at 24, so the
        // hours are taken from l / 3600000 instead. For example, l = 90061000 formats as
        // "01-01-01", and the timer gets 25, 1 and 1.
        SimpleDateFormat formatter = new SimpleDateFormat("HH-mm-ss");
        formatter.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        String[] split =
                formatter.format(Long.valueOf(l)).
                        split("-");
        timeview.setTime((int) (l / 3600000L), Integer.valueOf(split[1]), Integer.valueOf(split[2]));
        // The countdown is restarted each time the row is bound, with the time just computed.
        timeview.start();
        return convertView;
    }
}
