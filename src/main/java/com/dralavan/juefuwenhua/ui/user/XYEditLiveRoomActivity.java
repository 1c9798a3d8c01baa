/*
 * Lets the user edit their live room. The form is filled from the room record that action 2017
 * returns. On commit, if bg_img still equals the server value oldBgImg, ossUploadSuccess is called
 * at once with that URL. Otherwise action 1005 returns an AliPolicyInfo into the inherited info
 * field, and ossUpload is given the local picked path. ossUploadSuccess builds the save request
 * (action 12012) from the form fields and the first URL, and a successful save closes the screen.
 * A separate GET at startup sets kindsof, which is passed to the category picker.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.google.gson.Gson;
import com.dralavan.juefuwenhua.Listener.OnFinishListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.logic.CommonProcessor;
import com.dralavan.juefuwenhua.logic.UserProcessor;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.AliPolicyInfo;
import com.dralavan.juefuwenhua.model.LiveRoomMessageInfo;
import com.dralavan.juefuwenhua.model.YesEducation;
import com.dralavan.juefuwenhua.ui.live.XYChooseCateActivity;
import com.dralavan.juefuwenhua.utils.KeyBoardUtils;
import com.dralavan.juefuwenhua.utils.OkHttpUtils;
import com.raltero.view.alert.SelectPicPopupWindow;
import com.raltero.view.pick.PickImageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYEditLiveRoomActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Used as the request code for the category picker, not as a result code; onActivityResult
	 * matches it against requestCode.
	 */
	private final int RESULT_CODE = 3;
	private Button LButton;
	private EditText et_title;
	private EditText et_des;
	private TextView tv_add_video, tv_edit_type;
	private ImageView iv_add;
	private ImageView add_file;
	SelectPicPopupWindow mPopupWindow;
	/**
	 * Local file path of the last picked background image; this is what gets uploaded when the
	 * image has changed.
	 */
	private String path;
	private Button commit;
	private LiveRoomMessageInfo liveRoomMessageInfo;
	
	private String title;
	private String nick_name;
	private String troupe_id = null;
	private String mTroupe_name = null; 
	/**
	 * Current background: the server URL after the 2017 load, or a local path once a new image is
	 * picked.
	 */
	private String bg_img;
	private String playback_id;
	private String detail_content;
	/**
	 * Server value of the background, kept apart from bg_img so that commit can tell whether the
	 * image was replaced.
	 */
	private String oldBgImg;
	
	/**
	 * Stays 0, the int default, until the startup request returns, so opening the category picker
	 * earlier sends 0.
	 */
	int kindsof; // 教育直播为2，其他为1

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_xyedit_live_room);
		((TextView) findViewById(R.id.title)).setText("编辑直播间");
		LButton = (Button) findViewById(R.id.LButton);
		LButton.setOnClickListener(this);
		et_title = (EditText) findViewById(R.id.et_title);
		et_des = (EditText) findViewById(R.id.et_des);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		add_file = (ImageView) findViewById(R.id.add_file);
		tv_add_video = (TextView) findViewById(R.id.tv_add_video);
		tv_edit_type = (TextView) findViewById(R.id.tv_edit_type);
		commit = (Button) findViewById(R.id.commit);

		add_file.setVisibility(View.VISIBLE);
        iv_add.setOnClickListener(this);
        tv_add_video.setOnClickListener(this);
        tv_edit_type.setOnClickListener(this);
        commit.setOnClickListener(this);

		add_file.setOnClickListener(this);
		OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(); // 获取单例

		Map<String, String> params = new HashMap<>();
		params.put("user_id", String.valueOf(UserInfoPreferences.getInstance().getUserId()));
		// The reply sets kindsof from the is_education flag of the first data entry only; onFailed
		// leaves kindsof unchanged.
		okHttpUtils.doGet("http://www.app-server.example/api/Live/EducationLive", params, new OnFinishListener() {
			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				YesEducation education = gson.fromJson(result, YesEducation.class);
				if (education.getData().get(0).getIs_education() == 1) {
					kindsof = 2;
				} else {
					kindsof = 1;
				}

			}

			@Override
			public void onFailed(String result) {

			}
		});
	
	}


	@Override
	protected void initEvents() {
		
	}

	@Override
	protected void initData() {
		HashMap<String, String> requestData = new HashMap<>();
		// Sends an empty request; the reply is handled in the 2017 branch of onProcessUiResult,
		// which fills the form.
		processNetAction(UserProcessor.getInstance(), 2017, requestData);

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.LButton:
            finish();
            break;
        case R.id.commit:
            // Both fields are trimmed, so a title of only spaces counts as empty and is rejected.
            title = et_title.getText().toString().trim();
            detail_content = et_des.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                show("请填写标题");
            } else if (TextUtils.isEmpty(detail_content)) {
            	show("请填写直播间描述");
            } else {
                createLoadingDialog(XYEditLiveRoomActivity.this, false, "正在保存...");
                showLoadingDialog();
                
            	// For example, after an image is picked bg_img is a local path that differs from
            	// oldBgImg, so the upload branch runs. TextUtils.equals also matches two nulls: if
            	// the room had no background and none was picked, the list gets "" and the
            	// background is sent empty.
            	if (TextUtils.equals(oldBgImg, bg_img)) {
            		ArrayList<String> ossUrls = new ArrayList<>();
                    ossUrls.add(bg_img == null ? "" : bg_img);
                    ossUploadSuccess(ossUrls);
				}else{
					 HashMap<String, String> requestData = new HashMap<>();
		                // The reply lands in the 1005 branch of onProcessUiResult, which starts
		                // the upload of path.
		                processNetAction(CommonProcessor.getInstance(), 1005, requestData);
				}
            }
            break;
        case R.id.iv_add:// 背景图片
            showPop(iv_add);
            KeyBoardUtils.closeKeybord(this,et_title);
            break;
        case R.id.tv_add_video:// 添加回放视频
            Intent intent = new Intent(XYEditLiveRoomActivity.this, XYPlayBackActivity.class);
            // Request code 12 is read back in onActivityResult to take playback_id and the label
            // text.
            startActivityForResult(intent, 12);
            break;
        case R.id.tv_edit_type:// 添加编辑分类
            Intent chooseIntent = new Intent(XYEditLiveRoomActivity.this, XYChooseCateActivity.class);
            chooseIntent.putExtra("kindsof",kindsof);
            // Passes kindsof as an extra; the chosen category comes back under RESULT_CODE.
            startActivityForResult(chooseIntent, RESULT_CODE);
            break;
        case R.id.add_file:
            // 转到添加资料界面
            Intent intent_add = new Intent(XYEditLiveRoomActivity.this, FileaddActivity.class);
            startActivity(intent_add);
            break;
        default:
            break;
    }
	}
	
	@Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Dismissed for every reply, including the 2017 load, which never showed the dialog.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
        	// These branches run only when the result code is 0; any other code shows the server's
        	// description instead.
        	if (1005 == request.getActionId()) {
                info = (AliPolicyInfo) response.getResultData();
                ArrayList<String> urls = new ArrayList<>();
                ArrayList<String> ossUrls = new ArrayList<>();
                // Only the single local path is uploaded; the empty ossUrls list is handed to
                // ossUpload along with it.
                urls.add(path);
                ossUpload(urls, ossUrls);
            }else if(4001 == request.getActionId()){
    			
    			dismissLoadingDialog();
    			show(response.getResultDesc());
    			finish();
    		}else if(12012 == request.getActionId()){
    			// The save (12012) succeeded, and the screen closes without a message.
    			finish();
    		}else if(2017 == request.getActionId()){
    			if(response.getResultData() != null){
    				liveRoomMessageInfo = (LiveRoomMessageInfo) response.getResultData();
    				et_title.setText(liveRoomMessageInfo.title);
    				et_des.setText(liveRoomMessageInfo.describe);
    				// bg_img and oldBgImg get the same value here, so a commit without picking an
    				// image skips the upload.
    				bg_img = liveRoomMessageInfo.bg_img;
                    oldBgImg = liveRoomMessageInfo.bg_img;
    				// cate_id and vedio_id are turned into text, so a later save sends them back
    				// unchanged unless the pickers replace them.
    				troupe_id = String.valueOf(liveRoomMessageInfo.cate_id);
    				playback_id = String.valueOf(liveRoomMessageInfo.vedio_id);
    				ImageLoaderUtil.load(XYEditLiveRoomActivity.this, iv_add, liveRoomMessageInfo.bg_img, R.drawable.f_btn_add_pic);
    				tv_add_video.setText(liveRoomMessageInfo.vedio_name);
    				tv_edit_type.setText(liveRoomMessageInfo.cate_name);				
    			}
    			
    		}
        } else {
        	dismissLoadingDialog();
            show(response.getResultDesc());
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null || data.getExtras() == null) {
			return;
		}
		if (data == null || data.getExtras() == null) {
			return;
		}

		// 更换背景图片
		if (1000 == requestCode) {
			// Request code 1000 comes from either choice in showPop.
			path = data.getExtras().getString("PICK_IMAGE_PATH");
	        ImageLoaderUtil.loadCircleImg(XYEditLiveRoomActivity.this, iv_add, path, R.drawable.f_btn_add_pic, 5);
	        iv_add.setTag(R.id.img_tag, path);
			// Setting bg_img to the local path makes it differ from oldBgImg, which routes the
			// next commit through the upload.
			bg_img = path;
		}else if (12 == requestCode){
			playback_id = data.getExtras().getString("playback_id");
			nick_name = data.getExtras().getString("nick_name");
			tv_add_video.setText(nick_name);
		}else if (RESULT_CODE == requestCode) {
			if (data != null) {
				// Replaces the category id sent on save; the name only updates the label.
				troupe_id = data.getExtras().getString("troupe_id");
				mTroupe_name = data.getExtras().getString("troupe_name");
				tv_edit_type.setText(mTroupe_name);
				
			}
		}else{
			data.getExtras().getString("PICK_IMAGE_PATH");
		}
	}
	private void showPop(View view) {
		mPopupWindow = new SelectPicPopupWindow(XYEditLiveRoomActivity.this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				switch (v.getId()) {
				case R.id.btn_take_photo:// 拍照
	                Intent intent = new Intent(XYEditLiveRoomActivity.this, PickImageActivity.class);
	                // The camera (1002) and album (1001) modes both use request code 1000, so
	                // onActivityResult treats their results alike.
	                intent.putExtra("PICK_IMAGE_MODE", 1002);
	                startActivityForResult(intent, 1000);
					break;
				case R.id.btn_album:// 相册选择
	                Intent intent2 = new Intent(XYEditLiveRoomActivity.this, PickImageActivity.class);
	                intent2.putExtra("PICK_IMAGE_MODE", 1001);
	                startActivityForResult(intent2, 1000);
					break;
				default:
					break;
				}
			}
		});
		mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	protected void ossUploadSuccess(List<String> ossUrls) {
		// The fields are read again here rather than reused from onClick, so whatever is in the
		// form when this runs is sent.
		title = et_title.getText().toString().trim();
		detail_content = et_des.getText().toString().trim();

            HashMap<String, String> requestData = new HashMap<>();
            requestData.put("title", String.valueOf(title));
            // String.valueOf turns a null troupe_id or playback_id into the text "null" instead of
            // leaving the key out.
            requestData.put("cate_id", String.valueOf(troupe_id));
            // Only the first URL is used: the unchanged server URL, "" when there was none, or
            // whatever the upload reports.
            requestData.put("bg_img", String.valueOf(ossUrls.get(0)));
            requestData.put("vedio_id", String.valueOf(playback_id));
            requestData.put("detail_content", String.valueOf(detail_content));
            // The 12012 reply closes the screen in onProcessUiResult.
            processNetAction(XYLiveProcessor.getInstance(), 12012, requestData);
		

	}

}
