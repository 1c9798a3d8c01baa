/*
 * Shows the paged comment list for one news item, and lets the user post a comment, like a
 * comment, or open a comment's detail or its author's profile. initData reads news_id, parent_id,
 * type and the starting count from the Intent and requests page 1 (action 14006). onRefresh and
 * onLoadMoreRequested send the same request for page 1 or the next page. Every reply arrives in
 * onProcessUiResult, which edits the shared list that the adapter renders. Posting goes from the
 * et_news bar to the etInputContent box, then through tv_send to commitPinglun (action 14011). A
 * like stores the tapped comment in mZanInfo so the 14009 reply can update it.
 */
package com.dralavan.juefuwenhua.ui.headline;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.XYHeadLineProcessor;
import com.dralavan.juefuwenhua.model.XYHeadLineCommentInfo;
import com.dralavan.juefuwenhua.ui.headline.adapter.XYHeadLineCommentAdapter;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.KeyBoardUtils;
import com.dralavan.juefuwenhua.utils.MyLinearLayoutManager;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYHeadLineDiscussActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

	private RecyclerView recyclerView;
	private SwipeRefreshLayout swipeRefreshLayout;
	private XYHeadLineCommentAdapter adapter;
	/**
	 * 1-based page index. It is raised before each load-more request and lowered again if that
	 * request fails.
	 */
	private int page = 1;
	private int news_id;
	private int parent_id;
	/**
	 * Backing list handed to the adapter. Pages are appended to it, refresh clears it, and a newly
	 * posted comment is inserted at index 0.
	 */
	private List<XYHeadLineCommentInfo> list = new ArrayList<>();
	private int type = 0;// 为2时进入页面即弹出输入框和键盘
	private TextView tv_send, tv_name;
	/**
	 * Last page received. Its size is compared with pagecount to decide whether more pages exist.
	 */
	private List<XYHeadLineCommentInfo> tmp = new ArrayList<>();
	private String pinglun;
	/**
	 * Page size sent to the server. Any page shorter than this ends load-more.
	 */
	private int pagecount = 10;
	/**
	 * ll is the collapsed comment bar and ll_send is the expanded input bar. The code shows one
	 * and hides the other.
	 */
	private LinearLayout ll;
	private ImageView iv_back;
	private LinearLayout ll_send;
	private EditText et_news, etInputContent;
	private int is_like;
	/**
	 * Count shown in the header. It starts from the Intent extra and rises by one for each
	 * successful post.
	 */
	private int mCommentCount = 0;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_news_discuss);
		ll = (LinearLayout) findViewById(R.id.ll);
		tv_name = (TextView) findViewById(R.id.tv_name);
		ll_send = (LinearLayout) findViewById(R.id.ll_send);
		etInputContent = (EditText) findViewById(R.id.et_input_content);
		et_news = (EditText) findViewById(R.id.et_news);
		tv_send = (TextView) findViewById(R.id.tv_send);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_send.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		recyclerView = (RecyclerView) findViewById(R.id.recycleview);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
		swipeRefreshLayout.setOnRefreshListener(this);

		MyLinearLayoutManager manager = new MyLinearLayoutManager(this);

		recyclerView.setLayoutManager(manager);
		adapter = new XYHeadLineCommentAdapter(R.layout.item_news_discuss, list);
		adapter.openLoadAnimation();
		recyclerView.setAdapter(adapter);
		adapter.setOnLoadMoreListener(this, recyclerView);
		// Focusing the collapsed field swaps in the send bar, moves focus to etInputContent and
		// asks for the soft keyboard.
		et_news.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					ll.setVisibility(View.GONE);
					ll_send.setVisibility(View.VISIBLE);
					etInputContent.setFocusable(true);
					etInputContent.setFocusableInTouchMode(true);
					etInputContent.requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is toggled only when the input method reports itself active.
					if (imm.isActive()) {
						imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				} else {
					ll_send.setVisibility(View.GONE);
					ll.setVisibility(View.VISIBLE);
				}
			}
		});
		et_news.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Text typed into et_news is copied into etInputContent, because onClick reads the
				// comment from etInputContent.
				etInputContent.setText(s.toString());
			}
		});
	}

	public void initDatas() {

	}

	@Override
	protected void initEvents() {
		adapter.setOnItemZanListener(new XYHeadLineCommentAdapter.OnItemZanListener() {
			@Override
			public void onItemZan(View v, int position) {
				HashMap<String, String> requestData4 = new HashMap<String, String>();
				// The comment id sent to the server comes from the adapter position of the tapped
				// row.
				requestData4.put("comment_id", Integer.toString(list.get(position).getComment_id()));
				// The tapped comment is kept, so the 14009 response updates it wherever it sits
				// when the reply arrives.
				mZanInfo = list.get(position);
				processNetAction(XYHeadLineProcessor.getInstance(), 14009, requestData4);
			}
		});
		// The load and reply taps both open the same detail screen, passing the news id and the
		// whole comment object.
		adapter.setOnItemLoadListener(new XYHeadLineCommentAdapter.OnItemLoadListener() {
			@Override
			public void onItemLoad(View v, int position) {
				Intent intent = new Intent(XYHeadLineDiscussActivity.this,
						XYHeadLComDetailActivity.class);
				intent.putExtra("news_id",news_id);
				XYHeadLineCommentInfo xyHeadLineCommentInfo = list.get(position);
				intent.putExtra("info",xyHeadLineCommentInfo);
				startActivity(intent);

			}
		});
		adapter.setOnItemReplyListener(new XYHeadLineCommentAdapter.OnReplyItemListener() {
			@Override
			public void onItemReply(View view, int position) {
				Intent intent = new Intent(XYHeadLineDiscussActivity.this,
						XYHeadLComDetailActivity.class);
				intent.putExtra("news_id",news_id);
				XYHeadLineCommentInfo xyHeadLineCommentInfo = list.get(position);
				intent.putExtra("info",xyHeadLineCommentInfo);
				startActivity(intent);
			}
		});
		adapter.setOnPersonDeatailListener(new XYHeadLineCommentAdapter.OnPersonDetailListener() {
			@Override
			public void onPersonDetail(View view, int position) {
				Intent intent = new Intent(XYHeadLineDiscussActivity.this,
						XYPersonInformationActivity.class);
				// The type value 2 is passed to the profile screen as it stands.
				intent.putExtra("type",2);
				intent.putExtra("user_id",list.get(position).user_id);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		if (getIntent() != null) {
			// Missing extras default to 0 for news_id, parent_id, type and the count.
			news_id = getIntent().getIntExtra("news_id", 0);
			parent_id = getIntent().getIntExtra("parent_id", 0);
			type = getIntent().getIntExtra("type", 0);
			mCommentCount = getIntent().getIntExtra("mCommentCount", 0);
			tv_name.setText(mCommentCount+" 条评论");
		}
		if (2 == type) {
			ll.setVisibility(View.GONE);
			ll_send.setVisibility(View.VISIBLE);
			etInputContent.setFocusable(true);
			etInputContent.setFocusableInTouchMode(true);
			etInputContent.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		// First page load. It uses the initial page value of 1.
		HashMap<String, String> requestData1 = new HashMap<String, String>();
		requestData1.put("news_id", Integer.toString(news_id ));
		requestData1.put("parent_id", Integer.toString(parent_id));
		requestData1.put("page", Integer.toString(page));
		requestData1.put("pagecount", Integer.toString(pagecount));
		processNetAction(XYHeadLineProcessor.getInstance(), 14006, requestData1);

	}

	@Override
	protected void onProcessUiResult(Request request, Response response) {
		super.onProcessUiResult(request, response);

		// The loading dialog is dismissed for every reply, whatever its action or result.
		dismissLoadingDialog();

		if (response.getResultCode() == 0)// 提交成功
		{
			if ((14006 == request.getActionId())) // 评论列表
			{
				if (response.getResultData() != null) {
					tmp = (List<XYHeadLineCommentInfo>) response.getResultData();
					// The new page is appended, not swapped in. Refresh clears the list first, so
					// page 1 starts from empty.
					list.addAll(tmp);
					adapter.notifyDataSetChanged();
					swipeRefreshLayout.setRefreshing(false);
					adapter.loadMoreComplete();
					// Example: with pagecount 10, a reply of 7 items calls loadMoreEnd and stops
					// further requests. A reply of 10 leaves load-more enabled.
					if (tmp.size() < pagecount) {
						adapter.loadMoreEnd();
					}
					initDatas();

				} else {
					// A null result is treated as the last page.
					adapter.notifyDataSetChanged();
					swipeRefreshLayout.setRefreshing(false);
					adapter.loadMoreEnd();
				}
			} else if ((14009 == request.getActionId())) { // 点赞

				if (response.getResultData() != null) {

					// The result data is the comment's new like count.
					int like_count = (int) response.getResultData();

					// like_id is set to "1" so the adapter draws the comment as liked.
					mZanInfo.like_id=String.valueOf(1);
					mZanInfo.setLike_count(like_count);
					adapter.notifyDataSetChanged();

				}
			} else if ((14011 == request.getActionId())) { // 发表评论

				if (response.getResultData() != null) {
					XYHeadLineCommentInfo discussInfo = (XYHeadLineCommentInfo) response.getResultData();
					// The new comment goes to the top and the list scrolls there so it is visible.
					list.add(0,discussInfo);
					adapter.notifyDataSetChanged();
					recyclerView.scrollToPosition(0);
					mCommentCount++;
					tv_name.setText(mCommentCount+" 条评论");
				}
			}
		}
		else {
			// A failed page fetch rolls page back so the next load-more asks for the same page
			// again. Example: page 3 fails, page becomes 2, and the next request sends 3. A
			// failure on page 1 only stops the spinner.
			if (14006 == request.getActionId()) {
				swipeRefreshLayout.setRefreshing(false);
				if (page > 1) {
					page--;
					adapter.loadMoreFail();
				}
			}
			// The server's description is shown for a failed result of any action.
			show(response.getResultDesc());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Holds only the most recently tapped comment. The 14009 reply updates whichever comment this
	 * points to when the reply arrives.
	 */
	private XYHeadLineCommentInfo mZanInfo;

	@Override
	public void onRefresh() {
		// Refresh empties the list, resets load-more and its footers, then requests page 1 again.
		list.clear();
		adapter.notifyDataSetChanged();
		adapter.loadMoreComplete();
		page = 1;
		adapter.removeAllFooterView();
		adapter.openLoadAnimation();
		HashMap<String, String> requestData1 = new HashMap<String, String>();
		requestData1.put("news_id", Integer.toString(news_id ));
		requestData1.put("parent_id", Integer.toString(parent_id));
		requestData1.put("page", Integer.toString(page));
		requestData1.put("pagecount", Integer.toString(pagecount));
		processNetAction(XYHeadLineProcessor.getInstance(), 14006, requestData1);
	}

	@Override
	public void onLoadMoreRequested() {
		// The page is raised before the request is built, so the request asks for the next page.
		page++;
		HashMap<String, String> requestData1 = new HashMap<String, String>();
		requestData1.put("news_id", Integer.toString(news_id ));
		requestData1.put("parent_id", Integer.toString(parent_id));
		requestData1.put("page", Integer.toString(page));
		requestData1.put("pagecount", Integer.toString(pagecount));
		processNetAction(XYHeadLineProcessor.getInstance(), 14006, requestData1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_send:
				// The comment is read from etInputContent before et_news is cleared. Clearing
				// et_news copies "" into etInputContent through the watcher.
				ll_send.setVisibility(View.GONE);
				KeyBoardUtils.closeKeybord(this, et_news);
				pinglun = etInputContent.getText().toString();
				commitPinglun(pinglun);
				et_news.clearFocus();
				et_news.setText("");
				etInputContent.clearFocus();
				break;
		}
	}

	/**
	 * Shows the loading dialog, then sends the comment with news_id and parent_id as action 14011
	 * if the user is logged in. Otherwise it dismisses the dialog and opens login. For a sent
	 * comment, onProcessUiResult dismisses the dialog.
	 */
	protected void commitPinglun(String comment) {
		createLoadingDialog(this, false, R.string.please_wait);
		showLoadingDialog();
		if (Utils.isLogIn()) {
			HashMap<String, String> requestData = new HashMap<>();
			requestData.put("news_id", String.valueOf(news_id));
			requestData.put("parent_id", String.valueOf(parent_id ));
			requestData.put("comment", comment);

			processNetAction(XYHeadLineProcessor.getInstance(), 14011, requestData);
		} else {
			dismissLoadingDialog();
			JumpActivityUtil.goIntoLogInActivity(this);
		}

	}



	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch-down, the keyboard is hidden when the tap falls outside the region kept
		// for the focused EditText. The event is always passed on to the superclass.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken()); // 隐藏键盘
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = {0, 0};
			v.getLocationInWindow(l);
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			// The kept region starts at the field's top-left corner in the window. It spans the
			// display width and runs 1300 px below the field's bottom. Example: a field at y=1500
			// that is 100 px tall keeps taps with 1500 < y < 2900.
			int left = l[0], top = l[1], bottom = top + v.getHeight() + 1300, right = left + width;

			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditView上，和用户用轨迹球选择其他的焦点
		return false;
	}

	// 获取InputMethodManager，隐藏软键盘
	private void hideKeyboard(IBinder token) {
		// With a null token, nothing is hidden and the bars stay as they are. Otherwise the
		// keyboard is hidden and the collapsed bar comes back.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
			ll_send.setVisibility(View.GONE);
			ll.setVisibility(View.VISIBLE);
		}
	}
}
