/*
 * Lists people with a follow button: the avatar, name and description are bound, and attention_id
 * decides whether the button shows the followed state in gray or offers to follow in red. Row taps
 * and button taps are forwarded to two separately settable listeners, each with the position
 * captured at bind time. The adapter changes no data itself.
 */
package com.dralavan.juefuwenhua.ui.user.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.view.CircleImageView;
import com.dralavan.juefuwenhua.model.XYPersonAttentionInfo;

import java.util.List;

public class XYPersonAttListAdapter extends BaseQuickAdapter<XYPersonAttentionInfo,BaseViewHolder> {
    /**
     * Either listener may stay null, in which case its clicks are ignored.
     */
    private OnAttentionListener mOnAtttentionListener=null;
    private OnDetailListener mOnDetailListener=null;
    public XYPersonAttListAdapter(@LayoutRes int layoutResId, @Nullable List<XYPersonAttentionInfo> data) {
        super(layoutResId, data);
    }

    /**
     * The click handlers read these fields when a click happens, so setting them after the rows
     * are bound still takes effect.
     */
    public void setAtttentionListener(OnAttentionListener listener){this.mOnAtttentionListener=listener;}
    public void setDetailListener(OnDetailListener listener){this.mOnDetailListener=listener;}
    @Override
    protected void convert(BaseViewHolder helper, XYPersonAttentionInfo item) {
        CircleImageView iv_head=(CircleImageView)helper.getView(R.id.iv_head);
        TextView tv_attention=(TextView)helper.getView(R.id.tv_attention);

        ImageLoaderUtil.load(mContext,iv_head,item.head_img,R.drawable.m_head_bg);
        helper.setText(R.id.tv_name,item.nick_name);
        helper.setText(R.id.tv_des,item.user_des);
        // Captured once per bind and shared by both click handlers; getAdapterPosition counts any
        // header views, so it is offset from the data index when headers exist.
        final int position=helper.getAdapterPosition();
        // Any positive id counts as followed, and 0 or a negative id shows the follow state; e.g.
        // 15 shows "已关注" and 0 shows "关注".
        if (item.attention_id>0)
        {
            tv_attention.setText("已关注");
            tv_attention.setTextColor(mContext.getResources().getColor(R.color.black9));
            tv_attention.setBackgroundResource(R.drawable.x_shape_person_atten_gray);
        }
        else
        {
            tv_attention.setText("关注");
            tv_attention.setTextColor(mContext.getResources().getColor(R.color.df3031));
            tv_attention.setBackgroundResource(R.drawable.x_shape_person_atten_red);
        }

        // A tap on the row opens the person; the button's look changes only when the item is bound
        // again with a new attention_id.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDetailListener != null) {
                    mOnDetailListener.onDetail(v, position);
                }
            }
        });
        // The button has its own listener, which takes the tap, so tapping the button does not
        // also fire the row's detail listener.
        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        if (mOnAtttentionListener!=null)
        {
            mOnAtttentionListener.onAttention(v,position);
        }
            }
        });

    }

    /**
     * ponstion is the adapter position from the last bind of that row.
     */
    public interface OnAttentionListener{
        public void onAttention(View view,int ponstion);
    }
    /**
     * position is the adapter position from the row's last bind, delivered when the row itself is
     * tapped.
     */
    public interface OnDetailListener{
        public void onDetail(View view,int position);
    }
}
