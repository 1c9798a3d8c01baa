/*
 * Shows one row per recommended category, each with the category name, a tappable heading and four
 * media slots. onBindViewHolder first pads the category's vedio list to four entries, then fills
 * every slot's image and caption by the same rule, reading either the video fields or the live
 * fields of that entry. Tapping the heading starts EduLivechildActivity with the category's id and
 * name. Taps on the four images go through TUViewHolder.onClick to whatever OnItemClickListener
 * was set with setOnItemClickListener. The adapter keeps the caller's list and writes padding
 * entries into it.
 */
package com.dralavan.juefuwenhua.ui.education.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.EdurecommendedInfo;
import com.dralavan.juefuwenhua.ui.education.EduLivechildActivity;
import com.dralavan.juefuwenhua.utils.TCUtils;

import java.util.List;

public class EduALLTuijianAdapter extends RecyclerView.Adapter<EduALLTuijianAdapter.TUViewHolder>{
    /**
     * Receives taps on the four slot images; it is null until setOnItemClickListener is called,
     * and while it is null those taps do nothing.
     */
    public EduALLTuijianAdapter.OnItemClickListener mOnItemClickListener;
    private Context context;
    /**
     * Stored by reference from the constructor, so the blank entries that onBindViewHolder adds to
     * each category's vedio list are visible to the caller too.
     */
    private List<EdurecommendedInfo.DataBean> list;

    public EduALLTuijianAdapter(Context context, List<EdurecommendedInfo.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public EduALLTuijianAdapter.TUViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v=View.inflate(context, R.layout.tuijian_three,null);
        return new TUViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TUViewHolder holder, final int position) {
        // Everything in this bind is read through list.get(position); the same position is
        // captured by the heading's click listener below and read again when the tap happens.
        holder.edu_down_name.setText(list.get(position).getCate_name());
        // A new listener is set on every bind and replaces the one left from the row this holder
        // showed before, so a recycled holder opens the category it shows now.
        holder.tuijian_item_text.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // The extras use the plain string keys cateid and catename, and the receiving
               // activity has to look them up under exactly these names.
               Intent intent=new Intent(context,EduLivechildActivity.class);
               intent.putExtra("cateid",list.get(position).getCate_id());
               intent.putExtra("catename", list.get(position).getCate_name());
               context.startActivity(intent);
           }
       });

        // A category with fewer than four entries gets blank ones (no vid, no live_id) for its
        // empty slots, so indices 0 to 3 can be read here and by the click listeners. In each slot
        // a non-zero vid wins over live_id, so an entry carrying both is shown as a video.
        while (list.get(position).getVedio().size() < 4) {
            // The blank entries are added to the caller's list itself, so a later bind of the same
            // row finds four entries already and adds nothing.
            list.get(position).getVedio().add(new EdurecommendedInfo.DataBean.VedioBean());
        }
        // Slot 0 makes a three-way choice (video, live, or neither), and slots 1, 2 and 3 repeat
        // the same choice for their own image and caption views.
        if(list.get(position).getVedio().get(0).getVid()!=0){

            // A video uses newbackplay_img when it is neither null nor empty; otherwise the
            // entry's head_img and the m_head_bg drawable are passed to TCUtils.blurBgPic together
            // with this slot's image view.
            if(list.get(position).getVedio().get(0).getNewbackplay_img()!=null&& !list.get(position).getVedio().get(0).getNewbackplay_img().equals("")){
                Glide.with(context).load(list.get(position).getVedio().get(0).getNewbackplay_img()).into(holder.tuijian_one_edu);
            }else {
                TCUtils.blurBgPic(context, holder.tuijian_one_edu, list.get(position).getVedio().get(0).getHead_img(), R.drawable.m_head_bg);
            }
            // A video's caption comes from vedio_name, while a live entry's caption below comes
            // from title, which is a different field of the same bean.
            holder.tuijian_one_edu_text.setText(list.get(position).getVedio().get(0).getVedio_name());
        }else {
            // If both vid and live_id are zero, this slot shows m_head_bg and an empty caption.
            if (list.get(position).getVedio().get(0).getLive_id() != 0) {

                // Live entries use bg_img the way videos use newbackplay_img, with the same
                // null-or-empty test before falling back to TCUtils.blurBgPic.
                if(list.get(position).getVedio().get(0).getBg_img()!=null && !list.get(position).getVedio().get(0).getBg_img().equals("")){
                    Glide.with(context).load(list.get(position).getVedio().get(0).getBg_img()).into(holder.tuijian_one_edu);
                }else {
                    TCUtils.blurBgPic(context, holder.tuijian_one_edu, list.get(position).getVedio().get(0).getHead_img(), R.drawable.m_head_bg);
                }
                holder.tuijian_one_edu_text.setText(list.get(position).getVedio().get(0).getTitle());
            } else {
                // Loading the drawable and clearing the caption is needed because holders are
                // recycled: without it an empty slot would keep the image and caption of the row
                // this holder was bound to before.
                Glide.with(context).load(R.drawable.m_head_bg).into(holder.tuijian_one_edu);
                holder.tuijian_one_edu_text.setText("");
            }
        }



        // Slot 1 applies the slot 0 rule to tuijian_two_edu and tuijian_two_edu_text.
        if(list.get(position).getVedio().get(1).getVid()!=0){
            if(list.get(position).getVedio().get(1).getNewbackplay_img()!=null&& !list.get(position).getVedio().get(1).getNewbackplay_img().equals("")){
                Glide.with(context).load(list.get(position).getVedio().get(1).getNewbackplay_img()).into(holder.tuijian_two_edu);
            }else {
                TCUtils.blurBgPic(context, holder.tuijian_two_edu, list.get(position).getVedio().get(1).getHead_img(), R.drawable.m_head_bg);
            }
            holder.tuijian_two_edu_text.setText(list.get(position).getVedio().get(1).getVedio_name());
        }else {
            if (list.get(position).getVedio().get(1).getLive_id() != 0) {
                if(list.get(position).getVedio().get(1).getBg_img()!=null && !list.get(position).getVedio().get(1).getBg_img().equals("")){
                    Glide.with(context).load(list.get(position).getVedio().get(1).getBg_img()).into(holder.tuijian_two_edu);
                }else {
                    TCUtils.blurBgPic(context, holder.tuijian_two_edu, list.get(position).getVedio().get(1).getHead_img(), R.drawable.m_head_bg);
                }
                holder.tuijian_two_edu_text.setText(list.get(position).getVedio().get(1).getTitle());
            } else {
                Glide.with(context).load(R.drawable.m_head_bg).into(holder.tuijian_two_edu);
                holder.tuijian_two_edu_text.setText("");
            }
        }


        // Slot 2 applies the same rule to tuijian_three_edu and tuijian_three_edu_text.
        if(list.get(position).getVedio().get(2).getVid()!=0){
            if(list.get(position).getVedio().get(2).getNewbackplay_img()!=null&& !list.get(position).getVedio().get(2).getNewbackplay_img().equals("")){
                Glide.with(context).load(list.get(position).getVedio().get(2).getNewbackplay_img()).into(holder.tuijian_three_edu);
            }else {
                TCUtils.blurBgPic(context, holder.tuijian_three_edu, list.get(position).getVedio().get(2).getHead_img(), R.drawable.m_head_bg);
            }
            holder.tuijian_three_edu_text.setText(list.get(position).getVedio().get(2).getVedio_name());

        }else {
            if (list.get(position).getVedio().get(2).getLive_id() != 0) {
                if(list.get(position).getVedio().get(2).getBg_img()!=null && !list.get(position).getVedio().get(2).getBg_img().equals("")){
                    Glide.with(context).load(list.get(position).getVedio().get(2).getBg_img()).into(holder.tuijian_three_edu);
                }else {
                    TCUtils.blurBgPic(context, holder.tuijian_three_edu, list.get(position).getVedio().get(2).getHead_img(), R.drawable.m_head_bg);
                }
                holder.tuijian_three_edu_text.setText(list.get(position).getVedio().get(2).getTitle());
            } else {
                Glide.with(context).load(R.drawable.m_head_bg).into(holder.tuijian_three_edu);
                holder.tuijian_three_edu_text.setText("");
            }
        }


        // Slot 3 applies the same rule to tuijian_four_edu and tuijian_four_edu_text.
        if(list.get(position).getVedio().get(3).getVid()!=0){
            if(list.get(position).getVedio().get(3).getNewbackplay_img()!=null&& !list.get(position).getVedio().get(3).getNewbackplay_img().equals("")){
                Glide.with(context).load(list.get(position).getVedio().get(3).getNewbackplay_img()).into(holder.tuijian_four_edu);
            }else {
                TCUtils.blurBgPic(context, holder.tuijian_four_edu, list.get(position).getVedio().get(3).getHead_img(), R.drawable.m_head_bg);
            }
            holder.tuijian_four_edu_text.setText(list.get(position).getVedio().get(3).getVedio_name());

        }else {
            if (list.get(position).getVedio().get(3).getLive_id() != 0) {
                if(list.get(position).getVedio().get(3).getBg_img()!=null && !list.get(position).getVedio().get(3).getBg_img().equals("")){
                    Glide.with(context).load(list.get(position).getVedio().get(3).getBg_img()).into(holder.tuijian_four_edu);
                }else {
                    TCUtils.blurBgPic(context, holder.tuijian_four_edu, list.get(position).getVedio().get(3).getHead_img(), R.drawable.m_head_bg);
                }
                holder.tuijian_four_edu_text.setText(list.get(position).getVedio().get(3).getTitle());
            } else {
                Glide.with(context).load(R.drawable.m_head_bg).into(holder.tuijian_four_edu);
                holder.tuijian_four_edu_text.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per category; the number of entries in a category does not change the row count,
        // because each row always has four slots.
        return list.size();
    }

    /**
     * TUViewHolder.onClick reads this field at tap time, so a listener set after rows are bound
     * still receives taps from them.
     */
    public void setOnItemClickListener(EduALLTuijianAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Looks up every child view once per holder and registers itself as the click listener of the
     * four slot images only; the heading text gets its listener in onBindViewHolder instead.
     */
    class TUViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout haha_text;
        TextView edu_down_name;
        ImageView tuijian_one_edu;
        ImageView tuijian_two_edu;
        ImageView tuijian_three_edu;
        ImageView tuijian_four_edu;
        TextView tuijian_one_edu_text;
        TextView tuijian_two_edu_text;
        TextView tuijian_three_edu_text;
        TextView tuijian_four_edu_text;
        TextView tuijian_item_text;
        public TUViewHolder(View itemView) {
            super(itemView);
            haha_text = (RelativeLayout) itemView.findViewById(R.id.haha_text);
            edu_down_name=(TextView)itemView.findViewById(R.id.edu_down_name);
            tuijian_one_edu=(ImageView)itemView.findViewById(R.id.tuijian_one_edu);
            tuijian_two_edu=(ImageView)itemView.findViewById(R.id.tuijian_two_edu);
            tuijian_three_edu=(ImageView)itemView.findViewById(R.id.tuijian_three_edu);
            tuijian_four_edu=(ImageView)itemView.findViewById(R.id.tuijian_four_edu);
            tuijian_one_edu_text=(TextView)itemView.findViewById(R.id.tuijian_one_edu_text);
            tuijian_two_edu_text=(TextView)itemView.findViewById(R.id.tuijian_two_edu_text);
            tuijian_three_edu_text=(TextView)itemView.findViewById(R.id.tuijian_three_edu_text);
            tuijian_four_edu_text=(TextView)itemView.findViewById(R.id.tuijian_four_edu_text);
            tuijian_item_text=(TextView)itemView.findViewById(R.id.tuijian_item_text);
            // All four images share this one listener, so the receiver tells the slots apart by
            // the View it is handed.
            tuijian_one_edu.setOnClickListener(this);
            tuijian_two_edu.setOnClickListener(this);
            tuijian_three_edu.setOnClickListener(this);
            tuijian_four_edu.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition gives the category row at tap time, not the slot index; while
                // the adapter's data is being updated it can be RecyclerView.NO_POSITION, and that
                // value is passed on unchanged.
                mOnItemClickListener.onItemClick(v,getAdapterPosition());
            }
        }

    }

    /**
     * Callback for slot taps; onItemClick receives the tapped image view and the category row
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view);
    }

}
