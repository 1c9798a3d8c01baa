/*
 * Shows a bottom sheet where the user picks a product's spec options and a quantity, then either
 * opens order confirmation or adds the item to the cart. The constructor sizes the window, fires
 * request 8014 for the goods' spec data and wires the buttons. onProcessUiResult takes that data,
 * pre-ticks items named in the passed key and installs the adapter, whose choose callback stores
 * spg_id and sgp_key. The buy and add buttons read those fields and p_num only when clicked, so
 * they carry the last choice and the last +/- count.
 */
package com.dralavan.juefuwenhua.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.imagecache.ImageLoaderUtil;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.base.BaseDialog;
import com.dralavan.juefuwenhua.common.view.MyListView;
import com.dralavan.juefuwenhua.logic.ShopIndexProcessor;
import com.dralavan.juefuwenhua.model.NewOrderInfo;
import com.dralavan.juefuwenhua.model.NewShopGoodSpecInfo;
import com.dralavan.juefuwenhua.model.XYLiveGoosListInfo;
import com.dralavan.juefuwenhua.ui.shop.CofirmOrderActivity;
import com.dralavan.juefuwenhua.ui.shop.adapter.ChooseProAttrDialogAdapter;
import com.dralavan.juefuwenhua.utils.Utils;
import com.dralavan.juefuwenhua.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择属性浏览
 */
public class XYChooseProAttrDialog extends BaseDialog implements View.OnClickListener {
    TextView tv_buy, tv_add;
    RoundImageView iv_head;
    TextView tv_price, tv_type, tv_num;
    /**
     * The constructor context cast to BaseActivity, so any other Context type throws
     * ClassCastException; it supplies the window manager and the toast context.
     */
    BaseActivity baseActivity;
    private ImageView iv_close;
    private MyListView listView;
    /**
     * goods_id comes from the constructor info; spg_id stays 0 and sgp_key stays null until the
     * adapter's choose callback first fires.
     */
    private int goods_id = 0;
    private int spg_id = 0;
    private String sgp_key = null;
    /**
     * Quantity starts at 1 and is re-read from tvNumber's text on each +/- tap before it changes.
     */
    int p_num = 1;
    /**
     * Item ids from msgp_key split on "_"; stays null when no key is passed, which skips the
     * pre-tick loop.
     */
    private String[] split;
    private TextView tvNumber;
    private ImageView jia_num;
    private ImageView jian_num;
    private Window window = null;
    private List<NewShopGoodSpecInfo.SgpListBean> sgp_list = new ArrayList<>();
    private List<NewShopGoodSpecInfo.AttrBean> attr_list = new ArrayList<>();
    private NewShopGoodSpecInfo newShopGoodSpecInfo;
    /**
     * Static, so all instances share it, and each 8014 result replaces it with the list from the
     * new response.
     */
    public static List<NewShopGoodSpecInfo.SpecListBean> spec_list = new ArrayList<>();
    int p_price = 0;


    public XYChooseProAttrDialog(Context context, final XYLiveGoosListInfo info, int type, String msgp_key) {
        super(context, R.style.Dialog1);
        // Assigned before windowDeploy, which reads this activity's window manager.
        this.baseActivity = (BaseActivity) context;
        setContentView(R.layout.dialog_choose_pro_attrs);
        windowDeploy();
        setCanceledOnTouchOutside(true);
        goods_id = info.goods_id;
        if (msgp_key != null) {
            // For example "12_34" gives ["12", "34"], and each spec item whose item_id is 12 or 34
            // is later ticked.
            split = msgp_key.split("_");
        }

        HashMap<String, String> requestData1 = new HashMap<String, String>();
        requestData1.put("goods_id", String.valueOf(info.goods_id));
        // The spec list arrives later in onProcessUiResult; until then the list view has no
        // adapter.
        processNetAction(ShopIndexProcessor.getInstance(), 8014, requestData1);

        jia_num = (ImageView) findViewById(R.id.jia_num);
        jian_num = (ImageView) findViewById(R.id.jian_num);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        jian_num.setOnClickListener(this);
        jia_num.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        listView = (MyListView) findViewById(R.id.select_dialog_listview);
        tvNumber = (TextView) findViewById(R.id.numtext);
        tv_buy = (TextView) findViewById(R.id.tv_bug);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<NewOrderInfo> orderInfos = new ArrayList<NewOrderInfo>();
                // A one-entry order built from the current goods_id, sgp_key and p_num at click
                // time.
                NewOrderInfo info = new NewOrderInfo(goods_id, sgp_key, p_num, null, 0);
                orderInfos.add(info);
                Intent intent = new Intent(context, CofirmOrderActivity.class);
                Bundle bundle = new Bundle();
                intent.putParcelableArrayListExtra("orderInfos", orderInfos);
                intent.putExtras(bundle);
                context.startActivity(intent);
                dismiss();
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the chosen spg_id (0 if nothing was chosen) with the quantity; the 8007
                // reply is handled in onProcessUiResult.
                HashMap<String, String> requestData1 = new HashMap<String, String>();
                requestData1.put("sgp_id", String.valueOf(spg_id));
                requestData1.put("cart_origin", String.valueOf(2));
                requestData1.put("goods_id", String.valueOf(info.goods_id));
                requestData1.put("num", String.valueOf(p_num));
                processNetAction(ShopIndexProcessor.getInstance(), 8007, requestData1);
                dismiss();
            }
        });
        iv_head = (RoundImageView) findViewById(R.id.iv_head);
        tv_price = (TextView) findViewById(R.id.price);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_num = (TextView) findViewById(R.id.num);
        // Header starts from the list item's own price, sales and image and is overwritten when a
        // spec is chosen.
        tv_price.setText(info.goods_price);
        tv_num.setText("月销量：" + info.sales_count);
        ImageLoaderUtil.load(context, iv_head, info.original_img, Utils.getDrawable());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.jian_num:
                // Takes the count from the label, not the field, so both stay in step; at 1 it
                // shows a toast and leaves the count unchanged, otherwise "3" becomes 2.
                p_num = Integer.valueOf(tvNumber.getText().toString());
                if (p_num <= 1) {
                    Toast.makeText(baseActivity, "不能小于1", Toast.LENGTH_SHORT).show();
                    return;
                }
                p_num--;
                tvNumber.setText("" + p_num);
                break;
            case R.id.jia_num:
                // No upper bound is applied here; "3" becomes 4.
                p_num = Integer.valueOf(tvNumber.getText().toString());
                p_num++;
                tvNumber.setText("" + p_num);
                break;
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Anchors the dialog to the bottom, full width, at 70% of the display height, applied through
     * setAttributes.
     */
    public void windowDeploy() {
        window = getWindow(); // 得到对话框窗口
        window.setWindowAnimations(R.style.bottom_int_out_dialog_style); // 设置窗口弹出动画
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager m = baseActivity.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        // For a 1920-pixel-tall display this gives (int)(1344.0) = 1344.
        wl.height = (int) (d.getHeight() * 0.7);
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    @Override
    public void handleFragmentMessage(String s, int i, Object o) {

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (8014 == request.getActionId()) {
            // A null result means the spec request returned no data, and the else branch shows its
            // description instead.
            newShopGoodSpecInfo = (NewShopGoodSpecInfo) response.getResultData();
            if (newShopGoodSpecInfo != null) {
                spec_list = newShopGoodSpecInfo.getSpec_list();
                sgp_list = newShopGoodSpecInfo.getSgp_list();
                attr_list = newShopGoodSpecInfo.getAttr_list();
                // The first spec group's name fills the initial prompt, so spec_list must hold at
                // least one group here.
                tv_type.setText("请选择" + spec_list.get(0).getName());
                // 预先勾选传入的规格项
                if (split != null && split.length > 0) {
                    // Each passed id is compared with every item in every group, so one id can
                    // tick items in several groups.
                    for (int i = 0; i < split.length; i++) {
                        for (int j = 0; j < spec_list.size(); j++) {
                            for (int n = 0; n < spec_list.get(j).getItem_list().size(); n++) {
                                if (split[i].equals(String.valueOf(spec_list.get(j).getItem_list().get(n).getItem_id()))) {
                                    spec_list.get(j).getItem_list().get(n).ischeck = true;
                                }

                            }
                        }
                    }
                }
                // Built with the shared static spec_list, so ticks set above are visible to the
                // adapter.
                final ChooseProAttrDialogAdapter chooseProAttrDialogAdapter = new ChooseProAttrDialogAdapter(spec_list, sgp_list, context);
                chooseProAttrDialogAdapter.setOnItemChooseListener(new ChooseProAttrDialogAdapter.OnItemChooseListener() {
                    @Override
                    public void onItemChoose(View view, String price, int num, String type, String img_url, String spg_id, String title) {
                        tv_price.setText("" + price);
                        tv_price.setTextColor(getContext().getResources().getColor(R.color.fa2e2e));
                        tv_type.setText(type);
                        tv_num.setText("月销量：" + num);
                        // The adapter passes the id as text; Integer.valueOf turns it into the int
                        // sent by the add-to-cart request.
                        XYChooseProAttrDialog.this.spg_id = Integer.valueOf(spg_id);
                        sgp_key = title;
                        ImageLoaderUtil.load(context, iv_head, img_url, Utils.getDrawable());
                    }
                });
                chooseProAttrDialogAdapter.setOnItemNoticeListener(new ChooseProAttrDialogAdapter.OnItemNoticeListener() {
                    @Override
                    public void onItemNotice(View view, String type) {
                        tv_type.setText("请选择" + type);
                    }
                });
                chooseProAttrDialogAdapter.setOnItemRefreshListener(new ChooseProAttrDialogAdapter.OnItemRefreshListener() {
                    @Override
                    public void onItemNotice(View view) {
                        // Redraws all rows, so a choice in one group can change how other groups
                        // are shown.
                        chooseProAttrDialogAdapter.notifyDataSetChanged();
                    }
                });
                listView.setAdapter(chooseProAttrDialogAdapter);
            } else {
                show(response.getResultDesc());
            }

        } else if (8007 == request.getActionId()) {
            // Success is judged only by a non-null result map.
            HashMap<String, Integer> hashMap = (HashMap<String, Integer>) response.getResultData();
            if (hashMap != null) {
                Integer integer = hashMap.get("cart_count");
                Toast.makeText(context, "添加购物车成功", Toast.LENGTH_SHORT).show();
                dismiss();
            } else {
                show(response.getResultDesc());
            }
        } else {
            // Any other action id just shows the response description.
            show(response.getResultDesc());
        }
    }
}
