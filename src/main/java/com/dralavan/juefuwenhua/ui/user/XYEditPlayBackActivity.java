/*
 * Edits an existing playback record passed in as the "info" extra: its title, description and
 * cover image. Commit either sends action 2024 at once with the old cover URL, or first requests
 * action 1005. The second route is taken when is_changeimg was set by picking an image, and the
 * picked path, stored as a view tag on iv_add, is handed to ossUpload. ossUploadSuccess then sends
 * the same 2024 request with the first returned URL, and a successful 2024 reply closes the
 * screen.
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
import com.dralavan.juefuwenhua.logic.UserProcessor;
import com.dralavan.juefuwenhua.model.AliPolicyInfo;
import com.dralavan.juefuwenhua.model.XYPlayBackInfo;
import com.dralavan.juefuwenhua.utils.Utils;
import com.raltero.view.alert.SelectPicPopupWindow;
import com.raltero.view.pick.PickImageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYEditPlayBackActivity extends BaseActivity implements View.OnClickListener {
	
	private EditText et_title;
	private EditText et_des;
	private ImageView iv_add;
	SelectPicPopupWindow mPopupWindow;
	private String bg_img;
	private Button commit;
	
	private String title;
	private String nick_name;
	private String playback_id;
	private String detail_content;

    /**
     * Record from the launching intent; its playback_id and cover are read again on every save.
     */
    private XYPlayBackInfo playBackInfo;
    /**
     * Set only when an image is picked in onActivityResult; it selects the upload route on commit
     * and is never reset.
     */
    private boolean is_changeimg = false;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_xyedit_play_back);
		((TextView) findViewById(R.id.title)).setText("新增回放");
		((Button) findViewById(R.id.LButton)).setOnClickListener(this);
		et_title = (EditText) findViewById(R.id.et_title);
		et_des = (EditText) findViewById(R.id.et_des);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		commit = (Button) findViewById(R.id.commit);

        iv_add.setOnClickListener(this);
        commit.setOnClickListener(this);
	}


	@Override
	protected void initEvents() {
		
	}

	@Override
	protected void initData() {
        if (getIntent() != null) {
            // The "info" extra fills the form. Its playback_id and cover are also sent on save,
            // so it must be present.
            playBackInfo = (XYPlayBackInfo) getIntent().getSerializableExtra("info");
            et_title.setText(playBackInfo.vedio_name);

            // Utils.getDrawable() supplies the placeholder shown until the cover loads.
            ImageLoaderUtil.load(XYEditPlayBackActivity.this, iv_add, playBackInfo.backplay_img, Utils.getDrawable());
            et_des.setText(playBackInfo.des);
        }
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.LButton:
				finish();
				break;
			case R.id.commit:
				// The values are trimmed, so input made only of spaces is rejected by the checks
				// below.
				title = et_title.getText().toString().trim();
				detail_content = et_des.getText().toString().trim();
				if (TextUtils.isEmpty(title)) {
					show("请填写标题");
				} else if (TextUtils.isEmpty(detail_content)){
					show("请填写直播间描述");
				} else {
					createLoadingDialog(XYEditPlayBackActivity.this, false, "正在提交...");
					showLoadingDialog();

                    if(is_changeimg){
                        HashMap<String, String> requestData = new HashMap<>();
                        processNetAction(CommonProcessor.getInstance(), 1005, requestData);
                    }else {
                        HashMap<String, String> requestData = new HashMap<>();
                        requestData.put("vedio_name", title);
                        // Cover unchanged: the existing cover is resent as backplay_img.
                        requestData.put("backplay_img", playBackInfo.backplay_img);
                        requestData.put("des", detail_content);
                        // playback_id is an int and is sent as decimal text; for example, 7
                        // becomes "7".
                        requestData.put("playback_id", Integer.toString(playBackInfo.playback_id));
                        processNetAction(UserProcessor.getInstance(), 2024, requestData);
                    }

				}

				break;
			case R.id.iv_add:// 回放封面图片
				showPop(iv_add);
				break;
			case R.id.tv_add_video:// 添加回放视频
				Intent intent = new Intent(XYEditPlayBackActivity.this, XYPlayBackActivity.class);
				startActivityForResult(intent, 12);
				break;
			default:
				break;
		}
	}
	
	@Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            if (1005 == request.getActionId()) {
                info = (AliPolicyInfo) response.getResultData();
                ArrayList<String> urls = new ArrayList<>();
                ArrayList<String> ossUrls = new ArrayList<>();
                // The path is read back from the tag set in onActivityResult. This branch is
                // reached only after commit requests 1005, which happens only when is_changeimg is
                // true.
                urls.add((String) iv_add.getTag(R.id.img_tag));
                ossUpload(urls, ossUrls);
            }else if(4001 == request.getActionId()){
    			
    			dismissLoadingDialog();
    			show(response.getResultDesc());
    			finish();
    		}else if(2024 == request.getActionId()){
                // The save succeeded, and the screen closes without a message.
                finish();
            }
        } else {
        	// A failure of either 1005 or 2024 hides the dialog and shows the server text, leaving
        	// the form as it was so the user can retry.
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

		// 更换封面图片
		if (1000 == requestCode) {
            String path = data.getExtras().getString("PICK_IMAGE_PATH");
	        ImageLoaderUtil.loadCircleImg(XYEditPlayBackActivity.this, iv_add, path, R.drawable.f_btn_add_pic, 5);
	        // The 1005 branch uploads whatever this tag holds, so the tag and is_changeimg are set
	        // together.
	        iv_add.setTag(R.id.img_tag, path);
            is_changeimg = true;
		}else{
			data.getExtras().getString("PICK_IMAGE_PATH");
		}
	}
	private void showPop(View view) {
		mPopupWindow = new SelectPicPopupWindow(XYEditPlayBackActivity.this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				switch (v.getId()) {
				case R.id.btn_take_photo:// 拍照
	                Intent intent = new Intent(XYEditPlayBackActivity.this, PickImageActivity.class);
	                intent.putExtra("PICK_IMAGE_MODE", 1002);
	                // The camera and album choices share request code 1000 and are handled the
	                // same way in onActivityResult.
	                startActivityForResult(intent, 1000);
					break;
				case R.id.btn_album:// 相册选择
	                Intent intent2 = new Intent(XYEditPlayBackActivity.this, PickImageActivity.class);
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
		title = et_title.getText().toString().trim();
		detail_content = et_des.getText().toString().trim();

        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("vedio_name", title);
        // Only the first URL is used as the new cover.
        requestData.put("backplay_img", ossUrls.get(0));
        requestData.put("des", detail_content);
        // The id comes from the launching record, as in the direct save path in onClick.
        requestData.put("playback_id", Integer.toString(playBackInfo.playback_id));
        processNetAction(UserProcessor.getInstance(), 2024, requestData);

	}

}
