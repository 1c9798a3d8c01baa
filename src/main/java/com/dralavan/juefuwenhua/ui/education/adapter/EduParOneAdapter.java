/*
 * Shows items that pair a drawable resource id with a caption, taking both from two parallel lists
 * at the same index.
 */
package com.dralavan.juefuwenhua.ui.education.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dralavan.juefuwenhua.R;

import java.util.ArrayList;

public class EduParOneAdapter extends RecyclerView.Adapter<EduParOneAdapter.OViewHolder> {
    private Context context;
    /**
     * Drawable resource ids loaded through Glide; the size of this list alone sets the item count,
     * so data needs at least as many entries or binding throws IndexOutOfBoundsException.
     */
    private ArrayList<Integer> list;
    private ArrayList<String> data;

    public EduParOneAdapter(Context context, ArrayList<Integer> list,ArrayList<String> data) {
        this.context = context;
        this.list = list;
        this.data=data;
    }

    @Override
    public OViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v=View.inflate(context, R.layout.education_adapter,null);
        return new OViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OViewHolder holder, int position) {
        // Glide is given an Integer here, which it loads as a resource id rather than as a URL.
        Glide.with(context).load(list.get(position)).into(holder.edu_adapter_img);
        // Concatenating with an empty string turns a null caption into the text null instead of
        // throwing.
        holder.edu_adapter_text.setText(""+data.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class OViewHolder extends RecyclerView.ViewHolder {
        ImageView edu_adapter_img;
        TextView edu_adapter_text;
        public OViewHolder(View itemView) {
            super(itemView);
            edu_adapter_img=(ImageView)itemView.findViewById(R.id.edu_adapter_img);
            edu_adapter_text=(TextView)itemView.findViewById(R.id.edu_adapter_text);

        }
    }
}
