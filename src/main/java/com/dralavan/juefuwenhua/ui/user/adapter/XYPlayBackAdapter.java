/*
 * Binds replay rows in a selectable list. is_edit reveals the rl_check selection area, isChecked
 * picks the red or black check mark, and flag chooses the red or plain default-video icon. Taps on
 * the flag icon go to the default listener and taps on the image go to the preview listener, each
 * with the position captured at bind time. The adapter only reports taps, so the host must change
 * flag, isChecked or is_edit in the data and rebind for a row to update.
 */
package com.dralavan.juefuwenhua.ui.user.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYPlayBackInfo;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

public class XYPlayBackAdapter extends BaseQuickAdapter<XYPlayBackInfo,BaseViewHolder> {
    private  OnItemDefaultListener mOnItemDefaultListener=null;
    private OnItemPreViewListener mOnItemPreViewListener=null;
    public XYPlayBackAdapter(@LayoutRes int layoutResId, @Nullable List<XYPlayBackInfo> data) {
        super(layoutResId, data);
    }

    public void setmOnItemDefaultListener(OnItemDefaultListener listener){this.mOnItemDefaultListener=listener;}
    public void setmOnItemPreViewListener(OnItemPreViewListener listener){this.mOnItemPreViewListener=listener;}
    @Override
    protected void convert(BaseViewHolder helper, XYPlayBackInfo item) {
        // Captured before any view work so that both click handlers share it; as an adapter
        // position, it counts any header views.
        final  int positon=helper.getAdapterPosition();
        RelativeLayout rl_check=(RelativeLayout) helper.getView(R.id.rl_check);
        ImageView iv_check=(ImageView)helper.getView(R.id.iv_check);
        ImageView imageView =helper.getView(R.id.iv_head);
        final ImageView flag=helper.getView(R.id.flag);
        // This adapter loads head_img into the image view, whereas XYNewPlayBackAdapter loads
        // backplay_img for the same model.
        ImageLoaderUtil.load(mContext,imageView,item.head_img,Utils.getDrawable());
        helper.setText(R.id.tv_title,item.vedio_name);
        helper.setText(R.id.tv_des,item.create_time);

        if (item.is_edit)
        {
            rl_check.setVisibility(View.VISIBLE);
        }
        else
        {
            rl_check.setVisibility(View.GONE);
        }
        // Only flag values 1 and 0 are handled, so any other value, e.g. 2, keeps whatever icon
        // the recycled row last had.
        if (1==item.flag)
        {
         flag.setImageResource(R.drawable.x_default_video_red);
        }
        else if(item.flag==0)
        {
            flag.setImageResource(R.drawable.x_default_video);
        }
       if (item.isChecked)
       {
           iv_check.setBackgroundResource(R.drawable.x_check_red);
       }
       else
       {
           iv_check.setBackgroundResource(R.drawable.x_check_black);
       }



        // The listener field is read when the click happens, so a default listener set after
        // binding still receives taps.
        flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemDefaultListener!=null)
                {
                    mOnItemDefaultListener.onItemClick(v,positon);
                }
            }
        });

        // A tap on the image goes to the preview listener, separately from a tap on the flag.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemPreViewListener!=null)
                {
                    mOnItemPreViewListener.onItemClick(v,positon);
                }
            }
        });


    }


    /**
     * Callback for the flag icon; postion is the adapter position captured when the row was bound.
     */
    public interface OnItemDefaultListener{
        public void onItemClick(View view,int postion);
    }
    /**
     * Callback for the image tap; it receives the same bind-time position as the flag callback.
     */
    public interface OnItemPreViewListener{
        public void onItemClick(View view,int postion);
    }
}
