/*
 * Shows one short video with its details and a paged comment list, and handles liking, disliking,
 * collecting, following, sharing and posting comments for it. initViews builds the widgets and the
 * comment adapter, whose header view holds the video details; initEvents then wires the adapter
 * and player callbacks, so it needs initViews to have run first. initData reads the video id and
 * sends the comment-list (11002) and detail (11004) requests. Every request goes out through
 * processNetAction with a numeric action id, and every result comes back to onProcessUiResult,
 * which branches on that id. The detail result is kept in detailInfo, which the click handlers
 * read before sending follow or like requests.
 */
package com.dralavan.juefuwenhua.ui.headline;

import android.content.Context;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.MyJZVideoPlayerStandard;
import cn.segi.framework.imagecache.ImageLoaderUtil;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.logic.NewsProcessor;
import com.dralavan.juefuwenhua.logic.XYVideoProcessor;
import com.dralavan.juefuwenhua.model.XYVideoCommentInfo;
import com.dralavan.juefuwenhua.model.XYVideoDetailInfo;
import com.dralavan.juefuwenhua.ui.live.adapter.XYVideoCommetAdapter;
import com.dralavan.juefuwenhua.ui.live.adapter.XYVideoDetailCateAdapter;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;
import com.dralavan.juefuwenhua.ui.video.XYVideoComDetailActivity;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.KeyBoardUtils;
import com.dralavan.juefuwenhua.utils.Utils;
import com.ralnevel.lib.UmengShareUtil;
import com.ralnevel.lib.model.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 *小视频详情
 * */
public class XYSmallVidoDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private MyJZVideoPlayerStandard videoplayer;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private XYVideoCommetAdapter xyVideoCommetAdapter;
    /**
     * Comment rows shown below the header; the list is passed to the comment adapter at
     * construction and is changed here just before each notifyDataSetChanged call.
     */
    private List<XYVideoCommentInfo> videolist = new ArrayList<>();
    /**
     * Page number of the last comment page requested; load-more raises it before sending, and a
     * failed 11002 result lowers it again.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    /**
     * Header row of the comment list; because it sits at adapter position 0, a comment at adapter
     * position p is videolist index p - 1.
     */
    private View headview;
    private EditText et_video, et_input_message;
    private TextView tv_news_count;
    private ImageView iv_xiaoxi, iv_shoucang, iv_zhuanfa;
    private Button confrim_btn;
    private LinearLayout ll, ll_send;
    /**
     * Video id from the launching intent, defaulting to 0, and sent with every video request.
     */
    private int vid = 0;
    //headview中的控件
    private ImageView iv_head, iv_back;
    private TextView tv_title, tv_lable, zan_up, zan_down, tv_type, tv_guanzhu, tv_play_times;
    private XYVideoDetailCateAdapter xyVideoDetailCateAdapter;
    private List<XYVideoDetailInfo.CatelistBean> catelist = new ArrayList<>();
    /**
     * The first five categories of the detail result go to catelist5 and the rest to catelist10.
     */
    private List<XYVideoDetailInfo.CatelistBean> catelist5 = new ArrayList<>();
    private List<XYVideoDetailInfo.CatelistBean> catelist10 = new ArrayList<>();
    /**
     * Parent id sent with a new comment; 0 means the comment is on the video itself, and it is
     * reset to 0 after a comment or comment like succeeds.
     */
    private int comment_id = 0;
    private String pinglun=null;
    /**
     * Null until the 11004 result arrives; the head, follow and like/dislike clicks do nothing
     * while it is null.
     */
    private XYVideoDetailInfo detailInfo;
    /**
     * Created empty here and filled from the detail result, so a share started before that result
     * uses an empty ShareInfo.
     */
    ShareInfo mShareInfo;//分享
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyvido_detail);
        mShareInfo=new ShareInfo();
        videoplayer = (MyJZVideoPlayerStandard) findViewById(R.id.videoplayer);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with no parent and searched on its own with headview.findViewById, since its
        // widgets are not part of the activity layout until the adapter adds it as a header.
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

        iv_head = (ImageView) headview.findViewById(R.id.iv_head);
        tv_title = (TextView) headview.findViewById(R.id.tv_title);
        tv_lable = (TextView) headview.findViewById(R.id.tv_lable);
        zan_up = (TextView) headview.findViewById(R.id.zan_up);
        zan_down = (TextView) headview.findViewById(R.id.zan_down);
        tv_type = (TextView) headview.findViewById(R.id.tv_type);
        tv_guanzhu = (TextView) headview.findViewById(R.id.tv_guanzhu);
        tv_play_times = (TextView) headview.findViewById(R.id.tv_play_times);
        zan_down.setOnClickListener(this);
        tv_guanzhu.setOnClickListener(this);
        zan_up.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        xyVideoCommetAdapter = new XYVideoCommetAdapter(R.layout.item_xycommentlist, videolist);
        xyVideoCommetAdapter.openLoadAnimation();
        // Adding the header puts it at adapter position 0, which is why every item callback in
        // initEvents subtracts one from the position.
        xyVideoCommetAdapter.addHeaderView(headview);
        recyclerView.setAdapter(xyVideoCommetAdapter);
        xyVideoCommetAdapter.setOnLoadMoreListener(this, recyclerView);
        // et_video is only an entry point: when it gains focus, the real input bar (ll_send with
        // et_input_message) replaces the bottom bar ll, and the soft keyboard is toggled.
        et_video.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll_send.setVisibility(View.VISIBLE);
                    et_input_message.setFocusable(true);
                    et_input_message.setFocusableInTouchMode(true);
                    // Moving focus to et_input_message makes et_video lose focus at once; the
                    // else-if below then sees et_input_message focused and keeps the send bar
                    // visible.
                    et_input_message.requestFocus();
                    ll.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive())
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                } else if (!et_input_message.isFocused()) {
                    // Only when focus went somewhere other than et_input_message is the send bar
                    // hidden and the bottom bar shown again.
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
                // Every edit of et_video is copied into et_input_message, so clearing et_video
                // after sending also empties the input box.
                et_input_message.setText(s.toString());
            }
        });

    }

    @Override
    protected void initEvents() {
        xyVideoCommetAdapter.setOnItemClickListener(new XYVideoCommetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Header offset: tapping adapter position 1 opens the comment at videolist index
                // 0, together with the video id.
                Intent intent = new Intent(XYSmallVidoDetailActivity.this, XYVideoComDetailActivity.class);
                intent.putExtra("comment_id", videolist.get(position - 1).comment_id);
                intent.putExtra("vid", vid);
                startActivity(intent);
            }
        });
        xyVideoCommetAdapter.setOnItemReplyListener(new XYVideoCommetAdapter.OnReplyItemListener() {
            @Override
            public void onItemReply(View view, int position) {
                // Replying goes to the same comment detail screen as tapping the row, with the
                // same extras.
                Intent intent = new Intent(XYSmallVidoDetailActivity.this, XYVideoComDetailActivity.class);
                intent.putExtra("comment_id", videolist.get(position - 1).comment_id);
                intent.putExtra("vid", vid);
                startActivity(intent);
            }
        });
        xyVideoCommetAdapter.setOnItemZanListener(new XYVideoCommetAdapter.OnZanItemListener() {
            @Override
            public void onItemZan(View view, int position) {
                // A comment already liked (like_id above 0) is not sent again; the user only sees
                // a toast.
                if(videolist.get(position - 1).like_id>0){
                    Toast.makeText(XYSmallVidoDetailActivity.this, "不允许取消点赞哦", Toast.LENGTH_SHORT).show();
                }else{
                    int zanCommentId = videolist.get(position - 1).getComment_id();
                    HashMap<String, String> requestData1 = new HashMap<String, String>();
                    requestData1.put("comment_id", String.valueOf(zanCommentId));//评论id
                    // The position travels with the request; the result handler finds the row
                    // by its comment id.
                    requestData1.put("position", String.valueOf(position));//当前位置
                    // Result handled by the 11008 branch of onProcessUiResult, which marks the row
                    // liked and adds one to its count.
                    processNetAction(XYVideoProcessor.getInstance(), 11008, requestData1);//评论点赞
                }
            }
        });
        xyVideoCommetAdapter.setOnPersonDeatailListener(new XYVideoCommetAdapter.OnPersonDetailListener() {
            @Override
            public void onPersonDetail(View view, int position) {
                Intent intent = new Intent(XYSmallVidoDetailActivity.this, XYPersonInformationActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("user_id", videolist.get(position - 1).user_id);
                startActivity(intent);
            }
        });
        videoplayer.setOnRestarListener(new MyJZVideoPlayerStandard.OnRestarListener() {
            @Override
            public void onRestar(View view) {
                //重新播放
                videoplayer.startVideo();
            }
        });
        //分享
        videoplayer.setOnShareListener(new MyJZVideoPlayerStandard.OnShareListener() {
            @Override
            public void onShare(View view) {
                //默认分享
                UmengShareUtil.startToDefaultShare(XYSmallVidoDetailActivity.this, FusionConfig.SHARE_DISPLAY_LIST,
                        mShareInfo);
            }
        });
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // Without a "vid" extra the id stays 0 and both requests below are sent for id 0.
            vid = getIntent().getIntExtra("vid", 0);
            HashMap<String, String> requestData = new HashMap<String, String>();
            requestData.put("vid", String.valueOf(vid));//小视频Id
            requestData.put("page", String.valueOf(mPage));
            // Each comment request asks for 20 rows per page.
            requestData.put("pagecount", String.valueOf(20));
            processNetAction(XYVideoProcessor.getInstance(), 11002, requestData);//获取评论列表
            HashMap<String, String> requestData1 = new HashMap<String, String>();
            requestData1.put("vid", String.valueOf(vid));//小视频Id
            // The comment and detail requests are independent; whichever result arrives first is
            // handled by its own branch in onProcessUiResult.
            processNetAction(XYVideoProcessor.getInstance(), 11004, requestData1);//小视频详情
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The loading dialog is dismissed for every result, whatever its action id or result code.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (11002 == request.getActionId()) {
                if (response.getResultData() != null) {
                    List<XYVideoCommentInfo> tmp = (List<XYVideoCommentInfo>) response.getResultData();
                    // New rows are appended, so load-more pages accumulate below earlier ones;
                    // refresh clears the list before asking for page 1.
                    videolist.addAll(tmp);
                    xyVideoCommetAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyVideoCommetAdapter.loadMoreComplete();
                } else {//没有数据
                    // A successful result with no data ends paging: the adapter shows its end
                    // state and stops calling onLoadMoreRequested.
                    xyVideoCommetAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyVideoCommetAdapter.loadMoreEnd();
                }
            } else if (11004 == request.getActionId()) {
                if (response.getResultData() != null) {
                    detailInfo = (XYVideoDetailInfo) response.getResultData();
                    tv_type.setText(detailInfo.getNick_name());
                    tv_play_times.setText(detailInfo.getPlay_count()+"次播放");
                    // The player gets the video path and name and starts playing as soon as the
                    // detail arrives, with the cover image loaded as its thumbnail.
                    videoplayer.setUp(detailInfo.vedio_path, 0, detailInfo.vedio_name);
                    ImageLoaderUtil.load(this, iv_head, detailInfo.getHead_img(), R.drawable.m_head_bg);
                    ImageLoaderUtil.load(this, videoplayer.thumbImageView, detailInfo.backplay_img, R.drawable.m_head_bg);
                    tv_title.setText(detailInfo.getVedio_des());
                    videoplayer.startVideo();
                    // Like takes precedence: if like_sign is set the dislike button keeps its
                    // default look even when tread_sign is also set.
                    if(detailInfo.like_sign>0){
                        Drawable drawable2 = getResources().getDrawable(R.drawable.x_video_zan_red);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        zan_up.setCompoundDrawables(drawable2, null, null, null);
                        zan_up.setTextColor(getResources().getColor(R.color.df3031));
                        zan_up.setText(""+detailInfo.like_count);
                    }else if(detailInfo.tread_sign>0){
                        Drawable drawable2 = getResources().getDrawable(R.drawable.x_zan_down_gray);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        zan_down.setCompoundDrawables(drawable2, null, null, null);
                        zan_down.setTextColor(getResources().getColor(R.color.black9));
                        zan_down.setText(""+detailInfo.tread_count);
                    }
                    //收藏
                    if(detailInfo.collect_sign==0){
                        // collect_sign 0 shows the not-collected icon; any other value shows the
                        // collected one.
                        iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
                    }else{
                        iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                    }
                    //1.原创 2.转载
                    if(1==detailInfo.getVedio_type()){
                        // Only types 1 and 2 set the label; any other type leaves tv_lable
                        // unchanged.
                        tv_lable.setText("原创");
                    }else if(2==detailInfo.getVedio_type()){
                        tv_lable.setText("转载");
                    }
                    catelist = detailInfo.catelist;
                    // Splits at index 5: for seven categories, indices 0 to 4 go to catelist5 and
                    // 5 to 6 to catelist10.
                    for (int i = 0; i < catelist.size(); i++) {
                        if (i < 5) {
                            catelist5.add(catelist.get(i));
                        } else {
                            catelist10.add(catelist.get(i));
                        }
                    }
                    if (detailInfo.comment_count > 0) {
                        // The badge on the comment icon is shown only for a positive count; 0
                        // hides it.
                        tv_news_count.setVisibility(View.VISIBLE);
                        tv_news_count.setText("" + detailInfo.getComment_count());
                    } else {
                        tv_news_count.setVisibility(View.GONE);
                    }
                    xyVideoDetailCateAdapter = new XYVideoDetailCateAdapter(catelist5, this);
                    //关注
                    if (detailInfo.attention_sign == 1) {
                        // Here attention_sign 1 means already followed, shown as a grey "followed"
                        // label.
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.b98));
                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);
                    } else {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.white));
                        tv_guanzhu.setText("+关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                    }
                    //分享
                    if(detailInfo.share_info!=null){
                        // Share fields are copied only when share_info is present; otherwise
                        // mShareInfo keeps its earlier values.
                        mShareInfo.imageUrl=detailInfo.share_info.image;
                        mShareInfo.title=detailInfo.share_info.title;
                        mShareInfo.content=detailInfo.share_info.detail;
                        mShareInfo.url=detailInfo.share_info.link;
                        mShareInfo.style=14;
                    }
                }
            } else if (11005 == request.getActionId()) {
                // The posted comment comes back as one row and is put at index 0, the top of the
                // list.
                XYVideoCommentInfo info = (XYVideoCommentInfo) response.getResultData();
                if (info != null) {
                    videolist.add(0, info);
                    xyVideoCommetAdapter.notifyDataSetChanged();
                    // Adapter position 1 is the first row under the header, i.e. the new comment.
                    recyclerView.scrollToPosition(1);
                    tv_news_count.setVisibility(View.VISIBLE);
                    if (detailInfo != null) {
                        // The badge is counted up locally, e.g. 12 becomes 13, without fetching
                        // the detail again; if detailInfo is still null the badge is shown but its
                        // text is left as it is.
                        detailInfo.comment_count = detailInfo.comment_count + 1;
                        tv_news_count.setText("" + detailInfo.comment_count);
                    }
                    comment_id = 0;
                }
            } else if (11006 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // The result is a String holding the new collect state; 0 shows the
                    // not-collected icon, any other number the collected one.
                    int collection =  Integer.valueOf((String)response.getResultData());
                    //收藏
                    if(collection==0){
                        iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
                    }else{
                        iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                    }
                }
            } else if (11007 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // The "type" sent with the request (1 dislike, 0 like) decides which button to
                    // update; a false result changes nothing.
                    boolean like_id = (boolean)response.getResultData();
                    HashMap<String, String> hashMap= (HashMap<String, String>) request.getData();
                    String tpye=hashMap.get("type");
                    if(like_id){
                        //1-踩,0-赞
                        if(1== Integer.valueOf(tpye)){
                            // The shown count is the detail count plus one, e.g. tread_count 4
                            // shows "5". detailInfo's counts are not changed.
                            int x =detailInfo.tread_count+1;
                            // Setting tread_sign makes later like or dislike taps stop at the
                            // toast in onClick instead of sending again.
                            detailInfo.tread_sign = 1;
                            zan_down.setText(x+"");
                            zan_down.setTextColor(getResources().getColor(R.color.black9));
                            Drawable drawable2 = getResources().getDrawable(R.drawable.x_zan_down_gray);
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                            zan_down.setCompoundDrawables(drawable2, null, null, null);
                        }else if(Integer.valueOf(tpye)==0){
                            // Same as the dislike branch: like_count 9 shows "10", and like_sign
                            // is set so further taps are refused.
                            int y =detailInfo.like_count+1;
                            detailInfo.like_sign = 1;
                            zan_up.setText(y+"");
                            zan_up.setTextColor(getResources().getColor(R.color.df3031));
                            Drawable drawable2 = getResources().getDrawable(R.drawable.x_video_zan_red);
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                            zan_up.setCompoundDrawables(drawable2, null, null, null);
                        }
                    }
                }
            } else if (9008 == request.getActionId()) {//关注
                if (response.getResultData() != null) {
                    int attention_sign = (int) response.getResultData();
                    // In this result 0 shows the followed style and any other value the "+follow"
                    // button, the reverse of how attention_sign is read in the detail result.
                    if (attention_sign == 0) {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.b98));
                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);
                    } else {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.white));
                        tv_guanzhu.setText("+关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                    }
                }
            } else if (11008 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // A false result leaves the rows and comment_id as they are.
                    boolean iszan = (boolean) response.getResultData();
                    if (iszan) {
                        HashMap<String, String> hashMap= (HashMap<String, String>) request.getData();
                        String likedId=hashMap.get("comment_id");
                        // The comment id sent with request 11008 is read back here, so the row
                        // updated is the liked comment wherever it sits when the result arrives.
                        for (XYVideoCommentInfo info : videolist) {
                            if (String.valueOf(info.getComment_id()).equals(likedId)) {
                                info.like_id=1;
                                info.like_count=info.like_count+1;
                            }
                        }
                        xyVideoCommetAdapter.notifyDataSetChanged();
                        // comment_id is cleared here as well.
                        comment_id = 0;
                    }
                }
            }
        } else {
            // Any non-zero result code shows the server's message; only the comment list needs
            // extra cleanup.
            show(response.getResultDesc());
            if (11002 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                xyVideoCommetAdapter.loadMoreFail();
                // Undoes the increment from onLoadMoreRequested: a failed page 3 sets mPage back
                // to 2, so the next load-more asks for page 3 again. Page 1 is never lowered.
                if (mPage > 1) {
                    mPage--;
                }
            }
        }
    }

    //刷新
    @Override
    public void onRefresh() {
        // Rows are cleared and the adapter told at once, so the list shows only the header until
        // page 1 returns.
        videolist.clear();
        xyVideoCommetAdapter.notifyDataSetChanged();
        xyVideoCommetAdapter.loadMoreComplete();
        mPage = 1;
        // Footers are removed and load-more is reset before asking for page 1 again.
        xyVideoCommetAdapter.removeAllFooterView();//清除所有尾部布局
        xyVideoCommetAdapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<String, String>();
        requestData.put("vid", String.valueOf(vid));//小视频Id
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYVideoProcessor.getInstance(), 11002, requestData);//获取评论列表
    }

    //加载更多
    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request; the failure branch of onProcessUiResult lowers it
        // back.
        mPage++;
        HashMap<String, String> requestData = new HashMap<String, String>();
        requestData.put("vid", String.valueOf(vid));//小视频Id
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYVideoProcessor.getInstance(), 11002, requestData);//获取评论列表
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_head:
                if (detailInfo == null) {
                    break;
                }
                Intent intent = new Intent(this, XYPersonInformationActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("user_id", detailInfo.user_id);
                startActivity(intent);
                break;
            case R.id.iv_shoucang://收藏。
                // Collecting needs a logged-in user; otherwise the login screen opens and no
                // request is sent.
                if (Utils.isLogIn()) {
                    HashMap<String, String> requestData1 = new HashMap<String, String>();
                    requestData1.put("vid", Integer.toString(vid));//小视频Id
                    processNetAction(XYVideoProcessor.getInstance(), 11006, requestData1);//收藏
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.confrim_btn://发送评论
                ll_send.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(this, et_video);
                // The text is read before et_video is cleared, because clearing et_video also
                // empties et_input_message through the text watcher.
                pinglun = et_input_message.getText().toString();
                commitPinglun(pinglun);
                et_video.clearFocus();
                et_video.setText("");
                et_input_message.clearFocus();
                break;
            case R.id.tv_guanzhu:
                if (detailInfo == null) {
                    break;
                }
                HashMap<String, String> requestData = new HashMap<String, String>();
                // Follow goes through NewsProcessor with the video owner's user id as parent_id;
                // its result is handled by the 9008 branch.
                requestData.put("parent_id", "" + detailInfo.user_id);//关注后这条视频的用户id
                processNetAction(NewsProcessor.getInstance(), 9008, requestData);
                break;
            case R.id.zan_up:
                if (detailInfo == null) {
                    break;
                }
                // A like is sent only when the video is neither liked nor disliked yet; otherwise
                // a toast names which one was already done.
                if(detailInfo.like_sign==0&&detailInfo.tread_sign==0) {
                    HashMap<String, String> requestData1 = new HashMap<String, String>();//	1-踩,0-赞
                    requestData1.put("vid", Integer.toString(vid));//小视频Id
                    requestData1.put("type", Integer.toString(0));
                    processNetAction(XYVideoProcessor.getInstance(), 11007, requestData1);//赞
                }else{
                    if(detailInfo.like_sign>0){
                        Toast.makeText(this, "您已经赞过，就不要赞了", Toast.LENGTH_SHORT).show();
                    }else if(detailInfo.tread_sign>0){
                        Toast.makeText(this, "您已经踩过，就不要再赞了", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.zan_down:
                if (detailInfo == null) {
                    break;
                }
                // Same rule as the like button, sending type 1 instead of 0.
                if(detailInfo.like_sign==0&&detailInfo.tread_sign==0) {
                    HashMap<String, String> requestData1 = new HashMap<String, String>();//1-踩,0-赞
                    requestData1.put("vid", Integer.toString(vid));//小视频Id
                    requestData1.put("type", Integer.toString(1));
                    processNetAction(XYVideoProcessor.getInstance(), 11007, requestData1);//踩
                }else{
                    if(detailInfo.like_sign>0){
                        Toast.makeText(this, "您已经赞过，就不要踩了", Toast.LENGTH_SHORT).show();
                    }else if(detailInfo.tread_sign>0){
                        Toast.makeText(this, "您已经踩过，就不要再踩了", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    protected void commitPinglun(String comment) {
        // The dialog is shown before the login check; onProcessUiResult dismisses it on every
        // result, and it is dismissed here when no request is made.
        createLoadingDialog(this, false, R.string.please_wait);
        showLoadingDialog();
        if (Utils.isLogIn()) {
            HashMap<String, String> requestData = new HashMap<String, String>();
            requestData.put("vid", String.valueOf(vid));//小视频Id
            // comment_id is 0 unless set elsewhere, so the comment is sent as a comment on the
            // video.
            requestData.put("parent_id", String.valueOf(comment_id));//0是评论视频，>0说明是回复评论
            requestData.put("comment", comment);//内容
            processNetAction(XYVideoProcessor.getInstance(), 11005, requestData);//发表评论
        } else {
            dismissLoadingDialog();
            JumpActivityUtil.goIntoLogInActivity(this);
        }
    }

    /**
     * 点击空白区域隐藏键盘.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, and the event is always passed on to super, so the
        // touched view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // hideKeyboard also swaps the send bar back to the bottom bar, so a touch outside the
            // input region closes both.
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only an EditText with focus can trigger hiding; any other focused view or no focus keeps
        // the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // The kept region starts at the EditText's left and top, spans the display width, and
            // reaches 1300 pixels below its bottom edge. For a field at x 0, y 1800 with height
            // 100, any touch with y strictly between 1800 and 3200 keeps the keyboard open.
            int width = wm.getDefaultDisplay().getWidth();
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight() + 1300,
                    right = left + width;
            // The bounds are strict, so a touch exactly on an edge counts as outside and hides the
            // keyboard.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        // A view with no window token is skipped: nothing is hidden and the bars stay as they are.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            // Restores the bottom bar, matching what the et_video focus listener does when focus
            // leaves both input fields.
            ll_send.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }
    }

}
