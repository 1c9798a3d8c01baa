/*
 * Binds a money record row: the time is set, and the amount is set with a 元 suffix. The have_pay
 * status code then picks the colour and left icon of the status text and decides whether the
 * reason line shows, while the status wording itself comes from have_pay_text. Only codes 1 to 4
 * are handled, and each branch sets every styled property, so a recycled row is fully overwritten.
 * Any other code leaves the state view and the reason visibility as the previously bound row left
 * them.
 */
package com.dralavan.juefuwenhua.ui.user.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYGetRecordInfo;

import java.util.List;

public class XYGetRecordAdapter extends BaseQuickAdapter<XYGetRecordInfo,BaseViewHolder>{
    public XYGetRecordAdapter(@LayoutRes int layoutResId, @Nullable List<XYGetRecordInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYGetRecordInfo item) {

        // The state view is fetched once and restyled by whichever status branch below matches.
        TextView tv_state=(TextView)helper.getView(R.id.tv_state);
        helper.setText(R.id.tv_time,item.create_time);
        helper.setText(R.id.tv_num,item.money+"元");
        final TextView reason=(TextView) helper.getView(R.id.reason);
        if (1==item.have_pay)
        {
            //申请中
            reason.setVisibility(View.GONE);
            tv_state.setText(item.have_pay_text);
            tv_state.setTextColor(mContext.getResources().getColor(R.color.ff8400));
            Drawable drawable= mContext.getResources().getDrawable(R.drawable.x_incheck);
            // setCompoundDrawables draws nothing unless the drawable already has bounds, so they
            // are set to its minimum size; e.g. an icon of 48x48 gets Rect(0,0,48,48).
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
            tv_state.setCompoundDrawables(drawable,null,null,null);
        }
        // Codes 3 and 2 render identically, with green text, the x_geted icon and the reason
        // hidden; they differ only in the have_pay_text carried by the item.
        if (3==item.have_pay)
        {
            reason.setVisibility(View.GONE);
            tv_state.setText(item.have_pay_text);
            tv_state.setTextColor(mContext.getResources().getColor(R.color.green));
            Drawable drawable= mContext.getResources().getDrawable(R.drawable.x_geted);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
            tv_state.setCompoundDrawables(drawable,null,null,null);
        }
        // Only code 4 shows the reason line, with the reason wrapped in ASCII parentheses; e.g.
        // "bank error" shows as "(bank error)".
        if (4==item.have_pay)
        {
            //失败
            reason.setVisibility(View.VISIBLE);
            tv_state.setText(item.have_pay_text);
            tv_state.setTextColor(mContext.getResources().getColor(R.color.checkfail));
            Drawable drawable= mContext.getResources().getDrawable(R.drawable.x_fail_check);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
            tv_state.setCompoundDrawables(drawable,null,null,null);
            helper.setText(R.id.reason,"("+item.reason+")");
        }
        if (2==item.have_pay)
        {
            reason.setVisibility(View.GONE);
            tv_state.setText(item.have_pay_text);
            tv_state.setTextColor(mContext.getResources().getColor(R.color.green));
            Drawable drawable= mContext.getResources().getDrawable(R.drawable.x_geted);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
            tv_state.setCompoundDrawables(drawable,null,null,null);
        }
    }
}
