package com.dralavan.juefuwenhua.ui.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.Fenleibean;
import com.dralavan.juefuwenhua.ui.live.ClearLiveActivity;
import com.dralavan.juefuwenhua.ui.live.LiveFenleimoreActivity;

import java.util.List;

/**
 * Category grid of up to eight cells: up to seven cells come from the list and the last cell is
 * always the "more" entry.
 */
public class Liveadapterkinds extends RecyclerView.Adapter<Liveadapterkinds.KViewHolder> {
    /**
     * One circle-crop option object is shared by every Glide load in this adapter.
     */
    RequestOptions requestOptions = RequestOptions.circleCropTransform();

    private Context context;
    private List<Fenleibean.DataBean> list;

    public Liveadapterkinds(Context context, List<Fenleibean.DataBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public KViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.live_kinds_item, null);
        KViewHolder holder = new KViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(KViewHolder holder, final int position) {

        // The last slot is a fixed "more" entry
        if (position == getItemCount() - 1) {
            Glide.with(context).load(R.drawable.more_more).apply(requestOptions).into(holder.item_kinds_of);
            holder.item_kinds_of_text.setText("其他");
        } else {
            // The other cells index the list directly; the item count keeps them within the list.
            Glide.with(context).load(list.get(position).getImgUrl()).apply(requestOptions).into(holder.item_kinds_of);
            holder.item_kinds_of_text.setText(list.get(position).getCate_name());
        }
        holder.item_kinds_of.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The index is the one captured at bind time, so the last cell always opens the full
                // category page.
                if (position==getItemCount() - 1){
                    Intent intent=new Intent(context, LiveFenleimoreActivity.class);
                    context.startActivity(intent);
                }else{
                    Intent cate_id_intent=new Intent(context, ClearLiveActivity.class);
                    // These are the same extra keys that OtherLiveAdapter sends to
                    // ClearLiveActivity.
                    cate_id_intent.putExtra("cate_id",list.get(position).getCate_id());
                    cate_id_intent.putExtra("name_text",list.get(position).getCate_name());
                    context.startActivity(cate_id_intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // At most seven list cells plus the "more" cell. Entries past index 6 are never shown.
        return Math.min(list.size(), 7) + 1;
    }

    class KViewHolder extends RecyclerView.ViewHolder {

        private ImageView item_kinds_of;
        private TextView item_kinds_of_text;

        public KViewHolder(View itemView) {
            super(itemView);
            item_kinds_of = itemView.findViewById(R.id.item_kinds_of);
            item_kinds_of_text = itemView.findViewById(R.id.item_kinds_of_text);
        }
    }
}
