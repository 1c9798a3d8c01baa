/*
 * Shows the signed-in user's profile (avatar, nickname, description, sex, birthday, region) read
 * from UserInfoPreferences and lets each part be edited in place. Each edit first changes a
 * working copy held in this activity's fields, then calls updaUserInfo, which sends every field
 * together as action 13015 through XYUserProcessor. onProcessUiResult stores the UserInfo that
 * comes back and reloads the avatar. The avatar takes a longer path: PickImageActivity returns a
 * path, action 1005 is requested from CommonProcessor, its result is kept before ossUpload runs,
 * and ossUploadSuccess saves the first uploaded URL as head_img before the profile is sent.
 * Nickname and description share one bottom input bar, ll_send, and the type field records which
 * of the two the confirm button applies to.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;
import cn.segi.framework.util.StringUtils;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.dialog.ChooseOtherAddrDialog;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.logic.CommonProcessor;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.AliPolicyInfo;
import com.dralavan.juefuwenhua.model.UserInfo;
import com.dralavan.juefuwenhua.utils.KeyBoardUtils;
import com.dralavan.juefuwenhua.view.SelectSexPopupWindow;
import com.raltero.view.alert.CustomDateTimeDialog;
import com.raltero.view.alert.OnDailogListener;
import com.raltero.view.alert.SelectPicPopupWindow;
import com.raltero.view.pick.PickImageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 修改个人信息功能界面
 * 
 */
public class XYEditUserInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private Button LButton;
	private EditText et_input_message;
	private EditText et_close;
	private ImageView head;
	private Button confrim_btn;
	private TextView name;
	private TextView des;
	private TextView space;
	private RelativeLayout rl_space;
	private RelativeLayout rl_sex;
	private RelativeLayout rl_brithday;
	private RelativeLayout rl_des;
	private RelativeLayout rl_name;
	private RelativeLayout rl_head;
	private TextView tv_ed_name;
	private LinearLayout ll_send;
	private View v_send_bg_view;
    private RelativeLayout v_send_bg_while;
	/**
	 * Working copy of the profile, seeded from the stored UserInfo in initViews. Every save sends
	 * all of these at once, so after any edit the matching field must be updated, or the next save
	 * sends the older value.
	 */
	private String nick_name;
	private String sex_id;
	private String user_des;
	private String birthday;
	private String head_img;
	private String string = null;
    /**
     * Region codes sent with every save; the address callback replaces all three.
     */
    private  int province;
    private  int city;
    private  int district;
	private TextView sex, tv_brithday;
	// 声明SelectPicPopupWindow对象
	SelectPicPopupWindow mPopupWindow;
	SelectSexPopupWindow selectSexPopupWindow;
	CustomDateTimeDialog customDateTimeDialog;
	/**
	 * Which text the shared input bar is editing: 0 before either row is tapped, 1 for nickname, 2
	 * for description. The confirm button reads it to pick the target; with 0 nothing is copied,
	 * but the save still runs.
	 */
	private int type=0;
	ChooseOtherAddrDialog chooseOtherAddrDialog;
	private UserInfo userInfo;
	// 地区
	int m_cur_provinceId;
	int m_cur_cityId;
	int m_cur_areaId;
	String m_cur_area;
	/**
	 * Local path of the picked avatar, also kept as head's img_tag so it can be read back when
	 * action 1005 answers.
	 */
	String images;
	@Override
	protected void initViews() {

		setContentView(R.layout.activity_xyedit_user_info);
		// The stored UserInfo is read once here; the edits below change only the activity's own
		// fields and views until the server answers.
		userInfo = UserInfoPreferences.getInstance().getUserInfo();
		LButton = (Button) findViewById(R.id.LButton);
		LButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				finish();
			}
		});
		head = (ImageView) findViewById(R.id.head);
		name = (TextView) findViewById(R.id.name);
		des = (TextView) findViewById(R.id.des);
		sex = (TextView) findViewById(R.id.sex);
		tv_ed_name = (TextView) findViewById(R.id.tv_ed_name);
		tv_brithday = (TextView) findViewById(R.id.brithday);
		space = (TextView) findViewById(R.id.space);
		rl_space = (RelativeLayout) findViewById(R.id.rl_space);
		rl_brithday = (RelativeLayout) findViewById(R.id.rl_brithday);
		rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
		rl_des = (RelativeLayout) findViewById(R.id.rl_des);
		rl_name = (RelativeLayout) findViewById(R.id.rl_name);
		rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        v_send_bg_view = findViewById(R.id.v_send_bg_view);
        v_send_bg_while = (RelativeLayout) findViewById(R.id.v_send_bg_while);
		et_input_message = (EditText) findViewById(R.id.et_input_message);
		et_close = (EditText) findViewById(R.id.et_close);
		confrim_btn = (Button) findViewById(R.id.confrim_btn);
		ll_send = (LinearLayout) findViewById(R.id.ll_send);
		confrim_btn.setOnClickListener(this);
		// Seed the working copy that every later save sends.
		sex_id=userInfo.sex;
		nick_name=userInfo.name;
		head_img=userInfo.ico;
		user_des=userInfo.user_des;
        birthday=userInfo.birthday;
        province=userInfo.province;
        city=userInfo.city;
        district=userInfo.district;
		ImageLoaderUtil.load( XYEditUserInfoActivity.this, head, userInfo
				.ico, R.drawable.m_head_bg);
		name.setText(userInfo.name);

		String userdes = userInfo.user_des;
		des.setText(userdes);
		// Sex is a string code: "1" shows 男, "2" shows 女, and anything else, including null, shows
		// 未填写 in the warning colour.
		if ("1".equals(userInfo.sex)) {
			sex.setText("男");
			sex.setTextColor(getResources().getColor(R.color.b72));
		} else if ("2".equals(userInfo.sex)) {
			sex.setText("女");
			sex.setTextColor(getResources().getColor(R.color.b72));
		} else {
			sex.setText("未填写");
			sex.setTextColor(getResources().getColor(R.color.df3031));
		}

		if (StringUtils.isEmpty(userInfo.birthday)) {
			tv_brithday.setText("未填写");
			tv_brithday.setTextColor(getResources().getColor(R.color.df3031));
		} else {
			tv_brithday.setText(userInfo.birthday);
			tv_brithday.setTextColor(getResources().getColor(R.color.b72));
		}

		// Region counts as unfilled only when all three names are empty. Otherwise the province,
		// city and district names are joined with no separator.
		if (StringUtils.isEmpty(userInfo.provinve_name) && StringUtils.isEmpty(userInfo.city_name)
				&& StringUtils.isEmpty(userInfo.district_name)) {
			space.setText("未填写");
			space.setTextColor(getResources().getColor(R.color.df3031));
		} else {
			space.setText(userInfo.provinve_name+userInfo.city_name+userInfo.district_name);
			space.setTextColor(getResources().getColor(R.color.b72));
		}
		
		rl_space.setOnClickListener(this);
		rl_brithday.setOnClickListener(this);
		rl_sex.setOnClickListener(this);
		rl_des.setOnClickListener(this);
		rl_name.setOnClickListener(this);
		rl_head.setOnClickListener(this);
        v_send_bg_view.setOnClickListener(this);
        v_send_bg_while.setOnClickListener(this);
		// 关闭软键盘
		KeyBoardUtils.closeKeybord(XYEditUserInfoActivity.this, et_close);

	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Hide the keyboard first so it does not cover the photo source popup; the token comes
		// from the view that currently has focus.
		case R.id.rl_head:
			 ((InputMethodManager)
					 getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow
					 (this.getCurrentFocus().getWindowToken(),
					 InputMethodManager.HIDE_NOT_ALWAYS);
			showPop(v);
			break;

		// Reuses the bottom input bar for the nickname. It prefills the current value, focuses the
		// field and toggles the soft keyboard, then sets type to 1 so confirm writes the text into
		// nick_name.
		case R.id.rl_name:
			tv_ed_name.setText("请输入用户名");
			ll_send.setVisibility(View.VISIBLE);
			ll_send.setVisibility(View.VISIBLE);
			et_input_message.setText(nick_name);
			et_input_message.setFocusable(true);
			et_input_message.setFocusableInTouchMode(true);
			et_input_message.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(
					XYEditUserInfoActivity.this.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			type=1;
			break;
		// Same bar, used for the description; type 2 makes confirm write into user_des.
		case R.id.rl_des:
			tv_ed_name.setText("请输入描述");
			ll_send.setVisibility(View.VISIBLE);
			ll_send.setVisibility(View.VISIBLE);
			et_input_message.setText(user_des);
			et_input_message.setFocusable(true);
			et_input_message.setFocusableInTouchMode(true);
			et_input_message.requestFocus();
			InputMethodManager mm = (InputMethodManager) getSystemService(
					XYEditUserInfoActivity.this.INPUT_METHOD_SERVICE);
			if (mm.isActive()) {
				mm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			type=2;
			break;
		// Copies the typed text into the field chosen by type, hides the bar, then saves the whole
		// profile. The input is cleared only when the 13015 answer arrives in onProcessUiResult.
		case R.id.confrim_btn:
			ll_send.setVisibility(View.VISIBLE);
			et_input_message.setFocusable(true);
			et_input_message.setFocusableInTouchMode(true);
			et_input_message.requestFocus();
			if (1==type) {
				nick_name = et_input_message.getText().toString();
				name.setText(nick_name);
			} else if (2==type) {
				user_des = et_input_message.getText().toString();
				des.setText(user_des);
			}
			ll_send.setVisibility(View.GONE);
			updaUserInfo(sex_id, nick_name, head_img, user_des, birthday,province,city,district);
			InputMethodManager imm1 = (InputMethodManager) getSystemService(
					XYEditUserInfoActivity.this.INPUT_METHOD_SERVICE);
			  imm1.hideSoftInputFromWindow(et_input_message.getWindowToken(),0) ;
			break;
		case R.id.rl_sex:
            ((InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow
                    (this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
			showSexPop(v);
			break;
		case R.id.rl_brithday:
            ((InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow
                    (this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
			initTimeDialog();

			break;
		// A new address dialog is built on each tap, so its callback is registered before show.
		case R.id.rl_space:
			initChooseAdress();
			chooseOtherAddrDialog.show();
			break;
            // Tapping the dimmed background behind the input bar hides the keyboard and the bar
            // through hideKeyboard.
            case R.id.v_send_bg_view:
                View view=getCurrentFocus();
                hideKeyboard(view.getWindowToken());
            	break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not compared, so any OK result that carries extras is handled as a picked
		// avatar path.
		if (resultCode == RESULT_OK && data != null
				&& data.getExtras() != null) {
			images = data.getExtras().getString("PICK_IMAGE_PATH");

			head.setTag(R.id.img_tag, images);

            // 图片上传
            HashMap<String, String> requestData = new HashMap<String, String>();
            // Action 1005 carries no parameters; its result is read as AliPolicyInfo in
            // onProcessUiResult before the upload starts.
            processNetAction(CommonProcessor.getInstance(), 1005, requestData);
		}
	}

	/**
	 * Both buttons open PickImageActivity with request code 1000. Only PICK_IMAGE_MODE differs:
	 * 1002 for btn_take_photo and 1001 for btn_album. The popup is dismissed before either branch
	 * runs.
	 */
	private void showPop(View v) {
		// 实例化SelectPicPopupWindow
		mPopupWindow = new SelectPicPopupWindow(XYEditUserInfoActivity.this,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
						switch (v.getId()) {
						case R.id.btn_take_photo:
							Intent i = new Intent(XYEditUserInfoActivity.this,
									PickImageActivity.class);
							//使用 Intent 启动 PickImageActivity, 执行图片拾取操作.
							i.putExtra("PICK_IMAGE_MODE", 1002);
							startActivityForResult(i, 1000);
							break;
						case R.id.btn_album:
							Intent j = new Intent(XYEditUserInfoActivity.this,
									PickImageActivity.class);
							//使用 Intent 启动 PickImageActivity, 执行图片拾取操作.
							j.putExtra("PICK_IMAGE_MODE", 1001);
							startActivityForResult(j, 1000);
							break;
						default:
							break;
						}
					}
				});
		// 设置layout在PopupWindow中显示的位置
		mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Reuses the popup's btn_take_photo and btn_album ids as the two sex choices. The first sets
	 * "1" (男), the second sets "2" (女), and either choice saves at once.
	 */
	private void showSexPop(View v) {
		// 实例化SelectSexPopupWindow
		selectSexPopupWindow = new SelectSexPopupWindow(
				XYEditUserInfoActivity.this, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectSexPopupWindow.dismiss();
						switch (v.getId()) {
						case R.id.btn_take_photo:
							sex_id = "1";
							sex.setText("男");
							updaUserInfo(sex_id, nick_name, head_img, user_des,
									birthday,province,city,district);

							break;
						case R.id.btn_album:
							sex_id = "2";
							sex.setText("女");
							updaUserInfo(sex_id, nick_name, head_img, user_des,
									birthday,province,city,district);

							break;
						default:
							break;
						}
					}
				});
		// 设置layout在PopupWindow中显示的位置
		selectSexPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void initChooseAdress() {
		chooseOtherAddrDialog = new ChooseOtherAddrDialog(this, this);
		chooseOtherAddrDialog.setOnShowListener(new DialogInterface.OnShowListener() {				
			@Override
			public void onShow(DialogInterface dialog) {
				

			}
		});

		// 回调接口实现
		chooseOtherAddrDialog
				.setOnAddressCallBack(new ChooseOtherAddrDialog.OnAddressCallBack() {

					@Override
					public void OnAddressCallBack(String area, String areaId) {
						m_cur_area = area;
						space.setText(m_cur_area);
						// Parent ids come from zeroing the low digits of the district code. For
						// areaId "110105": 110105/100*100 gives city 110100, and
						// 110105/10000*10000 gives province 110000. parseInt throws
						// NumberFormatException on a non-numeric id.
						m_cur_areaId = Integer.parseInt(areaId);
						m_cur_cityId = (m_cur_areaId / 100) * 100;
						m_cur_provinceId = (m_cur_areaId / 10000) * 10000;
						// 记住新地区，后续保存时不再提交旧地区
						province = m_cur_provinceId;
						city = m_cur_cityId;
						district = m_cur_areaId;
						updaUserInfo(sex_id, nick_name, head_img, user_des,
								birthday,m_cur_provinceId,m_cur_cityId,m_cur_areaId);

					}
				});
	}

	/**
	 * The dialog is handed tv_brithday and a default date of "2017-1-1". On confirm, the saved
	 * birthday is whatever text tv_brithday shows when onPositiveButton fires.
	 */
	private void initTimeDialog() {

		customDateTimeDialog = new CustomDateTimeDialog(this, 1);
		CustomDateTimeDialog.createDailog(XYEditUserInfoActivity.this,
				new OnDailogListener() {
					@Override
					public void onPositiveButton() {
						birthday = tv_brithday.getText().toString();
						updaUserInfo(sex_id, nick_name, head_img, user_des,
								birthday,province,city,district);

					}

					@Override
					public void onNegativeButton() {
					}
				}, "2017-1-1", 1, tv_brithday);
	}
	
	/** 保存用户信息
	 *
	 * @param sex_id
	 * @param nick_name
	 * @param head_img
	 * @param user_des
	 *
	 */
	public void updaUserInfo(final String sex_id, final String nick_name,
			final String head_img, final String user_des, final String birthday, int province,int city,int district) {
		// Each value goes through String.valueOf: a null String is sent as the text "null", and
		// int region codes become decimal text, e.g. 110100 becomes "110100".
		HashMap<String, String> requestData = new HashMap<String, String>();
		requestData.put("sex", String.valueOf(sex_id));
		requestData.put("nick_name", String.valueOf(nick_name));
		requestData.put("head_img", String.valueOf(head_img));
		requestData.put("user_des", String.valueOf(user_des));
		requestData.put("user_des", String.valueOf(user_des));
		requestData.put("birthday", String.valueOf(birthday));
		requestData.put("province", String.valueOf(province));
		requestData.put("city", String.valueOf(city));
		requestData.put("district", String.valueOf(district));
		// The answer to action 13015 arrives in onProcessUiResult, which stores the returned
		// UserInfo.
		processNetAction(XYUserProcessor.getInstance(),
				13015, requestData);
	}

	@Override
	protected void onProcessUiResult(Request request, Response response) {
		super.onProcessUiResult(request, response);
		dismissLoadingDialog();
		// Result code 0 is success. Any other code only shows the server's description, for either
		// action.
		if (response.getResultCode() == 0) {
			if (1005 == request
					.getActionId()) {
				// The result is kept in info before the upload starts. The single path saved on
				// head's tag is the only item queued, and ossUrls starts empty.
				info = (AliPolicyInfo) response.getResultData();
				ArrayList<String> urls = new ArrayList<String>();
				ArrayList<String> ossUrls = new ArrayList<String>();
				urls.add((String) head.getTag(R.id.img_tag));
				ossUpload(urls, ossUrls);
			}
			else if (13015 == request.getActionId()) {
				// The returned profile replaces the stored one, and the shared input is cleared
				// for the next edit.
				UserInfo info = (UserInfo) response.getResultData();
				et_input_message.setText("");
				updataUserInfo(info);
			}
		} else {
			show(response.getResultDesc());
		}
	}

	@Override
	protected void ossUploadSuccess(List<String> ossUrls) {
		// get(0) needs at least one URL, which matches the single path queued for upload.
		head_img = ossUrls.get(0);
		// 更新图片
		updaUserInfo(sex_id, nick_name, head_img, user_des, birthday,province,city,district);
	}

	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		boolean result = false;
		if (v != null && v instanceof EditText) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			WindowManager wm = (WindowManager) this
					.getSystemService(this.WINDOW_SERVICE);
			int widthPixels = wm.getDefaultDisplay().getWidth();
			// The hit box starts at the EditText's window position, spans the full display width,
			// and reaches 1300 pixels plus the view height downward. For a view at (0, 800) that
			// is 100 high, bottom is 2200. A touch strictly inside returns false. A touch outside
			// returns true. A null or non-EditText view returns false.
			int left = l[0], top = l[1], bottom = top + v.getHeight() + 1300, right = left
					+ widthPixels;
			if (!(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 获取InputMethodManager，隐藏软键盘
	 */
	private void hideKeyboard(IBinder token) {
		// A null token skips both hiding the keyboard and hiding the input bar.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
			ll_send.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新用户信息
	 */
	public void updataUserInfo(final UserInfo info) {
		 UserInfoPreferences.getInstance().setUserData2(info);
		// The avatar is reloaded from the freshly stored preferences, not read directly from info.
		ImageLoaderUtil.load(XYEditUserInfoActivity.this, head,
				UserInfoPreferences.getInstance().getUserInfo().ico,
				R.drawable.m_head_bg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		KeyBoardUtils.closeKeybord(XYEditUserInfoActivity.this, et_close);
		 // Hides the keyboard a second time using the decor view's token. peekDecorView can return
		 // null before the window is created, and in that case this step is skipped.
		 View view = getWindow().peekDecorView();
		 if (view != null) {
		 InputMethodManager inputmanger = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		 inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		 }
	}
}
