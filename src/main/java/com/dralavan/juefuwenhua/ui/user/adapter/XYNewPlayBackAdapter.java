/*
 * Binds replay-video rows that have an edit mode. When is_edit is set, the delete mark shows and
 * the visibility toggle hides; otherwise it is the reverse. isChecked picks the background of the
 * delete mark, and is_display sets the toggle's selected state. Toggle clicks are forwarded with
 * the row position to the default listener, while cover taps go through the adapter's child-click
 * callback.
 */
package com.dralavan.juefuwenhua.ui.user.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYPlayBackInfo;
import com.dralavan.juefuwenhua.utils.Utils;
import com.dralavan.juefuwenhua.view.RoundImageView;

import java.util.List;

public class XYNewPlayBackAdapter extends BaseQuickAdapter<XYPlayBackInfo,BaseViewHolder> {
    /**
     * This field is null until set, and toggle clicks are dropped while it is null.
     */
    private OnItemDefaultListener mOnItemDefaultListener=null;
    private OnItemPreViewListener mOnItemPreViewListener=null;


    public XYNewPlayBackAdapter(@LayoutRes int layoutResId, @Nullable List<XYPlayBackInfo> data) {
        super(layoutResId, data);
    }
    /**
     * Each click handler reads the field when the click happens, so a listener set or replaced
     * after binding still receives the clicks.
     */
    public void setmOnItemDefaultListener(OnItemDefaultListener listener){this.mOnItemDefaultListener=listener;}
    public void setmOnItemPreViewListener(OnItemPreViewListener listener){this.mOnItemPreViewListener=listener;}
    @Override
    protected void convert(BaseViewHolder helper, XYPlayBackInfo item) {

        RelativeLayout view =helper.getView(R.id.rl_check);
        RoundImageView imageView =helper.getView(R.id.iv_head);
        ImageView iv_delete=helper.getView(R.id.iv_delete);
        ImageButton switchView=helper.getView(R.id.sv_switch);
        helper.addOnClickListener(R.id.iv_head);
        ImageLoaderUtil.load(mContext,imageView,item.backplay_img,Utils.getDrawable());
        helper.setText(R.id.tv_title,item.vedio_name);
        helper.setText(R.id.tv_des,item.create_time);

        // Edit mode swaps the delete mark and the toggle, so only one of the two is visible at a
        // time.
        if (item.is_edit)
        {
            iv_delete.setVisibility(View.VISIBLE);
            switchView.setVisibility(View.GONE);
        }
        else
        {
            iv_delete.setVisibility(View.GONE);
            switchView.setVisibility(View.VISIBLE);
        }
        if (item.isChecked)
        {
            iv_delete.setBackgroundResource(R.drawable.x_huifang_check);
        }
        else
        {
            iv_delete.setBackgroundResource(R.drawable.x_huifang_uncheck);
        }


        // Any is_display other than 0 counts as displayed, e.g. both 1 and 2 select the toggle.
        if (item.is_display==0)
        {
            switchView.setSelected(false);

        }
        else
        {
            switchView.setSelected(true);
        }

         // This is the RecyclerView adapter position, which counts any header views added to the
         // adapter, so with one header the first data item reports 1. It is captured at bind time
         // and goes stale if rows move without a rebind.
         final  int  position=helper.getAdapterPosition();
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemDefaultListener!=null)
                {
                    mOnItemDefaultListener.onItemClick(v,position);
                }
            }
        });

    }





    /**
     * Callback for the visibility toggle; postion is the adapter position captured when the row
     * was bound.
     */
    public interface OnItemDefaultListener{
        public void onItemClick(View view,int postion);
    }
    /**
     * Has the same shape as the default listener and is set separately through
     * setmOnItemPreViewListener.
     */
    public interface OnItemPreViewListener{
        public void onItemClick(View view,int postion);
    }
}
