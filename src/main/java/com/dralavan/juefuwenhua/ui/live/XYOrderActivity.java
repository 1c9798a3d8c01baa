/*
 * Lets the signed-in user create, view, edit, share or delete one live-stream reservation made of
 * a title, a start and end time, and a cover picture. initData asks XYLiveProcessor (action 12007)
 * for the current reservation, and onProcessUiResult fills the form and locks it when reserve_id
 * comes back above zero. A save runs okBtn, then action 1005 with ossUpload unless the cover is
 * unchanged, then ossUploadSuccess, which sends 12006 for a new reservation or 12017 for an
 * existing one. The shared is_edit flag gates the picture picker, the time dialogs and focus on
 * the title field.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.segi.framework.imagecache.ImageLoaderUtil;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;
import cn.segi.framework.util.StringUtils;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.logic.CommonProcessor;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.AliPolicyInfo;
import com.dralavan.juefuwenhua.utils.KeyBoardUtils;
import com.dralavan.juefuwenhua.utils.Utils;
import com.raltero.view.alert.CustomDateTimeDialog;
import com.raltero.view.alert.OnDailogListener;
import com.raltero.view.alert.SelectPicPopupWindow;
import com.raltero.view.pick.PickImageActivity;
import com.ralnevel.lib.UmengShareUtil;
import com.ralnevel.lib.model.ShareInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class XYOrderActivity extends BaseActivity implements View.OnClickListener {
    private Button LButton;
    private Button bt_change;
    private TextView title;
    private TextView tv_stop_time;
    private TextView tv_start_time;
    private TextView tv_name;
    private EditText et_zhuti;

    CustomDateTimeDialog customDateTimeDialog;
    private TextView okBtn;
    private ImageView iv_change;
    private ImageView iv_delete;
    private ImageView iv_head;
    private String start_time;
    private String stop_time;
    private String live_title;
    /**
     * Stays -1 until a reservation is loaded; any value above zero makes ossUploadSuccess send
     * 12017 with this id instead of 12006.
     */
    private int reserve_id = -1;
    private RelativeLayout rl_share;
    ShareInfo mShareInfo;
    /**
     * Last reservation from the server; the share handler reads it, so it must have been set by a
     * successful 12007, 12006 or 12017 response first.
     */
    private XYLiveOrderInfo liveOrderinfo;
    /**
     * Starts true so a first-time user can fill the form; cleared when an existing reservation
     * loads and whenever a save is submitted.
     */
    private boolean is_edit = true;
    /**
     * Either a local file path from the picker or, after a load, the server's backplay_img URL;
     * this is the single entry handed to ossUpload.
     */
    private String path = "";
    /**
     * Cover URL as loaded; okBtn compares it with path to skip the upload when the cover was not
     * changed.
     */
    private String old_backplay_img = "";

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyorder);
        mShareInfo = new ShareInfo();

        LButton = (Button) findViewById(R.id.LButton);
        bt_change = (Button) findViewById(R.id.bt_change);
        title = (TextView) findViewById(R.id.title);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_stop_time = (TextView) findViewById(R.id.tv_stop_time);
        tv_name = (TextView) findViewById(R.id.tv_name);
        et_zhuti = (EditText) findViewById(R.id.et_zhuti);
        okBtn = (TextView) findViewById(R.id.okBtn);
        iv_change = (ImageView) findViewById(R.id.iv_change);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);

        title.setText("直播预约");
        // The host name shown comes from the locally stored user info, not from the reservation.
        tv_name.setText(UserInfoPreferences.getInstance().getUserInfo().name);

        LButton.setOnClickListener(this);
        bt_change.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_stop_time.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        iv_change.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        rl_share.setOnClickListener(this);

        // is_edit is still true here, so the title field always becomes focusable and focused at
        // start.
        if (is_edit){
            et_zhuti.setFocusableInTouchMode(true);
            et_zhuti.setFocusable(true);
            et_zhuti.requestFocus();
        }else{
            et_zhuti.setFocusable(false);
            et_zhuti.setFocusableInTouchMode(false);
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // The non-cancelable dialog is closed by the 12007 branch or by the error branch of
        // onProcessUiResult.
        createLoadingDialog(this, false, R.string.loading);
        showLoadingDialog();
        // Sent with no parameters; also called again after a create or update so the screen
        // reloads from the server.
        processNetAction(XYLiveProcessor.getInstance(), 12007, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LButton:
                finish();
                break;
            case R.id.iv_head:
                // The picker opens only in edit mode; the title keyboard is closed so it does not
                // stay up behind the popup.
                if (is_edit) {
                    showPop(v);
                    KeyBoardUtils.closeKeybord(this, et_zhuti);
                }
                break;
            case R.id.iv_change:
                // Unlocks editing: delete and change hide, okBtn shows as the save button, and the
                // check below always takes its first branch.
                is_edit = true;
                iv_delete.setVisibility(View.GONE);
                iv_change.setVisibility(View.GONE);
                okBtn.setVisibility(View.VISIBLE);
                okBtn.setText("保存");

                if (is_edit){
                    et_zhuti.setFocusableInTouchMode(true);
                    et_zhuti.setFocusable(true);
                    et_zhuti.requestFocus();
                }else{
                    et_zhuti.setFocusable(false);
                    et_zhuti.setFocusableInTouchMode(false);
                }
                break;
            case R.id.iv_delete:
                createLoadingDialog(this, false, "正在提交中...");
                showLoadingDialog();
                HashMap<String, String> request = new HashMap<>();
                // reserve_id as loaded goes to action 12018; the 12018 branch closes the screen
                // only on a Boolean true result.
                request.put("reserve_id", String.valueOf(reserve_id));
                 processNetAction(XYLiveProcessor.getInstance(), 12018, request);

                break;
            case R.id.okBtn:
                live_title = et_zhuti.getText().toString().trim();
                start_time = tv_start_time.getText().toString().trim();
                stop_time = tv_stop_time.getText().toString().trim();
                // Checks run in order title, start, end; the first empty one shows its message and
                // leaves the switch before any dialog or request.
                if (TextUtils.isEmpty(live_title)){
                    show("请填写标题");
                    break;
                }
                if (TextUtils.isEmpty(start_time)){
                    show("请填写开始时间");
                    break;
                }
                if (TextUtils.isEmpty(stop_time)){
                    show("请填写结束时间");
                    break;
                }
                createLoadingDialog(this, false, "正在提交中...");
                showLoadingDialog();
                // Example: a loaded reservation has cover URL U and no new picture was picked, so
                // path equals U and U goes straight to ossUploadSuccess, skipping 1005. A picked
                // file makes path a local path, and a new reservation has an empty
                // old_backplay_img; both take the 1005 route.
                if (!old_backplay_img.isEmpty() && old_backplay_img.equals(path)) {
                    ArrayList<String> ossUrls = new ArrayList<String>() ;
                    ossUrls.add(path);
                    ossUploadSuccess(ossUrls);
                }else {
                    HashMap<String, String> requestData = new HashMap<>();
                    // The empty request fetches an AliPolicyInfo; the upload itself starts in the
                    // 1005 branch of onProcessUiResult.
                    processNetAction(CommonProcessor.getInstance(), 1005, requestData);
                }

                // Editing is locked as soon as a save is submitted, whatever the server answers.
                // Only iv_change unlocks it.
                is_edit = false;
                // is_edit was just set false, so only the else branch runs here.
                if (is_edit){
                    et_zhuti.setFocusableInTouchMode(true);
                    et_zhuti.setFocusable(true);
                    et_zhuti.requestFocus();
                }else{
                    et_zhuti.setFocusable(false);
                    et_zhuti.setFocusableInTouchMode(false);
                }
                break;
            case R.id.tv_start_time:
                // The keyboard is hidden even when editing is locked; getCurrentFocus can return
                // null when no view has focus, hence the guard.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                View startFocus = getCurrentFocus();
                if (startFocus != null) {
                    imm.hideSoftInputFromWindow(startFocus.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (is_edit){
                    initStartTimeDialog();
                }

                break;
            case R.id.tv_stop_time:
                InputMethodManager imm1 = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                View stopFocus = getCurrentFocus();
                if (stopFocus != null) {
                    imm1.hideSoftInputFromWindow(stopFocus.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (is_edit){
                    initStopTimeDialog();
                }

                break;
            case R.id.rl_share:
                // Share title, text, image and link are copied from the last loaded reservation;
                // style 14 is passed through as is.
                mShareInfo.title = liveOrderinfo.reserve_name;
                mShareInfo.content = liveOrderinfo.share_info;
                mShareInfo.imageUrl = liveOrderinfo.backplay_img;
                mShareInfo.url = liveOrderinfo.share_url;
                mShareInfo.style = 14;
                UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
                break;
        }
    }

    /**
     * Kept in a field so the button listener created inside showPop can dismiss it.
     */
    SelectPicPopupWindow mPopupWindow;

    /**
     * Both buttons open PickImageActivity with request code 1000, mode 1002 from the photo button
     * and 1001 from the album button; the chosen path comes back in onActivityResult.
     */
    private void showPop(View v) {
        mPopupWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {
            public void onClick(View clickView) {
                mPopupWindow.dismiss();
                Intent intent;
                switch (clickView.getId()) {
                    case R.id.btn_take_photo:
                        intent = new Intent(XYOrderActivity.this, PickImageActivity.class);
                        intent.putExtra("PICK_IMAGE_MODE", 1002);
                        startActivityForResult(intent, 1000);
                        break;
                    case R.id.btn_album:
                        intent = new Intent(XYOrderActivity.this, PickImageActivity.class);
                        intent.putExtra("PICK_IMAGE_MODE", 1001);
                        startActivityForResult(intent, 1000);
                        break;
                    default:
                        break;
                }
            }
        });
        //显示窗口
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && null != data.getExtras() && data != null && null != data.getExtras()) {
            if (1000 == requestCode) {
                // Once path holds a local file it no longer equals old_backplay_img, so the next
                // save goes through the upload.
                path = data.getExtras().getString("PICK_IMAGE_PATH");
                ImageLoaderUtil.loadCircleImg(this, iv_head, path, R.drawable.f_btn_add_pic, 5);
                iv_head.setTag(R.id.img_tag, path);
            } else {
                data.getExtras().getString("PICK_IMAGE_PATH");
            }
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (0 == response.getResultCode()) {
            if (12007 == request.getActionId()) {
                dismissLoadingDialog();
                if (null != response.getResultData()) {
                    // When reserve_id is not above zero the form stays empty and editable for a
                    // new reservation.
                    liveOrderinfo = (XYLiveOrderInfo) response.getResultData();
                    reserve_id = liveOrderinfo.reserve_id;
                    if (reserve_id > 0) {
                        bt_change.setText("修改预约");
                        rl_share.setVisibility(View.VISIBLE);
                        et_zhuti.setText(liveOrderinfo.reserve_name);
                        tv_start_time.setText(liveOrderinfo.start_time);
                        tv_stop_time.setText(liveOrderinfo.stop_time);
                        start_time=liveOrderinfo.start_time;
                        stop_time=liveOrderinfo.stop_time;
                        // Both cover fields take the same URL, so saving without picking a new
                        // picture reuses it.
                        old_backplay_img = liveOrderinfo.backplay_img;
                        path = liveOrderinfo.backplay_img ;
                        ImageLoaderUtil.load(this, iv_head, liveOrderinfo.backplay_img, Utils.getDrawable());

                        //已有预约信息，unable 修改按钮，
                        okBtn.setVisibility(View.GONE);
                        iv_change.setVisibility(View.VISIBLE);
                        iv_delete.setVisibility(View.VISIBLE);

                        // Locks editing after a load; the else branch below is the one that runs.
                        is_edit = false;
                        if (is_edit){
                            et_zhuti.setFocusableInTouchMode(true);
                            et_zhuti.setFocusable(true);
                            et_zhuti.requestFocus();
                        }else{
                            et_zhuti.setFocusable(false);
                            et_zhuti.setFocusableInTouchMode(false);
                        }
                    }
                }
            } else if (12006 == request.getActionId()) {
                dismissLoadingDialog();
                if (null != response.getResultData()) {
                    // Reply to a create; unlike the field updates, the button swap below runs even
                    // when reserve_id is not above zero.
                    liveOrderinfo = (XYLiveOrderInfo) response.getResultData();
                    reserve_id = liveOrderinfo.reserve_id;
                    if (reserve_id > 0) {
                        bt_change.setText("修改预约");
                        et_zhuti.setText(liveOrderinfo.reserve_name);
                        tv_start_time.setText(liveOrderinfo.start_time);
                        tv_stop_time.setText(liveOrderinfo.stop_time);
                    }

                    //已有预约信息，unable 修改按钮，
                    okBtn.setVisibility(View.GONE);
                    iv_change.setVisibility(View.VISIBLE);
                    iv_delete.setVisibility(View.VISIBLE);

                    Set<String> tagSet = new LinkedHashSet<String>();
                    // The reservation's tag is registered with JPushInterface.setTags, then
                    // initData reloads the reservation so share, cover and lock state are
                    // refreshed.
                    tagSet.add(liveOrderinfo.tag);

                    JPushInterface.setTags(this, tagSet, mAliasCallback);
                    initData();
                }
            } else if (12017 == request.getActionId()) {
                dismissLoadingDialog();
                if (null != response.getResultData()) {
                    // Reply to an update; finish only schedules closing, so the tag registration
                    // and reload below still run in this call.
                    liveOrderinfo = (XYLiveOrderInfo) response.getResultData();
                    reserve_id = liveOrderinfo.reserve_id;
                    if (reserve_id > 0) {
                        bt_change.setText("修改预约");
                        et_zhuti.setText(liveOrderinfo.reserve_name);
                        tv_start_time.setText(liveOrderinfo.start_time);
                        tv_stop_time.setText(liveOrderinfo.stop_time);
                    }
                    finish();

                    Set<String> tagSet = new LinkedHashSet<String>();
                    tagSet.add(liveOrderinfo.tag);

                    JPushInterface.setTags(this, tagSet, mAliasCallback);
                    initData();
                }
            } else if (1005 == request.getActionId()) {
                // The loading dialog stays open here; it is closed when the following 12006 or
                // 12017 reply arrives.
                info = (AliPolicyInfo) response.getResultData();
                ArrayList<String> urls = new ArrayList<String>() ;
                ArrayList<String> ossUrls = new ArrayList<String>() ;
                urls.add(path);
                // With no new picture to upload, ossUpload answers true at once.
                if (ossUpload(urls, ossUrls)) {
                    ossUploadSuccess(ossUrls);
                }
            }else if (12018 == request.getActionId()) {
                dismissLoadingDialog();
                if (null != response.getResultData()) {
                    // A false or null result leaves the screen open with only the dialog closed.
                    Boolean data = (Boolean)response.getResultData();
                    if (data) {
                        finish();
                    }
                }
            }
        } else {
            dismissLoadingDialog();
            show(response.getResultDesc());
        }
    }

    @Override
    protected void ossUploadSuccess(List<String> ossUrls) {
        live_title = et_zhuti.getText().toString().trim();
        start_time = tv_start_time.getText().toString().trim();
        stop_time = tv_stop_time.getText().toString().trim();
        HashMap<String, String> request = new HashMap<>();
        request.put("reserve_name", live_title);
        request.put("start_time", start_time);
        request.put("stop_time", stop_time);
        // Only the first URL is sent; none when no cover was picked.
        request.put("backplay_img", ossUrls.isEmpty() ? "" : ossUrls.get(0));
        // A loaded reservation is updated with its id through 12017; otherwise 12006 creates one.
        if (reserve_id > 0) {
            request.put("reserve_id", String.valueOf(reserve_id));
            processNetAction(XYLiveProcessor.getInstance(), 12017, request);
        } else {
            processNetAction(XYLiveProcessor.getInstance(), 12006, request);
        }
    }

    private void initStartTimeDialog() {
        // The dialog starts from the chosen start time, or from the current time in this format
        // when none is set.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String data1;
        if(StringUtils.isEmpty(start_time)){
           data1 = sDateFormat.format(new Date());
        }else{
            data1 = start_time;
        }
        // The dialog is given tv_start_time and writes into it; the positive button copies that
        // text back into start_time, and cancel changes nothing.
        customDateTimeDialog.createDailog(XYOrderActivity.this, new OnDailogListener() {
            @Override
            public void onPositiveButton() {
                XYOrderActivity.this.start_time = XYOrderActivity.this.tv_start_time.getText().toString();
            }

            @Override
            public void onNegativeButton() {

            }
        }, data1,3,tv_start_time);

    }
    private void initStopTimeDialog() {
        // Mirrors initStartTimeDialog for the end time, seeding from stop_time or the current
        // time.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String data1;
        if(StringUtils.isEmpty(stop_time)){
            data1 = sDateFormat.format(new Date());
        }else{
            data1 = stop_time;
        }
        customDateTimeDialog.createDailog(XYOrderActivity.this, new OnDailogListener() {
            @Override
            public void onPositiveButton() {
                // Copies the picked end time from tv_stop_time, which the dialog has just updated.
                XYOrderActivity.this.stop_time = XYOrderActivity.this.tv_stop_time.getText().toString();
            }

            @Override
            public void onNegativeButton() {

            }
        }, data1,3,tv_stop_time);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Receives the outcome of JPushInterface.setTags: code 0 maps to the success message, 6002 to
     * the timeout message, and any other code to a failure message carrying the code.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "极光推送设置成功";
                    break;
                case 6002:
                    logs = "极光推送设置超时，请重新设置";
                    break;
                default:
                    logs = "极光推送设置失败，Failed with errorCode = " + code;
                    break;
            }
        }

    };

}
