/*
 * Binds notice entries into rows of an image and a caption, loading the photo_image URL with Glide
 * and showing photo_name. The adapter keeps the caller's list by reference, and getItemCount
 * returns its size. Tapping the image opens WebNoticeActivity with the entry's target_url under
 * the extra key "url_web".
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.NoticeBean;
import com.dralavan.juefuwenhua.ui.live.WebNoticeActivity;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {
    private List<NoticeBean.DataBean> list;
    private Context context;

    public NoticeAdapter(List<NoticeBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.notice_adapter_review, null);
        NoticeViewHolder holder = new NoticeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, final int position) {
        // The image view shows the notice picture and also serves as the only tap target in the
        // row.
        Glide.with(context).load(list.get(position).getPhoto_image()).into(holder.notice_img);
        holder.notice_text.setText(list.get(position).getPhoto_name());
        holder.notice_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is taken from the entry at the position captured when the row was bound.
                Intent intent_web=new Intent(context, WebNoticeActivity.class);
                intent_web.putExtra("url_web",list.get(position).getTarget_url());
                context.startActivity(intent_web);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {
        private ImageView notice_img;
        private TextView notice_text;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            notice_img = itemView.findViewById(R.id.notice_img);
            notice_text = itemView.findViewById(R.id.notice_text);
        }
    }
}
