/*
 * Loads a live room's current data into an edit form and saves the user's changes. initData
 * requests the room data (2017), and each success starts the next load: the video list (2007),
 * then the category list (3004). The loading dialog closes when the categories arrive or any
 * request fails. The chosen video and category ids are kept in the tags of mVideo and mCateId, and
 * a newly picked cover path is kept in mPhoto1's img_tag. Submit checks the form, then sends the
 * 2015 save either with the loaded cover URL or, for a new picture, after a 1005 policy request
 * and an OSS upload have produced the new URL.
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
import com.dralavan.juefuwenhua.logic.CommonProcessor;
import com.dralavan.juefuwenhua.logic.HomeProcessor;
import com.dralavan.juefuwenhua.logic.UserProcessor;
import com.dralavan.juefuwenhua.model.AliPolicyInfo;
import com.dralavan.juefuwenhua.model.CateInfo;
import com.dralavan.juefuwenhua.model.LiveRoomMessageInfo;
import com.dralavan.juefuwenhua.model.PlayBackInfo;
import com.raltero.view.alert.CustomAlterListDialog;
import com.raltero.view.alert.IdStringInfo;
import com.raltero.view.alert.SelectPicPopupWindow;
import com.raltero.view.pick.PickImageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditLiveRoomActivity extends BaseActivity implements View.OnClickListener{

	private EditText mName, mDescribe, mDesc;
	private ImageView mPhoto1;
	private Button mSubmit;
	private TextView mVideo, mCateId;
	/**
	 * Both lists stay null until their load requests succeed, and the matching picker clicks do
	 * nothing while they are null.
	 */
	private ArrayList<IdStringInfo> mCateList = null, mVideoList = null;
	/**
	 * Holds the room data from request 2017. Its bg_img also decides the submit path: non-empty
	 * means the loaded cover is reused, and picking a new picture empties it.
	 */
	private LiveRoomMessageInfo mOldLiveRoomInfo;
	/**
	 * Created on the first cover click and reused after that.
	 */
	private SelectPicPopupWindow mPopupWindow;

	@Override
	protected void initViews() {
		setContentView(R.layout.edit_live_room);
		((TextView)findViewById(R.id.title)).setText("编辑直播间");
		mName = (EditText) findViewById(R.id.name);
		mDescribe = (EditText) findViewById(R.id.describe);
		mPhoto1 = (ImageView) findViewById(R.id.photo1);
		mVideo = (TextView) findViewById(R.id.video);
		mCateId = (TextView) findViewById(R.id.cateId);
		mDesc = (EditText) findViewById(R.id.desc);
		mSubmit = (Button) findViewById(R.id.submit);

		// Gives the video tag a starting Integer, so the unboxing on submit has a value when
		// neither loaded room data nor a list choice has set one.
		mVideo.setTag(Integer.valueOf(1));
	}

	@Override
	protected void initEvents() {
		mPhoto1.setOnClickListener(this);
		mVideo.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
		mCateId.setOnClickListener(this);
		findViewById(R.id.LButton).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		createLoadingDialog(this, true, R.string.loading);
		showLoadingDialog();
		// First of three chained loads; onProcessUiResult starts 2007 and then 3004 in turn.
		processNetAction(UserProcessor.getInstance(), 2017, null);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.LButton:
			finish();
			break;
		case R.id.video:
			// A choice stores the item's id as the tag that submit reads, and shows the item's
			// name.
			if(mVideoList != null){
				new CustomAlterListDialog(EditLiveRoomActivity.this, new CustomAlterListDialog.OnChooseListener(){
					@Override
					public void onChoose(int position) {
						IdStringInfo item = mVideoList.get(position);
						mVideo.setTag(Integer.valueOf(item.id));
						mVideo.setText(item.name);
					}
				}, "请选择视频", true, mVideoList).show();;
			}
			break;
		case R.id.photo1:
			if(mPopupWindow == null){
				// Each button closes the popup and opens the picker under request code 1000, which
				// onActivityResult checks. They differ only in PICK_IMAGE_MODE: 1002 for the
				// take-photo button and 1001 for the album button.
				mPopupWindow = new SelectPicPopupWindow(EditLiveRoomActivity.this, new View.OnClickListener(){
					public void onClick(View v){
						mPopupWindow.dismiss();
						switch(v.getId()){
						case R.id.btn_take_photo:
							Intent intent1 = new Intent(EditLiveRoomActivity.this, PickImageActivity.class);
							intent1.putExtra("PICK_IMAGE_MODE", 1002);
							startActivityForResult(intent1, 1000);
							break;
						case R.id.btn_album:
							Intent intent2 = new Intent(EditLiveRoomActivity.this, PickImageActivity.class);
							intent2.putExtra("PICK_IMAGE_MODE", 1001);
							startActivityForResult(intent2, 1000);
							break;
						}
					}
				});
			}
			mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.submit:
			String name = mName.getText().toString();
			// Set only by onActivityResult after a pick, so it stays null while the cover is still
			// the loaded one.
			String pic1 = (String) mPhoto1.getTag(R.id.img_tag);
			int video = (Integer) mVideo.getTag();
			// no category chosen yet counts as 0
			Integer cateTag = (Integer) mCateId.getTag();
			int cateId = cateTag == null ? 0 : cateTag;
			String desc = mDesc.getText().toString();
			String describe = mDescribe.getText().toString();
			if(TextUtils.isEmpty(name)){
				show(mName.getHint().toString());
			} else if(TextUtils.isEmpty(pic1) && (mOldLiveRoomInfo == null || TextUtils.isEmpty(mOldLiveRoomInfo.bg_img))){
				show("请上传图片");
			} else if(cateId == 0){
				show("请选择分类");
			} else if(TextUtils.isEmpty(describe)){
				show(mDescribe.getHint().toString());
			} else if(TextUtils.isEmpty(desc)){
				show(mDesc.getHint().toString());
			} else {
				// The dialog stays up until the save result or a failure arrives.
				createLoadingDialog(this, false, R.string.submiting);
				showLoadingDialog();
				if(mOldLiveRoomInfo != null && !TextUtils.isEmpty(mOldLiveRoomInfo.bg_img)){//没有上传过图片
					// bg_img is non-empty only if no picture was picked since loading (a pick
					// empties it), so the stored URL goes straight into the save.
					HashMap<String, String> requestData = new HashMap<String, String>();
					requestData.put("title", name);
					requestData.put("bg_img", mOldLiveRoomInfo.bg_img);
					requestData.put("vedio_id", Integer.toString(video));
					requestData.put("detail_content", desc);
					requestData.put("describe", describe);
					requestData.put("cate_id", Integer.toString(cateId));
					processNetAction(UserProcessor.getInstance(), 2015, requestData);
				} else {//上传过图片
					// A new picture is uploaded first: 1005 fetches the upload policy, and the
					// save is sent only after the upload finishes.
					HashMap<String, String> requestData = new HashMap<String, String>();
					processNetAction(CommonProcessor.getInstance(), 1005, requestData); //获取上传图片oss链接
				}
			}
			break;
		case R.id.cateId:
			if(mCateList != null){
				new CustomAlterListDialog(EditLiveRoomActivity.this, new CustomAlterListDialog.OnChooseListener(){
					@Override
					public void onChoose(int position) {
						IdStringInfo item = mCateList.get(position);
						// Same scheme as the video picker: the tag holds the chosen category id
						// for submit.
						mCateId.setTag(Integer.valueOf(item.id));
						mCateId.setText(item.name);
					}
				}, "请选择分类", true, mCateList).show();;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without extras are ignored.
		if(resultCode == RESULT_OK && data !=null && data.getExtras() != null){
			String path = data.getExtras().getString("PICK_IMAGE_PATH");
			if(1000 == requestCode){
				ImageLoaderUtil.loadCircleImg(this, mPhoto1, path, R.drawable.f_btn_add_pic, 5);
				mPhoto1.setTag(R.id.img_tag, path);
				if(mOldLiveRoomInfo != null){
					// Emptying bg_img makes the next submit upload the new picture instead of
					// reusing the old URL.
					mOldLiveRoomInfo.bg_img = "";
				}
			}
		}
	}

	@Override
	protected void onProcessUiResult(Request request, Response response) {
		super.onProcessUiResult(request, response);
		// A non-zero result code for any action closes the dialog and shows the server's message.
		if(response.getResultCode() == 0){
			if(1001 == request.getActionId()){
				if(response.getResultData() != null){
					ArrayList<String> datas = (ArrayList<String>) response.getResultData();
					// Exactly one URL is expected. It becomes bg_img in the same 2015 save the
					// other paths send, and the return keeps the dialog open for that save.
					if(datas.size() == 1){
						String name = mName.getText().toString();
						int video = (Integer) mVideo.getTag();
						int cateId = (Integer) mCateId.getTag();
						String desc = mDesc.getText().toString();
						String describe = mDescribe.getText().toString();

						HashMap<String, String> requestData = new HashMap<String, String>();
						requestData.put("title", name);
						requestData.put("bg_img", datas.get(0));
						requestData.put("vedio_id", Integer.toString(video));
						requestData.put("detail_content", desc);
						requestData.put("describe", describe);
						requestData.put("cate_id", Integer.toString(cateId));
						processNetAction(UserProcessor.getInstance(), 2015, requestData);
						return;
					}else{
						show("上传图片失败");
					}
				}
				dismissLoadingDialog();
			} else if(1005 == request.getActionId()){
				// The policy is stored in the inherited info field. ossUpload then gets a
				// one-element list holding the picked path, and ossUploadSuccess below builds the
				// save.
				info = (AliPolicyInfo) response.getResultData();
				ArrayList<String> urls = new ArrayList<String>();
				ArrayList<String> ossUrls = new ArrayList<String>();
				urls.add((String) mPhoto1.getTag(R.id.img_tag));
				ossUpload(urls, ossUrls);
			} else if(2015 == request.getActionId()){
				// After a successful save, the result text is shown and the screen closes.
				dismissLoadingDialog();
				show(response.getResultDesc());
				finish();
			} else if(3004 == request.getActionId()){
				dismissLoadingDialog();
				// Rebuilt on each answer. A null result gives an empty list, and each string id is
				// parsed to an int, which throws NumberFormatException for non-numeric text.
				mCateList = new ArrayList<IdStringInfo>();
				for (CateInfo cate : response.getResultData() == null ? new ArrayList<CateInfo>() : (List<CateInfo>) response.getResultData()) {
					IdStringInfo it = new IdStringInfo();
					it.id = Integer.parseInt(cate.id);
					it.name = cate.name;
					mCateList.add(it);
				}
			} else if(2007 == request.getActionId()){
				if(response != null){
					// The list is set even when the result data is null, leaving it empty, and
					// 3004 is requested either way.
					mVideoList = new ArrayList<IdStringInfo>();
					List<PlayBackInfo> tmp = (List<PlayBackInfo>) response.getResultData();
					if(tmp != null){
						for(PlayBackInfo item : tmp){
							IdStringInfo it = new IdStringInfo();
							it.id = item.playback_id;
							it.name = item.title;
							mVideoList.add(it);
						}
					}
				}
				// The categories come last; their answer closes the loading dialog.
				processNetAction(HomeProcessor.getInstance(), 3004, null);
			} else if(2017 == request.getActionId()){
				// The 2017 result is kept as the current room info and fills the form, then the video list request starts.
				mOldLiveRoomInfo = (LiveRoomMessageInfo) response.getResultData();
				// If the data is null, the form stays blank and mOldLiveRoomInfo stays null, so
				// submit then needs a newly picked picture.
				if(mOldLiveRoomInfo != null){
					mName.setText(mOldLiveRoomInfo.title);
					mDescribe.setText(mOldLiveRoomInfo.describe);
					// These tags replace the starting values, so a submit with no changes resends
					// the room's current video and category ids.
					mVideo.setTag(Integer.valueOf(mOldLiveRoomInfo.vedio_id));
					mVideo.setText(mOldLiveRoomInfo.vedio_name);
					mCateId.setTag(Integer.valueOf(mOldLiveRoomInfo.cate_id));
					mCateId.setText(mOldLiveRoomInfo.cate_name);
					// The loaded cover is shown, but img_tag is not set, so pic1 stays null until
					// a new pick.
					if(!TextUtils.isEmpty(mOldLiveRoomInfo.bg_img)){
						ImageLoaderUtil.loadCircleImg(this, mPhoto1, mOldLiveRoomInfo.bg_img, R.drawable.f_btn_add_pic, 5);
					}
				}
				processNetAction(UserProcessor.getInstance(), 2007, null);
			}
		} else{
			dismissLoadingDialog();
			show(response.getResultDesc());
		}
	}

	@Override
	protected void ossUploadSuccess(List<String> ossUrls) {
		if(ossUrls.size() > 0){
			String name = mName.getText().toString();
			int video = (Integer) mVideo.getTag();
			int cateId = (Integer) mCateId.getTag();
			String desc = mDesc.getText().toString();
			String describe = mDescribe.getText().toString();
			HashMap<String, String> requestData = new HashMap<String, String>();
			requestData.put("title", name);
			requestData.put("bg_img", ossUrls.get(0));
			requestData.put("vedio_id", Integer.toString(video));
			requestData.put("detail_content", desc);
			requestData.put("describe", describe);
			requestData.put("cate_id", Integer.toString(cateId));
			processNetAction(UserProcessor.getInstance(), 2015, requestData);
		}else{
			show("上传图片失败");
			dismissLoadingDialog();
		}
	}
}
