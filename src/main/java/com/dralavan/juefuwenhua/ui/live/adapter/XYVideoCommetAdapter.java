/*
 * Binds one comment row and passes taps on its parts to listeners that the host registers. convert
 * picks one of two text layouts: a plain comment when m_comment is empty, or a composed line that
 * quotes m_comment ahead of comment under the m_ author's avatar and name. Both layouts then set
 * the like counter's text, icon and colour from like_count and like_id. Each tap handler reads its
 * listener field when the tap happens, so setters work before or after rows are bound, and an
 * unset listener makes that tap do nothing.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;
import cn.segi.framework.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.view.CircleImageView;
import com.dralavan.juefuwenhua.model.XYVideoCommentInfo;
import com.dralavan.juefuwenhua.utils.WeiboTopicStyleUtils;

import java.util.ArrayList;
import java.util.List;

public class XYVideoCommetAdapter extends BaseQuickAdapter<XYVideoCommentInfo, BaseViewHolder> {
    //声明自定义的监听接口
    private OnItemClickListener mOnItemClickListener = null;
    private OnReplyItemListener mOnReplyItemListener = null;
    private OnZanItemListener mOnZanItemListener = null;
    private OnPersonDetailListener mOnPersonDetailListener = null;

    public XYVideoCommetAdapter(@LayoutRes int layoutResId, @Nullable List<XYVideoCommentInfo> data) {
        super(layoutResId, data);
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface OnReplyItemListener {
        public void onItemReply(View view, int position);
    }

    public interface OnZanItemListener {
        public void onItemZan(View view, int position);
    }

    public interface OnPersonDetailListener {
        public void onPersonDetail(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemReplyListener(OnReplyItemListener listener) {
        this.mOnReplyItemListener = listener;
    }

    /**
     * The like listener gets taps on the tv_num counter itself. The adapter never changes
     * like_count or like_id, so the host must update the item and rebind the row to change the
     * icon.
     */
    public void setOnItemZanListener(OnZanItemListener listener) {
        this.mOnZanItemListener = listener;
    }

    /**
     * Receives taps on the round avatar (iv_head), with the row position.
     */
    public void setOnPersonDeatailListener(OnPersonDetailListener listener) {
        this.mOnPersonDetailListener = listener;
    }


    @Override
    protected void convert(BaseViewHolder helper, XYVideoCommentInfo item) {
        CircleImageView civ = helper.getView(R.id.iv_head);
        RelativeLayout rl = helper.getView(R.id.rl);
        TextView tv_num = helper.getView(R.id.tv_num);
        TextView tv_replay = helper.getView(R.id.tv_replay);
        TextView tv_content = helper.getView(R.id.tv_content);
        // Read once at bind time and captured by the four handlers below, so a tap reports the
        // position the row had when it was last bound. getPosition is RecyclerView's deprecated
        // alias for the layout position.
        final int positon = helper.getPosition();
        // Empty m_comment, as StringUtils judges it, selects avatar, name and text from head_img,
        // nick_name and comment. Otherwise avatar and name come from m_head_img and m_nick_name,
        // and the text is composed below.
        if (StringUtils.isEmpty(item.m_comment)) {
            ImageLoaderUtil.load(mContext, civ, item.head_img, R.drawable.m_head_bg);
            helper.setText(R.id.tv_name, item.nick_name);
            helper.setText(R.id.tv_content, item.comment);
            helper.setText(R.id.tv_time, item.interval_time);
        } else {
            ImageLoaderUtil.load(mContext, civ, item.m_head_img, R.drawable.m_head_bg);
            helper.setText(R.id.tv_name, item.m_nick_name);
            helper.setText(R.id.tv_num, item.m_like_cout + "");
            helper.setText(R.id.tv_time, item.interval_time);
            // Example: m_nick_name "Bo", m_comment "hi", comment "ok" gives content "hi@Bo:   ok"
            // and topic "Bo:  ", a prefix of the "Bo:   " segment. The one-element list goes to
            // changeTopicColor together with content.
            String topic = item.m_nick_name + ":  ";
            String content = item.m_comment + "@" + item.m_nick_name + ":   " + item.comment;
            ArrayList<String> topicList = new ArrayList<>();
            topicList.add(topic);
            tv_content.setText(WeiboTopicStyleUtils.getInstance().changeTopicColor(topicList, content));
        }

        // Runs for both layouts and replaces any tv_num text set above. Zero shows the word 赞
        // instead of a number, while like_count 3 shows "3".
        if (item.like_count == 0) {
            helper.setText(R.id.tv_num, "赞");
        } else {
            helper.setText(R.id.tv_num, item.like_count + "");
        }
        //是否点赞
        if (item.like_id > 0) {
            // A positive like_id selects the red icon and df3031 text, and zero or less selects
            // the black icon and b72. Both branches set icon and colour because a recycled row
            // keeps whatever the previous item set. The intrinsic-bounds setter sizes the icon,
            // which goes in the left slot.
            Drawable top = mContext.getResources().getDrawable(R.drawable.x_video_zan_red);//获取资源文件
            tv_num.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);

            tv_num.setTextColor(mContext.getResources().getColor(R.color.df3031));
        } else {
            Drawable top = mContext.getResources().getDrawable(R.drawable.x_video_zan_black);//获取资源文件
            tv_num.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);

            tv_num.setTextColor(mContext.getResources().getColor(R.color.b72));
        }

        // Handlers are reattached on every bind, replacing those a recycled view carried, so each
        // holds this row's position.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, positon);
                }
            }
        });

        tv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnZanItemListener != null) {
                    mOnZanItemListener.onItemZan(v, positon);
                }
            }
        });

        tv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReplyItemListener != null) {
                    mOnReplyItemListener.onItemReply(v, positon);
                }
            }
        });

        civ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPersonDetailListener != null) {
                    mOnPersonDetailListener.onPersonDetail(v, positon);
                }
            }
        });

    }
}
