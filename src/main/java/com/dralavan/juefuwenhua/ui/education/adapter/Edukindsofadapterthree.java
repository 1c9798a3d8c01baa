/*
 * Works like Edukindsofadapter but reads its categories from the third entry of the list, so the
 * list needs at least three entries. It takes an Edukindsofadapter.OnItemClickListener, so one
 * listener implementation can serve both adapters.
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

public class Edukindsofadapterthree extends RecyclerView.Adapter<Edukindsofadapterthree.EVViewHolder> {
    private List<EduVideokindBean.DataBean> list;
    private Context context;
    /**
     * Call this before rows are bound: a row gets a click handler only if the listener is already
     * non-null when that row is bound.
     */
    public void setOnItemClickListener(Edukindsofadapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    private Edukindsofadapter.OnItemClickListener mOnItemClickListener;
    public Edukindsofadapterthree(List<EduVideokindBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }
    @Override
    public EVViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.edu_video_kind_adapter, null);
        return new EVViewHolder(inflate);
    }
    @Override
    public void onBindViewHolder(final EVViewHolder holder, final int position) {
        // Index 2 is fixed; position indexes that entry's cate list, just as getItemCount counts
        // it.
        holder.item.setText(list.get(2).getCate().get(position).getCate_name());
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shadows the captured position with the holder's layout position at tap time,
                    // so the reported index follows the row's current place.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // Reads index 2 directly, so this throws IndexOutOfBoundsException when the list has fewer
        // than three entries.
        return list.get(2).getCate().size();
    }
    class EVViewHolder extends RecyclerView.ViewHolder {
        TextView item;
        public EVViewHolder(View itemView) {
            super(itemView);
            item=(TextView)itemView.findViewById(R.id.item);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
