/*
 * Shows a bottom sheet where the buyer picks one of two product variants and a payment method,
 * then hands the choice to a registered OnBuyListener. The constructor fills the title, total
 * stock, variant labels and first image from a TheGoosDetailInfo, and onClick records the tapped
 * variant's sku id and stock and the tapped payment code in fields. Tapping buy reads those fields
 * as they stand at that moment, so only the last tap of each kind counts.
 */
package com.dralavan.juefuwenhua.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.model.TheGoosDetailInfo;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

public class ActAttrDialog extends Dialog implements View.OnClickListener {

    private ImageView iv_close, iv_head;
    private TextView tv_title, tv_kucun, tv_short, tv_long, tv_youfei, tv_buy, tv_huodao, tv_zhifubao, tv_weixin, tv_yinlian;
    private RelativeLayout rv_zhifubao, rv_weixin, rv_yinlian, rv_huodao;
    private OnBuyListener onBuyListener = null;
    private Window window = null;
    private int payType = 0;//1支付宝,2微信,3货到付款,4银联支付
    private Context context;
    private List<TheGoosDetailInfo.SkuGroupsBean> sku_ids;

    BaseActivity baseActivity;
    private int mStyle = 0;//0默认||空的，1短款，2加长款
  private TheGoosDetailInfo theGoosDetailInfo;
    /**
     * The context must be a BaseActivity, since it is cast here and its window manager sizes the
     * dialog.
     */
    public ActAttrDialog(@NonNull Context context, TheGoosDetailInfo theGoosDetailInfo) {
        super(context, R.style.Dialog1);
        // Assigned before windowDeploy, which reads the activity's window manager through this
        // field.
        baseActivity = (BaseActivity) context;
        this.context = context;
   this.theGoosDetailInfo = theGoosDetailInfo;
        item_id = theGoosDetailInfo.item_id;
        // The content view must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.dialog_act);
        setCanceledOnTouchOutside(true);
        windowDeploy();
        iv_close = findViewById(R.id.iv_close);
        iv_head = findViewById(R.id.iv_head);
        tv_title = findViewById(R.id.title);
        tv_kucun = findViewById(R.id.tv_kucun);
        tv_short = findViewById(R.id.tv_short);
        tv_long = findViewById(R.id.tv_long);
        rv_zhifubao = findViewById(R.id.rv_zhifubao);
        rv_weixin = findViewById(R.id.rv_weixin);
        rv_yinlian = findViewById(R.id.rv_yinlian);
        rv_huodao = findViewById(R.id.rv_huodao);
        tv_youfei = findViewById(R.id.tv_youfei);
        tv_buy = findViewById(R.id.tv_buy);
        tv_huodao = findViewById(R.id.tv_huodao);
        tv_zhifubao = findViewById(R.id.tv_zhifubao);
        tv_weixin = findViewById(R.id.tv_weixin);
        tv_yinlian = findViewById(R.id.tv_yinlian);
        //事件
        tv_short.setOnClickListener(this);
        tv_long.setOnClickListener(this);
        rv_huodao.setOnClickListener(this);
        rv_zhifubao.setOnClickListener(this);
        rv_weixin.setOnClickListener(this);
        rv_yinlian.setOnClickListener(this);

        // Forwards num, sku_id, item_id, address_id and payType as they stand; it does nothing
        // until a listener is registered, and it fires even before any variant or payment is
        // picked, with sku_id and payType still 0, so the listener has to check them.
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onBuyListener != null) {
                    onBuyListener.onItemClick(view, num, sku_id, item_id, address_id, payType);
                }


            }
        });
        // The first attribute list needs at least two options: index 0 labels the short style and
        // index 1 the long one, matching image and sku group indexes 0 and 1 in onClick.
        tv_short.setText(theGoosDetailInfo.getSku_item_list().get(0).getList().get(0).getProp_name());
        tv_long.setText(theGoosDetailInfo.getSku_item_list().get(0).getList().get(1).getProp_name());
        tv_title.setText(theGoosDetailInfo.getTitle());
        // Until a variant is picked, the stock shown is the product's total, not a variant's.
        tv_kucun.setText("库存："+theGoosDetailInfo.getNum());
        ImageLoaderUtil.load(context, iv_head, theGoosDetailInfo.getArr_img().get(0), Utils.getDrawable());
    }

    /**
     * dialog的宽高
     * <p>
     * 设置Dialog高度为屏幕的0.7
     */
    public void windowDeploy() {

        window = getWindow(); // 得到对话框
        window.setWindowAnimations(R.style.bottom_int_out_dialog_style); // 设置窗口弹出动画
        // Anchored to the bottom and stretched to full width, so the dialog sits as a panel along
        // the screen's lower edge.
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager m = baseActivity.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        // Truncated to an int: a 1920-pixel-high display gives 1344, a 1281-pixel one gives 896.
        wl.height = (int) (d.getHeight() * 0.7); // 高度设置为屏幕的0.7
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }


    /**
     * item_id is fixed at construction; sku_id follows the last variant tap.
     */
    private int item_id;
    private int sku_id;
    private int num;
    private int address_id;
    private List<String> imgs;
    private String title;

    @Override
    public void onClick(View view) {
        // Variant taps set mStyle, sku_id, preview image and stock from one shared index; payment
        // taps set payType and restyle all four rows so exactly one looks selected. Tapping the
        // same item twice just repeats the same state.
        switch (view.getId()) {
            case R.id.tv_short:
                mStyle = 1;
                tv_short.setTextColor(getContext().getResources().getColor(R.color.df3031));
                tv_long.setTextColor(getContext().getResources().getColor(R.color.black));
                tv_short.setBackgroundResource(R.drawable.shape_recatle_act_dialog);
                tv_long.setBackgroundResource(R.drawable.shape_recatle_act_dialog_black);
                ImageLoaderUtil.load(context, iv_head, theGoosDetailInfo.getArr_img().get(0), Utils.getDrawable());
                // Sku group 0 backs the short option, and its stock replaces the product total.
                sku_id = theGoosDetailInfo.getSku_groups().get(0).getSku_id();
                tv_kucun.setText("库存："+theGoosDetailInfo.getSku_groups().get(0).getNum());
                break;
            case R.id.tv_long:
                mStyle = 2;
                tv_short.setTextColor(getContext().getResources().getColor(R.color.black3));
                tv_long.setTextColor(getContext().getResources().getColor(R.color.df3031));
                tv_short.setBackgroundResource(R.drawable.shape_recatle_act_dialog_black);
                tv_long.setBackgroundResource(R.drawable.shape_recatle_act_dialog);
                // Needs a second image and a second sku group, since the long option uses index 1
                // in both lists.
                ImageLoaderUtil.load(context, iv_head, theGoosDetailInfo.getArr_img().get(1), Utils.getDrawable());
                sku_id = theGoosDetailInfo.getSku_groups().get(1).getSku_id();
                tv_kucun.setText("库存："+theGoosDetailInfo.getSku_groups().get(1).getNum());
                break;
            case R.id.rv_zhifubao:
                payType = 1;
                rv_zhifubao.setBackgroundResource(R.drawable.shape_recatle_act_dialog);
                rv_yinlian.setBackgroundResource(R.drawable.shape_recatle_act_dialog_black);
                rv_weixin.setBackgroundResource(R.drawable.shape_recatle_act_dialog_black);
                rv_huodao.setBackgroundResource(R.drawable.shape_recatle_act_dialog_black);
                tv_zhifubao.setTextColor(getContext().getResources().getColor(R.color.df3031));
                tv_weixin.setTextColor(getContext().getResources().getColor(R.color.black));
                tv_yinlian.setTextColor(getContext().getResources().getColor(R.color.black));
                tv_huodao.setTextColor(getContext().getResources().getColor(R.color.black));
                break;
            case R.id.rv_weixin:
                payType = 2;
                rv_zhifubao.setBackgroundResource(R.drawable.shape_recatle_act_dialog_black);
                rv_yinlian.setBackgroundResource(R.drawable.shape_recatle_act_dialog_black);
                rv_weixin.setBackgroundResource(R.drawable.shape_recatle_act_dialog);
                rv_huodao.setBackgroundResource(R.drawable.shape_recatle_act_dialog_black);
                tv_zhifubao.setTextColor(getContext().getResources().getColor(R.color.black));
                tv_weixin.setTextColor(getContext().getResources().getColor(R.color.df3031));
                tv_yinlian.setTextColor(getContext().getResources().getColor(R.color.black));
                tv_huodao.setTextColor(getContext().getResources().getColor(R.color.black));
                break;
            case R.id.rv_yinlian:
                // rv_yinlian sets 4 and rv_huodao sets 3, matching the codes on the payType field
                // rather than the order of these cases.
                payType = 4;
                rv_zhifubao.setBackgroundResource(R.drawable.shape_recatle_act_dialog_black);
                rv_yinlian.setBackgroundResource(R.drawable.shape_recatle_act_dialog);
                rv_weixin.setBackgroundResource(R.drawable.shape_recatle_act_dialog_black);
                rv_huodao.setBackgroundResource(R.drawable.shape_recatle_act_dialog_black);
                tv_zhifubao.setTextColor(getContext().getResources().getColor(R.color.black));
                tv_weixin.setTextColor(getContext().getResources().getColor(R.color.black));
                tv_yinlian.setTextColor(getContext().getResources().getColor(R.color.df3031));
                tv_huodao.setTextColor(getContext().getResources().getColor(R.color.black));
                break;
            case R.id.rv_huodao:
                payType = 3;
                rv_zhifubao.setBackgroundResource(R.drawable.shape_recatle_act_dialog_black);
                rv_yinlian.setBackgroundResource(R.drawable.shape_recatle_act_dialog_black);
                rv_weixin.setBackgroundResource(R.drawable.shape_recatle_act_dialog_black);
                rv_huodao.setBackgroundResource(R.drawable.shape_recatle_act_dialog);
                tv_zhifubao.setTextColor(getContext().getResources().getColor(R.color.black));
                tv_weixin.setTextColor(getContext().getResources().getColor(R.color.black));
                tv_yinlian.setTextColor(getContext().getResources().getColor(R.color.black));
                tv_huodao.setTextColor(getContext().getResources().getColor(R.color.df3031));
                break;

        }


    }

    /**
     * Acts as a setter: it keeps a single listener, replacing any earlier one, and null makes the
     * buy button do nothing.
     */
    public void OnBuyListener(OnBuyListener listener) {
        this.onBuyListener = listener;
    }

    public interface OnBuyListener {
        /**
         * payType follows the codes on the payType field, with 0 meaning no payment row was
         * tapped.
         */
        void onItemClick(View view, int num, int sku_id, int item_id, int address_id, int payType);
    }

}
