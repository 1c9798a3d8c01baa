/*
 * Displays category names taken from the second element of the supplied list. Each row shows one
 * entry of that element's getCate() list, and a tap is forwarded to a listener typed by
 * Edukindsofadapter.OnItemClickListener.
 */
package com.dralavan.juefuwenhua.ui.education.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.EduVideokindBean;

import java.util.List;

public class Edukindsofadaptertwo extends RecyclerView.Adapter<Edukindsofadaptertwo.EVTViewHolder>{

    private Context context;
    private List<EduVideokindBean.DataBean>list;
    /**
     * Set this before rows are bound, because onBindViewHolder attaches a click handler only when
     * it is non-null. Rows bound earlier stay unclickable until they are rebound.
     */
    private Edukindsofadapter.OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(Edukindsofadapter.OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener=mOnItemClickListener;
    }
    public Edukindsofadaptertwo(List<EduVideokindBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }



    @Override
    public EVTViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.edu_video_kind_adapter,null);
        EVTViewHolder evtViewHolder = new EVTViewHolder(inflate);
        return evtViewHolder;
    }

    public interface OnItemClickListener{
        void onItemClick(View view ,int postion);
    }

    @Override
    public void onBindViewHolder(final EVTViewHolder holder, int position) {
        // Index 1 is fixed, so the list needs at least two elements; position picks the entry
        // within that element's cate list.
        holder.item.setText(list.get(1).getCate().get(position).getCate_name());
        if (mOnItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();//竟然可以这样获取位置呀；
                    mOnItemClickListener.onItemClick(holder.itemView,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of that same cate list, e.g. three categories under the second
        // element give three rows.
        return list.get(1).getCate().size();
    }

    class EVTViewHolder extends RecyclerView.ViewHolder{
         TextView item;
        public EVTViewHolder(View itemView) {
            super(itemView);
            item = (TextView) itemView.findViewById(R.id.item);
        }
    }
}
