/*
 * Feeds a RecyclerView with video cards followed by one footer row that reports paging state.
 * getItemCount adds one slot beyond the data list, getItemViewType marks that last slot as the
 * footer, and onCreateViewHolder and onBindViewHolder both switch on that type. The owner appends
 * pages through updateList, which also sets hasMore. The footer binding reads hasMore and, once no
 * more data is signalled, hides itself after a short delay and raises the flag read by isFadeTips.
 * Tapping a card's image opens the detail screen for that card's vid.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.VideoAllKindsBean;
import com.dralavan.juefuwenhua.ui.video.XYVidoDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoMyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VideoAllKindsBean.DataBean> list;
    private Context context;
    /**
     * Scratch fields holding the leading and remainder digits of the last formatted like and play
     * counts; every card bind overwrites them.
     */
    int likeWan;
    int likeThousands;
    int playWan;
    int playThousands;

    /**
     * View type codes returned by getItemViewType: 1 for the footer, 0 for every data card.
     */
    private int normalType = 0;
    private int footType = 1;

    /**
     * hasMore chooses the footer text; fadeTips becomes true once the no-more-data footer has been
     * hidden.
     */
    private boolean hasMore = true;
    private boolean fadeTips = false;

    /**
     * Bound to the main looper so the delayed footer hide runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    public VideoMyAdapter(List<VideoAllKindsBean.DataBean> list, Context context, boolean hasMore) {
        this.list = list;
        this.context = context;
        this.hasMore = hasMore;
    }
    /**
     * Equals the footer's adapter position, since data rows occupy positions 0 to size-1.
     */
    public int getRealLastPosition() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items getItemCount is 4, so position 3 is the footer and 0 to 2 are cards; with
        // an empty list position 0 is the footer.
        return position == getItemCount() - 1 ? footType : normalType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType ) {

       RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == normalType){
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.video_recyclerview, null);
            holder = new MyViewHodler(view);
        }else {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.foot_view, null);
            holder = new FootHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHodler) {

            //查看图片是否不为空
            if (list.get(position).getNewbackplay_img() !=null && !list.get(position).getNewbackplay_img().equals("")) {
                Log.i("zzz","看一下图片属性"+list.get(0).getNewbackplay_img());
                Glide.with(context).load(list.get(position).getNewbackplay_img()).into(((MyViewHodler) holder).video_recycler_img);
            }else {
                Glide.with(context).load(list.get(position).getBackplay_img()).into(((MyViewHodler) holder).video_recycler_img);
            }

            //判断标题的长度,超过10个字的截断
            if ( list.get(position).getVedio_name().length() > 10 ) {
                ((MyViewHodler) holder).live_video_title.setText(list.get(position).getVedio_name().substring(0,10)+"...");
            }else {
                ((MyViewHodler) holder).live_video_title.setText(list.get(position).getVedio_name());
            }
            // Counts above 10000 show one decimal, truncated rather than rounded: 12345 gives 1
            // and remainder 2345, 2345/1000 is 2, so the text is "1.2w赞". Exactly 10000 takes the
            // else branch and shows the raw number.
            if (list.get(position).getLike_count() > 10000){
                likeWan = ( list.get(position).getLike_count() / 10000);
                int yu = (list.get(position).getLike_count() % 10000);
                likeThousands = ( yu / 1000 );
                ((MyViewHodler) holder).live_video_zan.setText( likeWan + "." + likeThousands +"w"+"赞");
            }else {
                ((MyViewHodler) holder).live_video_zan.setText( list.get(position).getLike_count()+"赞");
            }

            // Same formatting as the like count, applied to plays: 98765 becomes "9.8w播放量".
            if (list.get(position).getPlay_count() > 10000){
                playWan = ( list.get(position).getPlay_count() / 10000);
                int pyu = (list.get(position).getPlay_count() % 10000);
                playThousands = ( pyu / 1000 );
                ((MyViewHodler) holder).live_video_play.setText( playWan + "."+playThousands+"w播放量");
            }else {
                ((MyViewHodler) holder).live_video_play.setText( list.get(position).getPlay_count()+"播放量");
            }


            ((MyViewHodler) holder).video_recycler_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the detail activity from the adapter's context, passing the card's
                    // vid as the "vid" extra.
                    Intent intent = new Intent(VideoMyAdapter.this.context, XYVidoDetailActivity.class);
                    intent.putExtra("vid",list.get(position).getVid());
                    VideoMyAdapter.this.context.startActivity(intent);
                }
            });

        } else {
            ((FootHolder)holder).tips.setVisibility(View.VISIBLE);

            if (hasMore) {//如果有更多数据则显示加载更多
                // Clearing fadeTips lets isFadeTips report false again while more pages are
                // expected.
                fadeTips = false;
                // With an empty list the text is left untouched, so the footer keeps whatever text
                // it already had.
                if (list.size() > 0) {
                    ((FootHolder)holder).tips.setText("正在加载更多...");
                }
            } else {
                if (list.size() > 0) {
                    ((FootHolder)holder).tips.setText("没有更多数据了");
                    // After 500 ms on the main thread the footer is hidden, fadeTips is set, and
                    // hasMore goes back to true, so the next footer bind shows the loading text
                    // unless updateList clears the flag again.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((FootHolder)holder).tips.setVisibility(View.GONE);
                            fadeTips = true;
                            hasMore =true;
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * Lets the owner check whether the no-more-data footer has already faded out.
     */
    public boolean isFadeTips() {
        return fadeTips;
    }

    /**
     * Swaps in a new empty list without notifying the RecyclerView, so the rows on screen remain
     * until the next updateList; the list passed to the constructor is no longer changed after
     * this.
     */
    public void resetDatas() {
        list = new ArrayList<>();
    }

    /**
     * 刷新
     *
     * @param newDatas
     * @param isHasMore
     */
    public void updateList(List<VideoAllKindsBean.DataBean> newDatas, boolean isHasMore) {
        // New items are appended to the existing ones; a null page adds nothing but still updates
        // hasMore and redraws.
        if (newDatas != null) {
            list.addAll(newDatas);
        }
        this.hasMore = isHasMore;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so the count is never below 1.
        return list.size() + 1;
    }

    /**
     * Footer row holding only the tips text view.
     */
    class FootHolder extends RecyclerView.ViewHolder {

        private TextView tips;

        public FootHolder(View itemView) {
            super(itemView);
            tips = (TextView) itemView.findViewById(R.id.tips);
        }

    }
    /**
     * Card row caching the cover image and the title, like and play text views.
     */
    class MyViewHodler extends RecyclerView.ViewHolder {

        ImageView video_recycler_img;
        TextView live_video_title;
        TextView live_video_zan;
        TextView live_video_play;

        private MyViewHodler(View itemView) {
            super(itemView);
            video_recycler_img = (ImageView) itemView.findViewById(R.id.video_recycler_img);
            live_video_title = (TextView) itemView.findViewById(R.id.live_video_title);
            live_video_zan = (TextView) itemView.findViewById(R.id.live_video_zan);
            live_video_play = (TextView) itemView.findViewById(R.id.live_video_play);

        }
    }
}
