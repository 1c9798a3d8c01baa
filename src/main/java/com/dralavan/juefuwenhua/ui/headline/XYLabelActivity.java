/*
 * Lets the user sort headline channels between a "my channels" grid and an "other channels" grid.
 * Both lists load from ShareUtils. If no more than one user channel is cached, action 14002
 * fetches them, as "cates" and "cates1". In edit mode, tapping an item moves it to the other grid
 * behind a bitmap copy that slides across a window overlay, and leaving edit mode reselects the
 * current channel, saves both lists as JSON and, when logged in, sends the user channel ids with
 * action 14016. Outside edit mode, tapping a user channel, or pressing back, returns a "position"
 * extra to the caller and closes the screen.
 */
package com.dralavan.juefuwenhua.ui.headline;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.google.gson.Gson;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.view.DragGridView;
import com.dralavan.juefuwenhua.common.view.MyDragGridView;
import com.dralavan.juefuwenhua.db.ShareUtils;
import com.dralavan.juefuwenhua.logic.XYHeadLineProcessor;
import com.dralavan.juefuwenhua.model.XYChannelListInfo;
import com.dralavan.juefuwenhua.ui.MainActivity;
import com.dralavan.juefuwenhua.ui.headline.adapter.DragAdapter;
import com.dralavan.juefuwenhua.ui.headline.adapter.OtherAdapter;
import com.dralavan.juefuwenhua.utils.ListDataSave;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/***
 * 我的标签页面
 *
 */
public class XYLabelActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	/** 用户标签的集合 */
	private ArrayList<XYChannelListInfo> mUserList = new ArrayList<XYChannelListInfo>();
	ArrayList<XYChannelListInfo> list;
	ListDataSave dataSave;
	ListDataSave dataSave1;
	private Gson gson;
	private ShareUtils sha1Utils;
	private ArrayList<XYChannelListInfo> uploadlist = new ArrayList<XYChannelListInfo>();
	/**  （非用户）标签的集合 */
	private ArrayList<XYChannelListInfo> mOtherList = new ArrayList<XYChannelListInfo>();
	/**  全部标签的集合 */
	private ArrayList<XYChannelListInfo> mAllList = new ArrayList<XYChannelListInfo>();
	private DragGridView mUserGv;

	private MyDragGridView mOtherGv;
	private DragAdapter mUserAdapter;
	private OtherAdapter mOtherAdapter;
	private ImageView iv_back,iv_search;
	/**
	 * Time of the last accepted grid tap; onItemClick ignores taps that come within 500 ms of it.
	 */
	private long lastTime =0;
	/**
	 * True while in edit mode; toggled by the ic_bianji label and read by onItemClick to choose
	 * between moving items and picking a channel.
	 */
	private boolean isedit=false;
	private TextView ic_bianji,title;
	private TextView iv_live;
	/**
	 * channel_id is the channel the caller currently shows and current_position its index; both
	 * come from the intent and default to 0.
	 */
	private int channel_id=0,current_position=0;
	/**
	 * The cached user entry at current_position; after editing, its presence in mUserList decides
	 * how the selected channel is found again.
	 */
	private XYChannelListInfo currentInfo;
	/**
	 * Index sent back to the caller as the "position" extra, on back and on picking a channel.
	 */
	private int lastposition;
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_label);
		gson = new Gson();
		sha1Utils=new ShareUtils(this);
		iv_live= (TextView) findViewById(R.id.iv_live);
		iv_search= (ImageView) findViewById(R.id.iv_search);
		dataSave = new ListDataSave(this, "label"); //存储用户添加的频道数据
		dataSave1 = new ListDataSave(this, "label1"); //存储其他频道的频道数据
		mUserGv = (DragGridView) findViewById(R.id.userGridView);
		mOtherGv = (MyDragGridView) findViewById(R.id.otherGridView);
		ic_bianji= (TextView) findViewById(R.id.ic_bianji);
		title= (TextView) findViewById(R.id.title);
		iv_back= (ImageView) findViewById(R.id.ic_back);
		title.setText("觉福头条");
		ic_bianji.setOnClickListener(this);
		mUserGv.setOnItemClickListener(this);
		mOtherGv.setOnItemClickListener(this);
		iv_back.setOnClickListener(this);
		iv_live.setOnClickListener(this);
		iv_search.setOnClickListener(this);
		//获取存储的用户标签数据
		mUserList=sha1Utils.getData("mUserList","mUserstr");

		// Both lists are read from the same keys that onClick saves to, replacing the empty
		// initial lists.
		mOtherList=sha1Utils.getData("mOtherList","mOtherstr");
	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void initData() {
		if (getIntent()!=null){
			channel_id=getIntent().getIntExtra("channel_id",0);
			current_position=getIntent().getIntExtra("current_position",0);
			lastposition = current_position;
		}
		// More than one cached user channel counts as a usable cache; otherwise the lists come
		// from the server.
		if (mUserList.size() > 1) {
			for (int i=0;i<mUserList.size();i++){
				// isCheck 2 marks the channel matching channel_id as selected and 1 marks every
				// other.
				if (channel_id==mUserList.get(i).channel_id){
					mUserList.get(i).isCheck = 2;
				}
				else {
					mUserList.get(i).isCheck =1;
				}
			}
			// current_position must be a valid index into the cached list, or get throws.
			currentInfo = mUserList.get(current_position);
			mUserAdapter = new DragAdapter(this, mUserList , true);
			mOtherAdapter = new OtherAdapter(this, mOtherList , false);
			mUserGv.setAdapter(mUserAdapter);
			mOtherGv.setAdapter(mOtherAdapter);
		} else {
			// 没有缓存的标签数据时从服务器获取
			HashMap<String, String> requestData = new HashMap<>();
			processNetAction(XYHeadLineProcessor.getInstance(), 14002, requestData);
		}
	}

	@Override
	protected void onProcessUiResult(Request request, Response response) {
		super.onProcessUiResult(request, response);
		// Dismisses the loading dialog for every result, success or error.
		dismissLoadingDialog();
		if (response.getResultCode() == 0) {
			if (14002 == request.getActionId()) {
				// The 14002 result is a map whose "cates" list becomes the user channels and
				// "cates1" the others; fresh adapters are built because the list objects are
				// replaced.
				HashMap hashMap= (HashMap) response.getResultData();
				mOtherList = (ArrayList) hashMap.get("cates1");
				mUserList = (ArrayList) hashMap.get("cates");
				mUserAdapter = new DragAdapter(this, mUserList, true);
				mOtherAdapter = new OtherAdapter(this, mOtherList, false);
				mUserGv.setAdapter(mUserAdapter);
				mOtherGv.setAdapter(mOtherAdapter);
			} else if (14016 == request.getActionId()) {
				String res = (String) response.getResultData();
			}
		} else {
			show(response.getResultDesc());
		}
	}
	/***
	 * 页面按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_live:
				Intent in = new Intent(this, MainActivity.class);
				in.putExtra("extra_data1", 3);
				startActivity(in);
				break;
			case R.id.iv_search:
				startActivity(XYHeadLineSearchActivity.class);
				break;
			case R.id.ic_bianji:
				// Leaving edit mode: clear the edit flag on every item, pick which channel is
				// shown selected, then save.
				if (isedit){
					ic_bianji.setText("编辑");
					isedit=false;
					for (int i=0;i<mUserList.size();i++){
						mUserList.get(i).setIsEdit(1);
						lastposition = current_position;
					}
					// Selection after editing: if currentInfo is still in the list, the entry
					// whose id equals channel_id is selected; else the entry at current_position
					// is selected if that index still exists; else the last entry is. With 5
					// channels left and current_position 6, index 4 is selected and lastposition
					// becomes 4.
					for (int i = 0;i<mUserList.size();i++){
						if (mUserList.contains(currentInfo)){
							for (int n=0;n<mUserList.size();n++){
								if (channel_id==mUserList.get(n).getChannel_id()){
									mUserList.get(n).isCheck = 2;
									lastposition = n;
								}
								else {
									mUserList.get(n).isCheck =1;
								}
							}
						}
						else {
							if (mUserList.size() > current_position){
								for (int n = 0;n<mUserList.size();n++){
									if (n == current_position){
										mUserList.get(n).isCheck = 2;
										lastposition = n;
									}
									else {
										mUserList.get(n).isCheck = 1;
									}
								}
							}
							else {
								for (int m = 0;m<mUserList.size();m++){
									if (m == mUserList.size()-1){
										mUserList.get(m).isCheck = 2;
										lastposition = m;
									}
									else {
										mUserList.get(m).isCheck = 1;
									}
								}
							}
						}

					}
					mUserAdapter.notifyDataSetChanged();
					if (Utils.isLogIn()) {
						HashMap<String, String> requestData = new HashMap<>();
						for (int i=0;i<mUserList.size();i++){
							// Only positive ids are sent, keyed by list index, so keys can skip
							// numbers: ids [0, 5, 7] give channel_id[1]=5 and channel_id[2]=7.
							if (mUserList.get(i).channel_id>0) {
								requestData.put("channel_id[" + i + "]", String.valueOf(mUserList.get(i).getChannel_id()));
							}
						}
						processNetAction(XYHeadLineProcessor.getInstance(), 14016, requestData);//提交到后台进行存储
						// Both lists are saved locally as JSON under the keys initViews reads,
						// whether or not the user is logged in.
						String mUserstr = gson.toJson(mUserList);
						String mOtherstr = gson.toJson(mOtherList);
						sha1Utils.savaData("mUserList","mUserstr", mUserstr);
						sha1Utils.savaData("mOtherList","mOtherstr", mOtherstr);
					} else {
						String mUserstr = gson.toJson(mUserList);
						String mOtherstr = gson.toJson(mOtherList);
						sha1Utils.savaData("mUserList","mUserstr", mUserstr);
						sha1Utils.savaData("mOtherList","mOtherstr", mOtherstr);

					}
				}else {
					// The adapter is null until the 14002 result arrives, so edit mode cannot be
					// entered before the lists exist.
					if (mUserAdapter == null) {
						break;
					}
					ic_bianji.setText("完成");
					isedit=true;
					for (int i=0;i<mUserList.size();i++){
						// In edit mode no channel is shown selected, and every item is flagged for
						// edit display.
						mUserList.get(i).isCheck = 1;
						mUserList.get(i).setIsEdit(2);
					}
					mUserAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.ic_back:
				Intent intent = new Intent();
				// Sends back the index last chosen or reselected, with result code 0.
				intent.putExtra("position", lastposition);
				setResult(0, intent);
				finish();
				break;
		}

	}

	/***
	 * 生成点击ITEM的镜像视图，用于移动动画
	 *
	 * @param view
	 * @return
	 */

	private ImageView getView(View view) {
		// Destroying the old cache first makes getDrawingCache rebuild from the view's current
		// look; the bitmap is taken before the cache is turned off again.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cache);
		return (iv);
	}

	/**
	 * Adds the view to the overlay and positions it at its window coordinates through left and top
	 * margins.
	 */
	private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
		int x = initLocation[0];
		int y = initLocation[1];
		viewGroup.addView(view);
		android.widget.LinearLayout.LayoutParams mLayoutParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}

	/**
	 * Adds a full-size LinearLayout to the window's decor view as an overlay, so the copy can
	 * travel across both grids; each call adds a new overlay.
	 */
	private ViewGroup getMoveViewGroup() {
		ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
		LinearLayout moveLinearLayout = new LinearLayout(this);
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		moveViewGroup.addView(moveLinearLayout);
		return moveLinearLayout;
	}

	/*
	 *
	 * 点击ITEM移动动画
	 *
	 */
	private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final XYChannelListInfo moveChannel,
						  final GridView clickGridView, final boolean isUser) {
		// initLocation is where the copy starts in the overlay, while startLocation and
		// endLocation give the translation's from and to offsets.
		int[] initLocation = new int[2];
		// 获取传递过来的VIEW的坐标
		moveView.getLocationInWindow(initLocation);
		// 得到要移动的VIEW,并放入对应的容器中
		final ViewGroup moveViewGroup = getMoveViewGroup();
		// 创建移动VIEW对应的布局
		final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
		// 构造移动的位移动画
		TranslateAnimation moveAnimation = new TranslateAnimation(
				startLocation[0], endLocation[0], startLocation[1]
				, endLocation[1]);
		// The move takes 300 ms.
		moveAnimation.setDuration(300L);// 动画时间
		// 设置动画集合
		AnimationSet moveAnimationSet = new AnimationSet(true);
		// With fillAfter false the copy does not stay at the end point; onAnimationEnd removes it
		// anyway.
		moveAnimationSet.setFillAfter(false);
		// 动画效果执行完毕后，View对象不保留在终止的位置
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// After the copy is removed, the target adapter shows the item it hid on addItem
				// and the source adapter drops the item marked by setRemove.
				moveViewGroup.removeView(mMoveView);
				// 判断点击的是DragGrid还是OtherGridView
				if (isUser) {
					mOtherAdapter.setVisible(true);
					mOtherAdapter.notifyDataSetChanged();
					mUserAdapter.remove();
				} else {
					mUserAdapter.setVisible(true);
					mUserAdapter.notifyDataSetChanged();
					mOtherAdapter.remove();
                }
			}
		});
	}


	// 点击GRIDVIEW调用的方法
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position,
			long id) {
		long newtime = System.currentTimeMillis();
		// Taps within 500 ms of the last accepted tap are ignored and do not refresh lastTime.
		if (newtime - lastTime < 500) {

		}else{
			lastTime = System.currentTimeMillis();
			switch (parent.getId()) {
				case R.id.userGridView:
					// item点击交互
					//如果是编辑状态，则执行移除item的操作，否则执行跳转到栏目界面
					if (isedit){
						// 如果点击的时频道列表，如果position<=1，不响应点击事件
						if (position > 1) {
							// 获取点击到的item的坐标
							final ImageView moveImageView = getView(view);
							if (moveImageView != null) {
								TextView newTextView = (TextView) view
										.findViewById(R.id.text_item);
								// The start point is the window location of the tapped item's text
								// view.
								final int[] startLocation = new int[2];
								newTextView.getLocationInWindow(startLocation);
								final XYChannelListInfo channel = ((DragAdapter) parent
										.getAdapter()).getItem(position);// 获取点击的频道内容
								// The channel is added to the other grid hidden, and it appears
								// only when the animation ends.
								mOtherAdapter.setVisible(false);
								// 添加到最后一个
								mOtherAdapter.addItem(channel);
								// The 50 ms delay lets the other grid lay out the added item
								// before the end point is read from its last visible child.
								new Handler().postDelayed(new Runnable() {
									public void run() {
										try {

											int[] endLocation = new int[2];
											// 获取终点的坐标
											mOtherGv.getChildAt(mOtherGv.getLastVisiblePosition() - mOtherGv.getFirstVisiblePosition()).getLocationInWindow(endLocation);
											MoveAnim(moveImageView, startLocation, endLocation, channel,  mUserGv, true);
											// setRemove runs right after MoveAnim starts, so the
											// position is marked before the end listener calls
											// remove.
											mUserAdapter.setRemove(position);
										} catch (Exception localException) {
										}
									}
								}, 50L);
							}
						}
					}else {
						// Outside edit mode a tap picks the channel: it becomes the only one with
						// isCheck 2, and its index is returned to the caller.
						lastposition = position;
						for (int i=0;i<mUserList.size();i++){
							if (lastposition == i){
								mUserList.get(i).isCheck = 2;
							}else{
								mUserList.get(i).isCheck = 1;
							}
						}
						mUserAdapter.notifyDataSetChanged();
						Intent intent = new Intent();
						intent.putExtra("position", lastposition);
						setResult(0, intent);
						finish();
					}
					break;
				// 如果是点击其他频道区域
				case R.id.otherGridView:
					// 如果 是编辑状态放开移动
					if (isedit){
						// 获取点击到的item的坐标
						final ImageView moveImageView = getView(view);
						if (moveImageView != null) {
							TextView newTextView = (TextView) view
									.findViewById(R.id.text_item);
							final int[] startLocation = new int[2];
							newTextView.getLocationInWindow(startLocation);
							final XYChannelListInfo channel = ((OtherAdapter) parent
									.getAdapter()).getItem(position);// 获取点击的频道内容
							// The incoming channel takes the edit display state the user grid uses
							// while editing.
							channel.setIsEdit(2);
							mUserAdapter.setVisible(false);
							// 添加到最后一个
							mUserAdapter.addItem(channel);
							new Handler().postDelayed(new Runnable() {
								public void run() {
									try {

										int[] endLocation = new int[2];
										// 获取终点的坐标
										mUserGv.getChildAt(mUserGv.getLastVisiblePosition() - mUserGv.getFirstVisiblePosition()).getLocationInWindow(endLocation);
										MoveAnim(moveImageView, startLocation, endLocation, channel, mOtherGv, false);
										mOtherAdapter.setRemove(position);
									} catch (Exception localException) {
									}
								}
							}, 50L);

							// Refreshes the user grid at once so the hidden added item is laid out
							// before the delayed end-point lookup.
							mUserAdapter.notifyDataSetChanged();
						}
					}
					break;
				default:
					break;
			}
		}

	}

    @Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
