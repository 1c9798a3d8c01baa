/*
 * Shows one tile per list entry, with its image loaded by Glide and its category name. Tapping
 * either the image or the name opens EduLivechildActivity, carrying that entry's category id and
 * name as extras.
 */
package com.dralavan.juefuwenhua.ui.education.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.EducateKindsInfo;
import com.dralavan.juefuwenhua.ui.education.EduLivechildActivity;

import java.util.List;

public class EudkindsAdapter extends RecyclerView.Adapter<EudkindsAdapter.KViewHolder>{

    private Context context;
    private List<EducateKindsInfo.DataBean>list;

    public EudkindsAdapter(List<EducateKindsInfo.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public KViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so this call does not apply the root's layout_ attributes
        // from the XML.
        View view = View.inflate(context, R.layout.edukindsadapter,null);
        KViewHolder kViewHolder = new KViewHolder(view);
        return kViewHolder;
    }

    @Override
    public void onBindViewHolder(KViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getImgUrl()).into(holder.edu_ada_kind_img);
        holder.edu_ada_kind_text.setText(list.get(position).getCate_name());

        holder.edu_ada_kind_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Extras are keyed "cateid" and "catename", and the image listener below sends the
                // same pair, so a change to one key must be made in both.
                Intent intent = new Intent(context, EduLivechildActivity.class);
                intent.putExtra("cateid",list.get(position).getCate_id());
                intent.putExtra("catename",list.get(position).getCate_name());
                context.startActivity(intent);
            }
        });
        holder.edu_ada_kind_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,EduLivechildActivity.class);
                intent.putExtra("cateid",list.get(position).getCate_id());
                intent.putExtra("catename",list.get(position).getCate_name());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One tile for each list entry; an empty list shows nothing.
        return list.size();
    }

    /**
     * Holds the image and name views, looked up once per inflated tile so binding does not search
     * the layout again.
     */
    class KViewHolder extends RecyclerView.ViewHolder{
        ImageView edu_ada_kind_img;
        TextView edu_ada_kind_text;
        public KViewHolder(View itemView) {
            super(itemView);
            edu_ada_kind_img = (ImageView) itemView.findViewById(R.id.edu_ada_kind_img);
            edu_ada_kind_text = (TextView) itemView.findViewById(R.id.edu_ada_kind_text);
        }
    }
}
