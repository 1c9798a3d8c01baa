/*
 * Binds each CricleCateInInfo to a grid card through BaseQuickAdapter's convert. It fills in the
 * like count, nick name and content text, loads the card image and the avatar, and sizes the card
 * image from the width given to the constructor. The like indicator on tv_number changes its
 * drawable and text color depending on whether like_id parses to a number above zero. Taps on the
 * title row or the image go to the item-click listener, and taps on tv_number go to the like
 * listener. Each listener receives the position read when the row was bound, and a listener left
 * null makes its tap do nothing.
 */
package com.dralavan.juefuwenhua.ui.headline.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.common.view.CircleImageView;
import com.dralavan.juefuwenhua.model.CricleCateInInfo;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

public class HeadLindFAdapter extends  BaseQuickAdapter  <CricleCateInInfo ,BaseViewHolder> {
    /**
     * Both listeners stay null until their setters are called; every click handler checks for null
     * first, so either one may be left unset.
     */
    private HeadLindFAdapter.OnItemClickListener mOnItemClickListener = null;
    private OnItemLikeListener onItemLikeListener = null;
    private Context context;
    /**
     * This is the total width in pixels from which convert derives the card image width. It
     * removes 30 and splits the rest into two columns.
     */
    private int width;




    /**
     * The Context passed here is the one handed to ImageLoaderUtil. The like drawables and colors
     * come from the framework's mContext instead.
     */
    public HeadLindFAdapter(int layoutResId, List<CricleCateInInfo> data, Context context, int width) {
        super(layoutResId, data);
        this.context = context;
        this.width = width;
    }

    public void setOnItemClickListener(HeadLindFAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLikeListener(OnItemLikeListener onItemLikeListener) {
        this.onItemLikeListener = onItemLikeListener;
    }



    @Override
    protected void convert(BaseViewHolder baseViewHolder, CricleCateInInfo cricleCateInInfo) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_circlecate_head);
        CircleImageView iv = baseViewHolder.getView(R.id.iv_head);
        TextView textView = baseViewHolder.getView(R.id.tv_number);
        Drawable drawable;
        cricleCateInInfo.getLike_id();
        // A like_id above zero selects the heart drawable with the df3031 color; zero or negative
        // selects the fabulous drawable with bbbbbb. Integer.parseInt throws NumberFormatException
        // when like_id is null or not a decimal integer, so like_id must always hold one.
        if (Integer.parseInt(cricleCateInInfo.getLike_id()) > 0) {
            drawable = mContext.getResources().getDrawable(R.drawable.heart);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            textView.setTextColor(mContext.getResources().getColor(R.color.df3031));
        } else {
            drawable = mContext.getResources().getDrawable(R.drawable.fabulous);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            textView.setTextColor(mContext.getResources().getColor(R.color.bbbbbb));
        }
        // Setting the drawable and color in both branches means a recycled view never keeps the
        // previous item's like state.
        baseViewHolder.setText(R.id.tv_number, cricleCateInInfo.getLike_count())
                .setText(R.id.tv_des, cricleCateInInfo.getNick_name())
                .setText(R.id.tv_content, cricleCateInInfo.getContent());


        // Image URLs go through FusionConfig.getImageUrl before loading. The card image is given
        // Utils.getDrawable() and the avatar m_head_bg as the drawable argument.
        ImageLoaderUtil.loadCircleImg(context, imageView, FusionConfig.getImageUrl(cricleCateInInfo.image), Utils.getDrawable() , 5);
        ImageLoaderUtil.loadCircleImg(context, iv, FusionConfig.getImageUrl(cricleCateInInfo.head_img), R.drawable.m_head_bg, 5);
        //  2、获取参数对象
        ViewGroup.LayoutParams params = imageView.getLayoutParams();

//        获取位置
        int position = baseViewHolder.getPosition();
        //  3、给宽高进行赋值,默认情况下动态改变imgae的大小
        int maxwidth = (width - 30) / 2;

        // For a width of 1080 the card is (1080 - 30) / 2 = 525 pixels wide. The height wraps the
        // content but is capped at 525 * 4 / 3 = 700, which keeps at most a 3:4 width-to-height
        // ratio.
        params.width = maxwidth;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(params);
        imageView.setMaxWidth(maxwidth);
        imageView.setMaxHeight(maxwidth * 4 / 3);

        LinearLayout ll_title = baseViewHolder.getView(R.id.ll_title);

        TextView tv_number = baseViewHolder.getView(R.id.tv_number);
        // New listeners are attached on every bind and replace those from the item previously
        // shown in this recycled view. Each listener captures the position read at bind time.
        ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
        tv_number.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (onItemLikeListener != null) {
                    onItemLikeListener.onItemClick(view, position);
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view,position);
                }
            }
        });
    }
    /**
     * Called with the tapped tv_number and the bound position, so the caller can toggle the like
     * for that item.
     */
    public  interface  OnItemLikeListener{
        void onItemClick(View view,int postion);
    }
    /**
     * Called for taps on either the title row or the card image, with the tapped view and the
     * bound position.
     */
    public interface  OnItemClickListener{
        void  onItemClick(View view,int postion);
    }
}
