/*
 * Binds each goods line of a new shop order into a list row showing its image, name, spec, price
 * and quantity, plus an input box whose trimmed text is reported with the row position to a
 * registered listener. Rows are recycled, so each bind first detaches the watcher that the
 * previous bind stored in the EditText's tag, then attaches and stores a new one. The listener
 * must be set through setOnItemClickListener before the user types, because every text change
 * calls it.
 */
package com.dralavan.juefuwenhua.ui.shop.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.NewShopOrder;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

public class NewShopOrderAdapter extends BaseQuickAdapter<NewShopOrder.GoodsListBean, BaseViewHolder> {
    /**
     * Null until set; it receives text changes, not clicks, despite its name.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public NewShopOrderAdapter(@LayoutRes int layoutResId, @Nullable List<NewShopOrder.GoodsListBean> data) {
        super(layoutResId, data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewShopOrder.GoodsListBean item) {
        ImageView p_img = helper.getView(R.id.p_img);
        ImageLoaderUtil.load(mContext,p_img,item.getImage(),Utils.getDrawable());

        helper.setText(R.id.p_title,item.getGoods_name());
        helper.setText(R.id.p_cate,item.getSgp_name());
        helper.setText(R.id.p_price,"￥"+item.getGoods_price());
        helper.setText(R.id.p_num,"x"+item.getNum());
        final EditText et = helper.getView(R.id.et_message);
        // The tag keyed by R.id.et_message holds the watcher from this view's previous bind;
        // removing it stops edits here from also being reported under an older position.
        Object oldWatcher = et.getTag(R.id.et_message);
        if (oldWatcher instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // Captured at bind time, so this watcher reports the row the view was bound for; a rebind
        // replaces it with a watcher carrying the new position.
        final int positin = helper.getPosition();
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the box itself and trims it, so "  note " is reported as "note" and
                // whitespace-only input as an empty string.
                String trim = et.getText().toString().trim();
                mOnItemClickListener.onItemClick(trim, positin);
            }
        };
        et.addTextChangedListener(watcher);
        et.setTag(R.id.et_message, watcher);

        TextView tv = helper.getView(R.id.tv_change);
        // Only 1 shows tv_change; any other value, including 0, hides it with GONE so it takes no
        // space.
        if (item.getSeven_return() == 1){
            tv.setVisibility(View.VISIBLE);
        } else {tv.setVisibility(View.GONE); }
    }


    public interface OnItemClickListener {
        void onItemClick(String text, int position);
    }
}
