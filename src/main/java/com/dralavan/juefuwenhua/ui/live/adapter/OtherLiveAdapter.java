/*
 * Binds category entries into cards that each preview three of the category's lives. Entry 0 of
 * cate_live fills the large Glide image and the first title. Entries 1 and 2 fill two Fresco views
 * and the next two titles. A status badge is set for each of the three entries. The "watch all"
 * text opens ClearLiveActivity for the category. When a listener was set through
 * setOnItemClickListener before binding, three fixed child views of the card forward taps to its
 * three callbacks.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.LiveOtherBean;
import com.dralavan.juefuwenhua.ui.live.ClearLiveActivity;
import com.dralavan.juefuwenhua.ui.live.interfaces.OnItemClickListener;

import java.util.List;

public class OtherLiveAdapter extends RecyclerView.Adapter<OtherLiveAdapter.OtherViewHolder> {
    private List<LiveOtherBean.DataBean> list;
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called. onBindViewHolder wires the child-view
     * taps only if this is non-null when the row is bound.
     */
    private OnItemClickListener mOnItemClickListener;

    public OtherLiveAdapter(List<LiveOtherBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public OtherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.live_zhibo_frag_adapter, null);
        OtherViewHolder holder = new OtherViewHolder(view);
        return holder;
    }

    /**
     * Indices 0, 1 and 2 of each category's cate_live are read without checks, so every category
     * must hold at least three live entries.
     */
    @Override
    public void onBindViewHolder(final OtherViewHolder holder, final int position) {
        holder.live_adapter_text_one.setText(list.get(position).getCate_name());
        // Only entry 0 has an image fallback: a null or empty bg_img loads a fixed URL in place of
        // the entry's own image.
        if (list.get(position).getCate_live().get(0).getBg_img()!=null&&!list.get(position).getCate_live().get(0).getBg_img().equals("")){
            Glide.with(context).load(list.get(position).getCate_live().get(0).getBg_img()).into(holder.live_adapter_big_picture);
        }else {
            Glide.with(context).load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1532321283092&di=7ec095cb033aa3e29acd0551770c9ccc&imgtype=0&src=http%3A%2F%2Fimgsrc.baidu.com%2Fimage%2Fc0%253Dshijue1%252C0%252C0%252C294%252C40%2Fsign%3D07edaadbdf62853586edda62f8861cb3%2Fe4dde71190ef76c63b522b029716fdfaaf516713.jpg").into(holder.live_adapter_big_picture);
        }
        holder.live_adapter_text_two.setText(list.get(position).getCate_live().get(0).getTitle());
        holder.live_adapter_text_three.setText(list.get(position).getCate_live().get(1).getTitle());
        holder.live_adapter_text_four.setText(list.get(position).getCate_live().get(2).getTitle());
        // Entries 1 and 2 pass their bg_img directly to Uri.parse for the Fresco views, with no
        // empty check.
        holder.live_adapter_fresco_one.setImageURI(Uri.parse(list.get(position).getCate_live().get(1).getBg_img()));
        holder.live_adapter_fresco_two.setImageURI(Uri.parse(list.get(position).getCate_live().get(2).getBg_img()));
        // A c_status of 0 selects the x_live_onplay badge, and any other value selects
        // x_live_onlive. For example, a status of 1 shows the onlive badge.
        if (list.get(position).getCate_live().get(0).getC_status()==0){
            holder.live_adapter_horz.setBackgroundResource(R.drawable.x_live_onplay);
        }else {
            holder.live_adapter_horz.setBackgroundResource(R.drawable.x_live_onlive);
        }
        if (list.get(position).getCate_live().get(1).getC_status()==0){
            holder.live_adapter_horz_one.setBackgroundResource(R.drawable.x_live_onplay);
        }else {
            holder.live_adapter_horz_one.setBackgroundResource(R.drawable.x_live_onlive);
        }
        if (list.get(position).getCate_live().get(2).getC_status()==0){
            holder.live_adapter_horz_two.setBackgroundResource(R.drawable.x_live_onplay);
        }else {
            holder.live_adapter_horz_two.setBackgroundResource(R.drawable.x_live_onlive);
        }

        // The extra name_text is a fixed label chosen by the position captured at bind time.
        // Positions 0 to 4 each map to one label, and from position 5 on no name_text is added.
        holder.live_adapter_watch_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cate_id_intent_recycler=new Intent(context,ClearLiveActivity.class);
                if (position == 0) {
                    cate_id_intent_recycler.putExtra("name_text","紫砂壶");
                } else if (position == 1) {
                    cate_id_intent_recycler.putExtra("name_text","国学");
                }
                else if (position == 2){
                    cate_id_intent_recycler.putExtra("name_text","中医");
                }
                else if (position == 3){
                    cate_id_intent_recycler.putExtra("name_text","佛学");
                }
                else if (position == 4){
                    cate_id_intent_recycler.putExtra("name_text","道家");
                }
                // cate_id is always sent, taken from the entry at the bound position.
                cate_id_intent_recycler.putExtra("cate_id",list.get(position).getCate_id());
                context.startActivity(cate_id_intent_recycler);
            }
        });
        // Child views of the item layout that forward clicks to the listener
        View itemView = ((RelativeLayout) holder.itemView).getChildAt(1);
        // The card's root view is cast to RelativeLayout, so the item layout's root must be one.
        // Its children at indices 1, 4 and 5 become the three tap targets.
        final View itemView1 = ((RelativeLayout) holder.itemView).getChildAt(4);
        final View itemView2 = ((RelativeLayout) holder.itemView).getChildAt(5);
        // With no listener set, these children keep whatever click handlers they had before.
        if (mOnItemClickListener != null){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder when the tap happens, not from the
                    // bind-time value used by the "watch all" handler.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
            itemView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick_one(holder.itemView, position);
                }
            });
            itemView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick_two(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Only rows bound after this call pick up the new listener, so it should be set before the
     * data is shown.
     */
    public void  setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
    class OtherViewHolder extends RecyclerView.ViewHolder {
        private ImageView live_adapter_horz;
        private TextView live_adapter_text_three;
        private TextView live_adapter_text_four;
        private TextView live_adapter_text_one;
        private ImageView live_adapter_big_picture;
        private TextView live_adapter_text_two;
        private RelativeLayout live_adapter_click_one;
        private SimpleDraweeView live_adapter_fresco_one;
        private ImageView live_adapter_horz_one;
        private RelativeLayout live_adapter_click_two;
        private SimpleDraweeView live_adapter_fresco_two;
        private ImageView live_adapter_horz_two;
        private TextView live_adapter_watch_all;

        public OtherViewHolder(View itemView) {
            super(itemView);
            live_adapter_horz = itemView.findViewById(R.id.live_adapter_horz);
            live_adapter_text_three = itemView.findViewById(R.id.live_adapter_text_three);
            live_adapter_text_four = itemView.findViewById(R.id.live_adapter_text_four);
            live_adapter_text_one = itemView.findViewById(R.id.live_adapter_text_one);
            live_adapter_big_picture = itemView.findViewById(R.id.live_adapter_big_picture);
            live_adapter_text_two = itemView.findViewById(R.id.live_adapter_text_two);
            live_adapter_click_one = itemView.findViewById(R.id.live_adapter_click_one);
            live_adapter_fresco_one = itemView.findViewById(R.id.live_adapter_fresco_one);
            live_adapter_horz_one = itemView.findViewById(R.id.live_adapter_horz_one);
            live_adapter_click_two = itemView.findViewById(R.id.live_adapter_click_two);
            live_adapter_fresco_two = itemView.findViewById(R.id.live_adapter_fresco_two);
            live_adapter_horz_two = itemView.findViewById(R.id.live_adapter_horz_two);
            live_adapter_watch_all = itemView.findViewById(R.id.live_adapter_watch_all);
        }
    }
}
