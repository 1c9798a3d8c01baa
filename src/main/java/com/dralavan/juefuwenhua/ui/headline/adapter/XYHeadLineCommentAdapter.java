/*
 * Binds each XYHeadLineCommentInfo to a comment row: avatar, nick name, elapsed time, reply count,
 * like count and comment text. A reply to another comment shows the parent's nick name, styled
 * through WeiboTopicStyleUtils. like_id decides which of two like icons is visible and which color
 * the like count uses. Four optional listeners can be set at any time through the setters. They
 * receive taps on the like area, comment text, reply count and avatar, together with the layout
 * position read when the row was bound. A listener left null makes its tap a no-op.
 */
package com.dralavan.juefuwenhua.ui.headline.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;
import cn.segi.framework.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.view.CircleImageView;
import com.dralavan.juefuwenhua.model.XYHeadLineCommentInfo;
import com.dralavan.juefuwenhua.utils.WeiboTopicStyleUtils;

import java.util.ArrayList;
import java.util.List;

public class XYHeadLineCommentAdapter extends BaseQuickAdapter<XYHeadLineCommentInfo, BaseViewHolder> {
    /**
     * All four listeners start null, and each click handler checks its own listener, so any subset
     * of them may be set.
     */
    private OnItemZanListener onItemZanListener = null;
    private OnItemLoadListener onItemLoadListener = null;
    private OnReplyItemListener mOnReplyItemListener= null;
    private OnPersonDetailListener mOnPersonDetailListener = null;

    public XYHeadLineCommentAdapter(@LayoutRes int layoutResId, @Nullable List<XYHeadLineCommentInfo> data) {
        super(layoutResId, data);
    }

    public void setOnItemZanListener(OnItemZanListener onItemZanListener) {
        this.onItemZanListener = onItemZanListener;
    }

    public void setOnItemLoadListener(OnItemLoadListener onItemLoadListener) {
        this.onItemLoadListener = onItemLoadListener;
    }

    public void setOnItemReplyListener(OnReplyItemListener onItemReplyListener) {
        this.mOnReplyItemListener = onItemReplyListener;
    }

    public void setOnPersonDeatailListener(OnPersonDetailListener onPersonDeatailListener) {
        this.mOnPersonDetailListener = onPersonDeatailListener;
    }


    @Override
    protected void convert(BaseViewHolder helper, XYHeadLineCommentInfo item) {
        CircleImageView iv_head = helper.getView(R.id.iv_head);
        // head_img is passed to the loader unchanged, with m_head_bg as the drawable argument.
        ImageLoaderUtil.loadCircleImg(mContext, iv_head, item.getHead_img(), R.drawable.m_head_bg);
        helper.setText(R.id.tv_name, item.nick_name)
                .setText(R.id.tv_time, item.getInterval_time());
        ImageView imageView = helper.getView(R.id.iv_zan);
        ImageView imageViewr = helper.getView(R.id.iv_zanr);


        // The reply count gets the 回复 suffix, so a count of 3 reads "3回复".
        helper.setText(R.id.tv_load, item.getComment_count()+"回复");
        // A like count of zero shows the word 赞 instead of a number. Any other count, such as 12,
        // is shown as "12".
        if (item.like_count == 0) {
            helper.setText(R.id.tv_zan_count, "赞");
        } else {
            helper.setText(R.id.tv_zan_count, "" +item.getLike_count());
        }
        TextView tv_load = helper.getView(R.id.tv_load);
        TextView tv_des = helper.getView(R.id.tv_des);

        // Without a parent comment, the plain comment is shown. Otherwise the text is the comment,
        // "@", the parent nick name, a colon, three spaces and the parent comment; "ok", "B" and
        // "hi" give "ok@B:   hi". The parent nick name prefix is the only entry in the topic list
        // passed to changeTopicColor.
        if (StringUtils.isEmpty(item.p_comment)) {
            helper.setText(R.id.tv_des, item.getComment());
        }else {
            // The topic is the parent nick name, a colon and two spaces; for B it is "B:  ", two
            // characters shorter than the "B:   " run inside content.
            String topic = item.p_nick_name+":" + "  ";
            String content= item.comment+"@"+ item.p_nick_name+":" +"   "+ item.p_comment;
            java.util.ArrayList<String> mtopicList = new java.util.ArrayList<>();
            mtopicList.add(topic);
            tv_des.setText(WeiboTopicStyleUtils.getInstance().changeTopicColor(mtopicList,content));
        }
        TextView tv_commentcount = helper.getView(R.id.tv_zan_count);

        // The layout position is captured once here and reused by all four handlers until the row
        // is bound again.
        final int position =  helper.getLayoutPosition();

        // Tapping the reply count goes to the reply listener, while tapping the comment text goes
        // to the load listener. The two taps are routed separately.
        tv_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnReplyItemListener != null) {
                    mOnReplyItemListener.onItemReply(view, position);
                }
            }
        });
        tv_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemLoadListener != null) {
                    onItemLoadListener.onItemLoad(view, position);
                }
            }
        });
        // like_id "0" shows iv_zan, hides iv_zanr and colors the count black6; any other value
        // reverses the icons and uses df3031. equals is called on like_id, so it must not be null.
        if (item.like_id.equals("0")) {
            imageView.setVisibility(View.VISIBLE);
            imageViewr.setVisibility(View.GONE);
            tv_commentcount.setTextColor(mContext.getResources().getColor(R.color.black6));

        } else {
            imageView.setVisibility(View.GONE);
            imageViewr.setVisibility(View.VISIBLE);
            tv_commentcount.setTextColor(mContext.getResources().getColor(R.color.df3031));

        }
        LinearLayout ll_zan = helper.getView(R.id.ll_zan);
        // The whole ll_zan row, not only the icon, forwards taps to the like listener.
        ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemZanListener != null) {
                    onItemZanListener.onItemZan(view, position);
                }
            }
        });

        // Tapping the avatar forwards to the person-detail listener with the bound position.
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnPersonDetailListener != null) {
                    mOnPersonDetailListener.onPersonDetail(view, position);
                }
            }
        });
    }

    public interface OnItemZanListener {
        void onItemZan(View view, int position);
    }

    public interface OnItemLoadListener {
        void onItemLoad(View view, int position);
    }
    public interface OnReplyItemListener{
        void onItemReply(View view, int position);
    }
    public interface OnPersonDetailListener{
        void onPersonDetail(View view, int position);
    }

}
