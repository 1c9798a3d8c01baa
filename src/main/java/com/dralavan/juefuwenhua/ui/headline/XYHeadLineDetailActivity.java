/*
 * Shows one headline item, chosen by the "news_id" intent extra, as a scrolling page: a header
 * view holds the title, author, WebView body, labels and like bar, and the item's top-level
 * comments are paged in below it. Every server call goes through processNetAction with a numeric
 * action id, and every reply comes back to onProcessUiResult, which branches on that id to update
 * fields and views. The comment list, the page counter, the comment count and the like/unlike
 * flags are shared between the click handlers and that result handler. initViews must run before
 * initEvents and initData, because both use the adapter and views it creates.
 */
package com.dralavan.juefuwenhua.ui.headline;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.imagecache.ImageLoaderUtil;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.common.view.CircleImageView;
import com.dralavan.juefuwenhua.logic.XYHeadLineProcessor;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.XYHeadLineCommentInfo;
import com.dralavan.juefuwenhua.model.XYHeadLineDeatilInfo;
import com.dralavan.juefuwenhua.ui.headline.adapter.NewsLabelAdapter;
import com.dralavan.juefuwenhua.ui.headline.adapter.XYHeadLineCommentAdapter;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.KeyBoardUtils;
import com.dralavan.juefuwenhua.utils.MyLinearLayoutManager;
import com.dralavan.juefuwenhua.utils.Utils;
import com.dralavan.juefuwenhua.view.FlowLayout;
import com.ralnevel.lib.UmengShareUtil;
import com.ralnevel.lib.model.ShareInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for the header and the bottom bar, and as the adapter's load-more
 * listener for paging comments.
 */
public class XYHeadLineDetailActivity extends BaseActivity implements View.OnClickListener,BaseQuickAdapter.RequestLoadMoreListener {
    private ImageView iv_back;
    private WebView webView;
    private CircleImageView iv_head;
    private ImageView iv_zhuanfa;
    private LinearLayout ll;
    private ImageView iv_xiaoxi;
    private ImageView iv_shoucang;
    private TextView tv_news_count;
    private EditText et_news;
    /**
     * Read from the intent in initData and 0 when the extra is absent; it is sent in every
     * news-scoped request below.
     */
    private int news_id;
    private TextView tv_time;
    private TextView tv_title;
    private TextView tv_type;
    private TextView tv_name;
    private TextView tv_guanzhu;
    /**
     * Number of the comments page most recently requested; it starts at 1 and is raised before
     * each load-more request.
     */
    private int page = 1;
    /**
     * Page size sent to the server, and the threshold used to detect the last page: a reply
     * shorter than this ends loading.
     */
    private int pagecount = 10;
    private RecyclerView recyclerView;
    /**
     * The same instance is handed to the adapter, so adding to it and calling notifyDataSetChanged
     * is what refreshes the screen; list index i sits at adapter position i + 1 because of the
     * header view.
     */
    private List<XYHeadLineCommentInfo> list = new ArrayList<>();
    /**
     * Holds only the most recent comments page, which is appended to list.
     */
    private List<XYHeadLineCommentInfo> tmp = new ArrayList<>();

    private XYHeadLineCommentAdapter newsDiscussAdapter;

    private View headview;
    private ImageView iv_share;
    private RecyclerView rv_label;
    private NewsLabelAdapter newsLabelAdapter;
    private List<String> label_list = new ArrayList<>();

    private FlowLayout flowLayout;
    private TextView tv_likenew_count;
    private LinearLayout ll_like;
    private LinearLayout ll_dislike;
    private ImageView iv_like;

    private EditText etInputContent;
    private TextView tv_send;
    private LinearLayout ll_send;
    private RelativeLayout layout;


    private int comment_id = 0;
    /**
     * Taken from the detail reply and raised locally by one for each comment this screen posts, so
     * the badge updates without a reload.
     */
    private int comment_count = 0;

    /**
     * Follow state from the detail reply; the follow button's look is set from it once the detail
     * arrives.
     */
    private int is_attention;
    private int is_collect;

    private XYHeadLineDeatilInfo newDetailInfo;
    /**
     * Nonzero once the item is liked, either from the detail reply or from a successful like
     * request; together with is_unliked it blocks further like or dislike requests.
     */
    private int is_liked;
    private int is_unliked;

   /**
    * Created empty in initViews and filled only when the detail reply carries share_info, so
    * sharing before that passes an unfilled object.
    */
   ShareInfo mShareInfo;



    @Override
    protected void initViews() {

        setContentView(R.layout.activity_xy_head_detail);
        mShareInfo = new ShareInfo();
        layout  = (RelativeLayout)findViewById(R.id.layout);
        headview = View.inflate(this, R.layout.headview_news, null);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        rv_label = headview.findViewById(R.id.rv_lable);
        ll_like = headview.findViewById(R.id.ll_like);
        ll_dislike = headview.findViewById(R.id.ll_dislike);
        ll_like.setOnClickListener(this);
        ll_dislike.setOnClickListener(this);
        tv_likenew_count = headview.findViewById(R.id.tv_likenews_count);
        flowLayout = (FlowLayout) headview.findViewById(R.id.flowlayout);
        tv_time = headview.findViewById(R.id.tv_time);
        iv_like = headview.findViewById(R.id.iv_like);
        tv_type = headview.findViewById(R.id.tv_type);
        tv_title = headview.findViewById(R.id.tv_title);

        iv_head = headview.findViewById(R.id.iv_head);
        tv_name = headview.findViewById(R.id.tv_name);
        tv_guanzhu= headview.findViewById(R.id.news_guanzhu);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        webView = headview.findViewById(R.id.webView);
        // JavaScript is enabled so the page can call the bridge registered next under the name
        // "hello".
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsInterface(this), "hello");
        // This client loads every link in the same WebView and returns true so no outside browser
        // is opened; it is replaced once the detail reply arrives.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }
        });
        et_news = (EditText) findViewById(R.id.et_news);
        tv_news_count = (TextView) findViewById(R.id.tv_news_count);
        iv_xiaoxi = (ImageView) findViewById(R.id.iv_xiaoxi);
        iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
        iv_zhuanfa = (ImageView) findViewById(R.id.iv_zhuanfa);
        ll = (LinearLayout) findViewById(R.id.ll);
        ll_send = (LinearLayout) findViewById(R.id.ll_send);
        etInputContent = (EditText) findViewById(R.id.et_input_content);
        tv_send = (TextView) findViewById(R.id.tv_send);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The adapter wraps list directly; the header view is added right after, which is why
        // comment positions from the adapter are offset by one.
        newsDiscussAdapter = new XYHeadLineCommentAdapter(R.layout.item_news_discuss, list);
        newsDiscussAdapter.openLoadAnimation();
        recyclerView.setAdapter(newsDiscussAdapter);
        newsDiscussAdapter.addHeaderView(headview);
        // Binds load-more to this recycler view; onLoadMoreRequested then fetches the next page.
        newsDiscussAdapter.setOnLoadMoreListener(this, recyclerView);
        iv_back.setOnClickListener(this);
        tv_guanzhu.setOnClickListener(this);
        iv_xiaoxi.setOnClickListener(this);
        iv_shoucang.setOnClickListener(this);
        iv_zhuanfa.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        // Focusing the bottom-bar field swaps the bar ll for the send panel ll_send and moves
        // focus to etInputContent, where the comment is actually typed.
        et_news.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll.setVisibility(View.GONE);
                    ll_send.setVisibility(View.VISIBLE);
                    etInputContent.setFocusable(true);
                    etInputContent.setFocusableInTouchMode(true);
                    etInputContent.requestFocus();
                    InputMethodManager imm = (InputMethodManager) XYHeadLineDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is toggled only when the input method manager reports itself
                    // active.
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
                // Copies whatever reaches et_news into etInputContent, so the two fields carry the
                // same text.
                etInputContent.setText(s.toString());
            }
        });
    }

    @Override
    protected void initEvents() {
        // Comment like taps send action 14009 for that comment; the reply is applied in
        // onProcessUiResult.
        newsDiscussAdapter.setOnItemZanListener(new XYHeadLineCommentAdapter.OnItemZanListener() {
            @Override
            public void onItemZan(View v, int  position) {
                HashMap<String, String> requestData4 = new HashMap<>();
                // Subtracts one from position before indexing list, matching the single header
                // view; position 1 reads list.get(0).
                requestData4.put("comment_id", Integer.toString(list.get(position-1).getComment_id()));

                // Remembered so the 14009 reply knows which comment to update; a second tap before
                // the first reply arrives moves it to the later comment.
                mZanInfo = list.get(position-1);
                processNetAction(XYHeadLineProcessor.getInstance(), 14009, requestData4);
            }
        });

        // Opens the comment detail screen with the news id and the tapped comment object.
        newsDiscussAdapter.setOnItemLoadListener(new XYHeadLineCommentAdapter.OnItemLoadListener( ) {
            @Override
            public void onItemLoad(View v, int position) {
                Intent intent  = new Intent(XYHeadLineDetailActivity.this,XYHeadLComDetailActivity.class);
                intent.putExtra("news_id",news_id);
                XYHeadLineCommentInfo xyHeadLineCommentInfo = list.get(position-1);
                intent.putExtra("info",xyHeadLineCommentInfo);
                startActivity(intent);

            }
        });

        //查看更多回复
        newsDiscussAdapter.setOnItemReplyListener(new XYHeadLineCommentAdapter.OnReplyItemListener( ) {
            @Override
            public void onItemReply(View view, int position) {
                Intent intent  = new Intent(XYHeadLineDetailActivity.this,XYHeadLComDetailActivity.class);
                intent.putExtra("news_id",news_id);
                XYHeadLineCommentInfo xyHeadLineCommentInfo = list.get(position-1);
                intent.putExtra("info",xyHeadLineCommentInfo);
                startActivity(intent);


            }
        });

        //头像点击跳转到个人页面
        newsDiscussAdapter.setOnPersonDeatailListener(new XYHeadLineCommentAdapter.OnPersonDetailListener() {
            @Override
            public void onPersonDetail(View view, int position) {
                Intent intent = new Intent(XYHeadLineDetailActivity.this, XYPersonInformationActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("user_id",list.get(position-1).user_id);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void initData() {
        // Falls back to news_id 0 when the extra is missing, and the requests below are still sent
        // with it.
        if (getIntent() != null) {
            news_id = getIntent().getIntExtra("news_id", 0);
        }
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("news_id", Integer.toString(news_id));
        // Two requests go out at once: 14004 for the item detail and 14006 for the first comments
        // page; their replies may arrive in either order.
        processNetAction(XYHeadLineProcessor.getInstance(), 14004, requestData);

        HashMap<String, String> requestData1 = new HashMap<>();
        requestData1.put("news_id", Integer.toString(news_id));
        // parent_id 0 requests top-level comments only, matching how new comments are posted in
        // commitPinglun.
        requestData1.put("parent_id",Integer.toString(0));
        requestData1.put("page",Integer.toString(page));
        requestData1.put("pagecount",Integer.toString(pagecount));
        processNetAction(XYHeadLineProcessor.getInstance(), 14006, requestData1);



    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Dismissed for every reply, including replies for which no dialog was shown; only
        // commitPinglun shows one.
        dismissLoadingDialog();
        if (response.getResultCode() != 0) {
            show(response.getResultDesc());
            // Undoes the increment made in onLoadMoreRequested so the next load-more asks for the
            // same page again: if page 3 fails, page goes back to 2 and the retry requests 3. A
            // failed first page (page 1) is not rolled back and does not call loadMoreFail.
            if (14006 == request.getActionId() && page > 1) {
                page--;
                newsDiscussAdapter.loadMoreFail();
            }

        } else {
            // The detail reply fills the header: text, avatar, WebView body, like, collect,
            // comment-count and follow states, share data and labels.
            if (14004 == request.getActionId()) {

                if (response.getResultData() != null) {
                    newDetailInfo = (XYHeadLineDeatilInfo) response.getResultData();


                    if (newDetailInfo != null) {
                        tv_title.setText(newDetailInfo.getTitle());
                        ImageLoaderUtil.loadCircleImg(this, iv_head, newDetailInfo.getHead_img(), R.drawable.m_head_bg);
                        tv_name.setText(newDetailInfo.getNick_name());
                        tv_time.setText(newDetailInfo.getInterval_time());
                        tv_type.setText(newDetailInfo.getMotto());
                        // Replaces the link-intercepting client installed in initViews with a
                        // plain WebViewClient before loading the detail link.
                        webView.setWebChromeClient(new WebChromeClient());
                        webView.setWebViewClient(new WebViewClient());
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.loadUrl(newDetailInfo.getDetail_link());
                        is_collect = newDetailInfo.getIs_collect();

                        // is_like 0 shows the grey like style; any other value shows the red one,
                        // the same styling applied after a successful like in the 14007 branch.
                        if(newDetailInfo.is_like == 0){
                            iv_like.setImageResource(R.drawable.news_zanw);
                            tv_likenew_count.setTextColor(getResources().getColor(R.color.black6));
                            ll_like.setBackgroundResource(R.drawable.shape_recatle_news_dislike);


                        }else{
                            iv_like.setImageResource(R.drawable.news_zanr);
                            tv_likenew_count.setTextColor(getResources().getColor(R.color.df3031));
                            ll_like.setBackgroundResource(R.drawable.shape_recatle_news_like);

                        }


                        if (is_collect == 0) {
                            iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
                        } else {
                            iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                        }

                        comment_count = newDetailInfo.getComment_count();
                        // The count badge is shown only when there is at least one comment,
                        // although its text is set in both cases.
                        if (newDetailInfo.getComment_count() > 0) {

                            tv_news_count.setVisibility(View.VISIBLE);
                            tv_news_count.setText(newDetailInfo.getComment_count() + "");
                        } else {
                            tv_news_count.setVisibility(View.GONE);
                            tv_news_count.setText(newDetailInfo.getComment_count() + "");
                        }

                        is_attention = newDetailInfo.getIs_attention();

                        // Any nonzero value is shown as followed, with grey styling; 0 shows the
                        // red follow button.
                        if (is_attention != 0) {
                            tv_guanzhu.setTextColor(getResources().getColor(R.color.b98));
                            tv_guanzhu.setText("已关注");
                            tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);

                        } else {
                            tv_guanzhu.setTextColor(getResources().getColor(R.color.white));
                            tv_guanzhu.setText("+关注");
                            tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                        }

                        //分享的信息

                        if (newDetailInfo.share_info != null) {
                            mShareInfo.imageUrl = newDetailInfo.share_info.getImage();
                            mShareInfo.title = newDetailInfo.share_info.getTitle();
                            mShareInfo.content = newDetailInfo.share_info.getDetail();
                            mShareInfo.url = newDetailInfo.share_info.getLink();
                            mShareInfo.style = 14;
                        }

                        is_liked = newDetailInfo.getIs_like();
                        is_unliked = newDetailInfo.is_unlike;
                        tv_likenew_count.setText(newDetailInfo.getLike_count()+"");
                        label_list = newDetailInfo.labels;

                        // One margin object is reused for every label, giving each a 15 px
                        // horizontal and 10 px vertical margin inside the flow layout.
                        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.leftMargin = 15;
                        lp.rightMargin = 15;
                        lp.topMargin = 10;
                        lp.bottomMargin = 10;

                        // Each label becomes its own TextView appended to the flow layout, so
                        // labels already in the layout stay and new ones are added after them.
                        for (int i = 0; i < label_list.size(); i++) {
                            TextView view = new TextView(this);
                            view.setText(label_list.get(i).toString());
                            view.setTextColor(getResources().getColor(R.color.black3));
                            view.setTextSize(16);
                            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_bg));
                            flowLayout.addView(view, lp);
                        }


                    }

                }

            } else if (14011 == request.getActionId()) {

                if (response.getResultData() != null) {
                    XYHeadLineCommentInfo discussInfo = (XYHeadLineCommentInfo) response.getResultData();
                    // A newly posted comment is put at the front of list, so it appears first
                    // under the header, and the local count and badge are raised by one.
                    list.add(0, discussInfo);
                    comment_count++;
                    tv_news_count.setText(comment_count + "");

                    newsDiscussAdapter.notifyDataSetChanged();

                    recyclerView.scrollToPosition(4);
                    tv_news_count.setVisibility(View.VISIBLE);
                    comment_id = 0;

                }
            } else if (14006 == request.getActionId()) {

                if (response.getResultData() != null) {
                    // The page reply replaces tmp and is appended to list; loadMoreComplete
                    // re-arms the load-more trigger.
                    tmp = (List<XYHeadLineCommentInfo>) response.getResultData();
                    list.addAll(tmp);
                    newsDiscussAdapter.notifyDataSetChanged();
                    newsDiscussAdapter.loadMoreComplete();


                    // A page shorter than pagecount is taken as the last one: with pagecount 10, a
                    // reply of 7 comments ends paging.
                    if (tmp.size() < pagecount) {
                        newsDiscussAdapter.loadMoreEnd();
                    }
                } else {

                    // A successful reply without data is also treated as the end of the comments.
                    newsDiscussAdapter.notifyDataSetChanged();
                    newsDiscussAdapter.loadMoreEnd();

                }
            } else if (13016 == request.getActionId()) {

                if (response.getResultData() != null) {
                    // The reply is an int: nonzero means the author is now followed, 0 means not
                    // followed, and the button is styled to match.
                    int attention_id = (int) response.getResultData();

                    if (attention_id != 0) {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.b98));
                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);

                    } else {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.white));
                        tv_guanzhu.setText("+关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                    }


                }


            } else if (14010 == request.getActionId()) {

                if (response.getResultData() != null) {

                    // The reply is an int: 0 shows the outline collect icon, any other value shows
                    // the collected icon.
                    int collect_id = (int) response.getResultData();

                    if (collect_id == 0) {
                        iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
                    } else {
                        iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                    }


                }


            }else if(14009  ==  request.getActionId()){

                if(response.getResultData() != null){
                    // The reply is the comment's new like count; the comment remembered in
                    // mZanInfo gets that count and like_id "1", and the list is redrawn.
                    int like_count = (int) response.getResultData();
                        mZanInfo.like_id = String.valueOf(1);
                        mZanInfo.setLike_count(like_count);
                        newsDiscussAdapter.notifyDataSetChanged();
                        }

            }else if(14007 == request.getActionId()){

                if (response.getResultData() != null) {
                    // The reply is a map whose like_count is shown in the header.
                    HashMap<String, Integer> hashMap = (HashMap<String, Integer>) response.getResultData();
                    int like_count = hashMap.get("like_count");
                    int unlike = hashMap.get("unlike_count");
                    tv_likenew_count.setText(like_count+"");
                    // The like type is read back from the original request's data: "1" marks a
                    // dislike and only sets is_unliked, while any other value marks a like and
                    // switches the like bar to its red style.
                    String like_type = (String) ((HashMap)request.getData()).get("like_type");
                    if("1".equals(like_type)){
                        is_unliked = 1;
                    }else{
                        is_liked = 1;
                        iv_like.setImageResource(R.drawable.news_zanr);
                        tv_likenew_count.setTextColor(getResources().getColor(R.color.df3031));
                        ll_like.setBackgroundResource(R.drawable.shape_recatle_news_like);
                    }
                }
            }
        }


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();

                break;

            case R.id.iv_head:

                // The avatar does nothing until the detail reply has set newDetailInfo, because
                // the author's user id comes from it.
                if (newDetailInfo == null) {
                    break;
                }
                Intent intent = new Intent(XYHeadLineDetailActivity.this, XYPersonInformationActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("user_id",newDetailInfo.user_id);
                startActivity(intent);
                break;

            case R.id.ic_back:
                finish();
                break;

            case R.id.iv_xiaoxi:

                // Position 1 is the first comment, just below the header; nothing happens when no
                // comments are loaded.
                if (list.size() > 0) {
                    recyclerView.scrollToPosition(1);
                }

                break;

            case R.id.iv_shoucang:
                //收藏
                if(Utils.isLogIn()){
                    HashMap<String, String> requestData1 = new HashMap<>();
                    requestData1.put("news_id", Integer.toString(news_id));
                    processNetAction(XYHeadLineProcessor.getInstance(), 14010, requestData1);
                }else{
                    JumpActivityUtil.goIntoLogInActivity(this);
                }


                break;
            case R.id.iv_zhuanfa:

                // Shares whatever mShareInfo holds at tap time, filled from the detail reply when
                // it carried share_info.
                UmengShareUtil.startToDefaultShare(XYHeadLineDetailActivity.this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);

                break;

            // Hides the send panel and keyboard, posts the text from etInputContent, then clears
            // both fields so the next comment starts empty.
            case R.id.tv_send:
                ll_send.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(this, et_news);
                pinglun = etInputContent.getText().toString();
                commitPinglun(pinglun);
                et_news.clearFocus();
                et_news.setText("");
                etInputContent.clearFocus();
                break;

            case R.id.news_guanzhu:
                if (newDetailInfo == null) {
                    break;
                }
                HashMap<String, String> requestData = new HashMap<>();
                // The follow request sends the author's user id under the key parent_id, through
                // the user processor with action 13016.
                requestData.put("parent_id", Integer.toString(newDetailInfo.getUser_id()));
                processNetAction(XYUserProcessor.getInstance(), 13016, requestData);

                break;

            case R.id.ll_like:
                if(Utils.isLogIn()){

                    // A like is sent only when the item is neither liked nor disliked; otherwise a
                    // toast names the state already recorded, the dislike message taking priority.
                    if(is_liked == 0 && is_unliked == 0){
                        HashMap<String, String> requestData5 = new HashMap<>();
                        requestData5.put("news_id", Integer.toString(news_id));
                        requestData5.put("like_type", Integer.toString(0));
                        processNetAction(XYHeadLineProcessor.getInstance(), 14007, requestData5);
                    }else{
                        if(is_unliked > 0){
                            Toast.makeText(this,"您已经非常不喜欢他了",Toast.LENGTH_SHORT).show();

                        }else{
                            Toast.makeText(this,"您已经点赞了",Toast.LENGTH_SHORT).show();
                        }

                    }


                }else{
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.ll_dislike:

                if(Utils.isLogIn()){
                    if(is_liked == 0 && is_unliked == 0){
                        HashMap<String, String> requestData5 = new HashMap<>();
                        requestData5.put("news_id", Integer.toString(news_id));
                        // Same gate as the like button, but like_type 1 marks the request as a
                        // dislike for the 14007 result branch.
                        requestData5.put("like_type", Integer.toString(1));
                        processNetAction(XYHeadLineProcessor.getInstance(), 14007, requestData5);
                    }else{
                        if(is_unliked > 0){
                            Toast.makeText(this,"您已经非常不喜欢他了",Toast.LENGTH_SHORT).show();

                        }else{
                            Toast.makeText(this,"您已经点赞了",Toast.LENGTH_SHORT).show();
                        }

                    }

                }else{
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
        }
    }


    /**
     * Last comment text taken from etInputContent when send is tapped.
     */
    private String pinglun;

    /**
     * Posts a top-level comment (parent_id 0) as action 14011 behind a non-cancelable wait dialog;
     * without login it opens the login screen and the text is dropped. An empty string is still
     * sent.
     */
    protected void commitPinglun(String comment) {

        if (Utils.isLogIn()) {
            createLoadingDialog(this, false, R.string.please_wait);
            showLoadingDialog();

            HashMap<String, String> requestData = new HashMap<>();
            requestData.put("news_id", String.valueOf(news_id));
            requestData.put("parent_id", String.valueOf(0));
            requestData.put("comment", comment);
            processNetAction(XYHeadLineProcessor.getInstance(), 14011, requestData);
        } else {
            JumpActivityUtil.goIntoLogInActivity(this);
        }


    }

    @Override
    public void onLoadMoreRequested() {

        // Raised before the request so page names the page being fetched; a failed reply lowers it
        // again in onProcessUiResult.
        page++;

        HashMap<String, String> requestData1 = new HashMap<>();
                    requestData1.put("news_id", Integer.toString(news_id));
                    requestData1.put("parent_id", Integer.toString(0));
                    requestData1.put("page", Integer.toString(page));
                    requestData1.put("pagecount", Integer.toString(pagecount));
                    processNetAction(XYHeadLineProcessor.getInstance(), 14006, requestData1);



    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, if an EditText has focus and the touch falls outside the area
        // computed by isShouldHideKeyboard, the keyboard is hidden; the event is always passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its area;
     * a null or non-EditText view returns false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            //获取屏幕的宽度
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // The area starts at the field's window position, spans the full screen width to the
            // right, and reaches 1300 px below the field's bottom: for a field at y 1800 with
            // height 100, y from 1800 to 3200 keeps the keyboard, and a touch at y 1000 hides it.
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


    /**
     * Comment whose like request was sent last; read by the 14009 result branch.
     */
    private XYHeadLineCommentInfo mZanInfo;
    /**
     * With a null token nothing happens; otherwise the keyboard is hidden and the bottom bar
     * replaces the send panel, undoing the swap made when et_news gains focus.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            ll_send.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }
    }

    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        /**
         * 点击大图功能
         */
        @JavascriptInterface
        public void imglist(int index, String images) {
            // images must be a JSON array of strings, for example ["a.jpg","b.jpg"] with index 1,
            // which opens the big-image screen on the second image.
            Gson gson = new Gson();
            List<String> list = gson.fromJson(images, new TypeToken<List<String>>() {
            }.getType());
            Intent intent = new Intent(XYHeadLineDetailActivity.this, BigImageActivity.class);
            // Gson builds an ArrayList for this type token, so the cast to Serializable holds and
            // the list can travel as an intent extra.
            intent.putExtra("bannerlist", (Serializable) list);
            intent.putExtra("position", index);
            startActivity(intent);
        }
    }
}
