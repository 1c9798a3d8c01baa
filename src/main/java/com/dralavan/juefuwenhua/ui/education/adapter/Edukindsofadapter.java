/*
 * Lists the category names found in the first entry of the given data list, one row each, and
 * reports row taps to an optional listener. Both the row count and each row's name are read from
 * list.get(0).getCate(), so the list needs at least one entry before the adapter is asked for its
 * count.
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

public class Edukindsofadapter extends RecyclerView.Adapter<Edukindsofadapter.EVViewHolder>{

    private List<EduVideokindBean.DataBean> list;
    private Context context;
    /**
     * Call this before rows are bound: onBindViewHolder attaches a click handler only while the
     * listener is non-null, so rows bound earlier get no handler until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    private OnItemClickListener mOnItemClickListener;
    public Edukindsofadapter(List<EduVideokindBean.DataBean> list, Context context) {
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

            // Only element 0 of the outer list is used; position indexes into that element's cate
            // list.
            holder.item.setText(list.get(0).getCate().get(position).getCate_name());
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's layout position at tap time instead of the captured bind
                    // position, so the reported index follows the row's current place.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.get(0).getCate().size();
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
