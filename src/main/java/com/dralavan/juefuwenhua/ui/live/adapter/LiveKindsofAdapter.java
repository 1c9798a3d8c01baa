/*
 * Shows live categories of Fenleibean.DataBean as rows with a round image and a name; tapping a
 * row opens ClearLiveActivity for that category. Each bind sets the image and text and puts a new
 * click handler on the row's RelativeLayout. That handler passes the category's cate_id and
 * cate_name as intent extras.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.Fenleibean;
import com.dralavan.juefuwenhua.ui.live.ClearLiveActivity;

import java.util.List;

public class LiveKindsofAdapter extends RecyclerView.Adapter<LiveKindsofAdapter.MykindsViewHolder>{

    private List<Fenleibean.DataBean> list;
    private Context context;

    public LiveKindsofAdapter(Context context, List<Fenleibean.DataBean> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public MykindsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context,R.layout.kindsof_more, null);
        return  new MykindsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MykindsViewHolder holder, final int position) {
        // circleCropTransform crops every loaded image to a circle, the default image included.
        RequestOptions requestOptions = RequestOptions.circleCropTransform();

        // A null or empty image URL falls back to a fixed default image address.
        if (list.get(position).getImgUrl()!=null && !list.get(position).getImgUrl().equals(""))
        Glide.with(context).load(list.get(position).getImgUrl()).apply(requestOptions).into(holder.kindsof_img_more);
        else{
            Glide.with(context).load("http://imgsrc.baidu.com/imgad/pic/item/5bafa40f4bfbfbed4c55024473f0f736afc31ff8.jpg").apply(requestOptions).into(holder.kindsof_img_more);
        }
        holder.kindsof_text_more.setText(list.get(position).getCate_name());

        holder.kindsof_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The opened activity reads the extras under the keys cate_id and name_text; the
                // category is looked up in list at click time, using the position captured at
                // bind.
                Intent intent = new Intent(context, ClearLiveActivity.class);

                intent.putExtra("cate_id",list.get(position).getCate_id());
                intent.putExtra("name_text", list.get(position).getCate_name());
                // Started from the context given to the constructor.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MykindsViewHolder extends RecyclerView.ViewHolder{

        ImageView  kindsof_img_more;
        TextView kindsof_text_more;
        RelativeLayout kindsof_relative;

        public MykindsViewHolder(View itemView) {
            super(itemView);
            kindsof_img_more = itemView.findViewById(R.id.kindsof_img_more);
            kindsof_text_more = itemView.findViewById(R.id.kindsof_text_more);
            kindsof_relative = itemView.findViewById(R.id.kindsof_relative);
        }
    }
}
