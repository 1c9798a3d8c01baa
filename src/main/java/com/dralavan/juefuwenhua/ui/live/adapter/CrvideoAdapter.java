/*
 * Lists videos of CrvideoBean.DataBean, each with a thumbnail, name, play time and a delete
 * button. Deleting sends a GET request with the video id and the current user id through the
 * shared OkHttpUtils instance. On success the item is removed from mDatas and the view is
 * refreshed. AddHeaderItem and AddFooterItem add items to the front or back of the same list
 * object the caller passed in.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dralavan.juefuwenhua.Listener.OnFinishListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.model.CrvideoBean;
import com.dralavan.juefuwenhua.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrvideoAdapter extends RecyclerView.Adapter<CrvideoAdapter.ItemViewHolder> {

    List<CrvideoBean.DataBean> mDatas;
    LayoutInflater mInflater;
    Context mContext;

    public CrvideoAdapter(Context mContext, List<CrvideoBean.DataBean> mDatas) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.cr_recycler_adapter, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // The thumbnail uses newbackplay_img and falls back to backplay_img when it is null or
        // empty.
        if (mDatas.get(position).getNewbackplay_img() != null && !mDatas.get(position).getNewbackplay_img().equals(""))
            Glide.with(mContext).load(mDatas.get(position).getNewbackplay_img()).into(holder.iv_head_cr);
        else {
            Glide.with(mContext).load(mDatas.get(position).getBackplay_img()).into(holder.iv_head_cr);
        }
        holder.tv_title_cr.setText(mDatas.get(position).getVedio_name());
        holder.tv_des_cr.setText(mDatas.get(position).getPlay_time());

        // The item is captured rather than the position, because earlier deletions shift positions
        // while a handler from an older bind can still be attached.
        final CrvideoBean.DataBean item = mDatas.get(position);
        holder.iv_delete_cr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("vid", "" + item.getVid());
                map.put("user_id", String.valueOf(UserInfoPreferences.getInstance().getUserId()));
                ok.doGet("http://www.app.example/api/Vedio/delete_vedio", map, new OnFinishListener() {
                    @Override
                    public void onSuccess(String result) {
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                        // Looking the item up again when the response arrives finds where it is
                        // now. Example: with A, B, C and B deleted first, C's row was bound at
                        // position 2 but indexOf finds C at 1. An index of -1 means the item is
                        // already gone, so nothing is removed twice.
                        int index = mDatas.indexOf(item);
                        if (index >= 0) {
                            mDatas.remove(index);
                            // After the removal notice the whole list is rebound, so every row's
                            // delete handler and captured item match the current contents.
                            notifyItemRemoved(index);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // On failure only a message is shown, and mDatas stays as it was.
                        Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base class, so all rows share one view type.
        return super.getItemViewType(position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_head_cr;
        TextView tv_title_cr, tv_des_cr;
        Button iv_delete_cr;


        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_head_cr = itemView.findViewById(R.id.iv_head_cr);
            tv_title_cr = itemView.findViewById(R.id.tv_title_cr);
            tv_des_cr = itemView.findViewById(R.id.tv_des_cr);
            iv_delete_cr = itemView.findViewById(R.id.iv_delete_cr);
        }
    }


    /**
     * 添加Header的操作
     *
     * @param items
     */
    public void AddHeaderItem(List<CrvideoBean.DataBean> items) {
        // The new items go in at index 0 in their given order, ahead of the existing ones, and the
        // whole list is redrawn.
        mDatas.addAll(0, items);
        notifyDataSetChanged();
    }

    /**
     * 添加Footer的操作
     *
     * @param items
     */
    public void AddFooterItem(List<CrvideoBean.DataBean> items) {
        mDatas.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The field initializer runs when the adapter is constructed, so ok is set before any delete
     * click can use it.
     */
    OkHttpUtils ok = OkHttpUtils.getInstance();
}
