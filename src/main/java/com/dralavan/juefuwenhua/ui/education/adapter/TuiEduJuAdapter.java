/*
 * Binds recommended videos and live rooms: every row reads the entry at its position in the first
 * data element's vedio list. The row count is the size of the outer list, so that vedio list needs
 * at least as many entries. The adapter itself is the click listener on each row; the row's
 * position is stored as the view tag when bound and passed on to the OnClickListener set from
 * outside. A nonzero vid fills the counters, cover image and video title, and a nonzero live_id
 * shows the live badge and live title.
 */
package com.dralavan.juefuwenhua.ui.education.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.EdurecommendedInfo;

import java.util.List;

public class TuiEduJuAdapter extends RecyclerView.Adapter<TuiEduJuAdapter.ECViewholder>implements View.OnClickListener{
    private  Context context;
    private  List<EdurecommendedInfo.DataBean>list;
    /**
     * Stays null until setOnClickListener is called; taps before that are dropped in onClick.
     */
    private TuiEduJuAdapter.OnClickListener mOnClickListener=null;
    public   void setOnClickListener(OnClickListener listener) {
        mOnClickListener=listener;
    }
    public  TuiEduJuAdapter(Context context,List<EdurecommendedInfo.DataBean> list) {
       this.context=context;
       this.list=list;
    }
    @Override
    public ECViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inview = View.inflate(context, R.layout.edu_live_children,null);
        // Registered once per inflated view; the position comes from the tag set in
        // onBindViewHolder, not from this view's creation.
        inview.setOnClickListener(this);
        ECViewholder viewholder=new ECViewholder(inview);
        return viewholder;
    }
    @Override
    public void onBindViewHolder(ECViewholder holder, int position) {
        // Reset on every bind so a recycled view reports its current position.
        holder.itemView.setTag(position);
        if (list.get(0).getVedio().get(position).getVid()!=0){
            holder.edu_play_like_all.setVisibility(View.VISIBLE);
            if (list.get(0).getVedio().get(position).getLike_count()>10000){
                // Counts over 10000 are shown in units of ten thousand with one truncated decimal:
                // 12345 gives zw 1 and zk 2, so "1.2w赞", and 19999 gives "1.9w". Exactly 10000
                // falls to the plain branch.
                zw=list.get(0).getVedio().get(position).getLike_count()/10000;
                zk=list.get(0).getVedio().get(position).getLike_count()%10000/1000;
                holder.edu_video_likes.setText(zw+"."+zk+"w赞");
            }else {
                holder.edu_video_likes.setText(list.get(0).getVedio().get(position).getLike_count()+"赞");
            }
            if (list.get(0).getVedio().get(position).getPlay_count()>10000){
                pw=list.get(0).getVedio().get(position).getPlay_count()/10000;
                pk=list.get(0).getVedio().get(position).getPlay_count()%10000/1000;
                holder.edu_video_plays.setText(pw+"."+pk+"w播放量");
            }else {
                holder.edu_video_plays.setText(list.get(0).getVedio().get(position).getPlay_count()+"播放量");
            }
            holder.edu_videoorlive_title.setText(list.get(0).getVedio().get(position).getVedio_name());
            Glide.with(context).load(list.get(0).getVedio().get(position).getNewbackplay_img()).into(holder.adapter_item_img);
        }
        // Checked after the video block, so when both ids are nonzero the live title replaces the
        // video name.
        if (list.get(0).getVedio().get(position).getLive_id()!=0){
            holder.adapter_item_img_live.setVisibility(View.VISIBLE);
            holder.edu_videoorlive_title.setText(list.get(0).getVedio().get(position).getTitle());
            // c_status 0 selects x_live_onplay; any other value selects x_live_onlive.
            if (list.get(0).getVedio().get(position).getC_status()==0){
                holder.adapter_item_img_live.setBackgroundResource(R.drawable.x_live_onplay);
            }else {
                holder.adapter_item_img_live.setBackgroundResource(R.drawable.x_live_onlive);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public interface OnClickListener{
        void onClick(View view,int position);
    }
    /**
     * Scratch values written during each bind; they hold only the last formatted counts.
     */
    private int zw;
    private int zk;
    private int pw;
    private int pk;
    @Override
    public void onClick(View view) {
        if(mOnClickListener!=null){
            mOnClickListener.onClick(view,(int)view.getTag());
        }
    }
    class ECViewholder extends RecyclerView.ViewHolder {
        ImageView adapter_item_img;
        TextView edu_video_likes,edu_video_plays,edu_videoorlive_title;
        ImageView adapter_item_img_live;
        RelativeLayout edu_play_like_all;
        public ECViewholder(View itemView) {
            super(itemView);
            adapter_item_img = (ImageView) itemView.findViewById(R.id.adapter_item_img);
            edu_video_likes = (TextView) itemView.findViewById(R.id.edu_video_likes);
            edu_video_plays = (TextView) itemView.findViewById(R.id.edu_video_plays);
            edu_videoorlive_title = (TextView) itemView.findViewById(R.id.edu_videoorlive_title);
            adapter_item_img_live = (ImageView) itemView.findViewById(R.id.adapter_item_img_live);
            edu_play_like_all = (RelativeLayout) itemView.findViewById(R.id.edu_play_like_all);
        }
    }
}
