/*
 * Shows one comment and its replies: a header view holds the comment itself (author, text, time,
 * like avatars, follow state) above a paged reply list, and a bottom bar posts a new reply.
 * initData reads the ids from the Intent and fires the header request 11009 and the first reply
 * page 11010. Load-more, like, follow and reply fire more requests, and every result returns
 * through onProcessUiResult, which branches on the action id. videolist is the adapter's backing
 * list, so results change it and then notify the adapter. comment_id holds the target of the next
 * like or reply, and 0 means the reply goes to parent_id.
 */
package com.dralavan.juefuwenhua.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.imagecache.ImageLoaderUtil;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.view.CircleImageView;
import com.dralavan.juefuwenhua.logic.NewsProcessor;
import com.dralavan.juefuwenhua.logic.XYVideoProcessor;
import com.dralavan.juefuwenhua.model.XYCommentInfo;
import com.dralavan.juefuwenhua.model.XYVideoCommentInfo;
import com.dralavan.juefuwenhua.ui.live.adapter.XYVideoCommetAdapter;
import com.dralavan.juefuwenhua.ui.live.adapter.XYVideoZanHeadAdapter;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.KeyBoardUtils;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYVideoComDetailActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private XYVideoCommetAdapter xyVideoCommetAdapter;
    private ImageView iv_close;
    private TextView tv_jubao;
    private TextView tv_guanzhu;
    private TextView tv_total;
    private CircleImageView iv_head1;
    private CircleImageView iv_head2;
    private CircleImageView iv_head3;
    private View headview;
    private EditText et_video;
    private TextView tv_news_count;
    private ImageView iv_head;
    private TextView tv_user_name;
    private TextView tv_des;
    private TextView tv_time;
    private TextView tv_zan_count;
    private EditText et_input_message;
    private Button confrim_btn;
    private LinearLayout ll;
    private LinearLayout ll_send;
    private XYVideoZanHeadAdapter adapter;
    /**
     * Page of replies last asked for. onLoadMoreRequested raises it before sending, and a failed
     * 11010 lowers it again so the next load-more asks for the same page.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private String pinglun = null;
    /**
     * Target of the next reply or like. A reply tap sets it from the tapped row, and it is reset
     * to 0 after a successful like or reply and whenever the main input gains focus.
     */
    private int comment_id = 0;
    private TextView tv_zan;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyvideo_com_detail);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        headview = View.inflate(this, R.layout.headview_comdetail, null);
        iv_head1 = (CircleImageView) headview.findViewById(R.id.iv_head1);
        iv_head2 = (CircleImageView) headview.findViewById(R.id.iv_head2);
        iv_head3 = (CircleImageView) headview.findViewById(R.id.iv_head3);
        iv_close = (ImageView) headview.findViewById(R.id.iv_close);
        iv_head = (ImageView) headview.findViewById(R.id.iv_head);
        tv_total = (TextView) headview.findViewById(R.id.tv_total);
        tv_user_name = (TextView) headview.findViewById(R.id.tv_user_name);
        tv_guanzhu = (TextView) headview.findViewById(R.id.tv_guanzhu);
        tv_des = (TextView) headview.findViewById(R.id.tv_des);
        tv_time = (TextView) headview.findViewById(R.id.tv_time);
        tv_zan_count = (TextView) headview.findViewById(R.id.tv_zan_count);
        tv_zan = (TextView) headview.findViewById(R.id.tv_zan);
        et_video = (EditText) findViewById(R.id.et_video);
        tv_news_count = (TextView) findViewById(R.id.tv_news_count);
        et_input_message = (EditText) findViewById(R.id.et_input_message);
        confrim_btn = (Button) findViewById(R.id.confrim_btn);
        ll = (LinearLayout) findViewById(R.id.ll);
        ll_send = (LinearLayout) findViewById(R.id.ll_send);
        confrim_btn.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_guanzhu.setOnClickListener(this);
        xyVideoCommetAdapter = new XYVideoCommetAdapter(R.layout.item_xycommentlist, videolist);
        xyVideoCommetAdapter.openLoadAnimation();
        xyVideoCommetAdapter.addHeaderView(headview);
        recyclerView.setAdapter(xyVideoCommetAdapter);
        xyVideoCommetAdapter.setOnLoadMoreListener(this, recyclerView);
        // Gaining focus starts a reply to the opening comment: comment_id goes back to 0, the send
        // bar replaces the normal bar, and focus moves on to et_input_message.
        et_video.setOnFocusChangeListener(new View.OnFocusChangeListener() {//焦点改变事件，获取焦点时，弹出软键盘
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    comment_id = 0;
                    ll_send.setVisibility(View.VISIBLE);
                    et_input_message.setFocusable(true);
                    et_input_message.setFocusableInTouchMode(true);
                    et_input_message.requestFocus();
                    ll.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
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
            public void afterTextChanged(final Editable s) {
                // Mirrors et_video into et_input_message, which is the field the send button
                // reads, so typing in either one ends up in the sent comment.
                et_input_message.setText(s.toString());
            }
        });
    }

    @Override
    protected void initEvents() {
        xyVideoCommetAdapter.setOnItemReplyListener(new XYVideoCommetAdapter.OnReplyItemListener() {
            @Override
            public void onItemReply(View view, int position) {
                // et_video gets focus before comment_id is set. Its focus listener resets
                // comment_id to 0, so reversing these steps would turn the reply into one to the
                // opening comment.
                KeyBoardUtils.openKeybord(XYVideoComDetailActivity.this, et_video);
                et_video.setFocusable(true);
                et_video.setFocusableInTouchMode(true);
                et_video.requestFocus();
                et_video.getText().toString();
                // Adapter position 0 is the header view, so position p maps to videolist index p -
                // 1. For example, position 3 reads videolist.get(2).
                comment_id = videolist.get(position - 1).getComment_id();
                ll.setVisibility(View.GONE);
                ll_send.setVisibility(View.VISIBLE);
                et_input_message.setFocusable(true);
                et_input_message.setFocusableInTouchMode(true);
                et_input_message.requestFocus();
                InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm1.isActive()) {
                    imm1.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }
        });

        xyVideoCommetAdapter.setOnItemZanListener(new XYVideoCommetAdapter.OnZanItemListener() {
            @Override
            public void onItemZan(View view, int position) {
                // A like_id above 0 marks a row already liked by this user; no request is sent,
                // because likes cannot be withdrawn.
                if (videolist.get(position - 1).like_id > 0) {
                    Toast.makeText(XYVideoComDetailActivity.this, "不允许取消点赞哦", Toast.LENGTH_SHORT).show();//已经点过赞了，就不能取消了

                } else {
                    comment_id = videolist.get(position - 1).getComment_id();
                    HashMap<String, String> requestData = new HashMap<>();
                    requestData.put("comment_id", String.valueOf(comment_id));
                    // The adapter position is sent with the request; the 11008 result finds the
                    // row to update by the comment id.
                    requestData.put("position", String.valueOf(position));//用来区分是哪条数据请求的
                    processNetAction(XYVideoProcessor.getInstance(), 11008, requestData);
                }
            }
        });
        xyVideoCommetAdapter.setOnPersonDeatailListener(new XYVideoCommetAdapter.OnPersonDetailListener() {
            @Override
            public void onPersonDetail(View view, int position) {
                Intent intent = new Intent(XYVideoComDetailActivity.this, XYPersonInformationActivity.class);
                intent.putExtra("type", 2);
                // The same position - 1 offset as above skips the header row.
                intent.putExtra("user_id", videolist.get(position - 1).user_id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // comment_id and parent_id both come from the same extra, and each defaults to 0 when
            // it is missing.
            comment_id = getIntent().getIntExtra("comment_id", 0);
            parent_id = getIntent().getIntExtra("comment_id", 0);//comment_id
            vid = getIntent().getIntExtra("vid", 0);            //videoId
            //头部信息
            HashMap<String, String> requestData = new HashMap<>();
            requestData.put("comment_id", String.valueOf(comment_id));
            processNetAction(XYVideoProcessor.getInstance(), 11009, requestData);
            //评论列表
            requestData = new HashMap<>();
            requestData.put("comment_id", String.valueOf(comment_id));
            requestData.put("page", String.valueOf(mPage));
            requestData.put("pagecount", String.valueOf(20));
            // Sends page 1 (mPage's starting value) with 20 per page, the same size
            // onLoadMoreRequested uses. The header request and this request are independent, and
            // either may answer first.
            processNetAction(XYVideoProcessor.getInstance(), 11010, requestData);
        }

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Every action's result closes the loading dialog, including actions that never opened
        // one.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
             if (11002==request.getActionId()) {
                if (response.getResultData() != null) {
                    List<XYVideoCommentInfo> tmp = (List<XYVideoCommentInfo>) response.getResultData();
                    // Replies are appended in arrival order. loadMoreComplete lets the adapter ask
                    // for the next page.
                    videolist.addAll(tmp);
                    xyVideoCommetAdapter.notifyDataSetChanged();
                    xyVideoCommetAdapter.loadMoreComplete();
                } else {
                    xyVideoCommetAdapter.notifyDataSetChanged();
                    xyVideoCommetAdapter.loadMoreEnd();
                }
            }else  if (11010==request.getActionId()) {
                if (response.getResultData() != null) {
                    List<XYVideoCommentInfo> tmp = (List<XYVideoCommentInfo>) response.getResultData();
                    videolist.addAll(tmp);
                    xyVideoCommetAdapter.notifyDataSetChanged();
                    xyVideoCommetAdapter.loadMoreComplete();
                } else {
                    xyVideoCommetAdapter.notifyDataSetChanged();
                    xyVideoCommetAdapter.loadMoreEnd();
                }
            }else if (9008 == request.getActionId()) {//加关注
                if (response.getResultData() != null) {
                    int attention_id = (int) response.getResultData();
                    // attention_id 0 gives 关注 in black; any other value gives 已关注 in the df3031 colour.
                    if (attention_id == 0)//关注的状态
                    {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.black));
                        tv_guanzhu.setText("关注");
                    } else {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.df3031));
                        tv_guanzhu.setText("已关注");
                    }
                }

            } else if (11008 == request.getActionId()) {//点赞
                if (response.getResultData() != null) {
                    // The result is a boolean; only true changes rows. false, or null data, leaves
                    // the list and comment_id as they are.
                    boolean iszan = (boolean) response.getResultData();
                    if (iszan)//点赞成功
                    {
                        // The comment id sent with 11008 is read back here, so the row updated is
                        // the liked comment wherever it sits when the result arrives.
                        String likedId = (String) ((HashMap) request.getData()).get("comment_id");
                        for (XYVideoCommentInfo info : videolist) {
                            if (String.valueOf(info.getComment_id()).equals(likedId)) {
                                // Marking like_id makes onItemZan refuse a second like on this
                                // row. like_count goes up locally without a reload.
                                info.like_id = 1;
                                info.like_count++;
                            }
                        }
                        xyVideoCommetAdapter.notifyDataSetChanged();
                        comment_id = 0;
                    }
                }
            } else if (11009 == request.getActionId()) {//头部信息
                if (response.getResultData() != null) {
                    // The header result is kept in info, which the follow click needs for
                    // info.user_id. Until this result arrives, follow taps do nothing.
                    info = (XYCommentInfo) response.getResultData();
                    tv_user_name.setText(info.getNick_name());
                    // Seeds the local reply count, which each successful 11005 then raises by one.
                    commont_count=info.comment_count;
                    if (info.comment_count==0){
                        tv_total.setText("暂无回复");
                    }else{
                        tv_total.setText(info.comment_count+"条评论");
                    }
                    tv_des.setText("" + info.comment);
                    tv_time.setText("" + info.create_time);
                    tv_zan.setText("" + info.like_count);
                    tv_guanzhu.setText(info.attention_sign == 1 ? "已关注" : "关注");
                    tv_guanzhu.setTextColor(getResources().getColor(info.attention_sign == 1 ? R.color.df3031 : R.color.black));
                    // Three likers fill three avatars and two fill two. Any other non-empty size
                    // fills only the first, but the count text still uses the full list size.
                    if (info.list != null && info.list.size() > 0) {
                        if (3 == info.list.size()) {
                            iv_head1.setVisibility(View.VISIBLE);
                            iv_head2.setVisibility(View.VISIBLE);
                            iv_head3.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.load(this, iv_head1, info.list.get(0).head_img, R.drawable.m_head_bg);
                            ImageLoaderUtil.load(this, iv_head2, info.list.get(1).head_img, R.drawable.m_head_bg);
                            ImageLoaderUtil.load(this, iv_head3, info.list.get(2).head_img, R.drawable.m_head_bg);
                        } else if (2 == info.list.size()) {
                            iv_head1.setVisibility(View.VISIBLE);
                            iv_head2.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.load(this, iv_head1, info.list.get(0).head_img, R.drawable.m_head_bg);
                            ImageLoaderUtil.load(this, iv_head2, info.list.get(1).head_img, R.drawable.m_head_bg);
                        }else{
                            iv_head1.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.load(this, iv_head1, info.list.get(0).head_img, R.drawable.m_head_bg);
                        }
                        tv_zan_count.setText(info.list.size() + "人赞过>");
                    } else {
                        tv_zan_count.setText("暂时没有人赞过>");
                    }
                    ImageLoaderUtil.load(this, iv_head, info.head_img, R.drawable.m_head_bg);
                }

            } else if (11005 == request.getActionId()) {//回复
                // A new reply goes to index 0 of videolist. Scrolling to adapter position 1 shows
                // it just below the header.
                XYVideoCommentInfo info=(XYVideoCommentInfo)response.getResultData();
                if(info!=null){
                    videolist.add(0,info);
                    xyVideoCommetAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(1);
                    comment_id = 0;
                    // The total is raised locally instead of refetched, so it starts from the
                    // 11009 value. For example, 4 replies followed by one post shows "5条评论".
                    commont_count++;
                    tv_total.setText(commont_count + "条评论");
                }

            }
        } else {
            // Only a failed reply page rolls mPage back and marks load-more failed, so the adapter
            // can retry the same page. Every failure also shows the server's message.
            if (11010 == request.getActionId()) {
                mPage--;
                xyVideoCommetAdapter.loadMoreFail();
            }
            show(response.getResultDesc());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_guanzhu:
                // Clicks before the 11009 header result arrives are ignored, since the followed
                // user's id comes from info.
                if (info == null) {
                    break;
                }
                HashMap<String, String> requestData = new HashMap<>();
                // The author's user id is sent as parent_id. The 9008 result then sets the button
                // text and colour from the returned attention id.
                requestData.put("parent_id", String.valueOf(info.user_id));
                processNetAction(NewsProcessor.getInstance(), 9008, requestData);
                break;
            case R.id.confrim_btn:
                ll_send.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(this, et_video);
                // The text is read before et_video is cleared. Clearing et_video triggers the
                // watcher, which empties et_input_message too, so the opposite order would send an
                // empty comment.
                pinglun = et_input_message.getText().toString();
                commitPinglun(pinglun);
                et_video.clearFocus();
                et_video.setText("");
                et_input_message.clearFocus();
                break;
        }
    }

    /**
     * The loading dialog is shown before the login check. The reply answers the row whose reply
     * was tapped (comment_id), else parent_id, the comment this screen opened with.
     */
    protected void commitPinglun(String comment) {
        createLoadingDialog(this, false, R.string.please_wait);
        showLoadingDialog();
        if (Utils.isLogIn()) {
            HashMap<String, String> requestData = new HashMap<>();
            requestData.put("vid", String.valueOf(vid));
            // A reply tap wins over the opening comment. For example, comment_id 0 with parent_id
            // 42 sends "42", and comment_id 57 sends "57".
            requestData.put("parent_id", String.valueOf(comment_id != 0 ? comment_id : parent_id));//视频评论的ID
            requestData.put("comment", comment);
            processNetAction(XYVideoProcessor.getInstance(), 11005, requestData);
        } else {
            dismissLoadingDialog();
            JumpActivityUtil.goIntoLogInActivity(this);
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // mPage is raised before the request. The failure branch of onProcessUiResult lowers it
        // again.
        mPage++;
        HashMap<String, String> requestData = new HashMap<>();
        // Uses parent_id, not comment_id, because comment_id may still hold a row picked for a
        // reply or like.
        requestData.put("comment_id", String.valueOf(parent_id));
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYVideoProcessor.getInstance(), 11010, requestData);
    }

    /**
     * The same list instance was given to the adapter in initViews, so adding to it and then
     * notifying is how rows appear.
     */
    private List<XYVideoCommentInfo> videolist = new ArrayList<>();
    /**
     * Id of the comment this screen opened with. It is set once in initData and used for paging
     * and for replies with no picked row.
     */
    private int parent_id = 0;
    private int vid = 0;
    private XYCommentInfo info;
    /**
     * Local reply total, seeded by 11009 and raised by each successful 11005.
     */
    private int commont_count=0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so taps still
        // reach their views after the keyboard hides.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when an EditText holds focus and the touch falls outside a box built from
     * that field. The box starts at the field's window position, spans the display width to the
     * right and runs 1300 pixels past the field's bottom. Edges count as outside. For example, a
     * field at (0, 1800) that is 100 tall keeps touches with y between 1800 and 3201; a tap at y =
     * 500 hides the keyboard.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight() + 1300,
                    right = left + width;
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    private void hideKeyboard(IBinder token) {
        // A null token changes nothing; the bars are swapped back only when the keyboard is
        // actually asked to hide.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            ll_send.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }
    }
}
