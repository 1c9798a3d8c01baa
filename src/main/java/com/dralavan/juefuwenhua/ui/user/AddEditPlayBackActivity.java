/*
 * Screen for creating or editing a playback video entry. If the intent has extras, the
 * PlayBackInfo under extra_data1 fills the form and the title shows edit mode; otherwise the form
 * starts empty as a new entry. On start it requests action 2022, and the returned PlayBackHisInfo
 * list feeds the video picker; choosing an item copies its vid and path into the form. Submit
 * checks the fields, then either saves at once with the existing image, or requests action 1005
 * and uploads the picked image, saving from ossUploadSuccess. A save uses 2023 for a new entry and
 * 2024 with playback_id when editing, and a successful save closes the screen.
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

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.logic.CommonProcessor;
import com.dralavan.juefuwenhua.logic.UserProcessor;
import com.dralavan.juefuwenhua.model.AliPolicyInfo;
import com.dralavan.juefuwenhua.model.PlayBackHisInfo;
import com.dralavan.juefuwenhua.model.PlayBackInfo;
import com.dralavan.juefuwenhua.utils.Utils;
import com.raltero.view.alert.CustomAlterListDialog;
import com.raltero.view.alert.IdStringInfo;
import com.raltero.view.alert.SelectPicPopupWindow;
import com.raltero.view.pick.PickImageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新增修改回放视频
 */
public class AddEditPlayBackActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText mName;
	private EditText mDescribe;
	private ImageView mPhoto1;
	private TextView mVideo;
	private EditText mVid;
	private EditText mUrl;
	private Button mSubmit;
	private SelectPicPopupWindow mPopupWindow;
	
	/**
	 * Set only in initData from the intent, so null means a new entry. Its backplay_img is cleared
	 * once a new picture is picked, which sends submit down the upload path instead of reusing the
	 * old image.
	 */
	private PlayBackInfo mOldPlayBackInfo;   //编辑的时候传进来的
	/**
	 * Picker entries built from the 2022 response, one per history item, with id parsed from vid.
	 * It stays null until that response arrives, so tapping the video field does nothing before
	 * then.
	 */
	private ArrayList<IdStringInfo> mVideoList = null;  //我的旧视频
	/**
	 * Kept in the same order as mVideoList, so the index chosen in the picker finds the matching
	 * vid and path here.
	 */
	private ArrayList<PlayBackHisInfo> mVideoHisList = null;  //旧视频

	@Override
	protected void initViews() {
		setContentView(R.layout.add_edit_playback);
		mName = ((EditText) findViewById(R.id.name));
		mDescribe = ((EditText) findViewById(R.id.desc));
		mPhoto1 = (ImageView) findViewById(R.id.photo1);
		mVideo = (TextView) findViewById(R.id.video);
		mVid = (EditText) findViewById(R.id.vid);
		mUrl = (EditText) findViewById(R.id.url);
		mSubmit = (Button) findViewById(R.id.submit);
	}

	@Override
	protected void initEvents() {
		mPhoto1.setOnClickListener(this);
		mVideo.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
		findViewById(R.id.LButton).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Any extras at all mean edit mode, and extra_data1 is then read as a PlayBackInfo.
		if (getIntent().getExtras() != null) {
			mOldPlayBackInfo = (PlayBackInfo) getIntent().getExtras().getSerializable("extra_data1");
			mName.setText(mOldPlayBackInfo.title);
			mDescribe.setText(mOldPlayBackInfo.desc);
			ImageLoaderUtil.load(this, mPhoto1, FusionConfig.getImageUrl(mOldPlayBackInfo.backplay_img), Utils.getDrawable());
			mVid.setText(mOldPlayBackInfo.vid);
			mUrl.setText(mOldPlayBackInfo.vedio_path);
			
			((TextView)findViewById(R.id.title)).setText("编辑回放视频");
		}
		else {
			((TextView)findViewById(R.id.title)).setText("新增回放视频");
		}
		
		// This dialog stays up until the 2022 response is handled in onProcessUiResult.
		createLoadingDialog(this, true, R.string.loading);
		showLoadingDialog();
		processNetAction(UserProcessor.getInstance(), 2022, null);
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.LButton:
			finish();
			break;
		case R.id.video:
			//选择视频
			if(mVideoList != null){
				CustomAlterListDialog dialog = new CustomAlterListDialog(
						this, new CustomAlterListDialog.OnChooseListener() {
							@Override
							public void onChoose(int sex) {
								// sex is the chosen position. It indexes both lists, which works
								// because they were filled in the same order.
								IdStringInfo idStringInfo = mVideoList.get(sex);
								mVideo.setTag(idStringInfo.id);
								mVideo.setText(idStringInfo.name);
								
								mVid.setText(mVideoHisList.get(sex).vid);
								mUrl.setText(mVideoHisList.get(sex).vedio_path);
							}
						}, "请选择视频",
						true, mVideoList);
				dialog.show();
			}
			break;
		case R.id.photo1:
			// The popup is built once and reused. Both buttons open PickImageActivity with request
			// code 1000 and differ only in PICK_IMAGE_MODE: 1002 for the photo button and 1001 for
			// the album. The picked path comes back in onActivityResult.
			if(mPopupWindow == null){
				mPopupWindow = new SelectPicPopupWindow(this,
						new View.OnClickListener() {
							public void onClick(View v) {
								mPopupWindow.dismiss();
								switch (v.getId()) {
								case R.id.btn_take_photo:
									Intent intent = new Intent(
											AddEditPlayBackActivity.this,
											PickImageActivity.class);
									intent.putExtra(
											"PICK_IMAGE_MODE",
											1002);
									startActivityForResult(intent, 1000);
									break;
								case R.id.btn_album:
									intent = new Intent(
											AddEditPlayBackActivity.this,
											PickImageActivity.class);
									intent.putExtra(
											"PICK_IMAGE_MODE",
											1001);
									startActivityForResult(intent, 1000);
									break;
								default:
									break;
								}
							}
						});
			}
			mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.submit:
			//提交
			String name = mName.getText().toString();
			// Path of a newly picked image, set in onActivityResult; null if nothing was picked on
			// this screen.
			String pic1 = (String) mPhoto1.getTag(R.id.img_tag);
			String vid = mVid.getText().toString();
			String url = mUrl.getText().toString();
			String describe = mDescribe.getText().toString();
			
			if (TextUtils.isEmpty(name)) {
				show(mName.getHint().toString());
				return;
			}
			// An image is required: either a newly picked one, or the backplay_img still held by
			// the entry being edited.
			if (TextUtils.isEmpty(pic1) && (mOldPlayBackInfo == null || TextUtils.isEmpty(mOldPlayBackInfo.backplay_img))) {
				show("请上传图片");
				return;
			}
			if (TextUtils.isEmpty(vid) || TextUtils.isEmpty(url)) {
				show("请选择视频");
				return;
			}
			if (TextUtils.isEmpty(describe)) {
				show(mDescribe.getHint().toString());
				return;
			}
			
			createLoadingDialog(this, false, R.string.submiting);
			showLoadingDialog();
			
			// No reusable server image (a new entry, or an edit where a new picture cleared
			// backplay_img). Upload parameters are fetched via 1005 first, and the save request is
			// sent later from ossUploadSuccess.
			if(mOldPlayBackInfo == null || TextUtils.isEmpty(mOldPlayBackInfo.backplay_img)) {
				HashMap<String, String> requestData = new HashMap<String, String>();
				processNetAction(CommonProcessor.getInstance(), 1005, requestData);
			}
			else {
				// Editing with the unchanged image, so the save is sent at once with the stored
				// backplay_img URL.
				HashMap<String, String> requestData = new HashMap<String, String>();
				requestData.put("title", name);
				requestData.put("vedio_path", url);
				requestData.put("backplay_img", mOldPlayBackInfo.backplay_img);
				requestData.put("des", describe);
				requestData.put("vid", vid);
				
				if(mOldPlayBackInfo == null){
					processNetAction(UserProcessor.getInstance(),
							2023, requestData);
				}
				else {
					requestData.put("playback_id", Integer.toString(mOldPlayBackInfo.playback_id));
					processNetAction(UserProcessor.getInstance(),
							2024, requestData);
				}
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without extras are ignored.
		if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			String path = data.getExtras().getString(
					"PICK_IMAGE_PATH");
			if (1000 == requestCode) {
				ImageLoaderUtil.loadCircleImg(this, mPhoto1, path,
						R.drawable.f_btn_add_pic, 5);
				mPhoto1.setTag(R.id.img_tag, path);
				// Clearing the old URL makes the next submit upload the new picture rather than
				// keep the previous one.
				if (mOldPlayBackInfo != null)
					mOldPlayBackInfo.backplay_img = "";
			}
		}
	}
	
	
	@Override
	protected void ossUploadSuccess(List<String> ossUrls) {
		// Only the first uploaded URL becomes backplay_img. An empty list is reported as a failed
		// upload and ends the loading dialog.
		if (ossUrls.size() > 0) {
			String name = mName.getText().toString();
			String vid = mVid.getText().toString();
			String url = mUrl.getText().toString();
			String describe = mDescribe.getText().toString();
			
			HashMap<String, String> requestData = new HashMap<String, String>();
			requestData.put("title", name);
			requestData.put("vedio_path", url);
			requestData.put("backplay_img", ossUrls.get(0));
			requestData.put("des", describe);
			requestData.put("vid", vid);
			
			if(mOldPlayBackInfo == null){
				processNetAction(UserProcessor.getInstance(),
						2023, requestData);
			}
			else {
				requestData.put("playback_id", Integer.toString(mOldPlayBackInfo.playback_id));
				processNetAction(UserProcessor.getInstance(),
						2024, requestData);
			}
		}else {
			show("上传图片失败");
			dismissLoadingDialog();
		}
	}

	@Override
	protected void onProcessUiResult(Request request, Response response) {
		super.onProcessUiResult(request, response);
		// Result code 0 means success. Any other code hides the dialog and shows the server's
		// description.
		if (response.getResultCode() == 0) {

			// For action 1001 the result is a URL list. Exactly one URL leads to the same save
			// request that ossUploadSuccess builds; any other count shows an upload failure.
			if (1001 == request.getActionId()) {
				if (null != response.getResultData()) {
					@SuppressWarnings("unchecked")
					ArrayList<String> urlList = (ArrayList<String>) response.getResultData();
					if (urlList.size() == 1) {
						String name = mName.getText().toString();
						String vid = mVid.getText().toString();
						String url = mUrl.getText().toString();
						String describe = mDescribe.getText().toString();
						
						HashMap<String, String> requestData = new HashMap<String, String>();
						requestData.put("title", name);
						requestData.put("vedio_path", url);
						requestData.put("backplay_img", urlList.get(0));
						requestData.put("des", describe);
						requestData.put("vid", vid);
						
						if(mOldPlayBackInfo == null){
							processNetAction(UserProcessor.getInstance(),
									2023, requestData);
						}
						else {
							requestData.put("playback_id", Integer.toString(mOldPlayBackInfo.playback_id));
							processNetAction(UserProcessor.getInstance(),
									2024, requestData);
						}
						return;
					} else {
						show("上传图片失败");
					}
				}
				dismissLoadingDialog();

				return;
			}

			// Either save action finished: show the server message and close the screen.
			if (2024 == request.getActionId()
					|| 2023 == request.getActionId()) {
				dismissLoadingDialog();
				show(response.getResultDesc());
				finish();
			} else if (1005 == request.getActionId()) { // 获取阿里云参数
				// The returned AliPolicyInfo is stored in the inherited info field. ossUpload then
				// gets a one-item list holding the picked image path, plus an empty list for the
				// resulting URLs.
				info = (AliPolicyInfo) response.getResultData();

				ArrayList<String> ossUrls = new ArrayList<String>();
				ArrayList<String> imagelist = new ArrayList<String>();
				imagelist.add((String)mPhoto1.getTag(R.id.img_tag));
				ossUpload(imagelist, ossUrls);
			}
			else if (2022 == request.getActionId()) {
				dismissLoadingDialog();
				if(response == null){
					return;
				}
				// mVideoList is replaced even when the result data is null, which leaves the
				// picker empty.
				mVideoList = new ArrayList<IdStringInfo>();
				@SuppressWarnings("unchecked")
				List<PlayBackHisInfo> tmp = (List<PlayBackHisInfo>) response.getResultData();
				if(tmp != null){
					mVideoHisList = new ArrayList<PlayBackHisInfo>();
					mVideoHisList.addAll(tmp);
					
					for (PlayBackHisInfo info : tmp) {
						IdStringInfo it = new IdStringInfo();
						// vid has to be a numeric string, because Integer.valueOf throws
						// NumberFormatException otherwise.
						it.id = Integer.valueOf(info.vid);
						it.name = info.video_name;
						mVideoList.add(it);
						
						// When editing, the label shows the name of the history entry whose vid
						// matches the one being edited.
						if(mOldPlayBackInfo != null && info.vid.equals(mOldPlayBackInfo.vid)){
							mVideo.setText(info.video_name);
						}
					}
				}
				
			}
		} else {
			dismissLoadingDialog();
			show(response.getResultDesc());
		}
	}
}
