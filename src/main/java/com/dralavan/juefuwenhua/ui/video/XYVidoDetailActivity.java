/*
 * Shows one video's detail screen. initViews builds the player, a header view with the author,
 * counts and a recommendation list, and a RecyclerView of comments under it; initData reads the
 * vid extra and sends action 11004 for the detail and 11002 for the first comment page. Every
 * network result comes back through onProcessUiResult, which switches on the action id to fill the
 * header, append comment pages, insert a new comment, or apply like, tread, collect, follow and
 * comment-like results. The fields vid, mPage, detailInfo and videolist link the click handlers to
 * those results. The head, follow, like and tread clicks do nothing until detailInfo has arrived.
 */
package com.dralavan.juefuwenhua.ui.video;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.dralavan.juefuwenhua.common.view.MyListView;
import com.dralavan.juefuwenhua.logic.NewsProcessor;
import com.dralavan.juefuwenhua.logic.XYVideoProcessor;
import com.dralavan.juefuwenhua.model.XYVideoCommentInfo;
import com.dralavan.juefuwenhua.model.XYVideoDetailInfo;
import com.dralavan.juefuwenhua.ui.live.adapter.XYVideoCommetAdapter;
import com.dralavan.juefuwenhua.ui.live.adapter.XYVideoDetailCateAdapter;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.KeyBoardUtils;
import com.dralavan.juefuwenhua.utils.Utils;
import com.ralnevel.lib.UmengShareUtil;
import com.ralnevel.lib.model.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYVidoDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener{
    private RecyclerView recyclerView ;
    private MyListView mylistview;
    private SwipeRefreshLayout refreshLayout;
    private XYVideoCommetAdapter xyVideoCommetAdapter ;
    /**
     * Comment rows backing xyVideoCommetAdapter. Rows are appended page by page from 11002 results
     * and cleared only by onRefresh; a newly posted comment is inserted at index 0.
     */
    private List<XYVideoCommentInfo> videolist = new ArrayList<>();
    /**
     * Page number of the latest comment request. onRefresh resets it to 1, onLoadMoreRequested
     * raises it before asking, and a failed 11002 result lowers it again so the same page is asked
     * for next time.
     */
    private int mPage = 1;//分页
    private int mPagecount = 5;//分页加载数量
    private View headview;
    private MyJZVideoPlayerStandard videoplayer;
    private ImageView iv_head;
    private TextView tv_title,tv_lable,tv_type,tv_guanzhu,tv_news_count;
    private TextView zan_up,zan_down,tv_play_times;
    /**
     * Video id from the launching intent's "vid" extra, 0 when the extra is missing; every video
     * request on this screen sends it.
     */
    private int vid = 0;
    private XYVideoDetailInfo detailInfo;
    /**
     * catelist holds the full recommendation list from the detail result. catelist5 is what
     * mylistview shows, starting with the first five items, and catelist10 holds the rest until
     * load_more moves them over.
     */
    private List<XYVideoDetailInfo.CatelistBean> catelist = new ArrayList<>();
    private List<XYVideoDetailInfo.CatelistBean> catelist5 = new ArrayList<>();
    private List<XYVideoDetailInfo.CatelistBean> catelist10 = new ArrayList<>();
    private EditText et_video,et_input_message;
    private ImageView iv_xiaoxi,iv_shoucang,iv_zhuanfa;
    private Button confrim_btn;
    private XYVideoDetailCateAdapter xyVideoDetailCateAdapter;
    private TextView load_more;
    private LinearLayout ll,ll_send;
    private ImageView iv_back;
    /**
     * Id of the comment whose like is being sent; set before an 11008 request and reset to 0 after
     * a successful 11005 or 11008 result.
     */
    private int comment_id = 0;
    /**
     * Comment text read from et_input_message when the send button is pressed.
     */
    private String pinglun = null;
    /**
     * Share content used by both the player's share button and iv_zhuanfa; it starts empty and is
     * filled only when the detail result carries share_info.
     */
    ShareInfo mShareInfo;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyvido_detail);
        mShareInfo = new ShareInfo();
        videoplayer = (MyJZVideoPlayerStandard) findViewById(R.id.videoplayer);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Header widgets are looked up on this separately inflated view, not on the activity,
        // because the view becomes the comment adapter's header below.
        headview = View.inflate(this, R.layout.xyheadview_videodetail,null);
        et_video = (EditText) findViewById(R.id.et_video);
        tv_news_count = (TextView) findViewById(R.id.tv_news_count);
        et_input_message = (EditText) findViewById(R.id.et_input_message);
        iv_xiaoxi = (ImageView) findViewById(R.id.iv_xiaoxi);
        iv_shoucang = (ImageView)findViewById(R.id.iv_shoucang);
        iv_zhuanfa = (ImageView) findViewById(R.id.iv_zhuanfa);
        confrim_btn = (Button) findViewById(R.id.confrim_btn);
        ll = (LinearLayout) findViewById(R.id.ll);
        ll_send = (LinearLayout) findViewById(R.id.ll_send);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // Every click listener set on this here is handled by the switch in onClick.
        confrim_btn.setOnClickListener(this);
        iv_xiaoxi.setOnClickListener(this);
        iv_shoucang.setOnClickListener(this);
        iv_zhuanfa.setOnClickListener(this);
        iv_head = (ImageView) headview.findViewById(R.id.iv_head);
        mylistview = (MyListView) headview.findViewById(R.id.mylistview);
        tv_title = (TextView) headview.findViewById(R.id.tv_title);
        tv_lable = (TextView) headview.findViewById(R.id.tv_lable);
        zan_up = (TextView) headview.findViewById(R.id.zan_up);
        zan_down = (TextView) headview.findViewById(R.id.zan_down);
        tv_type = (TextView) headview.findViewById(R.id.tv_type);
        tv_guanzhu = (TextView) headview.findViewById(R.id.tv_guanzhu);
        load_more = (TextView) headview.findViewById(R.id.load_more);
        tv_play_times = (TextView) headview.findViewById(R.id.tv_play_times);
        zan_down.setOnClickListener(this);
        tv_guanzhu.setOnClickListener(this);
        zan_up.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        xyVideoCommetAdapter = new XYVideoCommetAdapter(R.layout.item_xycommentlist,videolist);
        xyVideoCommetAdapter.openLoadAnimation();
        // The header takes adapter position 0, so each comment callback in initEvents uses
        // position-1 to index videolist.
        xyVideoCommetAdapter.addHeaderView(headview);
        recyclerView.setAdapter(xyVideoCommetAdapter);
        // Reaching the end of the list calls onLoadMoreRequested through this listener.
        xyVideoCommetAdapter.setOnLoadMoreListener(this,recyclerView);
        //获取焦点，布局变化
        et_video.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focusing the small et_video box swaps the bottom bar ll for the send bar ll_send
                // and passes focus on to et_input_message, where the comment is actually typed.
                if (b){
                    ll_send.setVisibility(View.VISIBLE);
                    et_input_message.setFocusable(true);
                    et_input_message.setFocusableInTouchMode(true);
                    et_input_message.requestFocus();
                    ll.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()){
                        // The keyboard is toggled only when the input method is active.
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }else if (!et_input_message.isFocused()) {
                    // When et_video loses focus because et_input_message just took it, the send
                    // bar stays; only a focus loss to some other view restores ll.
                    ll_send.setVisibility(View.GONE);
                    ll.setVisibility(View.VISIBLE);
                }
            }
        });
        et_video.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text in et_video is copied into et_input_message, which is the field the send
                // button reads.
                et_input_message.setText(editable.toString());
            }
        });
    }

    @Override
    protected void initEvents() {
        // Row clicks and reply clicks both open the comment detail screen with that comment's
        // comment_id and this vid.
        xyVideoCommetAdapter.setOnItemClickListener(new XYVideoCommetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(XYVidoDetailActivity.this,XYVideoComDetailActivity.class);
                intent.putExtra("comment_id",videolist.get(position-1).comment_id);
                intent.putExtra("vid",vid);
                startActivity(intent);
            }
        });
        xyVideoCommetAdapter.setOnItemReplyListener(new XYVideoCommetAdapter.OnReplyItemListener() {
            @Override
            public void onItemReply(View view, int position) {
                Intent intent = new Intent(XYVidoDetailActivity.this,XYVideoComDetailActivity.class);
                intent.putExtra("comment_id",videolist.get(position-1).comment_id);
                intent.putExtra("vid",vid);
                startActivity(intent);
            }
        });
        xyVideoCommetAdapter.setOnItemZanListener(new XYVideoCommetAdapter.OnZanItemListener() {
            @Override
            public void onItemZan(View view, int position) {
                // A like_id above 0 means the user has already liked this comment; likes can't be
                // removed, so only an unliked comment sends 11008.
                if (videolist.get(position-1).like_id > 0){
                    Toast.makeText(XYVidoDetailActivity.this, "不允许取消点赞哦", Toast.LENGTH_SHORT).show();
                }else {
                    comment_id = videolist.get(position-1).getComment_id();
                    HashMap<String, String> requestData1 = new HashMap<>();
                    requestData1.put("comment_id", String.valueOf(comment_id));
                    // The adapter position is sent along; the 11008 handler finds the comment by
                    // its id.
                    requestData1.put("position",String.valueOf(position));
                    processNetAction(XYVideoProcessor.getInstance(), 11008, requestData1);
                }
            }
        });
        xyVideoCommetAdapter.setOnPersonDeatailListener(new XYVideoCommetAdapter.OnPersonDetailListener() {
            @Override
            public void onPersonDetail(View view, int position) {
                // Type 2 is the same profile type that onClick sends for the video author from
                // iv_head.
                Intent intent = new Intent(XYVidoDetailActivity.this, XYPersonInformationActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("user_id",videolist.get(position-1).user_id);
                XYVidoDetailActivity.this.startActivity(intent);
            }
        });
        videoplayer.setOnRestarListener(new MyJZVideoPlayerStandard.OnRestarListener() {
            @Override
            public void onRestar(View view) {
                videoplayer.startVideo();
            }
        });
        videoplayer.setOnShareListener(new MyJZVideoPlayerStandard.OnShareListener() {
            @Override
            public void onShare(View view) {
                // Shares whatever mShareInfo holds when the button is pressed.
                UmengShareUtil.startToDefaultShare(XYVidoDetailActivity.this, FusionConfig.SHARE_DISPLAY_LIST,mShareInfo);
            }
        });
    }

    @Override
    protected void initData() {
        // Both requests are sent here. The comment page asks for 20 rows, the same page size that
        // onRefresh and onLoadMoreRequested send.
        if (getIntent() != null){
            vid = getIntent().getIntExtra("vid",0);
            HashMap<String, String> requestData = new HashMap<>();
            requestData.put("vid", String.valueOf(vid));
            requestData.put("page", String.valueOf(mPage));
            requestData.put("pagecount", String.valueOf(20));
            processNetAction(XYVideoProcessor.getInstance(), 11002, requestData);
            HashMap<String, String> requestData1 = new HashMap<>();
            requestData1.put("vid", String.valueOf(vid));
            processNetAction(XYVideoProcessor.getInstance(), 11004, requestData1);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        // Any non-zero result code shows its description, and a failed comment page also stops the
        // spinner, marks load-more failed and steps the page back; the loading dialog is still
        // dismissed.
        if (response.getResultCode() == 0){
            // A non-null page is appended after the rows already shown, so page 2 follows page 1.
            // A null page is treated as the end, and the adapter stops offering load-more.
            if (11002 == request.getActionId()){
                if (response.getResultData() != null){
                    List<XYVideoCommentInfo> tmp = (List<XYVideoCommentInfo>) response.getResultData();
                    videolist.addAll(tmp);
                    xyVideoCommetAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyVideoCommetAdapter.loadMoreComplete();
                }else {
                    xyVideoCommetAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyVideoCommetAdapter.loadMoreEnd();
                }
            }else if (11004 == request.getActionId()){
                if (response.getResultData() != null){
                    // The detail result fills the header and starts playback at once. It also
                    // restores the user's earlier like, tread, collect and follow state from the
                    // sign fields.
                    detailInfo = (XYVideoDetailInfo) response.getResultData();
                    //自媒体号
                    tv_type.setText(detailInfo.getNick_name());
                    tv_play_times.setText(detailInfo.getPlay_count()+"次播放");
                    videoplayer.setUp(detailInfo.vedio_path
                            , 0,detailInfo.vedio_name);
                    ImageLoaderUtil.load(this,iv_head,detailInfo.getHead_img(),R.drawable.m_head_bg );
                    ImageLoaderUtil.load(this,videoplayer.thumbImageView,detailInfo.backplay_img, R.drawable.m_head_bg );
                    tv_title.setText(detailInfo.getVedio_des());
                    zan_up.setText(detailInfo.like_count + "");
                    zan_down.setText(detailInfo.tread_count + "");
                    videoplayer.startVideo();
                    // When like_sign is set, the tread icon is left as it is, even if tread_sign
                    // is set too.
                    if (detailInfo.like_sign > 0){
                        Drawable drawable = getResources().getDrawable(R.drawable.x_video_zan_red);
                        // setCompoundDrawables uses the drawable's own bounds, so each icon is
                        // sized to its minimum width and height before it is attached.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zan_up.setCompoundDrawables(drawable,null,null,null);
                        zan_up.setTextColor(getResources().getColor(R.color.df3031));
                    }else if (detailInfo.tread_sign > 0){
                        Drawable drawable = getResources().getDrawable(R.drawable.x_zan_down_gray);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zan_down.setCompoundDrawables(drawable,null,null,null);
                        zan_down.setTextColor(getResources().getColor(R.color.black9));
                    }
                    if (detailInfo.collect_sign == 0){
                        iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
                    }else {
                        iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                    }
                    //标签类型
                    if (1 == detailInfo.getVedio_type()){
                        tv_lable.setText("原创");
                    }else if (2 == detailInfo.getVedio_type()){
                        tv_lable.setText("转载");
                    }
                    //推荐列表
                    catelist = detailInfo.catelist;
                    // load_more appears only for more than five recommendations. For example, 8
                    // items show 5 with the button, and indices 5 to 7 wait in catelist10.
                    if (catelist.size()>5){
                        load_more.setVisibility(View.VISIBLE);
                    }else
                        load_more.setVisibility(View.GONE);
                    for (int i = 0;i<catelist.size();i++){
                        if (i<5){
                            catelist5.add(catelist.get(i));
                        }else {
                            catelist10.add(catelist.get(i));
                        }
                    }
                    if (detailInfo.comment_count > 0){
                        tv_news_count.setVisibility(View.VISIBLE);
                        tv_news_count.setText(detailInfo.getComment_count()+"");
                    }else
                        tv_news_count.setVisibility(View.GONE);
                    xyVideoDetailCateAdapter = new XYVideoDetailCateAdapter(catelist5,this);
                    mylistview.setAdapter(xyVideoDetailCateAdapter);
                    // Expanding moves every waiting item into the shown list and hides the button,
                    // so there is nothing left for a second tap to add.
                    load_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            catelist5.addAll(catelist10);
                            catelist10.clear();
                            load_more.setVisibility(View.GONE);
                            xyVideoDetailCateAdapter.notifyDataSetChanged();
                        }
                    });
                    // A recommendation opens another copy of this activity with that item's vid;
                    // the index is read from catelist5 because that is the list the adapter shows.
                    mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent intent = new Intent(XYVidoDetailActivity.this, XYVidoDetailActivity.class);
                            intent.putExtra("vid", catelist5.get(i).vid);
                            startActivity(intent);
                        }
                    });
                    if (detailInfo.attention_sign == 1){
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.b98));
                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);
                    }else {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.white));
                        tv_guanzhu.setText("+关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                    }
                    //设置分享的数据
                    if (detailInfo.share_info != null) {
                        Log.i("zzz", "我想看一下分享的图片: " + detailInfo.share_info.image);
                        Log.i("zzz", "我想看一下分享的标题: " + detailInfo.share_info.title);
                        Log.i("zzz", "我想看一下分享的: " + detailInfo.share_info.detail);
                        Log.i("zzz", "我想看一下分享的链接: " + detailInfo.share_info.link);
                        mShareInfo.imageUrl = detailInfo.share_info.image;
                        mShareInfo.title = detailInfo.share_info.title;
                        mShareInfo.content = detailInfo.share_info.detail;
                        mShareInfo.url = detailInfo.share_info.link;
                        mShareInfo.style = 14;
                    }
                }
            }else if (11005 == request.getActionId()){
                // The new comment goes to index 0, and the list scrolls to adapter position 1, the
                // first row under the header. The comment count is raised locally instead of the
                // detail being reloaded.
                XYVideoCommentInfo info = (XYVideoCommentInfo) response.getResultData();
                if (info != null){
                    videolist.add(0,info);
                    xyVideoCommetAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(1);
                    tv_news_count.setVisibility(View.VISIBLE);
                    if (detailInfo != null){
                        detailInfo.comment_count += 1;
                        tv_news_count.setText(detailInfo.getComment_count()+"");
                    }
                    comment_id = 0;
                }
            }else if (11006 == request.getActionId()){
                if (response.getResultData() != null){
                    // The collect result arrives as a numeric string: 0 shows the not-collected
                    // icon, and any other number shows the collected one.
                    if ((Integer.valueOf((String) response.getResultData())) == 0){
                        iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
                    }else{
                        iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                    }
                }
            }else if (11007 == request.getActionId()){
                if (response.getResultData() != null){
                    // The result only says whether the vote counted. Which button to update comes
                    // from the "type" sent in the request: 1 from zan_down and 0 from zan_up, as
                    // set in onClick.
                    boolean liked = (boolean) response.getResultData();
                    HashMap hashMap = (HashMap) request.getData();
                    String tpye = (String) hashMap.get("type");
                    if (liked){
                        if (1 == Integer.valueOf(tpye)){
                            // The shown count is the loaded count plus one, e.g. 12 loaded likes
                            // display as 13; the sign is kept so a second vote is refused.
                            detailInfo.tread_sign = 1;
                            int tread_count = detailInfo.tread_count + 1;
                            zan_down.setText(tread_count + "");
                            zan_down.setTextColor(getResources().getColor(R.color.black9));
                            Drawable drawable = getResources().getDrawable(R.drawable.x_zan_down_gray);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            zan_down.setCompoundDrawables(drawable,null,null,null);
                        }else if (Integer.valueOf(tpye) == 0){
                            // The like branch mirrors the tread one, using the red icon and colour
                            // that the detail result shows when like_sign is already set.
                            detailInfo.like_sign = 1;
                            int like_count = detailInfo.like_count + 1;
                            zan_up.setText(like_count + "");
                            zan_up.setTextColor(getResources().getColor(R.color.df3031));
                            Drawable drawable = getResources().getDrawable(R.drawable.x_video_zan_red);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            zan_up.setCompoundDrawables(drawable,null,null,null);
                        }
                    }
                }
            }else if (9008 == request.getActionId()) {
                if (response.getResultData() != null){
                    // A follow's attention_id is shown as followed; 0 (unfollowed) shows the
                    // follow button again.
                    if ((Integer) response.getResultData() != 0){
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.b98));
                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);

                    }else {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.white));
                        tv_guanzhu.setText("+关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                    }
                }
            }else if (11008 == request.getActionId()){
                if (response.getResultData() != null){
                    if ((boolean) response.getResultData()){
                        HashMap hashMap = (HashMap) request.getData();
                        String likedId = (String) hashMap.get("comment_id");
                        // The comment id sent with 11008 is read back here, so the row updated is
                        // the liked comment wherever it sits when the result arrives.
                        for (XYVideoCommentInfo info : videolist) {
                            if (String.valueOf(info.getComment_id()).equals(likedId)) {
                                // Setting like_id to 1 makes the zan listener refuse a second like
                                // on this row.
                                info.like_id = 1;
                                info.like_count +=1;
                            }
                        }
                        xyVideoCommetAdapter.notifyDataSetChanged();
                        comment_id = 0;
                    }
                }
            }
        }else {
            show(response.getResultDesc());
            if (11002 == request.getActionId()){
                refreshLayout.setRefreshing(false);
                xyVideoCommetAdapter.loadMoreFail();
                if (mPage > 1){
                    mPage--;
                }
            }
        }
    }
    /**
     * The player is released, and so is every other JZVideoPlayer, whenever the activity pauses,
     * including when it opens a comment, profile or another video screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        videoplayer.release();
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onRefresh() {
        // Rows are cleared and paging reset before page 1 is asked for, so the 11002 branch
        // appends the result to an empty list. Removing footers clears any end or fail state left
        // by an earlier load-more.
        videolist.clear();
        xyVideoCommetAdapter.notifyDataSetChanged();
        xyVideoCommetAdapter.loadMoreComplete();
        mPage = 1;
        xyVideoCommetAdapter.removeAllFooterView();
        xyVideoCommetAdapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("vid", String.valueOf(vid));
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYVideoProcessor.getInstance(), 11002, requestData);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request. If it fails, onProcessUiResult lowers it again;
        // for example, a failed page 3 returns mPage to 2, so the next attempt asks for 3 again.
        mPage +=1;
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("vid", String.valueOf(vid));
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYVideoProcessor.getInstance(), 11002, requestData);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_head:
                if (detailInfo == null) break;
                Intent intent1 = new Intent(this, XYPersonInformationActivity.class);
                intent1.putExtra("type",2);
                intent1.putExtra("user_id",detailInfo.user_id);
                startActivity(intent1);
                break;
            case R.id.iv_xiaoxi:
                // Adapter position 1 is the first comment under the header; with no comments there
                // is nothing to scroll to.
                if (videolist.size() > 0){
                    recyclerView.scrollToPosition(1);
                }
                break;
            case R.id.iv_shoucang:
                // The request carries only vid, and the 11006 result decides which icon to show.
                // Without a login the user is sent to sign in instead.
                if (Utils.isLogIn()){
                    HashMap<String, String> requestData1 = new HashMap<>();
                    requestData1.put("vid", Integer.toString(vid));
                    processNetAction(XYVideoProcessor.getInstance(), 11006, requestData1);
                }else{
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.iv_zhuanfa:
                UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST,mShareInfo);
                break;
            case R.id.confrim_btn:
                //评论
                ll_send.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(this,et_video);
                pinglun = et_input_message.getText().toString();
                commitPinglun(pinglun);
                et_video.clearFocus();
                et_video.setText("");
                et_input_message.clearFocus();
                break;
            case R.id.tv_guanzhu:
                if (detailInfo == null) break;
                // Follow sends the author's user_id as parent_id through NewsProcessor. The 9008
                // result decides whether the button then reads followed or not.
                HashMap<String, String> requestData = new HashMap<>();
                requestData.put("parent_id", detailInfo.user_id + "");
                processNetAction(
                        NewsProcessor.getInstance(),
                        9008,
                        requestData);
                break;
            case R.id.zan_up:
                if (detailInfo == null) break;
                // A like is sent only while neither a like nor a tread is recorded; an earlier
                // tread blocks a like, and each case gets its own toast.
                if (detailInfo.like_sign == 0 && detailInfo.tread_sign == 0){
                    HashMap<String, String> requestData1 = new HashMap<>();
                    requestData1.put("vid", Integer.toString(vid));
                    requestData1.put("type", Integer.toString(0));
                    processNetAction(XYVideoProcessor.getInstance(), 11007, requestData1);
                }else if (detailInfo.like_sign >0 ){
                    Toast.makeText(this, "您已经赞过，就不要赞了", Toast.LENGTH_SHORT).show();
                }else if (detailInfo.tread_sign > 0){
                    Toast.makeText(this, "您已经踩过，就不要再赞了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.zan_down:
                if (detailInfo == null) break;
                // Same rule as zan_up, with type 1 so the 11007 handler updates the tread button.
                if (detailInfo.like_sign == 0 && detailInfo.tread_sign == 0){
                    HashMap<String, String> requestData1 = new HashMap<>();
                    requestData1.put("vid", Integer.toString(vid));
                    requestData1.put("type", Integer.toString(1));
                    processNetAction(XYVideoProcessor.getInstance(), 11007, requestData1);
                }else if (detailInfo.like_sign >0 ){
                    Toast.makeText(this, "您已经赞过，就不要踩了", Toast.LENGTH_SHORT).show();
                }else if (detailInfo.tread_sign > 0){
                    Toast.makeText(this, "您已经踩过，就不要再踩了", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * 提交评论
     * */
    protected void commitPinglun(String context) {
        // The dialog is shown before the login check; it is dismissed in onProcessUiResult, or at
        // once when no user is logged in.
        createLoadingDialog(this, false, R.string.please_wait);
        showLoadingDialog();
        if (Utils.isLogIn()){
            HashMap<String,String> requestData = new HashMap<String, String>();
            requestData.put("vid", String.valueOf(vid));
            // Comments here answer the video; answers to a comment are written on its own screen.
            requestData.put("parent_id", "0");
            // The text is sent as read from et_input_message; a successful 11005 result inserts
            // the returned comment at the top of the list.
            requestData.put("comment", context);
            processNetAction(XYVideoProcessor.getInstance(), 11005, requestData);
        }else {
            dismissLoadingDialog();
            JumpActivityUtil.goIntoLogInActivity(this);
        }
    }
    //隐藏键盘，点击其他地方
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, and every event is still passed on, so a touch reaches its
        // target even when it also hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only a focused EditText can cause the keyboard to hide; any other focused view, or none,
        // returns false.
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            WindowManager wm = (WindowManager) this
                    .getSystemService(WINDOW_SERVICE);
            // 获取屏幕的宽度
            @SuppressWarnings("deprecation")
            int width = wm.getDefaultDisplay().getWidth();
            // The kept area runs from the field's left edge across one screen width, and from its
            // top to 1300 pixels below its bottom. For example, a field at top 800 with height 100
            // keeps taps with y up to 2200, and a tap at y 2300 hides the keyboard.
            int left = l[0], top = l[1], bottom = top + v.getHeight()+1300, right = left
                    + width;
            // 点击EditText的事件，忽略它。
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    // 获取InputMethodManager，隐藏软键盘
    private void hideKeyboard(IBinder token) {
        // A null token changes nothing, including the bars. Otherwise hiding the keyboard also
        // brings back ll in place of the send bar.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this
                    .getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
            ll_send.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }
    }
}
