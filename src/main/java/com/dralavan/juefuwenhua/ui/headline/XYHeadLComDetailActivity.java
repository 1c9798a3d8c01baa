/*
 * Shows one headline comment, passed in as the parcelable "info" extra, in a header above a paged
 * list of its replies, along with up to three liker avatars, a like button, a follow button and a
 * reply box. initData sends the first reply page (action 14006) and the likes list (14013). Every
 * server result comes back through onProcessUiResult, which branches on the action id to update
 * the list, the like state, the follow button or the reply count. Clicks and adapter callbacks
 * send action 14009 to like, 13016 to follow and 14011 to post a reply, with parent_id as the
 * shared state that picks which comment a posted reply answers. initViews must run before
 * initEvents, because initEvents uses the adapter that initViews creates.
 */
package com.dralavan.juefuwenhua.ui.headline;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import cn.segi.framework.imagecache.ImageLoaderUtil;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.view.CircleImageView;
import com.dralavan.juefuwenhua.logic.XYHeadLineProcessor;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.XYComZanListInfo;
import com.dralavan.juefuwenhua.model.XYHeadLineCommentInfo;
import com.dralavan.juefuwenhua.ui.headline.adapter.XYHeadLineCommentAdapter;
import com.dralavan.juefuwenhua.ui.headline.adapter.XYWHeadImageAdapter;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.KeyBoardUtils;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYHeadLComDetailActivity extends BaseActivity implements View.OnClickListener,BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;

    /**
     * Backing list handed to mAdapter. The header view sits at adapter position 0, so every item
     * callback maps adapter position p to index p-1 here.
     */
    private List<XYHeadLineCommentInfo> videolist =  new ArrayList<XYHeadLineCommentInfo>();
    /**
     * Holds the most recently received reply page. It is appended to videolist and used only to
     * check whether that page was short.
     */
    private List<XYHeadLineCommentInfo> tmp =  new ArrayList<XYHeadLineCommentInfo>();
    /**
     * 1-based number of the last requested reply page. onLoadMoreRequested increments it before
     * sending, and a failed 14006 rolls it back.
     */
    private int mPage = 1;
    /**
     * Page size sent with each 14006 request. A page with fewer entries than this stops load-more.
     */
    private int mPagecount = 5;
    private TextView tv_total;
    private ImageView iv_close,iv_head;
    private EditText et_video;
    private TextView tv_user_name,tv_guanzhu,tv_des,tv_time,tv_zan_count,tv_zan,tv_news_count;
    private XYHeadLineCommentAdapter mAdapter;
    private CircleImageView iv_head1,iv_head2,iv_head3;
    private XYWHeadImageAdapter adapter;
    private EditText et_input_message;
    private Button confrim_btn;
    private LinearLayout ll,ll_send;

    private XYHeadLineCommentInfo xyHeadLineCommentInfo;
    private View headview;

    private String pinglun =null;
    /**
     * parent_id is the comment a posted reply answers. It is set to the header comment on start,
     * when et_video gains focus and after each successful post, and to a tapped reply when the
     * reply callback fires.
     */
    private int parent_id = 0,comment_id = 0;
    private int news_id = 0;
    /**
     * Mirrors the header comment's like state. It is false when like_id is "0" and is flipped on
     * each successful 14009 for the header comment.
     */
    private boolean is_liked;
    /**
     * Local reply count shown in tv_total. It starts from the header comment's count and rises by
     * one per posted reply.
     */
    private int comment_count = 0;

    /**
     * videolist index of the row whose like was last tapped.
     */
    public int  currentPosition = 0;
    /**
     * Likers of the header comment, replaced by each 14013 response.
     */
    private List<XYComZanListInfo> list = new ArrayList<XYComZanListInfo>();


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyvideo_com_detail);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated without a parent and added to the adapter as its header, which is why item
        // positions are offset by one.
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


        // These views come from the activity layout, not the header: ll is the idle bottom bar and
        // ll_send is the send bar that replaces it while typing.
        et_video = (EditText) findViewById(R.id.et_video);
        tv_news_count = (TextView) findViewById(R.id.tv_news_count);
        et_input_message = (EditText) findViewById(R.id.et_input_message);
        confrim_btn = (Button) findViewById(R.id.confrim_btn);

        ll = (LinearLayout) findViewById(R.id.ll);
        ll_send = (LinearLayout) findViewById(R.id.ll_send);

        confrim_btn.setOnClickListener(this);
        tv_zan.setOnClickListener(this);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XYHeadLComDetailActivity.this.finish();
            }
        });

        tv_guanzhu.setOnClickListener(this);

        // The adapter shares the videolist reference, so add/addAll on videolist followed by
        // notifyDataSetChanged refreshes the rows.
        mAdapter = new XYHeadLineCommentAdapter(R.layout.item_news_discuss,videolist);
        mAdapter.openLoadAnimation();
        
        
        mAdapter.addHeaderView(headview);
        recyclerView.setAdapter(mAdapter);
        // When the list is scrolled to its end, this makes the adapter call onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, recyclerView);


        // Focusing et_video swaps the bottom bar for the send bar, moves focus to et_input_message
        // and targets the header comment. On losing focus the bar is restored only if focus did
        // not go to et_input_message, so the handoff just made keeps the send bar open.
        et_video.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    parent_id = xyHeadLineCommentInfo.getComment_id();
                    ll_send.setVisibility(View.VISIBLE);
                    et_input_message.setFocusable(true);
                    et_input_message.setFocusableInTouchMode(true);
                    et_input_message.requestFocus();
                    ll.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        // Toggles the keyboard so it shows if it is currently hidden.
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }else if (!et_input_message.isFocused()){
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
                // Copies whatever is typed into et_video into et_input_message, the field that
                // confrim_btn actually reads. Clearing et_video therefore also clears
                // et_input_message.
                et_input_message.setText(s.toString());
            }
        });

    }

    @Override
    protected void initEvents() {
        mAdapter.setOnItemZanListener(new XYHeadLineCommentAdapter.OnItemZanListener() {
            @Override
            public void onItemZan(View v, int position) {
                HashMap<String, String> requestData4 = new HashMap<String, String>();
                // The header offset means adapter position 1, the first reply, maps to videolist
                // index 0.
                requestData4.put("comment_id", Integer.toString(videolist.get(position-1).getComment_id()));

                // Records the row that was tapped.
                currentPosition = position-1;
                processNetAction(XYHeadLineProcessor.getInstance(), 14009, requestData4);
            }
        });

        mAdapter.setOnItemReplyListener(new XYHeadLineCommentAdapter.OnReplyItemListener() {
            @Override
            public void onItemReply(View view, int position) {
                // Opens the send bar and points parent_id at the tapped reply, so the next post
                // answers that reply instead of the header comment.
                KeyBoardUtils.openKeybord(XYHeadLComDetailActivity.this,et_input_message);
                ll.setVisibility(View.GONE);
                ll_send.setVisibility(View.VISIBLE);
                et_input_message.setFocusable(true);
                et_input_message.setFocusableInTouchMode(true);
                et_input_message.requestFocus();
                String msg = et_input_message.getText().toString();
                // Example: tapping reply at adapter position 2 targets videolist.get(1).
                parent_id = videolist.get(position-1).getComment_id();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        mAdapter.setOnPersonDeatailListener(new XYHeadLineCommentAdapter.OnPersonDetailListener() {
            @Override
            public void onPersonDetail(View view, int position) {
                Intent intent = new Intent(XYHeadLComDetailActivity.this, XYPersonInformationActivity.class);
                // Opens the profile of the tapped reply's author, with type 2 passed along.
                intent.putExtra("type",2);
                intent.putExtra("user_id",videolist.get(position-1).user_id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        if (getIntent()!=null){
            // The "info" comment supplies the header content, and its comment_id becomes
            // parent_id, which is used both to filter the reply list and as the default reply
            // target.
            xyHeadLineCommentInfo = (XYHeadLineCommentInfo) getIntent().getParcelableExtra("info");
            news_id = getIntent().getIntExtra("news_id",0);
            parent_id = xyHeadLineCommentInfo.getComment_id();
            HashMap<String, String> requestData1 = new HashMap<String, String>();
            requestData1.put("news_id",Integer.toString(news_id));
            requestData1.put("parent_id",Integer.toString(parent_id));
            // The first request uses mPage = 1 and a page size of 5.
            requestData1.put("page", Integer.toString(mPage));
            requestData1.put("pagecount",Integer.toString(mPagecount));
            processNetAction(XYHeadLineProcessor.getInstance(),14006, requestData1);

            //获取点赞列表
            HashMap<String, String> requestData2 = new HashMap<String, String>();
            requestData2.put("comment_id",Integer.toString(parent_id));
            requestData2.put("page", Integer.toString(1));
            // The likes list is fetched as one page of up to 999 entries. Only the first three
            // avatars are drawn, but the full size feeds the count text.
            requestData2.put("pagecount",Integer.toString(999));
            processNetAction(XYHeadLineProcessor.getInstance(),14013, requestData2);


            tv_user_name.setText(xyHeadLineCommentInfo.getNick_name());

            comment_count  =  xyHeadLineCommentInfo.getComment_count();
            // Example: a count of 0 shows the "no replies" text, and 12 shows "12条评论".
            if (xyHeadLineCommentInfo.getComment_count()==0){
                tv_total.setText("暂无回复");
            }else{
                tv_total.setText(xyHeadLineCommentInfo.getComment_count()+"条评论");
            }
            tv_des.setText(""+xyHeadLineCommentInfo.comment);
            tv_time.setText(""+xyHeadLineCommentInfo.interval_time);

            if (xyHeadLineCommentInfo.like_count==0){
                tv_zan.setText("赞");
            }else{
                tv_zan.setText(""+xyHeadLineCommentInfo.like_count);
            }


            // like_id "0" means not yet liked, giving a black icon and is_liked false. Any other
            // value gives a red icon and is_liked true.
            if ("0".equals(xyHeadLineCommentInfo.like_id)){
                Drawable top = getResources().getDrawable(R.drawable.x_video_zan_black);
                tv_zan.setCompoundDrawablesWithIntrinsicBounds(top,null,null,null);
                tv_zan.setTextColor(getResources().getColor(R.color.b72));
                is_liked = false;
            }else {
                Drawable top = getResources().getDrawable(R.drawable.x_video_zan_red);
                tv_zan.setCompoundDrawablesWithIntrinsicBounds(top,null,null,null);
                tv_zan.setTextColor(getResources().getColor(R.color.df3031));
                is_liked = true;
            }

            // Provisional count, overwritten when the 14013 response arrives.
            tv_zan_count.setText(xyHeadLineCommentInfo.getLike_count()+"人赞过");
            ImageLoaderUtil.load(this,iv_head,xyHeadLineCommentInfo.head_img, R.drawable.m_head_bg);
        }
    }


    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);

        // The loading dialog is dismissed for every response, whatever its action.
        dismissLoadingDialog();
        // Any non-zero result code shows the server's message. A failed list page also rolls
        // back mPage and marks load-more as failed.
        if(response.getResultCode()==0){
            if(14006==request.getActionId()) {// 评论列表
               if (response.getResultData()!=null){
                   // The page is appended and load-more is marked complete. Example: a page of 3
                   // with a page size of 5 then also calls loadMoreEnd, so no further page is
                   // requested.
                   tmp = (List<XYHeadLineCommentInfo>) response.getResultData();
                   videolist.addAll(tmp);
                   mAdapter.notifyDataSetChanged();
                   mAdapter.loadMoreComplete();
                   if (tmp.size()<mPagecount){
                       mAdapter.loadMoreEnd();
                   }
               }else{
                   // A null page is treated as the end of the list.
                   mAdapter.notifyDataSetChanged();
                   mAdapter.loadMoreEnd();
               }
            }else if (9008==request.getActionId()){
                if (response.getResultData()!=null){
                    // For 9008, an attention_id of 0 shows the followed style and any other value
                    // shows the follow button.
                    int attention_id = (int) response.getResultData();
                    if (attention_id==0){
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.b98));
                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);
                    }else{
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.white));
                        tv_guanzhu.setText("+关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                    }
                }
            }else if (14009==request.getActionId()){
                if(response.getResultData()!=null){
                    // The comment_id is read back from the original request map to tell whether
                    // the like was for the header comment or a reply row.
                    String comment_id = (String) ((HashMap) request.getData()).get("comment_id");
                    // The Integer is unboxed against the int field, so this is a numeric
                    // comparison.
                    if (Integer.valueOf(comment_id) == xyHeadLineCommentInfo.comment_id){
                        // The result data is the comment's new like count.
                        int like_count = (int) response.getResultData();
                        tv_zan.setText(""+like_count);

                        // Flips the header icon, colour and is_liked to the opposite of their
                        // current state.
                        if (is_liked){
                            Drawable top = getResources().getDrawable(R.drawable.x_video_zan_black);
                            tv_zan.setCompoundDrawablesWithIntrinsicBounds(top,null,null,null);
                            tv_zan.setTextColor(getResources().getColor(R.color.b72));
                            is_liked = false;
                        }else {
                            Drawable top = getResources().getDrawable(R.drawable.x_video_zan_red);
                            tv_zan.setCompoundDrawablesWithIntrinsicBounds(top,null,null,null);
                            tv_zan.setTextColor(getResources().getColor(R.color.df3031));
                            is_liked = true;
                        }

                        //重新获取点赞列表
                        if (list!=null){
                            list.clear();
                        }

                        HashMap<String, String> requestData2 = new HashMap<String, String>();
                        requestData2.put("comment_id",Integer.toString(xyHeadLineCommentInfo.getComment_id()));
                        requestData2.put("page", Integer.toString(1));
                        requestData2.put("pagecount",Integer.toString(999));
                        processNetAction(XYHeadLineProcessor.getInstance(),14013, requestData2);
                    }else{
                        // For a reply row, every row with the matching id is marked liked ("1")
                        // and given the returned count.
                        int like_count = (int) response.getResultData();
                        for (XYHeadLineCommentInfo info : videolist){
                            if (info.getComment_id() == Integer.parseInt(comment_id)){
                                info.like_id = String.valueOf(1);
                                info.setLike_count(like_count);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                }
            }else if(14011==request.getActionId()) {//评论信息
                if (response.getResultData()!=null) {
                    XYHeadLineCommentInfo discussInfo = (XYHeadLineCommentInfo) response.getResultData();

                    // The new reply goes first in videolist, which is adapter position 1, just
                    // under the header.
                    videolist.add(0,discussInfo);
                    mAdapter.notifyDataSetChanged();

                    // Example: with 6 replies the list scrolls to adapter position 3; with 4 or
                    // fewer it scrolls to the top.
                    if (videolist.size()>4){
                        recyclerView.scrollToPosition(3);
                    }else{
                        recyclerView.scrollToPosition(0);
                    }
                    // Resets the target so the next post answers the header comment unless a reply
                    // is tapped again.
                    parent_id = xyHeadLineCommentInfo.getComment_id();
                    comment_count = comment_count + 1;
                    tv_total.setText(comment_count+"条评论");
                }

            }else if (14013==request.getActionId()){
                // Avatars: 3 likers fill all three slots and 2 fill two. Any other non-empty size,
                // including more than 3, fills only the first slot.
                list = (List<XYComZanListInfo>) response.getResultData();
                if (list!=null && list.size()>0){
                    if (3==list.size()){
                        iv_head1.setVisibility(View.VISIBLE);
                        iv_head2.setVisibility(View.VISIBLE);
                        iv_head3.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.load(this,iv_head1,list.get(0).head_img, R.drawable.m_head_bg);
                        ImageLoaderUtil.load(this,iv_head2,list.get(1).head_img, R.drawable.m_head_bg);
                        ImageLoaderUtil.load(this,iv_head3,list.get(2).head_img, R.drawable.m_head_bg);
                    }else if (2==list.size()){
                        iv_head1.setVisibility(View.VISIBLE);
                        iv_head2.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.load(this,iv_head1,list.get(0).head_img, R.drawable.m_head_bg);
                        ImageLoaderUtil.load(this,iv_head2,list.get(1).head_img, R.drawable.m_head_bg);
                    }else{
                        iv_head1.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.load(this,iv_head1,list.get(0).head_img, R.drawable.m_head_bg);
                    }
                    // The count uses the full list size, for example "7人赞过>".
                    tv_zan_count.setText(list.size()+"人赞过>");
                }else{
                    tv_zan_count.setText("暂时没有人赞过 >");
                }
            }else if(13016 == request.getActionId()){
                if (response.getResultData()!=null){
                    int attention_id = (int) response.getResultData();
                    // For 13016 the mapping is reversed from 9008: a non-zero attention_id shows
                    // the followed style.
                    if (attention_id!=0){
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.b98));
                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);
                    }else{
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.white));
                        tv_guanzhu.setText("+关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                    }
                }
            }
        }else{
            if (14006==request.getActionId()){
                // Rolls mPage back to the failed page minus one, so the next load-more retries it.
                // Example: page "3" fails, mPage becomes 2, and the next request asks for 3 again.
                mPage = Integer.parseInt((String) ((HashMap) request.getData()).get("page")) - 1;
                mAdapter.loadMoreFail();
            }
            // Every failed action shows the server's description.
            show(response.getResultDesc());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confrim_btn:
                ll_send.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(XYHeadLComDetailActivity.this,et_video);
                // The text is read before et_video is cleared at the next steps, because clearing
                // et_video also empties et_input_message through the watcher.
                pinglun = et_input_message.getText().toString();
                commitPinglun(pinglun);
                et_video.clearFocus();
                et_video.setText("");
                et_input_message.clearFocus();
                break;
            case R.id.tv_guanzhu:
                HashMap<String, String> requestData = new HashMap<String, String>();
                // Sends the header comment author's user id under the "parent_id" key.
                requestData.put("parent_id",Integer.toString(xyHeadLineCommentInfo.getUser_id()));
                processNetAction(XYUserProcessor.getInstance(),13016, requestData);
                break;
            case R.id.tv_zan:
                // A like is sent only when the comment is not yet liked. This button sends nothing
                // when is_liked is true.
                if (!is_liked){
                    HashMap<String, String> requestData4 = new HashMap<String, String>();
                    requestData4.put("comment_id",Integer.toString(xyHeadLineCommentInfo.getComment_id()));
                    processNetAction(XYHeadLineProcessor.getInstance(),14009, requestData4);
                }
                break;
        }
    }

    protected void commitPinglun(String comment) {
        // The dialog is shown before the login check. It is dismissed either on the not-logged-in
        // path or when the response arrives.
        createLoadingDialog(this, false, R.string.please_wait);
        showLoadingDialog();

        // When not logged in, the login screen opens and nothing is posted.
        if (Utils.isLogIn()){
            HashMap<String, String> requestData = new HashMap<String, String>();
            requestData.put("news_id", String.valueOf(news_id));
            requestData.put("parent_id", String.valueOf(parent_id));
            requestData.put("comment",comment);
            processNetAction(XYHeadLineProcessor.getInstance(),
                    14011, requestData);
        }else{
            dismissLoadingDialog();
            JumpActivityUtil.goIntoLogInActivity(XYHeadLComDetailActivity.this);
            return;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mPage++;
        HashMap<String, String> requestData1 = new HashMap<String, String>();
        requestData1.put("news_id",Integer.toString(news_id));
        // Uses the header comment id directly rather than the parent_id field, which may be
        // pointing at a reply at this moment.
        requestData1.put("parent_id",Integer.toString(xyHeadLineCommentInfo.getComment_id()));
        requestData1.put("page", Integer.toString(mPage));
        requestData1.put("pagecount",Integer.toString(mPagecount));
        processNetAction(XYHeadLineProcessor.getInstance(),14006, requestData1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN, and the event is always passed on to super so taps still reach
        // their views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // The keep-keyboard region spans from the focused field's top-left corner across a
            // full screen width and down to 1300 px below the field's bottom. Example: a field at
            // y=1000 with height 100 keeps the keyboard for taps with y between 1000 and 2400.
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight() + 1300,
                    right = left + width;
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditView上，和用户用轨迹球选择其他的焦点
        return false;
    }

    /**
     * 隐藏软键盘并恢复底部输入栏
     */
    private void hideKeyboard(IBinder token) {
        // A null token is skipped. Hiding the keyboard also swaps the send bar back to the bottom
        // bar.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            ll_send.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }
    }
}
