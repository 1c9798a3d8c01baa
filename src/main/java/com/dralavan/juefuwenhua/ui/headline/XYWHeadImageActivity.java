/*
 * Shows one headline post with images, its top-level comments, and a comment bar, and lets the
 * user like, comment, share, delete or zoom the description text. initData sends the detail
 * request and the first comment page through processNetAction. onProcessUiResult routes each
 * response by action id: it fills the header view, appends comment pages, inserts new comments or
 * updates like counts. The list field backs the comment adapter, and the header sits at adapter
 * position 0, so item callbacks use position - 1 to index it. Pinch gestures only record a
 * direction; the text size of tv_des changes when the finger lifts, through mUiHandler.
 */
package com.dralavan.juefuwenhua.ui.headline;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;
import cn.segi.framework.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.common.view.CircleImageView;
import com.dralavan.juefuwenhua.common.view.MyGridView;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.logic.NewsProcessor;
import com.dralavan.juefuwenhua.logic.XYHeadLineProcessor;
import com.dralavan.juefuwenhua.model.XYHeadLineCommentInfo;
import com.dralavan.juefuwenhua.model.XYHeadLineDeatilInfo;
import com.dralavan.juefuwenhua.ui.headline.adapter.XYHeadLineCommentAdapter;
import com.dralavan.juefuwenhua.ui.headline.adapter.XYWHeadImageAdapter;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.KeyBoardUtils;
import com.dralavan.juefuwenhua.utils.MyLinearLayoutManager;
import com.dralavan.juefuwenhua.utils.Utils;
import com.ralnevel.lib.UmengShareUtil;
import com.ralnevel.lib.model.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles its own clicks through onClick and pages comments through onLoadMoreRequested, which the
 * adapter calls when the list is scrolled to its end.
 */
public class XYWHeadImageActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Read from the launching intent (default 0) and sent with the detail, comment page, comment
     * post and post-like requests.
     */
    private int news_id;
    private Button LButton;
    private TextView title;
    private MyGridView listview;
    private RecyclerView recyclerView;
    private XYHeadLineCommentAdapter newsDiscussAdapter;
    private int mPage = 1;
    private int mPagecount = 5;
    private View headview;
    private TextView tv_time;
    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_name;
    private TextView tv_des;
    private TextView tv_count;
    private CircleImageView iv_head;
    private TextView tv_comment_count;
    private TextView tv_zan;
    private int comment_id = 0;
    /**
     * Backing list of newsDiscussAdapter, so it is changed in place and the adapter is notified;
     * list index i sits at adapter position i + 1 because of the header.
     */
    private List<XYHeadLineCommentInfo> list = new ArrayList<>();
    /**
     * Holds the last comment page received; its size against pagecount decides whether more pages
     * can be loaded.
     */
    private List<XYHeadLineCommentInfo> tmp = new ArrayList<>();
    private LinearLayout ll;
    private TextView tv_send;

    private LinearLayout ll_send;
    private EditText et_news;
    private EditText etInputContent;
    private String pinglun = null;
    /**
     * Current comment page, starting at 1; raised before each load-more request and lowered again
     * if that request fails.
     */
    private int page = 1;
    /**
     * Comment whose like request is in flight; the 14009 handler updates this object, so a second
     * tap before the reply moves the update to the newer comment.
     */
    private XYHeadLineCommentInfo mZanInfo;
    /**
     * Seeded from the detail response and raised by one after each successful post, so the label
     * updates without fetching the detail again.
     */
    private int comment_count = 0;
    /**
     * Page size sent with every comment request; a page shorter than this means no more pages.
     */
    private int pagecount = 10;
    private ImageView iv_zhuanfa;
    /**
     * Created in initViews so the share tap always has an object; its fields stay at their
     * defaults until a detail with share_info arrives.
     */
    ShareInfo mShareInfo;
    private TextView tv_delete;
    /**
     * Null until the 14004 response succeeds; the avatar click and delete request read it.
     */
    private XYHeadLineDeatilInfo newDetailInfo;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xywhead_image);
        mShareInfo = new ShareInfo();
        LButton = (Button) findViewById(R.id.LButton);
        title = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        LButton.setOnClickListener(this);

        // The header is inflated on its own and added to the adapter below, so it scrolls with the
        // comments instead of staying fixed.
        headview = View.inflate(this, R.layout.xy_headview_wimage, null);

        tv_time = (TextView) headview.findViewById(R.id.tv_time);
        tv_province = (TextView) headview.findViewById(R.id.tv_province);
        tv_name = (TextView) headview.findViewById(R.id.tv_name);
        tv_delete = (TextView) headview.findViewById(R.id.tv_delete);
        tv_count = (TextView) headview.findViewById(R.id.tv_count);
        tv_city = (TextView) headview.findViewById(R.id.tv_city);
        tv_des = (TextView) headview.findViewById(R.id.tv_des);
        tv_des.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        tv_des.setTextIsSelectable(true);
        // 实例化缩放手势检测器和滑动手势检测器
        mScaleDetector = new ScaleGestureDetector(this, new MyScaleListener());
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());
        // With no double-tap listener, this detector only runs the empty default callbacks of
        // SimpleOnGestureListener.
        mGestureDetector.setOnDoubleTapListener(null);
        iv_head = (CircleImageView) headview.findViewById(R.id.iv_head);

        listview = (MyGridView) headview.findViewById(R.id.listview);
        tv_comment_count = (TextView) headview.findViewById(R.id.tv_comment_count);
        tv_zan = (TextView) headview.findViewById(R.id.tv_zan);

        ll = (LinearLayout) findViewById(R.id.ll);
        ll_send = (LinearLayout) findViewById(R.id.ll_send);
        tv_send = (TextView) findViewById(R.id.tv_send);
        et_news = (EditText) findViewById(R.id.et_news);
        etInputContent = (EditText) findViewById(R.id.et_input_content);
        // The recycler view is looked up again and given MyLinearLayoutManager, which replaces the
        // LinearLayoutManager set earlier in this method.
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        newsDiscussAdapter = new XYHeadLineCommentAdapter(R.layout.item_news_discuss, list);
        newsDiscussAdapter.openLoadAnimation();
        recyclerView.setAdapter(newsDiscussAdapter);
        // Adding the header shifts every comment down by one adapter position, which the callbacks
        // in initEvents rely on.
        newsDiscussAdapter.addHeaderView(headview);
        newsDiscussAdapter.setOnLoadMoreListener(this, recyclerView);
        iv_zhuanfa = (ImageView) findViewById(R.id.iv_zhuanfa);

        tv_delete.setOnClickListener(this);
        tv_zan.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        iv_zhuanfa.setOnClickListener(this);
        findViewById(R.id.iv_xiaoxi).setOnClickListener(this);
        iv_head.setOnClickListener(this);
        // Focus on the et_news prompt swaps the bar ll for the send panel ll_send and moves focus
        // into etInputContent; losing focus swaps them back.
        et_news.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll.setVisibility(View.GONE);
                    ll_send.setVisibility(View.VISIBLE);
                    etInputContent.setFocusable(true);
                    etInputContent.setFocusableInTouchMode(true);
                    etInputContent.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The keyboard is toggled only when the input method manager reports it is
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
                // Copies the prompt text into the send field so the panel opens with whatever was
                // already typed; clearing et_news also clears etInputContent.
                etInputContent.setText(s.toString());
            }
        });
    }

    @Override
    protected void initEvents() {
        // Adapter callbacks pass adapter positions, which count the header, so each one reads
        // list.get(position - 1); tapping the first comment gives position 1 and index 0.
        newsDiscussAdapter.setOnItemZanListener(new XYHeadLineCommentAdapter.OnItemZanListener() {
            @Override
            public void onItemZan(View v, int position) {
                //进行当前条目的点赞
                HashMap<String, String> requestData4 = new HashMap<>();
                requestData4.put("comment_id", Integer.toString(list.get(position - 1).getComment_id()));
                // Stored before the request so the 14009 handler knows which comment to update.
                mZanInfo = list.get(position - 1);
                processNetAction(XYHeadLineProcessor.getInstance(), 14009, requestData4);
            }
        });
        // Opening a comment and replying to it both start XYHeadLComDetailActivity with the same
        // news_id and comment extras.
        newsDiscussAdapter.setOnItemLoadListener(new XYHeadLineCommentAdapter.OnItemLoadListener() {
            @Override
            public void onItemLoad(View v, int position) {
                //查看当前评论的详情跳转到另个页面
                Intent intent = new Intent(XYWHeadImageActivity.this, XYHeadLComDetailActivity.class);
                intent.putExtra("news_id", news_id);
                XYHeadLineCommentInfo xyHeadLineCommentInfo = list.get(position - 1);
                intent.putExtra("info", xyHeadLineCommentInfo);
                startActivity(intent);
            }
        });
        newsDiscussAdapter.setOnItemReplyListener(new XYHeadLineCommentAdapter.OnReplyItemListener() {
            @Override
            public void onItemReply(View view, int position) {
                //回复当前的这条评论
                Intent intent = new Intent(XYWHeadImageActivity.this, XYHeadLComDetailActivity.class);
                intent.putExtra("news_id", news_id);
                XYHeadLineCommentInfo xyHeadLineCommentInfo = list.get(position - 1);
                intent.putExtra("info", xyHeadLineCommentInfo);
                startActivity(intent);
            }
        });
        newsDiscussAdapter.setOnPersonDeatailListener(new XYHeadLineCommentAdapter.OnPersonDetailListener() {
            @Override
            public void onPersonDetail(View view, int position) {
                Intent intent = new Intent(XYWHeadImageActivity.this, XYPersonInformationActivity.class);
                // Type 2 and the comment author's user_id are the same extras the header avatar
                // click sends for the post author.
                intent.putExtra("type", 2);
                intent.putExtra("user_id", list.get(position - 1).user_id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            if (getIntent() != null) {
                news_id = getIntent().getIntExtra("news_id", 0);
            }
            // The detail request and the first comment page are sent one after the other; each
            // reply is handled by its own branch, so neither waits for the other.
            HashMap<String, String> requestData = new HashMap<>();
            requestData.put("news_id", Integer.toString(news_id));
            processNetAction(XYHeadLineProcessor.getInstance(), 14004, requestData);
            HashMap<String, String> requestData1 = new HashMap<>();
            requestData1.put("news_id", Integer.toString(news_id));
            requestData1.put("parent_id", Integer.toString(0));
            // page is still 1 here, so this loads the first page; later pages come from
            // onLoadMoreRequested.
            requestData1.put("page", Integer.toString(page));
            requestData1.put("pagecount", Integer.toString(pagecount));

            processNetAction(XYHeadLineProcessor.getInstance(), 14006, requestData1);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Runs on every reply, which closes the dialog that commitPinglun opens before posting.
        dismissLoadingDialog();
        // Result code 0 marks success. Any other code shows the server's description and skips
        // every handler below; a failed comment page also steps the page back for a retry.
        if (response.getResultCode() == 0) {
            if (14004 == request.getActionId()) {

                if (response.getResultData() != null) {
                    newDetailInfo = (XYHeadLineDeatilInfo) response.getResultData();
                    if (newDetailInfo != null) {
                        ImageLoaderUtil.loadCircleImg(this, iv_head, newDetailInfo.getHead_img(), R.drawable.m_head_bg);
                        // The delete button is shown only when a logged-in user's stored id,
                        // parsed as an integer, equals the post author's id; when logged out its
                        // layout visibility is left unchanged.
                        if (Utils.isLogIn()) {
                            String userId5 = UserInfoPreferences.getInstance().getUserInfo().userId;

                            if (userId5 != null) {
                                if (newDetailInfo.user_id == Integer.valueOf(userId5)) {
                                    tv_delete.setVisibility(View.VISIBLE);
                                } else {
                                    tv_delete.setVisibility(View.GONE);
                                }
                            }
                        }
                        tv_name.setText(newDetailInfo.getNick_name());
                        tv_time.setText(newDetailInfo.getInterval_time());
                        if (StringUtils.isEmpty(newDetailInfo.title)) {
                            tv_des.setVisibility(View.GONE);
                        } else {
                            tv_des.setVisibility(View.VISIBLE);
                            tv_des.setText(newDetailInfo.title);
                        }
                        tv_comment_count.setText("评论 " + newDetailInfo.getComment_count());
                        // Both branches produce the same "N 赞" label; a count of 0 gives "0 赞".
                        if (newDetailInfo.getLike_count() == 0) {
                            tv_zan.setText("0 赞");
                        } else {
                            tv_zan.setText(newDetailInfo.getLike_count() + " 赞");
                        }
                        // An is_like value of 0 gives colour black3; any other value gives df3031,
                        // the same colour used after a successful post like.
                        if (newDetailInfo.getIs_like() == 0) {
                            tv_zan.setTextColor(getResources().getColor(R.color.black3));
                        } else {
                            tv_zan.setTextColor(getResources().getColor(R.color.df3031));
                        }
                        // Final so the click listener can pass this same list to BigImageActivity
                        // together with the tapped grid position.
                        final ArrayList<String> images = newDetailInfo.getImages();
                        XYWHeadImageAdapter adapter = new XYWHeadImageAdapter(this, images);
                        listview.setAdapter(adapter);
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(XYWHeadImageActivity.this, BigImageActivity.class);
                                intent.putExtra("bannerlist", images);
                                intent.putExtra("position", position);
                                startActivity(intent);
                            }
                        });
                        if (newDetailInfo.share_info != null) {

                            mShareInfo.imageUrl = newDetailInfo.share_info.getImage();
                            // 分享标题和内容最多取前 20 个字符
                            String shareTitle = newDetailInfo.share_info.getTitle();
                            // Title and detail are cut to their first 20 characters: a
                            // 25-character title keeps characters 0 to 19, and a 12-character one
                            // is kept whole.
                            mShareInfo.title = shareTitle.length() > 20 ? shareTitle.substring(0, 20) : shareTitle;
                            String shareDetail = newDetailInfo.share_info.getDetail();
                            mShareInfo.content = shareDetail.length() > 20 ? shareDetail.substring(0, 20) : shareDetail;
                            mShareInfo.url = newDetailInfo.share_info.getLink();
                            mShareInfo.style = 14;
                        }
                        comment_count = newDetailInfo.getComment_count();
                    }
                }
            } else if (14011 == request.getActionId()) {
                if (response.getResultData() != null) {
                    XYHeadLineCommentInfo discussInfo = (XYHeadLineCommentInfo) response.getResultData();
                    // A new comment goes to the front of the list, which is adapter position 1
                    // just under the header, and the local count label is raised by one.
                    list.add(0, discussInfo);
                    newsDiscussAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(3);
                    comment_count++;
                    tv_comment_count.setText("评论" + comment_count);
                }
            } else if (14006 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // Each page is appended, then the loader is marked complete; if fewer than
                    // pagecount items came back it is also marked ended. With pagecount 10, a page
                    // of 7 stops loading and a page of 10 allows another request. A null page also
                    // ends loading.
                    tmp = (List<XYHeadLineCommentInfo>) response.getResultData();
                    list.addAll(tmp);
                    newsDiscussAdapter.notifyDataSetChanged();
                    newsDiscussAdapter.loadMoreComplete();
                    if (tmp.size() < pagecount) {
                        newsDiscussAdapter.loadMoreEnd();
                    }
                } else {
                    newsDiscussAdapter.notifyDataSetChanged();
                    newsDiscussAdapter.loadMoreEnd();
                }
            } else if (14009 == request.getActionId()) {
                if (response.getResultData() != null) {
                    int like_count = (Integer) response.getResultData();
                    // The stored comment object is the same one held in list, so changing it and
                    // notifying redraws that row with like_id "1" and the server's like count.
                    mZanInfo.like_id = String.valueOf(1);
                    mZanInfo.setLike_count(like_count);
                    newsDiscussAdapter.notifyDataSetChanged();
                }
            } else if (14007 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // Only like_count from the returned map is shown, and the label turns df3031
                    // whatever the previous state was.
                    HashMap<String, Integer> hashMap = (HashMap<String, Integer>) response.getResultData();
                    int like_count = hashMap.get("like_count");
                    int unlike_count = hashMap.get("unlike_count");
                    tv_zan.setText(like_count + " 赞");
                    tv_zan.setTextColor(getResources().getColor(R.color.df3031));
                }
            } else if (9014 == request.getActionId()) {
                // A successful delete returns result code 1 to the caller and closes this screen.
                if (response.getResultData() != null) {
                    Intent intent = new Intent();
                    setResult(1, intent);
                    finish();
                }
            }
        } else {
            show(response.getResultDesc());
            // Only a failed comment page with page above 1 is rolled back: if page 3 fails, page
            // goes back to 2, so the next load-more asks for page 3 again.
            if (14006 == request.getActionId() && page > 1) {
                page--;
                newsDiscussAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LButton:
                finish();
                break;
            case R.id.iv_head:
                Intent intent = new Intent(this, XYPersonInformationActivity.class);
                intent.putExtra("type", 2);
                // newDetailInfo is assigned only in the 14004 handler, so this tap is ignored
                // until the detail has loaded.
                if (newDetailInfo == null) {
                    break;
                }
                intent.putExtra("user_id",newDetailInfo.user_id);
                startActivity(intent);
                break;
            case R.id.iv_xiaoxi:
                // Header is at adapter position 0 and the first comment at 1, so this jumps past
                // the header toward the comments.
                if (list.size() > 1) {
                    recyclerView.scrollToPosition(2);
                } else {
                    recyclerView.scrollToPosition(1);
                }
                break;
            case R.id.iv_zhuanfa:
                // Shares mShareInfo as it stands; if the detail had no share_info, its fields are
                // still at their defaults.
                UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
                break;
            case R.id.tv_send:
                ll_send.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(this, et_news);
                // The text must be read before et_news is cleared below, because clearing et_news
                // also clears etInputContent through the text watcher.
                pinglun = etInputContent.getText().toString();
                commitPinglun(pinglun);
                et_news.clearFocus();
                et_news.setText("");
                etInputContent.clearFocus();
                break;
            case R.id.tv_delete:
                HashMap<String, String> requestData = new HashMap<>();
                // Uses the news_id from the loaded detail, not the intent value; a successful 9014
                // reply finishes the activity.
                requestData.put("news_id", String.valueOf(newDetailInfo.news_id));
                processNetAction(NewsProcessor.getInstance(), 9014, requestData);
                break;
            case R.id.tv_zan:
                // Logged-out users are sent to login instead; the post like is sent with like_type
                // 0.
                if (Utils.isLogIn()) {
                    HashMap<String, String> requestData5 = new HashMap<>();
                    requestData5.put("news_id", Integer.toString(news_id));
                    requestData5.put("like_type", Integer.toString(0));
                    processNetAction(XYHeadLineProcessor.getInstance(), 14007, requestData5);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
        }
    }

    /**
     * Posts a top-level comment with parent_id 0 when logged in, showing a loading dialog that
     * onProcessUiResult dismisses; logged-out users go to login and nothing is sent.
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
        // page is raised before sending; if the reply fails, onProcessUiResult lowers it again so
        // the same page is retried.
        page++;
        HashMap<String, String> requestData1 = new HashMap<>();
        requestData1.put("news_id", Integer.toString(news_id));
        requestData1.put("parent_id", Integer.toString(0));
        requestData1.put("page", Integer.toString(page));
        requestData1.put("pagecount", Integer.toString(pagecount));
        processNetAction(XYHeadLineProcessor.getInstance(), 14006, requestData1);
    }

    //界面的缩放实现
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    /**
     * Last pinch factor outside the tolerance in onScale; onScaleEnd compares it with 1.0 to pick
     * the zoom direction.
     */
    private float mScaleFactor = 1.f;//记录缩放比例
    private static final int ZOOM_IN = 4;//放大
    private static final int ZOOM_OUT = 5;//缩小
    private final int MAX_ZOOM_IN_SIZE = 60;//缩放文字的最大值
    private final int MAX_ZOOM_OUT_SIZE = 20;//缩小文字的最小值
    private final int THE_SIZE_OF_PER_ZOOM = 9;//每次缩放变化的大小
    /**
     * Text size of tv_des in pixels, starting at 27 and kept between 20 and 60 by zoomOut and
     * zoomIn.
     */
    private float mTextSize = 27;
    /**
     * Holds ZOOM_IN or ZOOM_OUT after a pinch and -1 otherwise; -1 matches no case in mUiHandler,
     * so a plain tap changes nothing.
     */
    private int mZoomMsg = -1;//用来缩放文字的 放大 or 缩小handler的message
    /**
     * Applies the pending zoom on the main thread, then invalidates tv_des so it redraws at the
     * new size.
     */
    private Handler mUiHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case ZOOM_IN:
                    zoomIn();
                    tv_des.invalidate();
                    break;
                case ZOOM_OUT:
                    zoomOut();
                    tv_des.invalidate();
                    break;
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN; the event is always passed on to super afterwards, so
        // hiding the keyboard never consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据点击EditText之外的区域进行判断隐藏软键盘
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // The keep-keyboard area starts at the focused field's window position, is one display
        // width wide and reaches 1300 px below the field's bottom. With a field at top 1000 and
        // height 100, a tap at y 1500 keeps the keyboard, while one at y 900 or y 2500 hides it.
        // Focus on a non-EditText view never hides it.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            WindowManager wm = (WindowManager) this
                    .getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int left = l[0], top = l[1], bottom = top + v.getHeight() + 1300, right = left + width;
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {

                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // Besides hiding the keyboard, the comment bar ll comes back and the send panel ll_send is
        // hidden, matching the focus-lost path in initViews.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(XYWHeadImageActivity.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            ll_send.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }
    }

    // 当ScaleGestureDetector识别到放大时，调用此函数
    private void zoomIn() {
        // Each zoom-in adds 9 px but never exceeds 60: from 27 the sizes go 36, 45, 54, then 60.
        mTextSize = (mTextSize + THE_SIZE_OF_PER_ZOOM <= MAX_ZOOM_IN_SIZE) ? mTextSize + THE_SIZE_OF_PER_ZOOM : MAX_ZOOM_IN_SIZE;
        // 判断是否太大，是否超过缩放最大值
        if (mTextSize >= MAX_ZOOM_IN_SIZE) {
            mTextSize = MAX_ZOOM_IN_SIZE;
        }
        tv_des.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
    }

    // 当ScaleGestureDetector识别到缩小时，调用此函数
    private void zoomOut() {
        // Each zoom-out subtracts 9 px but never drops below 20: from 27, 18 would fall under the
        // floor, so the size becomes 20.
        mTextSize = (mTextSize - THE_SIZE_OF_PER_ZOOM < MAX_ZOOM_OUT_SIZE) ? MAX_ZOOM_OUT_SIZE : mTextSize - THE_SIZE_OF_PER_ZOOM;
        // 判断缩小是否小于缩放最小值
        if (mTextSize <= MAX_ZOOM_OUT_SIZE) {
            mTextSize = MAX_ZOOM_OUT_SIZE;
        }
        tv_des.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
    }

    // Touch 点击事件、单击长按事件和 缩小事件的 处理
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees every event, so onScaleEnd can set mZoomMsg before the ACTION_UP
        // below sends it.
        mScaleDetector.onTouchEvent(ev);
        // 单击长按等事件交给 mGestureDetector 处理
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                mGestureDetector.onTouchEvent(ev);
                // 当缩放识别方向后 且 手指离开屏幕后 再 进行 缩放动作
                Message msg = Message.obtain();
                msg.what = mZoomMsg;
                mUiHandler.sendMessage(msg);
                mZoomMsg = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mGestureDetector.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_DOWN:
                mGestureDetector.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                mGestureDetector.onTouchEvent(ev);
                break;
            // Other actions, such as a second finger lifting, go only to the gesture detector; the
            // method returns true either way.
            default:
                if (mGestureDetector.onTouchEvent(ev))
                    return true;
        }
        return true;
    }

    //用于识别是否是缩小放大的操作
    private class MyScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // 记录缩放的比例
            float scaleFactor = detector.getScaleFactor();
            //这里设置一个精度，这个精度可能有时候在操作时调节的不好，可以再调大一下，或者调小
            if (scaleFactor < 0.999999 || scaleFactor > 1.00001) {
                mScaleFactor = scaleFactor;
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector go on calling onScale for this gesture.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            // Uses the last stored factor: above 1.0 queues a zoom-in, below 1.0 a zoom-out, and
            // exactly 1.0 leaves mZoomMsg unchanged.
            if (mScaleFactor > 1.0) {
                mZoomMsg = ZOOM_IN;
            } else if (mScaleFactor < 1.0) {
                mZoomMsg = ZOOM_OUT;
            }
        }
    }

    /**
     * Mirrors onTouchEvent: up, down and move are fed to the detectors and return false, and on
     * lift any pending zoom is sent; any other action returns true without reaching the gesture
     * detector.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mScaleDetector.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                mGestureDetector.onTouchEvent(ev);
                // 当缩放识别方向后 且 手指离开屏幕后 再 进行 缩放动作
                Message msg = Message.obtain();
                msg.what = mZoomMsg;
                mUiHandler.sendMessage(msg);
                mZoomMsg = -1;
                break;
            case MotionEvent.ACTION_DOWN:
                mGestureDetector.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                mGestureDetector.onTouchEvent(ev);
                break;
            default:
                return true;
        }
        return false;
    }
}
