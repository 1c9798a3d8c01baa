/*
 * Lists the user's feedback messages in a pull-to-load list and lets them write and submit a new
 * one. Loading sends action 13007 through XYUserProcessor with page and a page size of 20; each
 * returned page is inserted at the top, so later pages appear above earlier ones. Submitting sends
 * action 13008 with feedback_type 1, and the returned XYMyIdeaInfo is appended at the bottom. Text
 * is typed in et_video and mirrored into et_input_message in the ll_send panel, and it is
 * et_input_message that confrim_btn reads.
 */
package com.dralavan.juefuwenhua.ui.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.XYMyIdeaInfo;
import com.dralavan.juefuwenhua.ui.user.adapter.XYNewUserTickAdapter;
import com.dralavan.juefuwenhua.utils.KeyBoardUtils;
import com.dralavan.juefuwenhua.view.XCPullToLoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 意见反馈列表及提交页面
 */
public class XYUserTickFragment extends BaseFragment implements View.OnClickListener {
    String mCateId;
    String mCateName; //分类名字
    /**
     * Backing list shared with matchListAdapter; changes reach the screen through
     * notifyDataSetChanged.
     */
    private List<XYMyIdeaInfo> list = new ArrayList<>();
    /**
     * One-based page cursor: raised before each pull-down request and lowered again when that
     * request fails, but never below 1.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;
    private int mCannalPosition = -1;
    private PopupWindow popupWindow;
    private XCPullToLoadMoreListView msgListView;//留言列表

    private ImageView iv_close;
    private ImageView iv_empty;
    private EditText et_video;
    private EditText et_input_message;
    private Button confrim_btn;
    private LinearLayout ll;
    private LinearLayout ll_send;
    private String pinglun = null;
    private ListView mListView;

    private XYNewUserTickAdapter matchListAdapter;

    /**
     * The id goes under "extra_data1" and the name under "extra_data2" in the arguments.
     */
    public static XYUserTickFragment newInstance(String cateid, String cateName) {
        XYUserTickFragment fragment = new XYUserTickFragment();
        Bundle data = new Bundle();
        data.putString("extra_data1", cateid);
        data.putString("extra_data2", cateName);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_user_tick, null);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        msgListView = (XCPullToLoadMoreListView) findViewById(R.id.msg_list_view);
        msgListView.setOnRefreshListener(new XCPullToLoadMoreListView.OnRefreshListener() {
            @Override
            public void onPullDownLoadMore() {
                mPage++;
                HashMap<String, String> requestData = new HashMap<String, String>();
                requestData.put("page", String.valueOf(mPage));
                requestData.put("pagecount", String.valueOf(20));
                processNetAction(XYUserProcessor.getInstance(), 13007, requestData);
            }
        });
        // The adapter sits on this inner ListView, and setSelection later scrolls the same view.
        mListView = msgListView.getListView();
        matchListAdapter = new XYNewUserTickAdapter(getActivity(), list);
        mListView.setDividerHeight(0);//设置list之间没间隔
        mListView.setAdapter(matchListAdapter);
        et_video = (EditText) findViewById(R.id.et_video);
        et_input_message = (EditText) findViewById(R.id.et_input_message);
        confrim_btn = (Button) findViewById(R.id.confrim_btn);
        ll = (LinearLayout) findViewById(R.id.ll);
        ll_send = (LinearLayout) findViewById(R.id.ll_send);
        confrim_btn.setOnClickListener(this);
        et_video.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus, requestFocus moves focus on to et_input_message, which makes this
                // listener fire again with hasFocus false; the isFocused check then keeps ll_send
                // visible. The panel and ll swap back only when focus leaves both fields.
                if (hasFocus) {
                    ll_send.setVisibility(View.VISIBLE);
                    et_input_message.setFocusable(true);
                    et_input_message.setFocusableInTouchMode(true);
                    et_input_message.requestFocus();
                    ll.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is toggled only while the input method manager reports
                    // itself active.
                    if (imm.isActive()) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } else if (!et_input_message.isFocused()) {
                    ll_send.setVisibility(View.GONE);
                    ll.setVisibility(View.VISIBLE);
                }
            }
        });

        et_video.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole text is copied on every edit, so et_input_message always matches
                // et_video after a change, and clearing et_video also clears it.
                et_input_message.setText(s.toString());
            }
        });
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // The first request asks for page 1, which the result handler treats as a reload.
        HashMap<String, String> requestData = new HashMap<String, String>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13007, requestData);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Closes the dialog opened by commitPinglun; it runs for every result, including list
        // loads that did not open one.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (13007 == request.getActionId()) {
                if (response.getResultData() != null) {
                    HashMap<String, String> dataMap = (HashMap<String, String>) request.getData();
                    // The page number is read from the request that was sent, not from mPage; a
                    // reply for page "1" clears the list so a reload replaces the rows.
                    String s = dataMap.get("page");
                    List<XYMyIdeaInfo> tmp = (List<XYMyIdeaInfo>) response.getResultData();
                    if ("1".equals(s)) {
                        list.clear();//清空旧的数据
                    }
                    // Each item is put at index 0, which reverses the page: a reply of [A, B, C]
                    // leaves the list starting [C, B, A, ...] above the rows already there.
                    for (int i = 0; i < tmp.size(); i++) {//逐条插到列表最前面
                        list.add(0, tmp.get(i));
                    }
                    matchListAdapter.notifyDataSetChanged();
                    msgListView.onRefreshComplete();
                    // The empty image follows the list size on both success paths, so it shows
                    // only when no messages are held.
                    if (list != null && list.size() > 0) {
                        iv_empty.setVisibility(View.GONE);
                    } else {
                        iv_empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    msgListView.onRefreshComplete();
                    if (list != null && list.size() > 0) {
                        iv_empty.setVisibility(View.GONE);
                    } else {
                        iv_empty.setVisibility(View.VISIBLE);
                    }
                }
            } else if (13008 == request.getActionId()) {
                if (response.getResultData() != null) {
                    XYMyIdeaInfo info = (XYMyIdeaInfo) response.getResultData();
                    // A submitted message goes to the end of the list, and the view scrolls to
                    // that last row.
                    list.add(info);
                    matchListAdapter.notifyDataSetChanged();
                    mListView.setSelection(list.size() - 1);//设置列表显示最后一条数据
                }
            }
        } else {
            // Only a failed list load rolls back mPage; a failed submit just shows the server's
            // description.
            if (13007 == request.getActionId()) {
                msgListView.onRefreshComplete();
                if (mPage > 1) {
                    mPage--;
                }
            }
            show(response.getResultDesc());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Clearing et_video also clears et_input_message through the text watcher.
                ll_send.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(getActivity(), et_video);
                et_video.setText("");
                break;
            case R.id.confrim_btn:
                ll_send.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(getActivity(), et_video);
                // The message is read before et_video is cleared, because clearing et_video
                // empties et_input_message through the watcher and the text would be lost.
                pinglun = et_input_message.getText().toString();
                commitPinglun(pinglun);
                et_video.clearFocus();
                et_video.setText("");
                et_input_message.clearFocus();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a loading dialog that onProcessUiResult dismisses, then sends the given text as
     * feedback_des with feedback_type 1 under action 13008.
     */
    protected void commitPinglun(String comment) {
        createLoadingDialog(getActivity(), false, R.string.please_wait);
        showLoadingDialog();
        HashMap<String, String> requestData = new HashMap<String, String>();
        requestData.put("feedback_type", String.valueOf(1));
        requestData.put("feedback_des", comment);
        processNetAction(XYUserProcessor.getInstance(), 13008, requestData);
    }

    /**
     * On each ACTION_DOWN it checks whether the touch falls outside the focused EditText's region
     * and hides the keyboard if so; every event is then forwarded to the activity's
     * dispatchTouchEvent, whose result is returned.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getActivity().getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.getActivity().dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {

        if ((v != null) && (v instanceof EditText)) {//判断得到的焦点控件是否包含EditText

            // The region starts at the field's top-left corner in window coordinates, spans the
            // full display width, and runs from its top down to its height plus 1300 pixels. For a
            // field at y 800 and 100 high, bottom is 2200, so a touch at y 500 lies outside and
            // hides the keyboard. The comparisons are strict, so a touch exactly on an edge counts
            // as outside.
            int[] l = {0, 0};

            v.getLocationInWindow(l);

            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

            int width = wm.getDefaultDisplay().getWidth();

            int left = l[0];

            int top = l[1];

            int bottom = top + v.getHeight() + 1300;

            int right = left + width;

            return !(event.getX() > left && event.getX() < right

                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditView上，和用户用轨迹球选择其他的焦点
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {

        // A null token is skipped; otherwise the send panel is hidden along with the keyboard.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            ll_send.setVisibility(View.GONE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
