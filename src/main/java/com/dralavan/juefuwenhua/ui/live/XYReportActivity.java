/*
 * Collects a report's text and optional images, sends it as action 12032 and closes the screen on
 * success. imagelist holds the picked image paths followed by one placeholder entry, and the grid
 * draws that list. Tapping the placeholder opens a camera/album menu, and tapping an image opens
 * EditBigImageActivity, whose returned list rebuilds imagelist. On commit, a report without images
 * goes straight to 12032. With images, a logged-in user first gets action 1005, the images are
 * uploaded, and ossUploadSuccess sends 12032 with the uploaded URLs.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.view.MyGridView;
import com.dralavan.juefuwenhua.logic.CommonProcessor;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.AliPolicyInfo;
import com.dralavan.juefuwenhua.ui.headline.EditBigImageActivity;
import com.dralavan.juefuwenhua.ui.live.adapter.XYReportAdapter;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.KeyBoardUtils;
import com.dralavan.juefuwenhua.utils.Utils;
import com.raltero.view.alert.SelectPicPopupWindow;
import com.raltero.view.pick.PickImageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class XYReportActivity extends BaseActivity {
    private EditText content;
    /**
     * Id and type of the reported item, sent as out_sys_id and report_type. initData overwrites
     * both from the intent's id and type extras.
     */
    private int out_sys_id = 1;
    private int mtype = 0;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_live_report);
        // the last item is the "add picture" placeholder
        imagelist.add("dasfa");
        ((TextView) findViewById(R.id.title)).setText("举报");
        recyclerView = (MyGridView) findViewById(R.id.rv);
        content = (EditText) findViewById(R.id.content);
        recyclerView = (MyGridView) findViewById(R.id.rv);
        releaseImageAdapter = new XYReportAdapter(imagelist, this);
        recyclerView.setAdapter(releaseImageAdapter);

        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last position is always the placeholder, because every insertion keeps it at
                // the end of imagelist.
                if (position == imagelist.size() - 1) {
                    showPop(view);
                    KeyBoardUtils.closeKeybord(XYReportActivity.this, content);//关闭键盘
                } else {
                    KeyBoardUtils.closeKeybord(XYReportActivity.this, content);//关闭键盘
                    Intent intent = new Intent(XYReportActivity.this, EditBigImageActivity.class);
                    intent.putExtra("position", position);
                    // The whole list is passed, placeholder included, and the result comes back on
                    // request code 101.
                    intent.putStringArrayListExtra("list", imagelist);
                    startActivityForResult(intent, 101);//查看大图
                }
            }
        });
    }

    SelectPicPopupWindow mPopupWindow;

    private void showPop(View v) {
        // The menu is dismissed before either choice is handled. Camera results come back on 1000
        // and album results on 2000, and any other id only closes the menu.
        mPopupWindow = new SelectPicPopupWindow(XYReportActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        Intent intent = new Intent(XYReportActivity.this, PickImageActivity.class);
                        intent.putExtra("PICK_IMAGE_MODE", 1002);
                        startActivityForResult(intent, 1000);
                        break;
                    case R.id.btn_album:
                        Intent picIntent = new Intent(XYReportActivity.this, MultiImageSelectorActivity.class);
                        picIntent.putExtra("show_camera", true);
                        // At most 9 images can be chosen in one album pick.
                        picIntent.putExtra("max_select_count", 9);
                        picIntent.putExtra("select_count_mode", 1);
                        picIntent.putStringArrayListExtra("default_list", defaultDataArray);
                        XYReportActivity.this.startActivityForResult(picIntent, 2000);
                        break;
                    default:
                        break;
                }
            }
        });
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    XYReportAdapter releaseImageAdapter;
    ArrayList<String> imagelist = new ArrayList<>();
    MyGridView recyclerView;
    ArrayList<String> defaultDataArray = new ArrayList<>();
    String images;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000) {
            Bundle bundle = null;
            // A cancelled pick returns no extras and leaves imagelist unchanged.
            if (data != null && data.getExtras() != null) { //防止没有返回结果
                bundle = data.getExtras();
                images = bundle.getString("PICK_IMAGE_PATH");
                // Both branches insert the new path just before the placeholder; with only the
                // placeholder present, size - 1 is 0 anyway.
                if (imagelist.size() == 1) {
                    imagelist.add(0, images);
                } else {
                    imagelist.add(imagelist.size() - 1, images);
                }
                releaseImageAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 2000) {
            if (data != null && data.getStringArrayListExtra("select_result") != null) {
                List<String> path = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < path.size(); i++) {
                    // Each selected path goes to index 0, so picking A then B shows B, A, then any
                    // earlier images, then the placeholder.
                    imagelist.add(0, path.get(i));
                }
                releaseImageAdapter.notifyDataSetChanged();
            }
        } else if (101 == requestCode && data != null) {
            Bundle bundle = data.getExtras();
            // The preview screen returns its list under "list", and that list replaces imagelist
            // as a whole.
            ArrayList<String> list = bundle.getStringArrayList("list");
            if (list != null && list.size() > 0) {
                imagelist.clear();
                // The placeholder goes in first and the returned paths are inserted before it, so it stays
                // last; an empty or missing list leaves only the placeholder.
                imagelist.add("aaaaaaa");
                for (int i = 0; i < list.size(); i++) {
                    imagelist.add(imagelist.size() - 1, list.get(i));
                }
                releaseImageAdapter.notifyDataSetChanged();
            } else {
                imagelist.clear();
                imagelist.add("aaaaaaa");
                releaseImageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.LButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // More than one entry means at least one real image besides the placeholder. Only
                // this path checks login; a text-only report is sent without that check.
                if (imagelist.size() > 1) {
                    if (Utils.isLogIn()) {
                        createLoadingDialog(XYReportActivity.this, false, "正在发送...");
                        showLoadingDialog();
                        HashMap<String, String> requestData = new HashMap<String, String>();
                        // 1005 is sent with no parameters, and its result starts the upload in
                        // onProcessUiResult.
                        processNetAction(CommonProcessor.getInstance(), 1005, requestData);
                    } else {
                        JumpActivityUtil.goIntoLogInActivity(XYReportActivity.this);
                    }

                } else {
                    // Without images the report goes out at once, with no report_images keys.
                    createLoadingDialog(XYReportActivity.this, false, "正在发送...");
                    showLoadingDialog();
                    HashMap<String, String> requestData = new HashMap<String, String>();
                    requestData.put("report_type", String.valueOf(mtype));
                    requestData.put("out_sys_id", String.valueOf(out_sys_id));
                    // The text is trimmed, and an empty text is sent as an empty string rather
                    // than blocked.
                    requestData.put("report_content", content.getText().toString().trim());

                    XYReportActivity.this.processNetAction(XYLiveProcessor.getInstance(), 12032, requestData);
                }

            }
        });

    }

    @Override
    protected void ossUploadSuccess(List<String> ossUrls) {

        // An empty URL list is taken as a failed upload: the message is shown, the loading dialog
        // is closed and no report is sent.
        if (ossUrls.size() > 0) {
            // 得到上传成功的图片列表
            HashMap<String, String> requestData = new HashMap<String, String>();
            requestData.put("report_type", String.valueOf(mtype));
            requestData.put("out_sys_id", String.valueOf(out_sys_id));
            requestData.put("report_content", content.getText().toString().trim());
            for (int i = 0; i < ossUrls.size(); i++) {
                // Each URL gets an indexed key in upload order; two URLs give report_images[0] and
                // report_images[1].
                requestData.put("report_images[" + String.valueOf(i) + "]", ossUrls.get(i));
            }

            processNetAction(XYLiveProcessor.getInstance(), 12032, requestData);
        } else {
            // 上传失败
            show("上传图片失败");
            dismissLoadingDialog();
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (1005 == request.getActionId()) {
            // The 1005 result is stored as AliPolicyInfo in info before the upload begins.
            info = (AliPolicyInfo) response.getResultData();
            ArrayList<String> ossUrls = new ArrayList<>();
            // The placeholder is removed from a copy so only real paths are uploaded; imagelist
            // still ends with it.
            ArrayList<String> uploadList = new ArrayList<>(imagelist);
            if (uploadList.size() > 1) {
                uploadList.remove(uploadList.size() - 1);
            }

            ossUpload(uploadList, ossUrls);//上传图片
        } else if (12032 == request.getActionId()) {
            // Success closes the screen. A failure shows the server message and keeps the form so
            // the user can try again.
            if (response.getResultCode() == 0) {
                finish();
            } else {
                show(response.getResultDesc());
            }
        }
    }


    @Override
    protected void initData() {
        if (getIntent() != null) {
            // getIntExtra falls back to 0, so a missing id replaces the field's initial value of 1
            // with 0.
            out_sys_id = getIntent().getIntExtra("id", 0);
            mtype = getIntent().getIntExtra("type", 0);
        }
    }


}
