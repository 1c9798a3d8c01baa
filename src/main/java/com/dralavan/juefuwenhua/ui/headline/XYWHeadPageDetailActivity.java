/*
 * Shows one image headline. It requests the detail by news_id (action 14004), then fills the
 * author row, the follow and collect states, the comment badge, the share data, and a ViewPager of
 * the images with a caption that follows the selected page. The loaded detail is kept in
 * newDetailInfo, and the discussion and follow clicks do nothing until it is set. Collect, follow
 * and comment submissions go out as actions 14010, 13016 and 14011, and their results come back
 * through onProcessUiResult to restyle the same views. A touch outside the focused input field
 * hides the keyboard and swaps the send bar back for the bottom bar.
 */
package com.dralavan.juefuwenhua.ui.headline;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.common.view.CircleImageView;
import com.dralavan.juefuwenhua.logic.XYHeadLineProcessor;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.NewsDiscussInfo;
import com.dralavan.juefuwenhua.model.XYHeadLineDeatilInfo;
import com.dralavan.juefuwenhua.ui.headline.adapter.EditBigImageViewPagerAdapter;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.Utils;
import com.ralnevel.lib.UmengShareUtil;
import com.ralnevel.lib.model.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图文头条详情
 */
public class XYWHeadPageDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView iv_back;
	private CircleImageView iv_head;
	private TextView tv_name;
	private TextView tv_title;
	private TextView tv_des;
	private TextView tv_attention;
	private ViewPager viewPager;
	private PagerAdapter pagerAdapter;
	private int news_id;
	/**
	 * Null until the 14004 result arrives. The discussion and follow handlers break out while it
	 * is null, and the 9007 branch reads its comment_count.
	 */
	private XYHeadLineDeatilInfo newDetailInfo;
	private ImageView iv_share;
	private ImageView iv_xiaoxi;
	private ImageView iv_shoucang;
	private ImageView iv_zhuanfa;
	private TextView et_news;
	private TextView tv_news_count;
	/**
	 * Holds one ImageView per image URL of the detail. The pager adapter and the page listener
	 * both read this same list, and each 14004 result appends to it.
	 */
	private List<ImageView> list = new ArrayList<ImageView>();
	/**
	 * Collect state copied from the detail: 0 shows the uncollected icon, and any other value
	 * shows the collected one.
	 */
	private int is_collect;
	
	private LinearLayout ll;
	private LinearLayout ll_send;
	private EditText etInputContent;
	private TextView tv_send;
	private List<String> msglist = new ArrayList<String>();
	private String pinglun;
	private RecyclerView recyclerView;
	
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_x_headl_viewpager);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_attention = (TextView) findViewById(R.id.tv_attention);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_des = (TextView) findViewById(R.id.tv_des);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// Created here so it exists before any click. The 14004 result fills its fields, and the
		// share buttons pass it as it stands, so sharing before the detail loads passes this
		// unfilled object.
		mShareInfo = new ShareInfo();
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_head = (CircleImageView) findViewById(R.id.iv_head);
		et_news = (TextView) findViewById(R.id.et_news);
		tv_news_count = (TextView) findViewById(R.id.tv_news_count);
		iv_xiaoxi = (ImageView) findViewById(R.id.iv_xiaoxi);
		iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
		iv_zhuanfa = (ImageView) findViewById(R.id.iv_zhuanfa);
		ll= (LinearLayout) findViewById(R.id.ll);
		ll_send= (LinearLayout) findViewById(R.id.ll_send);
		etInputContent= (EditText) findViewById(R.id.et_input_content);
		tv_send= (TextView) findViewById(R.id.tv_send);

		iv_xiaoxi.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		iv_shoucang.setOnClickListener(this);
		iv_zhuanfa.setOnClickListener(this);
		tv_send.setOnClickListener(this);
		tv_attention.setOnClickListener(this);
		et_news.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void initData() {
		// Without a "news_id" extra, getIntExtra returns 0, and the detail is requested for "0".
		if (getIntent() != null) {
			news_id = getIntent().getIntExtra("news_id", 0);
		}
		HashMap<String, String> requestData = new HashMap<String, String>();
		requestData.put("news_id", Integer.toString(news_id));
		// The result is handled in the 14004 branch of onProcessUiResult.
		processNetAction(XYHeadLineProcessor.getInstance(), 14004, requestData);
	}

	@Override
	protected void onProcessUiResult(Request request, Response response) {
		// Every result, whatever its action, first closes the loading dialog. A non-zero result
		// code only shows the server's description and changes no view.
		super.onProcessUiResult(request, response);
		dismissLoadingDialog();
		if (response.getResultCode() == 0) {
			if(14004 == request.getActionId()) {
				if (response.getResultData() != null) {
					newDetailInfo = (XYHeadLineDeatilInfo) response
							.getResultData();
					if (newDetailInfo != null) {
						ImageLoaderUtil.load(this, iv_head,
								newDetailInfo.getHead_img(),
								R.drawable.m_head_bg, 5);
						is_collect = newDetailInfo.getIs_collect();
						tv_name.setText(newDetailInfo.getNick_name());
						// A non-zero is_attention is drawn as already followed ("已关注", grey); 0 is
						// drawn as the red "+关注" button. The 13016 branch below uses the same
						// mapping.
						if (newDetailInfo.getIs_attention() != 0) {
							tv_attention.setTextColor(getResources().getColor(
									R.color.bdbdbd));
							tv_attention.setText("已关注");
							tv_attention
									.setBackgroundResource(R.drawable.shape_yiguanzhu);
						} else {
							tv_attention.setTextColor(getResources().getColor(
									R.color.white));
							tv_attention.setText("+关注");
							tv_attention
									.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
						}
						if (is_collect == 0) {
							iv_shoucang
									.setBackgroundResource(R.drawable.news_shoucangw);
						} else {
							iv_shoucang
									.setBackgroundResource(R.drawable.x_collection);
						}
						// The badge is visible only for a positive count. With 0 it is hidden, but
						// its text is still set.
						if (newDetailInfo.getComment_count() > 0) {
							tv_news_count.setVisibility(View.VISIBLE);
							tv_news_count.setText(""
									+ newDetailInfo.getComment_count());
						} else {
							tv_news_count.setVisibility(View.GONE);
							tv_news_count.setText(""
									+ newDetailInfo.getComment_count());
						}
						// When share_info is absent, mShareInfo keeps the unfilled fields it got
						// in initViews.
						if (newDetailInfo.share_info != null) {
							mShareInfo.imageUrl = newDetailInfo.share_info
									.getImage();
							mShareInfo.title = newDetailInfo.share_info
									.getTitle();
							mShareInfo.content = newDetailInfo.share_info
									.getDetail();
							mShareInfo.url = newDetailInfo.share_info.getLink();
							mShareInfo.style = 14;
						}
						final List<String> images = newDetailInfo.getImages();
						// Each URL gets its own CENTER_CROP ImageView, loaded through
						// loadCircleImg with the drawable from Utils.getDrawable, in the order the
						// detail lists them.
						for (int i = 0; i < images.size(); i++) {
							final ImageView imageView = new ImageView(
									getApplicationContext());
							imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
							ImageLoaderUtil.loadCircleImg(
									XYWHeadPageDetailActivity.this, imageView,
									images.get(i), Utils.getDrawable(), 5);
							list.add(imageView);
						}
						final List<String> sections = newDetailInfo
								.getSections();
						if (list != null) {
							// The caption starts at page 1. With 3 images and title T it reads
							// "1/", then a small grey "3", four spaces and T.
							tv_des.setText(Html.fromHtml("1/"
									+ "<font size = '24px' color='#dfdfdf'><small>"
									+ images.size() + "</small></font>" + "    "
									+ newDetailInfo.title));
						}
						pagerAdapter = new EditBigImageViewPagerAdapter(list);
						viewPager.setAdapter(pagerAdapter);
						viewPager
								.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
									@Override
									public void onPageScrolled(
											int position, float positionOffset, int positionOffsetPixels) {

									}

									@Override
									public void onPageSelected(int position) {
										int size = list.size();
										// pos is the 1-based page number: selecting index 2 of 3
										// images shows "3/", a small grey "3", and then the title.
										int pos = (position + 1);
										// 在这里选中 这个page 决定文字部分显示
										if (position > sections.size() - 1) {
											position = sections.size() - 1;
										}
										tv_des.setText(Html.fromHtml(pos
												+ "/"
												+ "<font size = '24px' color='#dfdfdf'><small>"
												+ images.size() + "</small></font>" + "    "
												+ newDetailInfo.title));
									}

									@Override
									public void onPageScrollStateChanged(
											int state) {

									}
								});
					}
				}
			}else if(9007 == request.getActionId()){
				// A 9007 result opens the discussion screen with parent_id 0 and the current
				// comment count, but without the "type" extra that the click handlers add.
				if (response.getResultData() != null) {
						NewsDiscussInfo mNewsDiscussInfo = (NewsDiscussInfo) response.getResultData();
						Intent intent = new Intent(XYWHeadPageDetailActivity.this, XYHeadLineDiscussActivity.class);
						intent.putExtra("parent_id", 0);
						intent.putExtra("news_id", news_id);
						intent.putExtra("mCommentCount", newDetailInfo.comment_count);
						startActivity(intent);
					}
			}else if(14010 == request.getActionId()){
				if (response.getResultData() != null) {
					// The 14010 result is an Integer. 0 switches to the uncollected icon and any
					// other value to the collected icon, so the server's answer, not a local
					// toggle, decides what is drawn.
					int collect_id = (Integer) response.getResultData();
					if (collect_id == 0) {
						iv_shoucang
								.setBackgroundResource(R.drawable.news_shoucangw);
					} else {
						iv_shoucang
								.setBackgroundResource(R.drawable.x_collection);
					}
				}
			}else if(13016 == request.getActionId()){
				if (response.getResultData() != null) {
					// Non-zero is drawn as followed and 0 as "+关注", the same mapping the detail
					// load uses.
					int attention_id = (Integer) response.getResultData();
					if (attention_id != 0) {
						tv_attention.setTextColor(getResources().getColor(
								R.color.bdbdbd));
						tv_attention.setText("已关注");
						tv_attention
								.setBackgroundResource(R.drawable.shape_yiguanzhu);
					} else {
						tv_attention.setTextColor(getResources().getColor(
								R.color.white));
						tv_attention.setText("+关注");
						tv_attention
								.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
					}
				}
			}
		} else {
			this.show(response.getResultDesc());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			// et_news and iv_xiaoxi open the same discussion screen and differ only in the "type"
			// extra: 2 here, 1 below.
			case R.id.et_news: {
				if (newDetailInfo == null) {
					break;
				}
				Intent intent2 = new Intent(XYWHeadPageDetailActivity.this, XYHeadLineDiscussActivity.class);
				intent2.putExtra("parent_id", 0);
				intent2.putExtra("type", 2);
				intent2.putExtra("news_id", news_id);
				intent2.putExtra("mCommentCount",
						newDetailInfo.comment_count);
				startActivity(intent2);
			}
			break;
			case R.id.iv_xiaoxi: {
				if (newDetailInfo == null) {
					break;
				}
				Intent intent = new Intent(XYWHeadPageDetailActivity.this,
						XYHeadLineDiscussActivity.class);
				intent.putExtra("parent_id", 0);
				intent.putExtra("type", 1);
				intent.putExtra("news_id", news_id);
				intent.putExtra("mCommentCount",
						newDetailInfo.comment_count);
				startActivity(intent);
			}
			break;
			case R.id.iv_shoucang:
				// Collecting needs only a login, not a loaded detail, since the request carries
				// just news_id. Without a login the user is sent to the login screen instead.
				if (Utils.isLogIn()) {
					HashMap<String, String> requestData0 = new HashMap<String, String>();
					requestData0.put("news_id",
							Integer.toString(news_id));
					processNetAction(XYHeadLineProcessor
									.getInstance(),
							14010,
							requestData0);
				} else {
					JumpActivityUtil
							.goIntoLogInActivity(this);
				}
				break;
			case R.id.tv_attention: {
				if (newDetailInfo == null) {
					break;
				}
				HashMap<String, String> requestData = new HashMap<String, String>();
				// The follow request sends the author's user id under the "parent_id" key, through
				// XYUserProcessor rather than the headline processor.
				requestData.put("parent_id", Integer.toString(newDetailInfo.getUser_id()));
				processNetAction(XYUserProcessor.getInstance(), 13016, requestData);
			}
			break;
			// Both share icons open the same share panel with mShareInfo and
			// FusionConfig.SHARE_DISPLAY_LIST.
			case R.id.iv_share:
			case R.id.iv_zhuanfa:
				UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
				break;
			case R.id.tv_send:
				// The text is passed on exactly as typed, including an empty string.
				commitPinglun(etInputContent.getText().toString());
				break;
			default:
				break;
		}
	}

	/**
	 * 提交评论内容
	 */
	protected void commitPinglun(String pinglunString) {
		// The loading dialog is shown before the login check and dismissed again if not logged in.
		createLoadingDialog(XYWHeadPageDetailActivity.this, false,
				R.string.please_wait);
		showLoadingDialog();
		if (Utils.isLogIn()) {
			HashMap<String, String> requestData = new HashMap<String, String>();
			requestData.put("news_id", String.valueOf(news_id));
			requestData.put("parent_id", String.valueOf(0));
			requestData.put("comment", pinglunString);
			// The 14011 result has no branch of its own in onProcessUiResult, so on success only
			// the super call and dismissLoadingDialog act on it.
			processNetAction(XYHeadLineProcessor.getInstance(), 14011, requestData);
		} else {
			dismissLoadingDialog();
			JumpActivityUtil.goIntoLogInActivity(XYWHeadPageDetailActivity.this);
		}
	}

	ShareInfo mShareInfo;
	/**
	 * 触摸监听事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, and the event is always passed on to super, so the touch
		// still reaches its target after the keyboard is hidden.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * 判断触摸点是否在输入框区域外，是则需要隐藏软键盘
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			// The region that keeps the keyboard open starts at the field's top-left in window
			// coordinates, is one display width wide, and reaches 1300 px below the field's bottom
			// edge. For a 100 px field at (0, 1000), a touch at (50, 1500) keeps the keyboard and
			// one at (50, 900) hides it. The edges are exclusive, so a touch exactly on them
			// counts as outside.
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			int left = l[0], top = l[1], bottom = top + v.getHeight()+1300, right = left
					+ width;
			if (event.getX() > left&& event.getX() < right && event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		// If the focused view is not an EditText, or nothing has focus, the keyboard is never
		// hidden.
		return false;
	}

	// 获取InputMethodManager，隐藏软键盘
	private void hideKeyboard(IBinder token) {
		// With a null token nothing happens, including the bar swap below.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
			// Hiding the keyboard also hides the send bar ll_send and shows the ll bar again.
			ll_send.setVisibility(View.GONE);
			ll.setVisibility(View.VISIBLE);
		}
	}
}
