/*
 * Bottom-sheet dialog where the user picks a product specification and a quantity, then buys it or
 * adds it to the cart. The constructor loads the layout, binds views, sizes the window and fills
 * the header with the image, price and a prompt for the first spec. It then installs an adapter
 * whose callbacks update the price, stock, title and image, and set `spg_id` and `sgp_key`. The
 * minus and plus views change `p_num` and also write the count into the `SgpListBean` stored by
 * `ShareUtils`. Buy and add-to-cart only call their listener once `p_num` is positive and a spec
 * has been chosen, so both listeners must be set before the dialog is shown.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.view.MyListView;
import com.dralavan.juefuwenhua.db.ShareUtils;
import com.dralavan.juefuwenhua.model.NewShopGoodSpecInfo;
import com.dralavan.juefuwenhua.model.ParameterInfo;
import com.dralavan.juefuwenhua.ui.shop.adapter.ChooseProAttrDialogAdapter;
import com.dralavan.juefuwenhua.utils.Utils;
import com.dralavan.juefuwenhua.view.RoundImageView;

import java.util.List;

/**
 * 选择商品属性
 */

public class ChooseProAttrDialog extends Dialog {

    public ParameterInfo parameterInfo;
    @InjectView(R.id.select_dialog_listview)
    MyListView listView;
    @InjectView(R.id.numtext)
    TextView tvNumber;
    BaseActivity baseActivity;

    TextView tv_buy;
    TextView tv_add;
    RoundImageView iv_head;
    TextView tv_price;
    TextView tv_type;
    TextView tv_num;

    /**
     * Stays 0 until the adapter reports a chosen spec; the buy and add buttons treat any value of
     * 0 or less as nothing chosen.
     */
    private int spg_id = 0;
    /**
     * Stays null until a spec is chosen; it is checked together with `spg_id` before either
     * listener fires.
     */
    private String sgp_key = null;
    /**
     * Starts at 0, so buy and add show a toast until plus has been tapped at least once.
     */
    int p_num = 0;
    int p_price = 0;
    private Window window = null;
    private OnAddCarListener onAddCarListener = null;
    private OnBuyListener onBuyListener = null;


    /**
     * `context` must be a `BaseActivity` because it is cast directly, and `specListBeanList` must
     * not be empty because its first entry names the initial prompt. `TAG` is passed back to the
     * listeners, and only the values 1 and 2 make the buttons do anything.
     */
    public ChooseProAttrDialog(@NonNull final Context context, String price, String url, List<NewShopGoodSpecInfo.SpecListBean> specListBeanList, final List<NewShopGoodSpecInfo.SgpListBean> sgpListBeanList, final int TAG) {
        super(context, R.style.Dialog1);
        baseActivity = (BaseActivity) context;
        setContentView(R.layout.dialog_choose_pro_attrs);
        setCanceledOnTouchOutside(true);
        // Must follow `setContentView`, because injection looks the views up in the content just
        // set. `windowDeploy` comes after `baseActivity` is assigned, since it reads that
        // activity's window manager.
        ButterKnife.inject(this);
        windowDeploy();

        tv_buy = (TextView) findViewById(R.id.tv_bug);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two `TAG` branches differ only in the toast text. If `p_num` is positive but
                // no spec has been chosen, the tap does nothing and shows no message.
                if (1 == TAG) {
                    if (p_num <= 0) { //首先让用户选择购买数量
                        Toast.makeText(context, "请选择商品数量", Toast.LENGTH_SHORT).show();
                    } else if (spg_id > 0 && sgp_key != null) {
                        onBuyListener.onBuy(v, p_num, spg_id, sgp_key, TAG);
                        // The dialog closes only after the listener has received the choice.
                        dismiss();
                    }
                } else if (2 == TAG) {
                    if (p_num <= 0) { //首先让用户选择购买数量
                        Toast.makeText(context, "请选择商品规格", Toast.LENGTH_SHORT).show();
                    } else if (spg_id > 0 && sgp_key != null) {
                        onBuyListener.onBuy(v, p_num, spg_id, sgp_key, TAG);
                        dismiss();
                    }
                }


            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rules as the buy button, but the choice goes to the add-to-cart listener.
                if (1 == TAG) {
                    if (p_num <= 0) { //首先让用户选择购买数量
                        Toast.makeText(context, "请选择商品数量", Toast.LENGTH_SHORT).show();
                    } else if (spg_id > 0 && sgp_key != null) {
                        onAddCarListener.onItemClick(v, p_num, spg_id, sgp_key, TAG);
                        dismiss();
                    }
                } else if (2 == TAG) {
                    if (p_num <= 0) { //首先让用户选择购买数量
                        Toast.makeText(context, "请选择商品规格", Toast.LENGTH_SHORT).show();
                    } else if (spg_id > 0 && sgp_key != null) {
                        onAddCarListener.onItemClick(v, p_num, spg_id, sgp_key, TAG);
                        dismiss();
                    }
                }

            }
        });

        iv_head = (RoundImageView) findViewById(R.id.iv_head);
        tv_price = (TextView) findViewById(R.id.price);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_num = (TextView) findViewById(R.id.num);

        ImageLoaderUtil.load(context, iv_head, url, Utils.getDrawable());


        // An empty spec list would throw here, before any view shows the dialog.
        tv_type.setText("请选择" + specListBeanList.get(0).getName());
        tv_num.setText("");
        tv_price.setText(price);


        final ChooseProAttrDialogAdapter chooseProAttrDialogAdapter = new ChooseProAttrDialogAdapter(specListBeanList, sgpListBeanList, context);
        chooseProAttrDialogAdapter.setOnItemChooseListener(new ChooseProAttrDialogAdapter.OnItemChooseListener() {
            @Override
            public void onItemChoose(View v, String price, int number, String title, String img_url, String key, String sgpKeyValue) {
                // Replaces the price passed to the constructor with the chosen spec's price and
                // switches it to the highlight colour.
                tv_price.setText("" + price);
                tv_price.setTextColor(ChooseProAttrDialog.this.getContext().getResources().getColor(R.color.fa2e2e));

                tv_type.setText(title); //选择了什么
                tv_num.setText("（库存" + number + ")");

                // `key` must be a decimal integer, or `Integer.valueOf` throws. For example, a key
                // of "12" sets `spg_id` to 12, which lets the buy and add buttons act.
                spg_id = Integer.valueOf(key);
                sgp_key = sgpKeyValue;
                ImageLoaderUtil.load(context, iv_head, img_url, Utils.getDrawable());
            }
        });
        chooseProAttrDialogAdapter.setOnItemNoticeListener(new ChooseProAttrDialogAdapter.OnItemNoticeListener() {
            @Override
            public void onItemNotice(View v, String name) {
                // Resets the prompt and the stock text, but leaves `spg_id` and `sgp_key` as they
                // were.
                tv_type.setText("请选择" + name);
                tv_num.setText("");
            }
        });
        chooseProAttrDialogAdapter.setOnItemRefreshListener(new ChooseProAttrDialogAdapter.OnItemRefreshListener() {
            @Override
            public void onItemNotice(View v) {
                // Redraws the whole spec list, for example when one choice changes which options
                // can be picked.
                chooseProAttrDialogAdapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(chooseProAttrDialogAdapter);

    }

    @OnClick({R.id.iv_close, R.id.jian_num, R.id.jia_num})
    public void onClick(View view) {
        // The view ids are the three bound by the view injector.
        switch (view.getId()) {
            case R.id.iv_close: //关闭弹窗
                dismiss();
                break;
            case R.id.jian_num: //购买数量递减

                // The count is read back from the displayed text rather than from `p_num`, so the
                // text must always hold a number.
                p_num = Integer.valueOf(tvNumber.getText().toString());

                // The floor is 1. Text "1" shows the toast and stays 1, while text "3" becomes 2.
                if (p_num <= 1) {
                    Toast.makeText(baseActivity, "不能小于1", Toast.LENGTH_SHORT).show();
                } else {
                    p_num--;

                    tvNumber.setText("" + p_num);

                    tvNumber.setText("" + p_num);

                    // Saves the new count into the stored `SgpListBean`, which must already exist
                    // for `setSelectnum` to work.
                    ShareUtils shareUtils = new ShareUtils(baseActivity);
                    NewShopGoodSpecInfo.SgpListBean sgpListBean = shareUtils.getSgpListBean();
                    sgpListBean.setSelectnum(p_num);
                    shareUtils.saveSgpListBean(sgpListBean);
                }

                break;
            case R.id.jia_num: //购买数量递增

                Integer.valueOf(tvNumber.getText().toString());
                // Increments from the field, so the first tap from 0 gives 1. No upper limit is
                // applied here, even against the stock shown.
                p_num++;
                tvNumber.setText("" + p_num);
                ShareUtils shareUtils = new ShareUtils(baseActivity);
                NewShopGoodSpecInfo.SgpListBean sgpListBean = shareUtils.getSgpListBean();
                sgpListBean.setSelectnum(p_num);
                shareUtils.saveSgpListBean(sgpListBean);
                break;
        }
    }

    /**
     * Pins the dialog to the bottom with a slide animation, full width and 70% of the display
     * height. For example, a 1920-pixel-high display gives a height of 1344.
     */
    public void windowDeploy() {
        window = this.getWindow(); //得到对话框的窗口．
        window.setWindowAnimations(R.style.bottom_int_out_dialog_style);
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager m = baseActivity.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        wl.height = (int) (d.getHeight() * 0.7);
        wl.width = (int) ViewGroup.LayoutParams.MATCH_PARENT;


        window.setAttributes(wl);

    }

    /**
     * Must be called before the add button can succeed, because the click handler calls this
     * listener directly.
     */
    public void setOnAddCarListener(final OnAddCarListener onAddCarListener) {
        this.onAddCarListener = onAddCarListener;
    }

    /**
     * Must be called before the buy button can succeed, for the same reason.
     */
    public void setOnBuyListener(final OnBuyListener onBuyListener) {
        this.onBuyListener = onBuyListener;
    }


    /**
     * Called only after the quantity and spec checks pass, and just before the dialog dismisses
     * itself.
     */
    public interface OnBuyListener {
        //class_id 购买数量，spg_id(商品id)，sgp_key（规格key），tag 构造时传入的标识
        void onBuy(View view, int class_id, int spg_id, String sgp_key, int tag);
    }

    public interface OnAddCarListener {
        //class_id 购买数量，spg_id(商品id)，sgp_key（规格key），tag 构造时传入的标识
        void onItemClick(View view, int class_id, int spg_id, String sgp_key, int tag);
    }


}
