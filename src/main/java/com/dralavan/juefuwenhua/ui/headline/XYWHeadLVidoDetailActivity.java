/*
 * Shows one video news item: it plays the video, shows the author, like, dislike, collect and
 * follow state, lists similar items in a header, and pages the comments underneath with posting
 * and replying. initData sends the detail (14004), similar-items (14012) and first comment page
 * (14006) requests. Every network response comes back through onProcessUiResult, which branches on
 * the action id and updates the views and the shared fields. The comment adapter has a header
 * view, so list callbacks subtract one from the adapter position to index videolist. The like and
 * follow clicks do nothing until detailInfo has arrived.
 */
package com.dralavan.juefuwenhua.ui.headline;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.MyJZVideoPlayerStandard;
import cn.segi.framework.imagecache.ImageLoaderUtil;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.common.view.CircleImageView;
import com.dralavan.juefuwenhua.common.view.MyListView;
import com.dralavan.juefuwenhua.logic.XYHeadLineProcessor;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.XYHeadLineCommentInfo;
import com.dralavan.juefuwenhua.model.XYHeadLineDeatilInfo;
import com.dralavan.juefuwenhua.model.XYHeadSimiInfo;
import com.dralavan.juefuwenhua.ui.headline.adapter.XYHeadLineCommentAdapter;
import com.dralavan.juefuwenhua.ui.headline.adapter.XYHeadVideoSimiAdapter;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.KeyBoardUtils;
import com.dralavan.juefuwenhua.utils.Utils;
import com.ralnevel.lib.UmengShareUtil;
import com.ralnevel.lib.model.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYWHeadLVidoDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private XYHeadLineCommentAdapter commentAdapter;

    /**
     * Backs commentAdapter. Each 14006 page is appended to the end, a newly posted comment (14011)
     * is inserted at index 0, and onRefresh empties it.
     */
    private List<XYHeadLineCommentInfo> videolist = new ArrayList<>();
    /**
     * One-based comment page number. onLoadMoreRequested raises it before sending, and a failed
     * 14006 response lowers it again when it is above 1.
     */
    private int mPage = 1;
    /**
     * Number of comments asked for per page, sent as "pagecount" in every 14006 request.
     */
    private int mPagecount = 5;

    private EditText et_video;
    private TextView tv_news_count;
    private MyJZVideoPlayerStandard videoplayer;
    private CircleImageView iv_head;
    private TextView tv_title;
    private TextView tv_lable;
    private TextView zan_up;
    private TextView zan_down;
    private TextView tv_play_times;

    private int vid = 0;
    private MyListView mylistview;
    private TextView tv_type;
    private TextView tv_guanzhu;
    private TextView load_more;
    private XYHeadVideoSimiAdapter adapter;
    /**
     * Full similar-items list from the 14012 response. It is split into the two lists below and is
     * not shown directly.
     */
    private List<XYHeadSimiInfo> catelist = new ArrayList<>();
    /**
     * Items at indexes 0 to 4 of catelist. This is the list the similar-items adapter shows and
     * the list its item clicks read from.
     */
    private List<XYHeadSimiInfo> catelist5 = new ArrayList<>();
    /**
     * Items from index 5 onward, held back until load_more moves them into catelist5.
     */
    private List<XYHeadSimiInfo> catelist10 = new ArrayList<>();
    /**
     * Null until a 14004 response with data arrives. The follow, like, dislike and author-avatar
     * clicks check it first and do nothing while it is null.
     */
    private XYHeadLineDeatilInfo detailInfo;


    private EditText et_input_message;
    private ImageView iv_xiaoxi;
    private ImageView iv_shoucang;
    private ImageView iv_zhuanfa;
    private Button confrim_btn;
    private LinearLayout ll;
    private ImageView iv_back;
    private int is_unliked = 0;
    private int is_like = 0;
    /**
     * Parent id sent with the next posted comment. 0 makes a top-level comment; the reply listener
     * sets it to the chosen comment's id.
     */
    private int comment_id = 0;
    private String pinglun = null;
    /**
     * Comment whose like request is in flight. The 14009 response writes the new like state and
     * count into this object.
     */
    private XYHeadLineCommentInfo mZanInfo;

    private int news_id = 0;
    private LinearLayout ll_send;
    private View headview;
    /**
     * Local comment total, seeded from the detail response and raised by one after each successful
     * post so the badge updates without reloading.
     */
    private int comment_count = 0;
    /**
     * Filled from the detail response and used by both the share icon and the player's share
     * callback. Until 14004 succeeds, its fields are still unset.
     */
    ShareInfo mShareInfo;

    @Override
    protected void initViews() {
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_xyvido_detail);
        mShareInfo=new ShareInfo();
        videoplayer = (MyJZVideoPlayerStandard) findViewById(R.id.videoplayer);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header is inflated without a parent, so its child views are found through
        // headview.findViewById rather than the activity.
        headview = View.inflate(this, R.layout.xyheadview_smalllvideodetail, null);
        et_video = (EditText) findViewById(R.id.et_video);
        tv_news_count = (TextView) findViewById(R.id.tv_news_count);
        et_input_message = (EditText) findViewById(R.id.et_input_message);
        iv_xiaoxi = (ImageView) findViewById(R.id.iv_xiaoxi);
        iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
        iv_zhuanfa = (ImageView) findViewById(R.id.iv_zhuanfa);
        confrim_btn = (Button) findViewById(R.id.confrim_btn);
        ll = (LinearLayout) findViewById(R.id.ll);
        ll_send = (LinearLayout) findViewById(R.id.ll_send);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        confrim_btn.setOnClickListener(this);
        iv_xiaoxi.setOnClickListener(this);
        iv_shoucang.setOnClickListener(this);
        iv_zhuanfa.setOnClickListener(this);
        iv_head = (CircleImageView) headview.findViewById(R.id.iv_head);
        tv_title = (TextView) headview.findViewById(R.id.tv_title);
        tv_lable = (TextView) headview.findViewById(R.id.tv_lable);
        zan_up = (TextView) headview.findViewById(R.id.zan_up);
        zan_down = (TextView) headview.findViewById(R.id.zan_down);
        tv_type = (TextView) headview.findViewById(R.id.tv_type);
        tv_guanzhu = (TextView) headview.findViewById(R.id.tv_guanzhu);
        tv_play_times = (TextView) headview.findViewById(R.id.tv_play_times);
        mylistview = (MyListView) headview.findViewById(R.id.mylistview);
        load_more = (TextView) headview.findViewById(R.id.load_more);

        zan_down.setOnClickListener(this);
        tv_guanzhu.setOnClickListener(this);
        zan_up.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        commentAdapter = new XYHeadLineCommentAdapter(R.layout.item_news_discuss, videolist);
        //设置动画
        commentAdapter.openLoadAnimation();
        // Adding the header makes it adapter position 0. Comments then start at position 1, which
        // is why callbacks use position - 1 and scrolling uses 1 or 2.
        commentAdapter.addHeaderView(headview);
        recyclerView.setAdapter(commentAdapter);
        // Binds load-more to this RecyclerView; scrolling to the end calls onLoadMoreRequested.
        commentAdapter.setOnLoadMoreListener(this, recyclerView);
        // et_video is only a trigger. When it gains focus, the send bar ll_send appears, focus
        // moves to et_input_message, and the bottom bar ll is hidden.
        et_video.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll_send.setVisibility(View.VISIBLE);
                    et_input_message.setFocusable(true);
                    et_input_message.setFocusableInTouchMode(true);
                    et_input_message.requestFocus();
                    ll.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The soft keyboard is toggled only when the input method manager reports
                    // itself active.
                    if (imm.isActive())
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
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
                // Mirrors et_video's text into et_input_message. Clearing et_video after sending
                // therefore also empties the real input field.
                et_input_message.setText(s.toString());
            }
        });
    }

    @Override
    protected void initEvents() {
        // Tapping a comment opens its detail screen, passing the news id and the comment object
        // taken from videolist at position - 1.
        commentAdapter.setOnItemLoadListener(new XYHeadLineCommentAdapter.OnItemLoadListener() {
            @Override
            public void onItemLoad(View v, int position) {
                Intent intent = new Intent(XYWHeadLVidoDetailActivity.this, XYHeadLComDetailActivity.class);
                intent.putExtra("news_id", news_id);
                XYHeadLineCommentInfo xyHeadLineCommentInfo = videolist.get(position - 1);
                intent.putExtra("info", xyHeadLineCommentInfo);
                startActivity(intent);
            }
        });
        // Reply opens the keyboard on the input field and stores the tapped comment's id in
        // comment_id, so the next commitPinglun posts as a reply to it.
        commentAdapter.setOnItemReplyListener(new XYHeadLineCommentAdapter.OnReplyItemListener() {
            @Override
            public void onItemReply(View view, int position) {
                KeyBoardUtils.openKeybord(XYWHeadLVidoDetailActivity.this, et_input_message);
                et_input_message.setFocusable(true);
                et_input_message.setFocusableInTouchMode(true);
                et_input_message.requestFocus();
                et_input_message.getText().toString();
                comment_id = videolist.get(position - 1).getComment_id();
            }
        });
        commentAdapter.setOnItemZanListener(new XYHeadLineCommentAdapter.OnItemZanListener() {
            @Override
            public void onItemZan(View v, int position) {
                // like_id is parsed as an integer, and any value above 0 means this comment is
                // already liked. Likes cannot be withdrawn, so the method shows a toast and sends
                // nothing.
                if (Integer.valueOf(videolist.get(position - 1).like_id) > 0) {
                    Toast.makeText(XYWHeadLVidoDetailActivity.this, "不允许取消点赞哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                HashMap<String, String> requestData4 = new HashMap<String, String>();
                requestData4.put("comment_id", Integer.toString(videolist.get(position - 1).getComment_id()));
                // The response handler for action 14009 updates the comment in mZanInfo, so
                // this must be stored before the request is sent.
                mZanInfo = videolist.get(position - 1);

                processNetAction(XYHeadLineProcessor.getInstance(),
                        14009, requestData4);
            }
        });
        // The player's restart callback starts the same video again.
        videoplayer.setOnRestarListener(new MyJZVideoPlayerStandard.OnRestarListener() {
            @Override
            public void onRestar(View view) {
                videoplayer.startVideo();
            }
        });
        // Shares the current mShareInfo, the same object the share icon uses.
        videoplayer.setOnShareListener(new MyJZVideoPlayerStandard.OnShareListener() {
            @Override
            public void onShare(View view) {
                UmengShareUtil.startToDefaultShare(XYWHeadLVidoDetailActivity.this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
            }
        });
    }

    @Override
    protected void initData() {
        // news_id falls back to 0 when the extra is missing.
        if (getIntent() != null) {
            news_id = getIntent().getIntExtra("news_id", 0);
        }
        HashMap<String, String> requestData = new HashMap<String, String>();
        requestData.put("news_id", Integer.toString(news_id));
        processNetAction(XYHeadLineProcessor.getInstance(),
                14004, requestData);
        // The similar-items request (14012) is sent with an empty parameter map.
        HashMap<String, String> requestData2 = new HashMap<String, String>();
        processNetAction(XYHeadLineProcessor.getInstance(),
                14012, requestData2);
        HashMap<String, String> requestData1 = new HashMap<String, String>();
        requestData1.put("news_id", Integer.toString(news_id));
        // parent_id 0 asks for top-level comments, starting at page mPage (1 here).
        requestData1.put("parent_id", Integer.toString(0));
        requestData1.put("page", Integer.toString(mPage));
        requestData1.put("pagecount", Integer.toString(mPagecount));
        processNetAction(XYHeadLineProcessor.getInstance(),
                14006, requestData1);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The loading dialog is dismissed for every response, including responses to requests that
        // never showed it.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (14006 == request.getActionId()) {
                // A non-null page, even an empty list, is appended and marks load-more complete.
                // Only a null result marks load-more ended, which stops further page requests.
                if (null != response.getResultData()) {
                    List<XYHeadLineCommentInfo> tmp = (List<XYHeadLineCommentInfo>) response
                            .getResultData();
                    videolist.addAll(tmp);
                    commentAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    commentAdapter.loadMoreComplete();
                } else {
                    commentAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    commentAdapter.loadMoreEnd();
                }
            } else if (14004 == request.getActionId()) {
                if (null != response.getResultData()) {
                    detailInfo = (XYHeadLineDeatilInfo) response.getResultData();
                    tv_type.setText(detailInfo.getNick_name());
                    tv_play_times.setText(detailInfo.browse_count + "次播放");
                    // The detail's content field is given to the player as its video source, with
                    // no title. Playback starts at once further down.
                    videoplayer.setUp(detailInfo.content, 0, "");
                    ImageLoaderUtil.load(this, iv_head, detailInfo.getHead_img(), R.drawable.m_head_bg);
                    // The first image, if any, becomes the player thumbnail.
                    if (detailInfo.images.size() > 0) {
                        ImageLoaderUtil.load(this, videoplayer.thumbImageView, detailInfo.images.get(0), R.drawable.m_head_bg);
                    }
                    tv_title.setText(detailInfo.title);
                    videoplayer.startVideo();
                    zan_down.setText(detailInfo.unlike_count + "");
                    // is_unlike 0 means the user has not disliked, which uses the dark text and
                    // normal icon. Any other value uses the gray icon.
                    if (0 == detailInfo.is_unlike) {
                        zan_down.setTextColor(getResources().getColor(R.color.black6));
                        Drawable drawable = getResources().getDrawable(R.drawable.x_video_zandown);
                        // setCompoundDrawables draws with the drawable's own bounds, so bounds are
                        // set to its minimum size first, or the icon would not show.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zan_down.setCompoundDrawables(drawable, null, null, null);

                    } else {
                        zan_down.setTextColor(getResources().getColor(R.color.black9));
                        Drawable drawable = getResources().getDrawable(R.drawable.x_zan_down_gray);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zan_down.setCompoundDrawables(drawable, null, null, null);
                    }
                    zan_up.setText(detailInfo.like_count + "");
                    // is_like 0 shows the normal like icon. Any other value shows the red icon and
                    // red text.
                    if (0 == detailInfo.is_like) {
                        zan_up.setTextColor(getResources().getColor(R.color.black6));
                        Drawable drawable = getResources().getDrawable(R.drawable.x_video_zanup);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zan_up.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        zan_up.setTextColor(getResources().getColor(R.color.df3031));
                        Drawable drawable = getResources().getDrawable(R.drawable.x_video_zan_red);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zan_up.setCompoundDrawables(drawable, null, null, null);
                    }
                    if (detailInfo.is_collect == 0) {
                        iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
                    } else {
                        iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                    }
                    // 1 labels the item original and 2 labels it reposted. Other values leave the
                    // label text as the layout sets it.
                    if (1 == detailInfo.is_original) {
                        tv_lable.setText("原创");

                    } else if (2 == detailInfo.is_original) {
                        tv_lable.setText("转载");
                    }
                    // Seeds the local counter later raised by the 14011 branch. The badge is
                    // hidden when the count is 0.
                    comment_count = detailInfo.getComment_count();
                    if (detailInfo.comment_count > 0) {
                        tv_news_count.setVisibility(View.VISIBLE);
                        tv_news_count.setText(detailInfo.getComment_count() + "");
                    } else {
                        tv_news_count.setVisibility(View.GONE);
                    }

                    // is_attention 1 shows the gray followed button. Any other value shows the red
                    // follow button.
                    if (detailInfo.getIs_attention() == 1) {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.b98));
                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);
                    } else {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.white));
                        tv_guanzhu.setText("+关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                    }

                    // Share fields are copied only when the detail carries share info; otherwise
                    // mShareInfo keeps its unset fields.
                    if (detailInfo.share_info != null) {
                        mShareInfo.imageUrl=detailInfo.share_info.getImage();
                        mShareInfo.title=detailInfo.share_info.getTitle();
                        mShareInfo.content=detailInfo.share_info.getDetail();
                        mShareInfo.url=detailInfo.share_info.getLink();
                        mShareInfo.style= 14;
                    }
                }
            } else if (14011 == request.getActionId()) {
                XYHeadLineCommentInfo info = (XYHeadLineCommentInfo) response
                        .getResultData();
                // The new comment goes to the top of the list. scrollToPosition(1) brings it into
                // view, because position 0 is the header.
                if (null != info) {
                    videolist.add(0, info);
                    commentAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(1);
                    tv_news_count.setVisibility(View.VISIBLE);
                    comment_count++;
                    tv_news_count.setText(comment_count + "");
                    // Reset so the next comment does not reuse the id of the last reply.
                    comment_id = 0;

                }

            } else if (14012 == request.getActionId()) {
                // Splits the similar list around index 5. For example, 8 items put indexes 0 to 4
                // in catelist5 and 5 to 7 in catelist10 and show load_more. With 5 or fewer items,
                // load_more stays hidden and catelist10 stays empty.
                catelist = (List<XYHeadSimiInfo>) response.getResultData();
                if (catelist.size() > 5) {
                    load_more.setVisibility(View.VISIBLE);
                } else {
                    load_more.setVisibility(View.GONE);
                }
                for (int i = 0; i < catelist.size(); i++) {
                    if (i < 5) {
                        catelist5.add(catelist.get(i));
                    } else {
                        catelist10.add(catelist.get(i));
                    }
                }
                adapter = new XYHeadVideoSimiAdapter(catelist5, this);
                load_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the held-back items into the shown list, empties catelist10 and
                        // hides the button, so the list expands only once.
                        catelist5.addAll(catelist10);
                        catelist10.clear();
                        load_more.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                });
                mylistview.setAdapter(adapter);
                mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The item is read from catelist5, the list the adapter shows, so the
                        // position matches what the user tapped.
                        JumpActivityUtil.goIntoHeadDetailActivityo(XYWHeadLVidoDetailActivity.this, catelist5.get(position).news_type, catelist5.get(position).getNews_id());
                    }
                });

            } else if (14010 == request.getActionId()) {
                if (null != response.getResultData()) {
                    // The server returns the collect id. 0 shows the not-collected icon and any
                    // other value shows the collected icon.
                    int collect_id = (Integer) response.getResultData();
                    if (collect_id == 0) {
                        iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
                    } else {
                        iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                    }
                }
            } else if (14007 == request.getActionId()) {
                if (null != response.getResultData()) {
                    HashMap<String, Integer> hashMap = (HashMap<String, Integer>) response.getResultData();
                    int like_count = hashMap.get("like_count");
                    int unlike_count = hashMap.get("unlike_count");
                    zan_up.setText(like_count + "");
                    zan_down.setText(unlike_count + "");
                    // The response carries only counts, so like_type is read back from the
                    // request: "1" was a dislike, anything else a like. The matching detailInfo
                    // flag is set to 1, which makes later like and dislike clicks show a toast
                    // instead of sending.
                    String like_type = ((HashMap<String, String>) request.getData()).get("like_type");
                    if ("1".equals(like_type)) {
                        detailInfo.is_unlike = 1;
                        zan_down.setTextColor(getResources().getColor(R.color.black9));
                        zan_down.setText(unlike_count + "");
                        Drawable drawable = getResources().getDrawable(R.drawable.x_zan_down_gray);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zan_down.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        detailInfo.is_like = 1;
                        zan_up.setText(like_count + "");
                        zan_up.setTextColor(getResources().getColor(R.color.df3031));
                        Drawable drawable = getResources().getDrawable(R.drawable.x_video_zan_red);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zan_up.setCompoundDrawables(drawable, null, null, null);
                    }
                }
            } else if (13016 == request.getActionId()) {
                if (null != response.getResultData()) {
                    // The server returns the follow id. 0 shows "+关注" and any other value shows
                    // "已关注".
                    int attention_id = (Integer) response.getResultData();
                    if (attention_id == 0) {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.white));
                        tv_guanzhu.setText("+关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                    } else {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.b98));
                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);
                    }

                }
            } else if (14009 == request.getActionId()) {
                if (null != response.getResultData()) {
                    // like_id becomes "1", which the item like guard treats as already liked. The
                    // count shown is the one the server returned.
                    int like_count = (Integer) response.getResultData();
                    mZanInfo.like_id = String.valueOf(1);
                    mZanInfo.setLike_count(like_count);
                    commentAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Any non-zero result code shows the server's description. A failed comment page also
            // stops the refresh and load-more states and steps the page back.
            if (14006 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                commentAdapter.loadMoreFail();
                // Stepping back keeps load-more on the same page. For example, if page 3 fails,
                // mPage becomes 2, and the next load-more asks for page 3 again.
                if (mPage > 1) {
                    mPage--;
                }
            }
            show(response.getResultDesc());
        }
    }

    @Override
    public void onRefresh() {

        // Refresh starts over from page 1: it clears the list, resets the load-more state and
        // removes footers. The header is kept, because only footers are removed.
        videolist.clear();
        commentAdapter.notifyDataSetChanged();
        commentAdapter.loadMoreComplete();
        mPage = 1;
        commentAdapter.removeAllFooterView();
        commentAdapter.openLoadAnimation();

        HashMap<String, String> requestData1 = new HashMap<String, String>();
        requestData1.put("news_id", Integer.toString(news_id));
        requestData1.put("parent_id", Integer.toString(0));
        requestData1.put("page", Integer.toString(mPage));
        requestData1.put("pagecount", Integer.toString(mPagecount));
        processNetAction(XYHeadLineProcessor.getInstance(),
                14006, requestData1);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request is sent. The failure branch of onProcessUiResult
        // undoes this when the response fails.
        mPage++;
        HashMap<String, String> requestData1 = new HashMap<String, String>();
        requestData1.put("news_id", Integer.toString(news_id));
        requestData1.put("parent_id", Integer.toString(0));
        requestData1.put("page", Integer.toString(mPage));
        requestData1.put("pagecount", Integer.toString(mPagecount));
        processNetAction(XYHeadLineProcessor.getInstance(),
                14006, requestData1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_head:
                // Ignored until the detail has loaded, since the author's user id comes from
                // detailInfo.
                if (detailInfo == null) {
                    break;
                }
                Intent intent = new Intent(this, XYPersonInformationActivity.class);
                // Opens the author's profile with type 2 and the author's user id.
                intent.putExtra("type", 2);
                intent.putExtra("user_id", detailInfo.user_id);
                startActivity(intent);
                break;
            case R.id.iv_xiaoxi:
                // Position 0 is the header. With two or more comments the list scrolls to adapter
                // position 2; otherwise it scrolls to 1, the first comment row.
                if (videolist.size() > 1) {
                    recyclerView.scrollToPosition(2);
                } else {
                    recyclerView.scrollToPosition(1);
                }
                break;
            case R.id.iv_shoucang:
                // Collecting needs a logged-in user; otherwise the login screen opens and nothing
                // is sent.
                if (Utils.isLogIn()) {
                    HashMap<String, String> requestData1 = new HashMap<String, String>();
                    requestData1.put("news_id", Integer.toString(news_id));
                    processNetAction(XYHeadLineProcessor.getInstance(),
                            14010, requestData1);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);

                }
                break;
            case R.id.iv_zhuanfa:
                UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
                break;
            case R.id.confrim_btn:
                ll_send.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(this, et_video);
                // The text is read before et_video is cleared. Clearing et_video empties
                // et_input_message through the TextWatcher, so reading afterwards would send an
                // empty comment.
                pinglun = et_input_message.getText().toString();
                commitPinglun(pinglun);
                et_video.clearFocus();
                et_video.setText("");
                et_input_message.clearFocus();
                break;
            case R.id.tv_guanzhu://关注
                if (detailInfo == null) {
                    break;
                }
                HashMap<String, String> requestData = new HashMap<String, String>();
                // The follow request sends the author's user id under the parameter name
                // parent_id.
                requestData.put("parent_id", Integer.toString(detailInfo.getUser_id()));
                processNetAction(XYUserProcessor.getInstance(),
                        13016, requestData);
                break;
            case R.id.zan_up://赞
                if (detailInfo == null) {
                    break;
                }
                // A like is sent only when neither like nor dislike is recorded, with like_type
                // "0". An earlier like or dislike shows a toast instead.
                if (detailInfo.is_like == 0 && detailInfo.is_unlike == 0) {
                    HashMap<String, String> requestData5 = new HashMap<String, String>();
                    requestData5.put("news_id", Integer.toString(news_id));
                    requestData5.put("like_type", Integer.toString(0));
                    processNetAction(XYHeadLineProcessor.getInstance(),
                            14007, requestData5);
                } else if (detailInfo.is_like > 0) {
                    Toast.makeText(this, "您已经赞过，就不要赞了", Toast.LENGTH_SHORT).show();
                } else if (detailInfo.is_unlike > 0) {
                    Toast.makeText(this, "您已经踩过，就不要再赞了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.zan_down://踩
                if (detailInfo == null) {
                    break;
                }
                if (detailInfo.is_like == 0 && detailInfo.is_unlike == 0) {
                    HashMap<String, String> requestData5 = new HashMap<String, String>();
                    requestData5.put("news_id", Integer.toString(news_id));
                    // Same rule as the like button, but with like_type "1", which the 14007
                    // response branch reads back as a dislike.
                    requestData5.put("like_type", Integer.toString(1));
                    processNetAction(XYHeadLineProcessor.getInstance(),
                            14007, requestData5);
                } else if (detailInfo.is_like > 0) {
                    Toast.makeText(this, "您已经赞过，就不要踩了", Toast.LENGTH_SHORT).show();
                } else if (detailInfo.is_unlike > 0) {
                    Toast.makeText(this, "您已经踩过，就不要再踩了", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    /**
     * The loading dialog is shown before the login check. The comment is posted with parent_id the
     * comment being replied to (0 for none), and the 14011 response inserts it at the top of the list.
     */
    protected void commitPinglun(String comment) {
        createLoadingDialog(this, false, R.string.please_wait);
        showLoadingDialog();
        if (Utils.isLogIn()) {
            HashMap<String, String> requestData = new HashMap<String, String>();
            requestData.put("news_id", String.valueOf(news_id));
            // comment_id is reset only after a successful post. If the post fails, the same
            // comment remains the reply target for the next attempt.
            requestData.put("parent_id", String.valueOf(comment_id));
            requestData.put("comment", comment);
            processNetAction(XYHeadLineProcessor.getInstance(),
                    14011, requestData);
        } else {
            dismissLoadingDialog();
            JumpActivityUtil.goIntoLogInActivity(this);
        }

    }

    /**
     * 点击空白位置 隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs only on ACTION_DOWN. The event is always passed on to super, so taps
        // still reach their views whether or not the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // The tap area runs from the EditText's left edge across a full display width, and
            // from its top down to its height plus 1300 pixels. For example, with top 1000 and
            // height 100, taps with y strictly between 1000 and 2400 keep the keyboard open. The
            // comparisons are strict, so a tap exactly on an edge counts as outside.
            v.getLocationInWindow(l);
            WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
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
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }


    /**
     * 隐藏软键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // Nothing happens without a window token. Otherwise the keyboard is hidden and the bottom
        // bar replaces the send bar.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            ll_send.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing this player and all players stops playback when the screen leaves the
        // foreground. Nothing here restarts it on resume.
        videoplayer.release();
        JZVideoPlayer.releaseAllVideos();
    }

}
