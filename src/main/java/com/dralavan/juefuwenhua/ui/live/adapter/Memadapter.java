/*
 * Binds a list of user entries into rows, each showing an avatar, a nickname and a follow label.
 * The list is kept by reference and its size is the item count, so the caller must change that
 * same list and notify the adapter to refresh the rows. onCreateViewHolder inflates
 * member_adapter, and MViewHolder looks up the four views once per row. onBindViewHolder fills
 * those views and sets a tap handler on the row's layout that opens XYPersonInformationActivity
 * for that entry's user.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.FensiBean;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;

import java.util.List;

public class Memadapter extends RecyclerView.Adapter<Memadapter.MViewHolder> {
    private List<FensiBean.DataBean> list;
    private Context context;


    public Memadapter(List<FensiBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.member_adapter, null);
        MViewHolder holder = new MViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, final int position) {
        // The head image string is parsed into a Uri and given to the Fresco SimpleDraweeView,
        // which fetches the image itself.
        holder.member_fresco.setImageURI(Uri.parse(list.get(position).getHead_img()));
        holder.member_text_one.setText(list.get(position).getNick_name());
        Log.i("zzz", "onBindViewHolder:我想打印是否关注 "+list.get(position).getAttention_id());
        // Any attention id above zero shows the followed label. Zero or a negative id shows the
        // plain follow label. For example, 12 gives "已关注" and 0 gives "关注".
        if (list.get(position).getAttention_id() > 0) {
            holder.member_text_two.setText("已关注");
        } else {
            holder.member_text_two.setText("关注");
        }
        // The handler reads the list at the position captured when this row was bound, so it sends
        // the user id of the entry the row was showing at that bind.
        holder.mem_ada_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, XYPersonInformationActivity.class);
                // The activity receives a fixed type of 2 together with the selected user's id.
                intent.putExtra("type", 2);
                intent.putExtra("user_id", list.get(position).getUser_id());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView member_fresco;
        private TextView member_text_one;
        private TextView member_text_two;
        private LinearLayout mem_ada_lin;
        public MViewHolder(View itemView) {
            super(itemView);
            member_fresco = itemView.findViewById(R.id.member_fresco);
            member_text_one = itemView.findViewById(R.id.member_text_one);
            member_text_two = itemView.findViewById(R.id.member_text_two);
            mem_ada_lin=itemView.findViewById(R.id.mem_ada_lin);

        }
    }
}
