/*
 * Binds video categories to rows, showing each name and a check mark only where is_check equals 1.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.VideoCateInfo;

import java.util.List;

public class XYCateListAdapter extends BaseQuickAdapter<VideoCateInfo,BaseViewHolder> {

    public XYCateListAdapter(@LayoutRes int layoutResId, @Nullable List<VideoCateInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCateInfo item) {
        helper.setText(R.id.name,item.cate_name);
        ImageView iv_check = helper.getView(R.id.iv_check);

        // Both branches set visibility, so a recycled row never keeps the previous row's check
        // mark; any value other than 1 hides it.
        if(1 == item.is_check){
            iv_check.setVisibility(View.VISIBLE);
        }else{
            iv_check.setVisibility(View.GONE);
        }
    }
}
