/*
 * Binds video entries into cards that show a cover image, the video name and the like, comment and
 * share counts. onBindViewHolder picks the cover from two image fields, falling back to a fixed
 * image URL, and loads it with Glide. The adapter keeps the caller's list by reference, so
 * getItemCount follows its current size. Tapping the cover starts XYVidoDetailActivity with the
 * entry's vid.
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
import com.dralavan.juefuwenhua.model.VideoAllKindsBean;
import com.dralavan.juefuwenhua.ui.video.XYVidoDetailActivity;

import java.util.List;

public class MyVideoAssortAdapter extends RecyclerView.Adapter<MyVideoAssortAdapter.MyAssortViewHolder> {
    private List<VideoAllKindsBean.DataBean> list;
    private Context context;

    public MyVideoAssortAdapter(List<VideoAllKindsBean.DataBean> list,Context context) {
        this.list = list;
        this.context=context;
    }

    @Override
    public MyAssortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.video_assort, null);
        MyAssortViewHolder viewHolder = new MyAssortViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyAssortViewHolder holder, final int position) {
        // The cover is chosen in order. A non-null, non-empty newbackplay_img is used first.
        // Otherwise, a null backplay_img loads the fixed fallback URL, and any other backplay_img
        // is loaded as given. Example: newbackplay_img "" with backplay_img null takes the
        // fallback, while newbackplay_img "" with backplay_img "a.jpg" loads "a.jpg".
        if (list.get(position).getNewbackplay_img() != null && !list.get(position).getNewbackplay_img().isEmpty() && !list.get(position).getNewbackplay_img().equals("")){
            Glide.with(context).load(list.get(position).getNewbackplay_img()).into(holder.video_assort_img);
        }else if (list.get(position).getBackplay_img()==null) {
            Glide.with(context).load("http://cdn.example/Upload/image/2018-01-17/94AFB5884F7DB2FCC08CBBB00CC48E71.jpg").into(holder.video_assort_img);
        }else{
            Glide.with(context).load(list.get(position).getBackplay_img()).into(holder.video_assort_img);
        }

        // Each value is prefixed with an empty string so that the name and the three counts reach
        // setText as text.
        holder.video_assort_textname.setText(""+list.get(position).getVedio_name());
        holder.video_assort_text_nummber.setText(""+list.get(position).getLike_count());
        holder.video_assort_discuss_nummber.setText(""+list.get(position).getComment_count());
        holder.video_assort_send_number.setText(""+list.get(position).getShare_count());

        // Only the cover image takes taps, and it uses the position captured at bind time to pick
        // the vid.
        holder.video_assort_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1=new Intent(context,XYVidoDetailActivity.class);
                intent1.putExtra("vid",list.get(position).getVid());
                context.startActivity(intent1);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyAssortViewHolder extends RecyclerView.ViewHolder {
        ImageView video_assort_img;
        TextView video_assort_textname;
        TextView video_assort_text_nummber;
        TextView video_assort_discuss_nummber;
        TextView video_assort_send_number;

        public MyAssortViewHolder(View itemView) {
            super(itemView);
            video_assort_img = itemView.findViewById(R.id.video_assort_img);
            video_assort_textname = itemView.findViewById(R.id.video_assort_textname);
            video_assort_text_nummber = itemView.findViewById(R.id.video_assort_text_nummber);
            video_assort_discuss_nummber = itemView.findViewById(R.id.video_assort_discuss_nummber);
            video_assort_send_number = itemView.findViewById(R.id.video_assort_send_number);

        }
    }
}
