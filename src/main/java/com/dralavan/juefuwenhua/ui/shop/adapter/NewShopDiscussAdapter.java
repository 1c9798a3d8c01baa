/*
 * Binds each review row with the reviewer's nickname, the spec label, the comment text, the mobile
 * number, the time and a star rating.
 */
package com.dralavan.juefuwenhua.ui.shop.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.NewShopdDiscussInfo;

import java.util.List;

public class NewShopDiscussAdapter extends BaseQuickAdapter<NewShopdDiscussInfo, BaseViewHolder> {
    public NewShopDiscussAdapter(@LayoutRes int layoutResId, @Nullable List<NewShopdDiscussInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewShopdDiscussInfo item) {
        helper.setText(R.id.tv_name,item.getNick_name());
        // The spec name is appended straight after the label, with no separator between them.
        helper.setText(R.id.tv_type,"规格"+item.getSgp_name());
        helper.setText(R.id.tv_content,item.getComment());
        helper.setText(R.id.tv_mobile,item.getMobileno());
        helper.setText(R.id.tv_time,item.getComment_time());
        RatingBar ratingBar= (RatingBar) helper.getView(R.id.ratingbar);
        // The star value is handed to the RatingBar as it is. How it is drawn depends on the star
        // count and step size set in the layout.
        ratingBar.setRating(item.getComment_star());
    }
}
