package com.dralavan.juefuwenhua.ui.headline.adapter;

import android.widget.ImageView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

/**
 * 发布的图片格: one cell per picked image path, and the list's last entry as the add tile. A tap on
 * a cell's image goes to the item-child click listener; cells are dragged by their image.
 */
public class ReleaseImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ReleaseImageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.iv);
        if (helper.getLayoutPosition() - getHeaderLayoutCount() == mData.size() - 1) {
            iv.setImageResource(R.drawable.f_btn_add_pic);
        } else {
            ImageLoaderUtil.load(mContext, iv, item, Utils.getDrawable());
        }
        helper.addOnClickListener(R.id.iv);
    }
}
