/*
 * Collects a live-streaming verification application: a name, an identity type (ordinary or
 * teacher), ID photos, a live category and a description. imagelist holds the chosen image paths
 * followed by one trailing add tile; the grid, the pickers and the preview screen all edit it, and
 * the counter shows its size minus one. Submit validates the form and sends action 1005. It then
 * passes the images to ossUpload with the returned policy, and when that returns true,
 * ossUploadSuccess sends action 4001 with the URLs. The 4001 answer closes the screen. A category
 * list fetched at start decides the is_education flag sent with the application.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;
import cn.segi.framework.util.StringUtils;

import com.google.gson.Gson;
import com.dralavan.juefuwenhua.Listener.OnFinishListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.view.MyGridView;
import com.dralavan.juefuwenhua.logic.CommonProcessor;
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.model.AliPolicyInfo;
import com.dralavan.juefuwenhua.model.LiveApplyStatusInfo;
import com.dralavan.juefuwenhua.model.LiveBeanInfo;
import com.dralavan.juefuwenhua.ui.headline.EditBigImageActivity;
import com.dralavan.juefuwenhua.ui.live.adapter.VerifiedImageAdapter;
import com.dralavan.juefuwenhua.utils.KeyBoardUtils;
import com.dralavan.juefuwenhua.utils.OkHttpUtils;
import com.raltero.view.alert.SelectPicPopupWindow;
import com.raltero.view.pick.PickImageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 实名认证
 */

public class VerifiedCreateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Grid that shows imagelist. Clicking the last cell opens the picker popup; clicking any other
     * cell opens the preview.
     */
    MyGridView recyclerView;
    VerifiedImageAdapter releaseImageAdapter;

    //    直播的所有分类信息
    List<LiveBeanInfo.DataBean> live_info_data;
    EditText mNameEt;
    ImageView mPhoto1, mPhoto2;
    EditText mDetailEt;
    SelectPicPopupWindow mPopupWindow;
    LiveApplyStatusInfo mStartLiveInfo;
    private TextView iv_img_number;
    /**
     * Path of the last single image returned for request 1000.
     */
    private String images;

    private CheckBox check_box_common, check_box_teacher;
    private TextView tv;

    /**
     * Used as the request code for the category picker, not as a result code. The value 3 does not
     * collide with 101, 1000 or 2000.
     */
    private final int RESULT_CODE = 3;
    /**
     * Either 1 or 0, sent as is_education. It is recomputed before each send by matching
     * mTroupe_name against live_info_data.
     */
    private int isno_edt = 1;
    /**
     * Set from the saved status or by the category picker. Submit stops while it is null or empty.
     */
    private String troupe_id = null;
    private String mTroupe_name = null;
    private TextView troupe_name;

    /**
     * Image paths come first, then one add tile that is always last. Every insert goes at index 0
     * or at size() - 1, both before the tile, so the real image count is size() - 1.
     */
    ArrayList<String> imagelist = new ArrayList<>();

    /**
     * Passed to the multi-image selector as its default_list; this class never adds to it.
     */
    ArrayList<String> defaultDataArray = new ArrayList<>();


    /**
     * Identity type: 1 for ordinary, 2 for teacher, and 0 after the checked box is unchecked. A
     * value of 0 blocks the category picker.
     */
    private int kindsof = 1;//默认是普通身份


    @Override
    protected void initViews() {
        setContentView(R.layout.verified_create);

        // Seeds the trailing add tile, so the list is never empty and size() - 1 is always the
        // image count.
        imagelist.add("r.drawable");
        ((TextView) findViewById(R.id.title)).setText("实名认证");
        recyclerView = (MyGridView) findViewById(R.id.rv);
        mNameEt = (EditText) findViewById(R.id.name);
        mPhoto1 = (ImageView) findViewById(R.id.photo1);
        mPhoto2 = (ImageView) findViewById(R.id.photo2);
        mDetailEt = (EditText) findViewById(R.id.desc);
        troupe_name = (TextView) findViewById(R.id.troupe_name);
        iv_img_number = (TextView) findViewById(R.id.iv_img_number);

        check_box_common = (CheckBox) findViewById(R.id.check_box_common);
        check_box_teacher = (CheckBox) findViewById(R.id.check_box_teacher);
        tv = (TextView) findViewById(R.id.tv);

        troupe_name.setOnClickListener(this);



        //获取网络数据
        OkHttpUtils ok = OkHttpUtils.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("is_education", "0");
        // Fetches the category list with is_education=0 once per creation. On failure nothing is
        // stored and live_info_data stays null, which keeps isno_edt at 1 later.
        ok.doGet("http://www.culture-live.example/api/Live/cate", map, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                LiveBeanInfo bean = gson.fromJson(result, LiveBeanInfo.class);
                live_info_data = bean.getData();
            }

            @Override
            public void onFailed(String msg) {

            }
        });

        // The two boxes act as a radio pair. kindsof is set after the other box is unchecked,
        // because that box's listener fires with false and sets kindsof to 0. Example: with
        // teacher checked, the user checks common; teacher's listener sets 0, then this listener
        // sets 1.
        check_box_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    tv.setText("身份证件照片正反面(必传)");
                    check_box_teacher.setChecked(false);
                    kindsof = 1;//设置身份类型

                } else {
                    // Unchecking the only checked box leaves kindsof at 0, so the category picker
                    // will not open until a box is checked again.
                    kindsof = 0;
                }

            }
        });
        check_box_teacher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tv.setText("教师资格证及身份证件照片正反面(必传)");
                    check_box_common.setChecked(false);
                    kindsof = 2;
                } else {
                    kindsof = 0;
                }

            }
        });


        releaseImageAdapter = new VerifiedImageAdapter(imagelist, VerifiedCreateActivity.this);

        recyclerView.setAdapter(releaseImageAdapter);

        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell is the add tile. Example: two images give a size of 3, so position
                // 2 opens the picker, while positions 0 and 1 open the preview with the whole
                // list, tile included, under request 101.
                if (position == imagelist.size() - 1) {
                    showPop(view);
                    KeyBoardUtils.closeKeybord(VerifiedCreateActivity.this, mDetailEt);
                } else {

                    KeyBoardUtils.closeKeybord(VerifiedCreateActivity.this, mDetailEt);
                    Intent intent = new Intent(VerifiedCreateActivity.this, EditBigImageActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("list", imagelist);
                    startActivityForResult(intent, 101);

                }

            }
        });
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.LButton).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.photo1).setOnClickListener(this);
        findViewById(R.id.photo2).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // The status comes from VerifiedAboutActivity's "info" extra and may be null, in which
            // case nothing is prefilled.
            mStartLiveInfo = (LiveApplyStatusInfo) getIntent().getParcelableExtra("info");
            if (mStartLiveInfo != null) {
                mNameEt.setText(mStartLiveInfo.review_name);

                if (StringUtils.isEmpty(mStartLiveInfo.troupe_name)) {
                    troupe_name.setText("请选择直播分类");
                } else {
                    troupe_name.setText(mStartLiveInfo.troupe_name);
                }
                mDetailEt.setText(mStartLiveInfo.detail_content);
                if (mStartLiveInfo.review_imgs != null && mStartLiveInfo.review_imgs.size() > 0) {

                    //判断返回的是可用列表
                    for (int i = 0; i < mStartLiveInfo.review_imgs.size(); i++) {
                        // Each saved image is inserted at index 0, so they appear in reverse
                        // order: saved [a, b] gives [b, a, tile].
                        imagelist.add(0, mStartLiveInfo.review_imgs.get(i));

                    }
                    // The counter shows zero over the image count, for example "0/2" for two
                    // images.
                    int num = imagelist.size() - 1;
                    iv_img_number.setText("0/" + num);
                    //刷新adapter
                    releaseImageAdapter.notifyDataSetChanged();
                }

                // The category id and name are restored from the saved status.
                troupe_id=String.valueOf(mStartLiveInfo.cate_id);
                // String.valueOf never gives an empty string, so a restored status lets the
                // category check in submit pass without reopening the picker.
                mTroupe_name=mStartLiveInfo.troupe_name;




            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LButton:
                finish();
                break;
            case R.id.photo1:
                // Both photo buttons open the same source popup. photo1 uses request 1000 and
                // photo2 uses request 2000, and both results are added to imagelist.
                mPopupWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();

                        switch (v.getId()) {
                            case R.id.btn_take_photo:
                                Intent intent = new Intent(VerifiedCreateActivity.this, PickImageActivity.class);
                                // PickImageActivity gets mode 1002 for the take-photo button and
                                // 1001 for the album button, and it returns the path as
                                // PICK_IMAGE_PATH.
                                intent.putExtra("PICK_IMAGE_MODE", 1002);
                                startActivityForResult(intent, 1000);
                                break;
                            case R.id.btn_album:
                                Intent intent1 = new Intent(VerifiedCreateActivity.this, PickImageActivity.class);
                                intent1.putExtra("PICK_IMAGE_MODE", 1001);
                                startActivityForResult(intent1, 1000);
                                break;
                            default:
                                break;
                        }

                    }
                });
                //显示窗口
                //设置layout在PopupWindow中显示的位置
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            // Checks run in this order: name, then identity type, then at least one real image,
            // then a category. Action 1005 is sent only when all four pass, and it fetches the upload policy with
            // no parameters.
            case R.id.submit:
                String name = mNameEt.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    show(mNameEt.getHint().toString());
                    return;
                }
                if (!check_box_common.isChecked() && !check_box_teacher.isChecked()) {
                    show("请选择你要认证的身份(教师or普通)");
                    return;
                }

                if (imagelist.size()<=1) {
                    show("请拍证件照照片");
                    return;
                }
                if (TextUtils.isEmpty(troupe_id)) {
                    show("请选择直播分类");
                    return;
                }

                // A successful 1005 answer does not dismiss this dialog. The 4001 answer or any
                // non-zero result code does.
                createLoadingDialog(this, false, R.string.submiting);
                showLoadingDialog();
                HashMap<String, String> requestData = new HashMap<>();
                processNetAction(CommonProcessor.getInstance(), 1005, requestData);

                break;
            case R.id.troupe_name:

                // A value of 0 means the checked box was unchecked again. Otherwise the picker
                // receives kindsof and returns troupe_id and troupe_name to onActivityResult under
                // RESULT_CODE.
                if (kindsof == 0) {
                    Toast.makeText(this, "请先填写你所选取的直播分类(教师/普通)", Toast.LENGTH_SHORT).show();
                } else {
                    //说明点中了
                    Intent intent = new Intent(VerifiedCreateActivity.this, XYChooseCateActivity.class);
                    intent.putExtra("kindsof", kindsof);
                    startActivityForResult(intent, RESULT_CODE);
                }
                break;
            case R.id.photo2:
                mPopupWindow = new SelectPicPopupWindow(VerifiedCreateActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mPopupWindow.dismiss();

                        switch (v.getId()) {
                            case R.id.btn_take_photo:
                                Intent intent = new Intent(VerifiedCreateActivity.this, PickImageActivity.class);
                                intent.putExtra("PICK_IMAGE_MODE", 1002);
                                startActivityForResult(intent, 2000);
                                break;
                            case R.id.btn_album:
                                Intent intent1 = new Intent(VerifiedCreateActivity.this, PickImageActivity.class);
                                intent1.putExtra("PICK_IMAGE_MODE", 1001);
                                startActivityForResult(intent1, 2000);
                                break;
                            default:
                                break;
                        }

                    }
                });
                //显示窗口
                //设置layout在PopupWindow中显示的位置
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }



    /**
     * Popup for the add tile. Take-photo picks one image as request 1000. The album opens the
     * multi-image selector for up to 9 images, with its camera shown, as request 2000, and its
     * paths come back in select_result.
     */
    private void showPop(View v) {
        mPopupWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();

                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        Intent intent = new Intent(VerifiedCreateActivity.this, PickImageActivity.class);
                        intent.putExtra("PICK_IMAGE_MODE", 1002);
                        startActivityForResult(intent, 1000);
                        break;
                    case R.id.btn_album:
                        Intent intent1 = new Intent(VerifiedCreateActivity.this, MultiImageSelectorActivity.class);
                        // whether show camera
                        intent1.putExtra("show_camera", true);

                        // max select image amount
                        intent1.putExtra("max_select_count", 9);

                        // select mode
                        intent1.putExtra("select_count_mode", 1);

                        intent1.putStringArrayListExtra("default_list", defaultDataArray);

                        startActivityForResult(intent1, 2000);

                        break;
                    default:
                        break;
                }

            }
        });
        //显示窗口
        //设置layout在PopupWindow中显示的位置
         mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 2000 comes either from the multi-selector, as a select_result list, or from
        // photo2's single picker, as PICK_IMAGE_PATH. A single path is wrapped in a one-item list
        // so both go through the same loop.
        if (requestCode == 2000) {

            List<String> path = data != null ? data.getStringArrayListExtra("select_result") : null;
            if (path == null && data != null && data.getExtras() != null && data.getExtras().getString("PICK_IMAGE_PATH") != null) {
                path = new ArrayList<>();
                path.add(data.getExtras().getString("PICK_IMAGE_PATH"));
            }
            // With no data and no path, the list and counter are left unchanged.
            if (path != null) {
                for (int i = 0; i < path.size(); i++) {
                    // Paths are inserted at index 0 one by one, so a selection [x, y] lands as [y,
                    // x, ...] ahead of the existing images and the tile.
                    imagelist.add(0, path.get(i));
                }
                //计算图片个数
                int num = imagelist.size() - 1;
                iv_img_number.setText("0/" + num);

                //刷新adapter
                releaseImageAdapter.notifyDataSetChanged();
            }


        } else if (1000 == requestCode) {
            // Request 1000 adds one image just before the tile, so images keep the order they were
            // picked in.
            if (data != null && data.getExtras() != null) {
                images = data.getExtras().getString("PICK_IMAGE_PATH");//path就是图片的路径

                //把地址插入到集合中

                if (imagelist.size() == 1) {
                    // With only the tile present, index 0 and size() - 1 are the same position, so
                    // both branches insert before the tile.
                    imagelist.add(0, images);
                } else {
                    imagelist.add(imagelist.size() - 1, images);


                }
                //计算图片个数
                int num = imagelist.size() - 1;

                iv_img_number.setText("0/" + num);


                //刷新adapter
                releaseImageAdapter.notifyDataSetChanged();
            }

        } else if (RESULT_CODE == requestCode) {

            if (data != null) {
                // The picked id and name replace any restored values, and the label shows the new
                // name.
                troupe_id = data.getExtras().getString("troupe_id");

                mTroupe_name = data.getExtras().getString("troupe_name");
                troupe_name.setText(mTroupe_name);
            }

        } else if (requestCode == 101 && data != null) {
            // The list returned by the preview replaces imagelist entirely.
            ArrayList<String> list = data.getExtras().getStringArrayList("list");

            if (list != null && list.size() > 0) {

                // The list is rebuilt from the preview result. The tile goes in first and each
                // path is inserted before it, so the returned order is kept and the tile stays last.
                imagelist.clear();
                imagelist.add("aaaaaaa");
                //判断返回的是可用列表
                for (int i = 0; i < list.size(); i++) {
                    // Example: a returned list [a, b] turns [tile] into [a, tile] and then [a, b,
                    // tile].
                    imagelist.add(imagelist.size() - 1, list.get(i));

                }
                int num = imagelist.size() - 1;
                iv_img_number.setText("0/" + num);
                //刷新adapter
                releaseImageAdapter.notifyDataSetChanged();
            } else {
                // An empty or missing list leaves only the tile, and the counter shows "0/0".
                imagelist.clear();
                imagelist.add("aaaaaaa");
                int num = imagelist.size() - 1;
                iv_img_number.setText("0/" + num);

                //刷新adapter
                releaseImageAdapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            // Action 1001 answers with a list of image addresses. Exactly two are required, and
            // they are sent as review_imgs[0] and review_imgs[1].
            if (1001 == request.getActionId()) {
                if (response.getResultData() != null) {
                    ArrayList<String> datas = (ArrayList<String>) response.getResultData();

                    //每次重新判断
                    isno_edt = 1;
                    for (int i = 0; live_info_data != null && i < live_info_data.size(); i++) {
                        // isno_edt drops to 0 when the chosen name matches a category fetched with
                        // is_education=0. It is reset to 1 before each check.
                        if (mTroupe_name == live_info_data.get(i).getCate_name() || (mTroupe_name != null && mTroupe_name.equals(live_info_data.get(i).getCate_name()))) {
                            Log.i("zzz", "我想知道到底有没有运行到这");
                            isno_edt = 0;

                        }

                    }

                    if (datas.size() == 2) {
                        HashMap<String, String> requestData = new HashMap<>();
                        requestData.put("review_name", mNameEt.getText().toString());
                        requestData.put("review_imgs[0]", datas.get(0));
                        requestData.put("review_imgs[1]", datas.get(1));
                        requestData.put("detail_content", mDetailEt.getText().toString());
                        requestData.put("is_education", String.valueOf(isno_edt));


                        processNetAction(FollowProcessor.getInstance(), 4001, requestData);
                        // Returning here keeps the loading dialog up until the 4001 answer. The
                        // failure path falls through and dismisses it.
                        return;
                    } else {
                        show("上传图片失败");
                    }
                }

                dismissLoadingDialog();
            } else if (1005 == request.getActionId()) {

                //执行上传图片
                info = (AliPolicyInfo) response.getResultData();

                ArrayList<String> ossUrls = new ArrayList<>();

                // Works on a copy so removing the tile leaves imagelist intact. The last entry is
                // removed only when there are at least two.
                ArrayList<String> uploadList = new ArrayList<>(imagelist);
                if (uploadList.size() > 1) {
                    uploadList.remove(uploadList.size() - 1);
                }
                // Nothing left to upload (the photos are addresses already): send the form now.
                if (ossUpload(uploadList, ossUrls)) {
                    ossUploadSuccess(ossUrls);
                }
            } else if (4001 == request.getActionId()) {
                // This is the final step: the server's message is shown and the form closes. When
                // the form was opened from VerifiedAboutActivity, that screen queries the status
                // again on resume.
                dismissLoadingDialog();
                show(response.getResultDesc());
                finish();
            }

        } else {
            // Any failed action, including 1005 and 4001, ends the flow here with the dialog
            // closed.
            dismissLoadingDialog();
            show(response.getResultDesc());
        }
    }


    /**
     * Builds the final 4001 request from the form and the given URLs. Unlike the 1001 path, it
     * also sends cate_id and troupe_name and accepts any number of URLs.
     */
    @Override
    protected void ossUploadSuccess(List<String> ossUrls) {
        int i = 0;
        // Reset before matching so a category changed since the last attempt is judged again. The
        // == test also matches when both names are null.
        isno_edt = 1;
        for (i = 0; live_info_data != null && i < live_info_data.size(); i++) {
            if (mTroupe_name == live_info_data.get(i).getCate_name() || (mTroupe_name != null && mTroupe_name.equals(live_info_data.get(i).getCate_name()))) {
                Log.i("zzz", "我想知道到底有没有运行到这");
                isno_edt = 0;

            }

        }

        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("review_name", mNameEt.getText().toString());
        requestData.put("cate_id", String.valueOf(troupe_id));
        requestData.put("troupe_name", mTroupe_name);

        // Example: the URLs [u0, u1, u2] become the keys review_imgs[0], review_imgs[1] and
        // review_imgs[2].
        for (i = 0; i < ossUrls.size(); i++) {
            requestData.put("review_imgs[" + String.valueOf(i) + "]", ossUrls.get(i));
        }
        requestData.put("detail_content", mDetailEt.getText().toString());
        requestData.put("is_education", String.valueOf(isno_edt));

        processNetAction(FollowProcessor.getInstance(), 4001, requestData);


    }


}
