/*
 * Shows the category names of VideoAllBean.DataBean as rows and reports row clicks to an optional
 * OnItemClickListener. The listener is attached to a row only while that row is bound, so it has
 * to be set before binding; rows bound earlier get it only when they are bound again.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.VideoAllBean;

import java.util.List;

public class FabuAdapter extends RecyclerView.Adapter<FabuAdapter.FaViewHolder> {

    private List<VideoAllBean.DataBean> list;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    public FabuAdapter(Context context, List<VideoAllBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public FaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout parameters from the layout file aren't
        // applied.
        View view = View.inflate(context, R.layout.kinds_of_send, null);

        return new FaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FaViewHolder holder, final int position) {

        holder.fabu_send_text.setText(list.get(position).getCate_name());
        // With no listener set, rows get no click handler at all.
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time through getLayoutPosition, which follows
                    // the row after it moves, whereas the position parameter of the bind call can
                    // be out of date by then.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class FaViewHolder extends RecyclerView.ViewHolder {

        TextView fabu_send_text;
        ImageView fabu_send_img;

        public FaViewHolder(View itemView) {
            super(itemView);
            fabu_send_text = itemView.findViewById(R.id.fabu_send_text);
            fabu_send_img = itemView.findViewById(R.id.fabu_send_img);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
