/*
 * Shows education entries, each either a video (non-zero vid) or a live room (non-zero live_id),
 * with an image and a title, plus like and play counts for videos. Each bind first resets the
 * optional views to a default state, and then the video branch and the live branch switch them on
 * or off. Clicks are handled by the adapter itself: the item view's tag holds its bound position,
 * and onClick forwards the view and that position to the listener set with setOnClickListener.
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
import com.dralavan.juefuwenhua.model.EduLiveChildBean;
import com.dralavan.juefuwenhua.utils.TCUtils;

import java.util.List;

public class Educhildadapter extends RecyclerView.Adapter<Educhildadapter.ECViewholder>
        implements View.OnClickListener{
    private Context context;
    private List<EduLiveChildBean.DataBean> list;
    /**
     * Scratch values for the ten-thousands digit and the thousands digit of the like and play
     * counts; each bind overwrites them and reads them only within that bind.
     */
    private int zw,zk,pw,pk;

    public Educhildadapter(Context context, List<EduLiveChildBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ECViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inview=View.inflate(context,R.layout.edu_live_children,null);
        // The adapter listens on every item view itself, so one listener serves all holders; the
        // position comes from the tag set in onBindViewHolder.
        inview.setOnClickListener(this);
        return new ECViewholder(inview);
    }

    @Override
    public void onBindViewHolder(Educhildadapter.ECViewholder holder, int position) {
        // Set on every bind so that a recycled view reports the position it shows now; onClick
        // casts this tag back to int.
        holder.itemView.setTag(position);
        // Defaults for a recycled holder: stats row and live badge hidden, shadow shown. Without
        // this reset, a view reused from a live row would keep the live badge on a video row.
        holder.edu_play_like_all.setVisibility(View.GONE);
        holder.adapter_item_img_live.setVisibility(View.GONE);
        holder.yinying_edu.setVisibility(View.VISIBLE);
        if(list.get(position).getVid()!=0){
            //视频
            holder.edu_play_like_all.setVisibility(View.VISIBLE);
            // Counts over 10000 are shown as ten-thousands with one truncated decimal: 12345 gives
            // zw 1, remainder 2345 and zk 2, so the text is 1.2w赞. Exactly 10000 is not over the
            // limit and shows as 10000赞.
            if(list.get(position).getLike_count()>10000){
                zw=list.get(position).getLike_count()/10000;
                int yu=list.get(position).getLike_count()%10000;
                zk=yu/1000;
                holder.edu_video_likes.setText(zw+"."+zk+"w"+"赞");

            }else {
                holder.edu_video_likes.setText(list.get(position).getLike_count() + "赞");

            }
            // Play counts use the same formatting: 56789 gives pw 5, remainder 6789 and pk 6, so
            // the text is 5.6w播放量.
            if(list.get(position).getPlay_count()>10000){
                pw=list.get(position).getPlay_count()/10000;
                int pyu=list.get(position).getPlay_count()%10000;
                pk=pyu/1000;
                holder.edu_video_plays.setText(pw+"."+pk+"w"+"播放量");
            }else {
                holder.edu_video_plays.setText(list.get(position).getPlay_count() + "播放量");
            }
            holder.edu_videoorlive_title.setText(list.get(position).getVedio_name());

            if(list.get(position).getNewbackplay_img()!=null&& !list.get(position).getNewbackplay_img().equals("")){
                Glide.with(context).load(list.get(position).getNewbackplay_img()).into(holder.adapter_item_img);
            }else {
                TCUtils.blurBgPic(context, holder.adapter_item_img, list.get(position).getHead_img(), R.drawable.m_head_bg);
            }
        }

        // Checked separately from vid, so an entry with both ids non-zero runs both branches: the
        // live image, title and badge overwrite the video ones, while the like and play row stays
        // visible.
        if(list.get(position).getLive_id()!=0){
            //直播
            if(list.get(position).getBg_img()!=null && !list.get(position).getBg_img().equals("")){
                Glide.with(context).load(list.get(position).getBg_img()).into(holder.adapter_item_img);
            }else{
                TCUtils.blurBgPic(context, holder.adapter_item_img, list.get(position).getHead_img(), R.drawable.m_head_bg);
            }
            holder.adapter_item_img_live.setVisibility(View.VISIBLE);
            holder.yinying_edu.setVisibility(View.GONE);
            holder.edu_videoorlive_title.setText(list.get(position).getTitle());
            // c_status 0 selects the x_live_onplay background; any other value selects
            // x_live_onlive.
            if(list.get(position).getC_status()==0){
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

    /**
     * Null until setOnClickListener is called; while it is null, item taps are ignored.
     */
    private Educhildadapter.OnClickListener mOnClickListener = null;

    public void setOnClickListener(Educhildadapter.OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mOnClickListener != null) {
            // getTag returns Object, and the cast unboxes the Integer stored during bind.
            mOnClickListener.onClick(view, (int)view.getTag());
        }
    }

    class ECViewholder extends RecyclerView.ViewHolder {
        ImageView adapter_item_img;
        TextView edu_video_likes;
        TextView edu_video_plays;
        TextView edu_videoorlive_title;
        ImageView adapter_item_img_live;
        RelativeLayout edu_play_like_all;
        ImageView yinying_edu;

        public ECViewholder(View itemView) {
            super(itemView);
            adapter_item_img=(ImageView) itemView.findViewById(R.id.adapter_item_img);
            edu_video_likes=(TextView)itemView.findViewById(R.id.edu_video_likes);
            edu_video_plays=(TextView)itemView.findViewById(R.id.edu_video_plays);
            edu_videoorlive_title=(TextView)itemView.findViewById(R.id.edu_videoorlive_title);
            adapter_item_img_live=(ImageView) itemView.findViewById(R.id.adapter_item_img_live);
            edu_play_like_all=(RelativeLayout) itemView.findViewById(R.id.edu_play_like_all);
            yinying_edu=(ImageView) itemView.findViewById(R.id.yinying_edu);
        }
    }
    /**
     * A separate type from the View.OnClickListener the adapter implements, so the callback can
     * also carry the bound position.
     */
    public interface OnClickListener {
        void onClick(View view, int position);

    }
}
