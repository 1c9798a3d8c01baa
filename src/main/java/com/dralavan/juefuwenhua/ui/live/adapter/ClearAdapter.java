/*
 * Shows live items of AllliveBean.DataBean in a RecyclerView, each row with a status badge, a
 * background image and a title. The adapter itself is the click listener of every row.
 * onBindViewHolder stores the row's position as the view tag, and onClick reads that tag back and
 * forwards it to the listener given through setOnItemClickListener.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.AllliveBean;

import java.util.List;

public class ClearAdapter extends RecyclerView.Adapter<ClearAdapter.ClearViewHolder> implements View.OnClickListener {

    private List<AllliveBean.DataBean> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener = null;

    public ClearAdapter(List<AllliveBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ClearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout parameters from the layout file aren't
        // applied; the one adapter instance is set as the click listener of every row.
        View view = View.inflate(context, R.layout.live_clear_recycler, null);
        view.setOnClickListener(this);
        return new ClearViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClearViewHolder holder, int position) {

        // A C_status of 0 picks the x_live_onplay drawable, and any other value picks
        // x_live_onlive.
        if (list.get(position).getC_status() == 0) {
            holder.clear_huifang_zhibo.setBackgroundResource(R.drawable.x_live_onplay);
        } else {
            holder.clear_huifang_zhibo.setBackgroundResource(R.drawable.x_live_onlive);
        }

        // A null or empty background image falls back to a fixed default image address.
        if (list.get(position).getBg_img() != null && !list.get(position).getBg_img().equals(""))
            holder.clear_simple.setImageURI(Uri.parse(list.get(position).getBg_img()));
        else {
            holder.clear_simple.setImageURI(Uri.parse("http://imgsrc.baidu.com/imgad/pic/item/5bafa40f4bfbfbed4c55024473f0f736afc31ff8.jpg"));
        }
        holder.live_clear_recycler_text.setText(list.get(position).getTitle());

        // The tag is set on every bind, so a recycled row reports its current position rather than
        // the position it had when first shown.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is an Integer because onBindViewHolder sets it before the row is shown; with
            // no listener set, clicks are ignored.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    class ClearViewHolder extends RecyclerView.ViewHolder {

        ImageView live_clear_recycler_img, clear_huifang_zhibo;
        TextView live_clear_recycler_text;
        SimpleDraweeView clear_simple;

        public ClearViewHolder(View itemView) {
            super(itemView);
            live_clear_recycler_img = itemView.findViewById(R.id.live_clear_recycler_img);
            live_clear_recycler_text = itemView.findViewById(R.id.live_clear_recycler_text);
            clear_simple = itemView.findViewById(R.id.clear_simple);
            clear_huifang_zhibo = itemView.findViewById(R.id.clear_huifang_zhibo);

        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

}
