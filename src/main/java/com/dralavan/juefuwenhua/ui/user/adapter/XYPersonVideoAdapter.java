/*
 * Binds a video card with a cover, title, uploader nickname and play_time. The play count is shown
 * with a 次播放 suffix, e.g. 120 shows "120 次播放". No click handling is attached here.
 */
package com.dralavan.juefuwenhua.ui.user.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYVideoInfo;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

public class XYPersonVideoAdapter extends BaseQuickAdapter<XYVideoInfo,BaseViewHolder> {
    public XYPersonVideoAdapter(@LayoutRes int layoutResId, @Nullable List<XYVideoInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYVideoInfo item) {

        ImageView iv_head=helper.getView(R.id.iv_head);
        // The cover comes from backplay_img, with Utils.getDrawable() as the default image
        // argument.
        ImageLoaderUtil.load(mContext,iv_head,item.backplay_img, Utils.getDrawable());
        helper.setText(R.id.tv_title,item.vedio_name);
        helper.setText(R.id.tv_name,item.nick_name);
        helper.setText(R.id.tv_times,item.play_time);
        helper.setText(R.id.tv_count,item.play_count+" 次播放");
    }
}
