/*
 * Shows headline channels as tabs over a ViewPager, with one XYHeadLineFragment per channel. The
 * channel lists come from JSON cached through ShareUtils, read again on every onResume, or from
 * action 14002, whose result is cached the same way before the tabs are built. The selected tab
 * index lastposition is shared: the page listener updates it, the label screen's result overwrites
 * it, and each rebuild selects it. The live button asks for the review stage (action 4022) and
 * then either offers a send-type popup or opens the verification screen.
 */
package com.dralavan.juefuwenhua.ui.headline;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.google.gson.Gson;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.common.view.MPagerSlidingTabStrip2;
import com.dralavan.juefuwenhua.db.ShareUtils;
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.logic.XYHeadLineProcessor;
import com.dralavan.juefuwenhua.model.LiveApplyStatusInfo;
import com.dralavan.juefuwenhua.model.XYChannelListInfo;
import com.dralavan.juefuwenhua.ui.headline.fragment.XYHeadLineFragment;
import com.dralavan.juefuwenhua.ui.live.TCVideoRecordActivity;
import com.dralavan.juefuwenhua.ui.live.VerifiedAboutActivity;
import com.dralavan.juefuwenhua.utils.ListDataSave;
import com.dralavan.juefuwenhua.view.SelectSendTypePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 头条
 * 
 */
public class XYXHeadLineActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView iv_live;
	private ImageView iv_search;
	private MPagerSlidingTabStrip2 tabs;
	private ViewPager viewPager;
	MyPagerAdapter mMyPagerAdapter;
	/**
	 * Channels shown as tabs. The adapter, the page listener and the rl click all index into it by
	 * page position.
	 */
	ArrayList<XYChannelListInfo> mCateList = new ArrayList<XYChannelListInfo>();
	ArrayList<XYChannelListInfo> mOtherList = new ArrayList<XYChannelListInfo>();
	private Gson gson;
	List<BaseFragment> mFragmentsList = new ArrayList<BaseFragment>();
	/**
	 * Index selected on every rebuild. It starts at 1, so the second channel is the first one
	 * shown.
	 */
	private int lastposition = 1;
	ArrayList<XYChannelListInfo> mUserList = new ArrayList<XYChannelListInfo>();
	/** 标签 */
	RelativeLayout rl;
	ListDataSave dataSave, dataSave1;
	SelectSendTypePopupWindow popupWindow;
	private ShareUtils shareUtils;
	private int channel_id = 0;
	private int current_position = 0;
    private  int last_position=1;
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_xyxhead_line);
		gson = new Gson();
		iv_live = (TextView) findViewById(R.id.iv_live);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		iv_live.setOnClickListener(this);
		iv_search.setOnClickListener(this);
		tabs = (MPagerSlidingTabStrip2) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		rl = (RelativeLayout) findViewById(R.id.rl);
		dataSave = new ListDataSave(this, "label");// 数据存储
		dataSave1 = new ListDataSave(this, "label1");// 数据存储
		shareUtils = new ShareUtils(this);
		mUserList = dataSave.getDataList("mUserList");
		// The tab channels are read from ShareUtils under "mUserList"/"mUserstr", the keys the
		// 14002 branch writes. The mUserList field itself comes from the separate ListDataSave.
		mCateList = shareUtils.getData("mUserList", "mUserstr");
		mOtherList = shareUtils.getData("mOtherList", "mOtherstr");
		rl.setOnClickListener(this);
	}

		@Override
		protected void initEvents() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		mCateList = shareUtils.getData("mUserList", "mUserstr");
		mOtherList = shareUtils.getData("mOtherList", "mOtherstr");
		// With fewer than two cached channels the list is requested again with 14002 instead of
		// being built from the cache.
		if (mCateList.size() > 1) {
			mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),mCateList);
			mMyPagerAdapter.notifyDataSetChanged();
			// mFragmentsList must be refilled in mCateList order, because the adapter counts and
			// returns its pages from this list, not from its own.
			mFragmentsList.clear();
			/** 遍历tab */
			if (mCateList != null && mCateList.size() > 0) {
				for (int i = 0; i < mCateList.size(); i++) {
					mFragmentsList.add(XYHeadLineFragment.newInstance(String.valueOf(mCateList.get(i).channel_id),mCateList.get(i).getChannel_name()));
				}
				viewPager.setAdapter(mMyPagerAdapter);
				tabs.setViewPager(viewPager);
				// Reselects lastposition, so coming back from the label screen or another activity
				// lands on the last chosen channel.
				viewPager.setCurrentItem(lastposition);
				// 当前选中页
				tabs.scrollToChild(lastposition, 0);
				tabs.setOuttabposition(lastposition);
				tabs.setOnPageChangeListener(mPageChangeListener);
				mMyPagerAdapter.notifyDataSetChanged();
			}
		}else {
			HashMap<String, String> requestData = new HashMap<String, String>();
			processNetAction(XYHeadLineProcessor.getInstance(), 14002, requestData);
		}
	}

	private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Keeps channel_id, current_position and lastposition in step with the visible tab.
			// lastposition is the index the next rebuild selects.
			channel_id = mCateList.get(position).channel_id;
			current_position = position;
			lastposition = position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	@Override
	protected void initData() {
		HashMap<String, String> requestData = new HashMap<String, String>();
		processNetAction(XYHeadLineProcessor.getInstance(), 14002, requestData);
	}

	@Override
	protected void onProcessUiResult(Request request, Response response) {
		super.onProcessUiResult(request, response);
		dismissLoadingDialog();
		if (response.getResultCode() == 0) {
			if(14002 == request.getActionId()) {
				HashMap<String, Object> map = (HashMap<String, Object>) response.getResultData();
				mCateList = (ArrayList<XYChannelListInfo>) map.get("cates");
				mOtherList = (ArrayList<XYChannelListInfo>) map.get("cates1");
				// Both lists are cached as JSON under the keys onResume reads, so later resumes
				// can build the tabs without a request.
				String mUserstr = gson.toJson(mCateList);
				String mOtherstr = gson.toJson(mOtherList);
				shareUtils.savaData("mUserList", "mUserstr", mUserstr);
				shareUtils.savaData("mOtherList", "mOtherstr", mOtherstr);
				// Each result creates a new adapter instead of updating the old one, and the
				// fragment list is cleared and rebuilt to match it.
				mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),mCateList);
				mMyPagerAdapter.notifyDataSetChanged();
				mFragmentsList.clear();
				/** 遍历tab */
				if (mCateList != null && mCateList.size() > 0) {
					for (int i = 0; i < mCateList.size(); i++) {
						mFragmentsList.add(XYHeadLineFragment.newInstance(String.valueOf(mCateList.get(i).channel_id),mCateList.get(i).getChannel_name()));
					}
					viewPager.setAdapter(mMyPagerAdapter);
					tabs.setViewPager(viewPager);
					mMyPagerAdapter.notifyDataSetChanged();
					viewPager.setCurrentItem(lastposition);
					tabs.scrollToChild(lastposition, 1);
					tabs.setOuttabposition(lastposition);
					tabs.setOnPageChangeListener(mPageChangeListener);
				}
			}
			else if(14016 == request.getActionId()){
				String str = (String) response.getResultData();
			}else if (request.getActionId() == 4022){
				if (response.getResultData() != null) {
					LiveApplyStatusInfo mLiveApplyInfo = (LiveApplyStatusInfo) response.getResultData();
					// Review stage 1 opens the send-type popup. Stages -2, -1 and 0 each open
					// VerifiedAboutActivity, and any other stage opens nothing.
					if(1 == mLiveApplyInfo.getReview_stage()){
						showPop();
					} else {
						dismissLoadingDialog();
						if (-2 == mLiveApplyInfo.getReview_stage()) {
							startActivity(VerifiedAboutActivity.class);
						}
						else if (-1 == mLiveApplyInfo.getReview_stage()) {
							startActivity(VerifiedAboutActivity.class);
						}
						else if (0 == mLiveApplyInfo.getReview_stage()) {
							startActivity(VerifiedAboutActivity.class);
						}
					}
				}else {
					dismissLoadingDialog();
				}
			}
		} else {
			show(response.getResultDesc());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl:
				// Prevents indexing an empty channel list with the current page.
				if (mCateList == null || mCateList.size() == 0) {
					break;
				}
				current_position = viewPager.getCurrentItem();
				channel_id = mCateList.get(current_position).channel_id;
				Intent intent = new Intent(this, XYLabelActivity.class);
				intent.putExtra("channel_id", channel_id);
				intent.putExtra("current_position", current_position);
				// Request code 0. The result is read in onActivityResult.
				startActivityForResult(intent, 0);
				break;
			case R.id.iv_live:
				HashMap<String, String> requestData = new HashMap<String, String>();
				processNetAction(FollowProcessor.getInstance(), 4022, requestData);
				break;
			case R.id.iv_search:
				startActivity(XYCommonSearchActivity.class);
				break;
			default:
				break;
		}
	}

	private class MyPagerAdapter extends FragmentPagerAdapter {
		private List<XYChannelListInfo> mCateList;

		public MyPagerAdapter(FragmentManager fm, List<XYChannelListInfo> mCateList) {
			super(fm);
			this.mCateList = mCateList;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (mCateList != null && mCateList.size() != 0) {
				// When position equals the list size, the previous entry's name is returned
				// instead of indexing past the end.
				return position == mCateList.size() ? mCateList.get(position - 1).channel_name : mCateList.get(position).channel_name;
			} else {
				return null;
			}
		}

		@Override
		public int getCount() {
			// The count is the size of the outer mFragmentsList. The adapter's own mCateList is
			// only checked for null.
			return mCateList == null ? 0 : mFragmentsList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// FragmentPagerAdapter tags and reuses its fragments by this id, so pages are keyed by
			// channel_id rather than by position.
			return mCateList.get(position).channel_id;
		}
	}

	private void showPop() {
		popupWindow = new SelectSendTypePopupWindow(XYXHeadLineActivity.this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup closes before the choice is handled. Text and image both open
				// XYSendActivity, and video opens TCVideoRecordActivity.
				popupWindow.dismiss();
				// 取消弹窗显示
				switch (v.getId()) {
					case R.id.tv_sendtext:
						startActivity(XYSendActivity.class);
						break;
					case R.id.tv_sendimage:
						startActivity(XYSendActivity.class);
						break;
					case R.id.tv_sendvideo:
						startActivity(TCVideoRecordActivity.class);
						break;
					default:
						break;
				}
			}
		});
		popupWindow.showAtLocation(iv_live, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode. Only result 0 with data copies the "position"
		// extra (default 0) into lastposition, and the onResume that follows rebuilds the tabs on
		// that index.
		switch (resultCode)
		{
			case 0:
				if (data != null)
				{
					lastposition = data.getIntExtra("position", 0);
				}
				break;
			default:
				break;
		}
	}
}
