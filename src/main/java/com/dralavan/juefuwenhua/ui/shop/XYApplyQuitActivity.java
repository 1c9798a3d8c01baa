/*
 * Collects a reason, and for some request types pictures, to apply for a refund (type 1), return
 * (type 2) or exchange (type 3) on an order, with the type read from intent extras. A refund or
 * exchange is sent at once as 6013 or 6015. A return first asks CommonProcessor for an upload
 * policy (1005), uploads the picked images, and then ossUploadSuccess sends 6014 with the image
 * URLs. imagelist holds the picked paths followed by one trailing add-image cell, and every insert
 * keeps that cell last. Any successful 6013, 6014 or 6015 result with data ends the screen with
 * result code 1.
 */
package com.dralavan.juefuwenhua.ui.shop;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;
import cn.segi.framework.util.StringUtils;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.view.MyGridView;
import com.dralavan.juefuwenhua.logic.CommonProcessor;
import com.dralavan.juefuwenhua.logic.ShopMyProcessor;
import com.dralavan.juefuwenhua.model.AliPolicyInfo;
import com.dralavan.juefuwenhua.ui.live.adapter.VerifiedImageAdapter;
import com.dralavan.juefuwenhua.utils.KeyBoardUtils;
import com.raltero.view.alert.SelectPicPopupWindow;
import com.raltero.view.pick.PickImageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class XYApplyQuitActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_back;
    private TextView tv_money, tv_commit, tv_title, tv_type;
    private EditText et_reason;

    private RelativeLayout rl_money;
    private LinearLayout rl_image;

    /**
     * Set from the "type" extra: 1 means refund, 2 return, 3 exchange. It chooses the labels, the
     * request sent, and the validation message.
     */
    private int type = 0;
    private String money = null;
    private int order_id = 0;
    private int morder_goods_id = 0;

    /**
     * Picked image paths, followed by the trailing add-image cell that the grid shows last.
     */
    ArrayList<String> imagelist = new ArrayList<>();
    /**
     * Passed, empty, as the selector's default_list.
     */
    ArrayList<String> defaultDataArray = new ArrayList<>();


    String images;
    MyGridView recyclerView;
    VerifiedImageAdapter releaseImageAdapter;
    SelectPicPopupWindow mPopupWindow;//图片选择框


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyapply_quit);

        // Seeds the add-image cell, so the grid starts with only that cell. Item clicks and the
        // upload step both treat the last element as this cell.
        imagelist.add("r.drawable");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_type = (TextView) findViewById(R.id.tv_type);
        et_reason = (EditText) findViewById(R.id.et_reason);
        rl_money = (RelativeLayout) findViewById(R.id.rl_money);
        tv_commit.setOnClickListener(this);
        rl_image = (LinearLayout) findViewById(R.id.rl_image);

        recyclerView = (MyGridView) findViewById(R.id.rv);
        releaseImageAdapter = new VerifiedImageAdapter(imagelist, this);
        recyclerView.setAdapter(releaseImageAdapter);
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Only the last cell, the add-image cell, opens the picker. It also closes the
                // keyboard for the reason field. Tapping a picked image does nothing.
                if (position == imagelist.size() - 1) {
                    showPop(view);
                    KeyBoardUtils.closeKeybord(XYApplyQuitActivity.this, et_reason);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // A camera pick returns one path under PICK_IMAGE_PATH. Both branches insert at index
        // size-1, just before the add-image cell. With only that cell present, index 0 is the same
        // spot.
        if (requestCode == 1000) {
            if (data.getExtras() != null) {
                images = data.getExtras().getString("PICK_IMAGE_PATH");

                if (imagelist.size() == 1) {
                    imagelist.add(0, images);
                } else {
                    imagelist.add(imagelist.size() - 1, images);
                }
                releaseImageAdapter.notifyDataSetChanged();
            }

        } else if (requestCode == 2000) {
            if (data.getStringArrayListExtra("select_result") != null) {
                List<String> path = data.getStringArrayListExtra("select_result");

                for (int i = 0; i < path.size(); i++) {
                    imagelist.add(0, path.get(i));
                }
                releaseImageAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showPop(View v) {
        // The popup is dismissed before dispatching on the tapped button. Camera starts
        // PickImageActivity with request 1000. Album starts the multi-selector with request 2000,
        // allowing up to 9 picks with its camera option shown.
        mPopupWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPopupWindow.dismiss();
                Intent intent;
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        intent = new Intent(XYApplyQuitActivity.this, PickImageActivity.class);
                        intent.putExtra("PICK_IMAGE_MODE", 1002);
                        startActivityForResult(intent, 1000);
                        break;

                    case R.id.btn_album:
                        intent = new Intent(XYApplyQuitActivity.this, MultiImageSelectorActivity.class);
                        intent.putExtra("show_camera", true);
                        intent.putExtra("max_select_count", 9);
                        intent.putExtra("select_count_mode", 1);
                        intent.putStringArrayListExtra("default_list", defaultDataArray);
                        startActivityForResult(intent, 2000);


                        break;

                    default:

                        break;
                }


            }
        });
        //显示窗口
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

        if (getIntent() != null) {
            // Missing extras leave type, order_id and order_goods_id at 0 and money at null.
            type = getIntent().getIntExtra("type", 0);
            order_id = getIntent().getIntExtra("order_id", 0);
            money = getIntent().getStringExtra("money");
            morder_goods_id = getIntent().getIntExtra("order_goods_id", 0);

            // Only refunds show the amount row. Returns and exchanges show the image row instead.
            if (1 == type) {
                tv_title.setText("申请退款");
                tv_type.setText("退款原因");
                tv_money.setText(money + " " + "元");
                rl_image.setVisibility(View.GONE);
                rl_money.setVisibility(View.VISIBLE);

            } else if (2 == type) {
                tv_title.setText("申请退货");
                tv_type.setText("退货原因");
                rl_money.setVisibility(View.GONE);
                rl_image.setVisibility(View.VISIBLE);

            } else if (3 == type) {
                tv_title.setText("申请换货");
                tv_type.setText("换货原因");
                rl_money.setVisibility(View.GONE);
                rl_image.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onClick(View v) {


        // The reason is trimmed, so input of only spaces counts as empty.
        String reason = et_reason.getText().toString().trim();
        if (StringUtils.isEmpty(et_reason.getText().toString().trim())) {

            if (1 == type) {
                Toast.makeText(this, "请填写您申请退款的原因", Toast.LENGTH_SHORT).show();
            } else if (2 == type) {
                Toast.makeText(this, "请填写您申请退货的原因", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "请填写您申请换货的原因", Toast.LENGTH_SHORT).show();
            }
        } else {

            // The dialog is closed by onProcessUiResult, or by ossUploadSuccess when no picture
            // went up.
            createLoadingDialog(this, false, "正在为您提交申请");
            showLoadingDialog();
            HashMap<String, String> requestData = new HashMap<>();
            requestData.put("order_id", String.valueOf(order_id));

            // Refunds and exchanges send order_id and the reason directly. A return sends no data
            // at this point: it first fetches the upload policy, and the reason is read again
            // later in ossUploadSuccess.
            if (1 == type) {
                requestData.put("return_goods_reasons", et_reason.getText().toString().trim());
                processNetAction(ShopMyProcessor.getInstance(), 6013, requestData);
            } else if (2 == type) {
                processNetAction(CommonProcessor.getInstance(), 1005, null);
            } else if (3 == type) {
                requestData.put("return_goods_reasons", et_reason.getText().toString().trim());
                processNetAction(ShopMyProcessor.getInstance(), 6015, requestData);
            }
        }
    }


    @Override
    protected void onProcessUiResult(Request request, Response response) {

        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            // Each of the three submit results finishes with result code 1 and an empty intent,
            // but only when its result data is not null.
            if (6013 == request.getActionId()) {
                if (response.getResultData() != null) {
                    Intent intent = new Intent();
                    setResult(1, intent);
                    finish();
                }
            } else if (6014 == request.getActionId()) {
                if (response.getResultData() != null) {
                    Intent intent = new Intent();
                    setResult(1, intent);
                    finish();
                }
            } else if (6015 == request.getActionId()) {
                if (response.getResultData() != null) {
                    Intent intent = new Intent();
                    setResult(1, intent);
                    finish();
                }
            } else if (1005 == request.getActionId()) {

                // Stores the upload policy in the inherited info field before the upload starts.
                info = (AliPolicyInfo) response.getResultData();

                ArrayList<String> ossUrls = new ArrayList<>();
                // Uploads a copy without the trailing add-image cell, so only picked paths are
                // uploaded and the grid keeps its cell for a later attempt.
                ArrayList<String> picked = new ArrayList<>(imagelist);
                if (picked.size() > 0) {
                    picked.remove(picked.size() - 1);
                }
                // With nothing to upload the answer comes at once, and ossUploadSuccess then
                // reports that no picture went up.
                if (ossUpload(picked, ossUrls)) {
                    ossUploadSuccess(ossUrls);
                }
            }


        }

    }


    @Override
    protected void ossUploadSuccess(List<String> ossUrls) {
        // An empty URL list shows an upload failure and closes the dialog. Otherwise, two URLs,
        // for example, become return_goods_img[0] and [1], sent with order_id, the reason and
        // order_goods_id as 6014.
        if (ossUrls.size() > 0) {

            HashMap<String, String> requestData = new HashMap<>();
            requestData.put("order_id", String.valueOf(order_id));
            requestData.put("return_goods_reasons", et_reason.getText().toString().trim());
            requestData.put("order_goods_id", String.valueOf(morder_goods_id));

            for (int i = 0; i < ossUrls.size(); i++) {
                requestData.put("return_goods_img[" + String.valueOf(i) + "]", ossUrls.get(i));
            }
            processNetAction(ShopMyProcessor.getInstance(), 6014, requestData);

        } else {
            show("上传图片失败");
            dismissLoadingDialog();
        }

    }

}
