/*
 * Binds one review row per OrderTalkInfo, with an image, a rating bar and a text box, and writes
 * the user's edits straight back into the bound item. A rating change sets the item's star value
 * and each text edit sets its trimmed content, so the caller can read all input back from the list
 * afterwards.
 */
package com.dralavan.juefuwenhua.ui.shop.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.OrderTalkInfo;
import com.dralavan.juefuwenhua.utils.Utils;
import com.dralavan.juefuwenhua.view.RatingBar;

import java.util.List;

public class OrderTalkAdapter extends BaseQuickAdapter<OrderTalkInfo, BaseViewHolder> {


    public OrderTalkAdapter(@LayoutRes int layoutResId, @Nullable List<OrderTalkInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderTalkInfo item) {
        RatingBar ratingBar = helper.getView(R.id.m_ratingBar);
        final EditText et = helper.getView(R.id.et);
        ImageView iv = helper.getView(R.id.image);
        ImageLoaderUtil.load(mContext, iv,item.img,Utils.getDrawable());
        ratingBar.setStar(item.getStar());
        // Must run before setText below; otherwise the previous bind's watcher would fire with
        // this item's text and write it into the previously bound item.
        Object oldWatcher = et.getTag(R.id.et);
        if (oldWatcher instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        et.setText(item.getGood_content());
        helper.getPosition();
        // Replaces any listener from a prior bind; the new float rating is stored directly on this
        // item.
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                item.setStar(ratingCount);
            }
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the stored value is trimmed, e.g. " good " is kept as "good" while the box
                // still shows the spaces.
                String str = et.getText().toString().trim();

                item.setGood_content(str);

            }
        };
        et.addTextChangedListener(watcher);
        // Stores this watcher in the tag so the next bind of this view can remove it.
        et.setTag(R.id.et, watcher);


    }
}
