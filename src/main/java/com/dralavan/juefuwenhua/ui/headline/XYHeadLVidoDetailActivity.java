/*
 * Shows one video headline: it plays the video and fills a header with its author, counts, vote
 * state, collection and follow state, and a list of related items, above a paged list of comments.
 * initData sends three requests, for the detail, the related list and the first comment page.
 * Every answer comes back through onProcessUiResult, which picks a branch by action id and updates
 * the views and the shared lists. User actions (voting, collecting, following, commenting and
 * liking a comment) send further requests, and their answers take the same route back. A comment
 * is typed in a placeholder field whose text is copied into a separate input bar.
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

/**
 * Handles pull-to-refresh, load-more on the comment list and all clicks registered in initViews.
 * videolist, mPage and comment_count are shared by the request methods and the response handler.
 */
public class XYHeadLVidoDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener ,View.OnClickListener{
    private MyJZVideoPlayerStandard videoplayer;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Backing list of commentAdapter. Because the header view holds adapter position 0, the entry
     * at list index i sits at adapter position i + 1, which is why the item listeners read
     * position-1.
     */
    private List<XYHeadLineCommentInfo> videolist = new ArrayList<XYHeadLineCommentInfo>();
    private ImageView iv_xiaoxi,iv_shoucang,iv_zhuanfa,iv_back;
    private Button confrim_btn;
    /**
     * Page of comments last requested. onLoadMoreRequested raises it before sending, onRefresh
     * resets it to 1, and a failed page above 1 lowers it again.
     */
    private int mPage = 1;
    /**
     * Page size sent as pagecount with every comment page request.
     */
    private int mPagecount = 5;
    private EditText et_video,et_input_message;
    private XYHeadLineCommentAdapter commentAdapter;
    private int vid = 0;
    private TextView tv_guanzhu,tv_play_times,tv_news_count;
    private View headview;
    private ImageView iv_head;
    private MyListView mylistview;
    private XYHeadVideoSimiAdapter adapter;
    /**
     * Full related list as received. catelist5 holds what the list view shows, and catelist10
     * holds the entries past the fifth until load_more is tapped.
     */
    private List<XYHeadSimiInfo> catelist = new ArrayList<XYHeadSimiInfo>();
    private List<XYHeadSimiInfo> catelist5 = new ArrayList<XYHeadSimiInfo>();
    private List<XYHeadSimiInfo> catelist10 = new ArrayList<XYHeadSimiInfo>();
    private LinearLayout ll,ll_send;
    private TextView tv_title,tv_lable,zan_up,zan_down,tv_type;
    private XYHeadLineDeatilInfo detailInfo;
    private int is_unliked=0;
    private int is_like=0;
    private int comment_id=0;
    private TextView load_more;
    /**
     * Text of the last submitted comment, read from et_input_message just before it is cleared.
     */
    private String pinglun=null;
    /**
     * Comment whose like request is in flight. The 14009 answer is applied to this object rather
     * than looked up again.
     */
    private XYHeadLineCommentInfo mZanInfo;
    ShareInfo mShareInfo;
    /**
     * Id of the item on show, taken from the launching intent in initData. It is 0 when the extra
     * is missing, and every request sends it.
     */
    private int news_id = 0;
    /**
     * Comment total shown on tv_news_count. It starts from the server's count and is raised
     * locally after each posted comment.
     */
    private int comment_count = 0;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyvido_detail);
        mShareInfo = new ShareInfo();
        videoplayer = (MyJZVideoPlayerStandard) findViewById(R.id.videoplayer);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with no parent and handed to the adapter as a header view, so the title, vote
        // buttons and related list scroll together with the comments.
        headview = View.inflate(this, R.layout.xyheadview_videodetail, null);
        et_video = (EditText) findViewById(R.id.et_video);
        tv_news_count = (TextView) findViewById(R.id.tv_news_count);
        et_input_message = (EditText) findViewById(R.id.et_input_message);
        iv_xiaoxi = (ImageView) findViewById(R.id.iv_xiaoxi);
        iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
        iv_zhuanfa = (ImageView) findViewById(R.id.iv_zhuanfa);
        confrim_btn = (Button) findViewById(R.id.confrim_btn);
        ll=(LinearLayout) findViewById(R.id.ll);
        ll_send=(LinearLayout) findViewById(R.id.ll_send);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        confrim_btn.setOnClickListener(this);
        iv_xiaoxi.setOnClickListener(this);
        iv_shoucang.setOnClickListener(this);
        iv_zhuanfa.setOnClickListener(this);

        iv_head=(ImageView)headview.findViewById(R.id.iv_head);
        mylistview=(MyListView)headview.findViewById(R.id.mylistview);
        tv_title=(TextView)headview.findViewById(R.id.tv_title);
        tv_lable=(TextView)headview.findViewById(R.id.tv_lable);
        zan_up=(TextView)headview.findViewById(R.id.zan_up);
        zan_down=(TextView)headview.findViewById(R.id.zan_down);
        tv_type=(TextView)headview.findViewById(R.id.tv_type);
        tv_guanzhu=(TextView) headview.findViewById(R.id.tv_guanzhu);
        load_more=(TextView) headview.findViewById(R.id.load_more);
        tv_play_times=(TextView) headview.findViewById(R.id.tv_play_times);
        zan_down.setOnClickListener(this);
        tv_guanzhu.setOnClickListener(this);
        zan_up.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        // The adapter holds the same videolist object, so the code changes that list in place and
        // then calls notifyDataSetChanged instead of passing a new list.
        commentAdapter = new XYHeadLineCommentAdapter(R.layout.item_news_discuss, videolist);
        commentAdapter.openLoadAnimation();
        commentAdapter.addHeaderView(headview);
        recyclerView.setAdapter(commentAdapter);
        // Ties load-more to this RecyclerView. When the end of the list is reached,
        // onLoadMoreRequested runs, and loadMoreComplete, loadMoreEnd or loadMoreFail answer it.
        commentAdapter.setOnLoadMoreListener(this, recyclerView);

        // et_video only stands in for the real input. Gaining focus swaps the bottom bar ll for
        // the send bar ll_send and passes focus on to et_input_message.
        et_video.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll_send.setVisibility(View.VISIBLE);
                    et_input_message.setFocusable(true);
                    et_input_message.setFocusableInTouchMode(true);
                    et_input_message.requestFocus();
                    ll.setVisibility(View.GONE);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is toggled only if the input method manager reports itself
                    // active.
                    if (imm.isActive()) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } else if (!et_input_message.isFocused()) {
                    ll_send.setVisibility(View.GONE);
                    ll.setVisibility(View.VISIBLE);
                }
            }
        });

        // Copies every change in et_video into et_input_message, so clearing et_video after a send
        // also empties the real input.
        et_video.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                et_input_message.setText(s.toString());

            }
        });
    }

    @Override
    protected void initEvents() {
        // Tapping a comment opens its detail screen and passes the news id and the comment itself.
        // position-1 turns the adapter position into a videolist index, past the header.
        commentAdapter.setOnItemLoadListener(new XYHeadLineCommentAdapter.OnItemLoadListener() {
            @Override
            public void onItemLoad(View v, int position) {
                Intent intent=new Intent(XYHeadLVidoDetailActivity.this,XYHeadLComDetailActivity.class);
                intent.putExtra("news_id", news_id);
                XYHeadLineCommentInfo xyHeadLineCommentInfo = videolist.get(position-1);
                intent.putExtra("info", xyHeadLineCommentInfo);
                startActivity(intent);
            }
        });
        // The reply action opens the same detail screen with the same extras as tapping the
        // comment.
        commentAdapter.setOnItemReplyListener(new XYHeadLineCommentAdapter.OnReplyItemListener() {
            @Override
            public void onItemReply(View view, int position) {
                Intent intent=new Intent(XYHeadLVidoDetailActivity.this,XYHeadLComDetailActivity.class);
                intent.putExtra("news_id", news_id);
                XYHeadLineCommentInfo xyHeadLineCommentInfo = videolist.get(position-1);
                intent.putExtra("info", xyHeadLineCommentInfo);
                startActivity(intent);
            }
        });
        commentAdapter.setOnItemZanListener(new XYHeadLineCommentAdapter.OnItemZanListener() {
            @Override
            public void onItemZan(View v, int position) {
                    // like_id holds a number as a string, and a value above zero means the comment
                    // is already liked. Liking again is refused with a toast and no request is
                    // sent.
                    if (Integer.valueOf(videolist.get(position-1).like_id) > 0) {
                        Toast.makeText(XYHeadLVidoDetailActivity.this, "不允许取消点赞哦", Toast.LENGTH_SHORT).show();
                    }else {
                        comment_id = videolist.get(position-1).getComment_id();
                        HashMap<String, String> requestData4 = new HashMap<String, String>();
                        requestData4.put("comment_id",Integer.toString(videolist.get(position-1).getComment_id()));
                        // The comment is kept in a field because the 14009 response carries only the
                        // new like count, not which comment it belongs to.
                        mZanInfo = videolist.get(position-1);
                        processNetAction(XYHeadLineProcessor.getInstance(), 14009, requestData4);
                    }

            }
        });
        // The player's restart callback simply calls startVideo again on the same source set up
        // from the detail response.
        videoplayer.setOnRestarListener(new MyJZVideoPlayerStandard.OnRestarListener() {
            @Override
            public void onRestar(View view) {
                videoplayer.startVideo();
            }
        });
        // Shares whatever mShareInfo holds. Its fields are filled only once a detail response with
        // share_info has arrived.
        videoplayer.setOnShareListener(new MyJZVideoPlayerStandard.OnShareListener() {
            @Override
            public void onShare(View view) {
                UmengShareUtil.startToDefaultShare(XYHeadLVidoDetailActivity.this, FusionConfig.SHARE_DISPLAY_LIST,mShareInfo);
            }
        });

    }


    //获页面数据
    @Override
    protected void initData() {
        // The getIntent check keeps news_id at 0 when there is no intent. With a missing extra the
        // default 0 is used.
        if (getIntent() != null) {
            news_id = getIntent().getIntExtra("news_id", 0);
        }

        HashMap<String, String> requestData = new HashMap<String, String>();
        requestData.put("news_id",Integer.toString(news_id));

        // The three requests go out one after another without waiting. Their answers may come back
        // in any order, and each is matched only by action id.
        processNetAction(XYHeadLineProcessor.getInstance(), 14004, requestData);

        HashMap<String, String> requestData2 = new HashMap<String, String>();
        // The related list request is sent with an empty parameter map.
        processNetAction(XYHeadLineProcessor.getInstance(), 14012, requestData2);
        HashMap<String, String> requestData1 = new HashMap<String, String>();
        requestData1.put("news_id",Integer.toString(news_id));
        requestData1.put("parent_id",Integer.toString(0));
        requestData1.put("page",Integer.toString(mPage));
        requestData1.put("pagecount",Integer.toString(mPagecount));
        // First comment page: page 1, page size mPagecount, parent_id 0, the same fields that
        // onRefresh and onLoadMoreRequested send.
        processNetAction(XYHeadLineProcessor.getInstance(), 14006, requestData1);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        // The loading dialog is dismissed for every response, including ones that commitPinglun
        // did not start.
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        // A result code of 0 leads to the branches by action id. Any other code goes to the error
        // branch at the end.
        if (response.getResultCode() == 0){
            if (14006 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // Appends the page instead of replacing the list, so pages 1, 2, 3 pile up in
                    // order. loadMoreComplete then lets the adapter ask for the next page.
                    List<XYHeadLineCommentInfo> tmp = (List) response.getResultData();
                    videolist.addAll(tmp);
                    commentAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    commentAdapter.loadMoreComplete();
                } else {
                    // Null page data is read as no more comments. loadMoreEnd stops further
                    // load-more calls until onRefresh resets the adapter state.
                    commentAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    commentAdapter.loadMoreEnd();
                }
            }else  if (14004 == request.getActionId()){
                if (response.getResultData() != null){
                    // The detail object is kept, because the vote, follow and avatar clicks read
                    // it later and do nothing while it is still null.
                    detailInfo = (XYHeadLineDeatilInfo) response.getResultData();
                    tv_type.setText(detailInfo.getNick_name());
                    tv_play_times.setText(detailInfo.browse_count+"次播放");
                    // The content field is passed to the player as its source, the first image
                    // becomes the thumbnail, and playback starts once the header is filled.
                    videoplayer.setUp( detailInfo.content,0,"");
                    ImageLoaderUtil.load(this,iv_head,detailInfo.getHead_img(),R.drawable.m_head_bg);
                    ImageLoaderUtil.load(this, videoplayer.thumbImageView, detailInfo.images.get(0), R.drawable.m_head_bg);
                    tv_title.setText(detailInfo.title);
                    videoplayer.startVideo();
                    zan_down.setText(detailInfo.unlike_count+"");
                    // is_unlike 0 shows the active thumbs-down icon in black6. Any other value
                    // shows the gray icon in black9, which is the same look the 14007 handler sets
                    // after a successful down vote.
                    if(detailInfo.is_unlike==0){
                        zan_down.setTextColor(getResources().getColor(R.color.black6));
                        Drawable drawable = getResources().getDrawable(R.drawable.x_video_zandown);
                        /// 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zan_down.setCompoundDrawables(drawable, null, null, null);
                    }else {
                        zan_down.setTextColor(getResources().getColor(R.color.black9));
                        Drawable drawable = getResources().getDrawable(R.drawable.x_zan_down_gray);
                        /// 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zan_down.setCompoundDrawables(drawable, null, null, null);
                    }

                    zan_up.setText(detailInfo.like_count+"");
                    // is_like 0 shows the normal thumbs-up. Any other value shows the red icon and
                    // df3031 text, which match the look after a successful up vote.
                    if(detailInfo.is_like==0){
                        zan_up.setTextColor(getResources().getColor(R.color.black6));
                        Drawable drawable = getResources().getDrawable(R.drawable.x_video_zanup);
                        /// 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zan_up.setCompoundDrawables(drawable, null, null, null);
                    }else {
                        zan_up.setTextColor(getResources().getColor(R.color.df3031));
                        Drawable drawable = getResources().getDrawable(R.drawable.x_video_zan_red);
                        /// 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zan_up.setCompoundDrawables(drawable, null, null, null);
                    }
                    // is_collect 0 shows the uncollected icon. The 14010 handler later switches it
                    // by the same rule on the returned id.
                    if (detailInfo.is_collect == 0){
                        iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
                    }else {
                        iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                    }
                    // Only the values 1 and 2 set the label. For any other value tv_lable keeps
                    // the text from its layout.
                    if (1 == detailInfo.is_original) {
                        tv_lable.setText("原创");
                    } else if (2 == detailInfo.is_original){

                        tv_lable.setText("转载");
                    }
                    //评论数
                    comment_count = detailInfo.getComment_count();
                    if (detailInfo.comment_count > 0){
                        tv_news_count.setVisibility(View.VISIBLE);
                        tv_news_count.setText(detailInfo.getComment_count()+"");
                    }else {
                        tv_news_count.setVisibility(View.GONE);
                    }
                    //关注
                    if (detailInfo.getIs_attention() == 1){
                        tv_guanzhu.setTextColor(this.getResources().getColor(R.color.b98));
                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);
                    }else {
                        tv_guanzhu.setTextColor(this.getResources().getColor(R.color.white));
                        tv_guanzhu.setText("+关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                    }
                    //分享
                    if(detailInfo.share_info!=null){
                        mShareInfo.imageUrl=detailInfo.share_info.getImage();
                        mShareInfo.title=detailInfo.share_info.getTitle();
                        mShareInfo.content=detailInfo.share_info.getDetail();
                        mShareInfo.url=detailInfo.share_info.getLink();
                        mShareInfo.style=14;
                    }
                }

            }else if (14012 == request.getActionId()){
                // Splits the list at five. With 8 entries, indices 0 to 4 go to catelist5 and 5 to
                // 7 go to catelist10, and load_more shows because 8 > 5. With 5 or fewer it stays
                // hidden.
                catelist = (List<XYHeadSimiInfo>) response.getResultData();
                if (catelist.size()>5){
                    load_more.setVisibility(View.VISIBLE);
                }else {
                    load_more.setVisibility(View.GONE);
                }
                for (int i = 0;i<catelist.size();i++){
                    if (i<5){
                        catelist5.add(catelist.get(i));
                    }else {
                        catelist10.add(catelist.get(i));
                    }
                }
                // The adapter wraps catelist5 itself, so the load_more click can grow that list in
                // place and the item listener indexes the same rows the user sees.
                adapter = new XYHeadVideoSimiAdapter(catelist5, this);
                load_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the held-back entries into the visible list and empties
                        // catelist10. A second tap therefore adds nothing.
                        catelist5.addAll(catelist10);
                        catelist10.clear();
                        adapter.notifyDataSetChanged();
                    }
                });
                mylistview.setAdapter(adapter);
                mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Opens the tapped related item, passing its news_type and news_id to the
                        // jump helper.
                        JumpActivityUtil.goIntoHeadDetailActivityo(XYHeadLVidoDetailActivity.this,catelist5.get(position).news_type,catelist5.get(position).getNews_id());
                    }
                });
            }else if (14011 == request.getActionId()){
                // A posted comment comes back as one object and is put at the top of the list.
                // scrollToPosition(1) shows it, since position 0 is the header.
                XYHeadLineCommentInfo info = (XYHeadLineCommentInfo) response.getResultData();
                if (info != null){
                    videolist.add(0,info);
                    commentAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(1);
                    tv_news_count.setVisibility(View.VISIBLE);
                    comment_count++;
                    tv_news_count.setText(comment_count+"");
                    // comment_id is reset to 0 after a successful post.
                    comment_id=0;
                }
            }else if (14010 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // A returned collect_id of 0 means the item is not collected. Any other value
                    // shows the collected icon, so the icon follows the server on each tap.
                    int collect_id = (int) response.getResultData();
                    if (collect_id == 0) {
                        iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
                    } else {
                        iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                    }
                }
            }else if (14007 == request.getActionId()){
            if (response.getResultData() != null){
                // The response carries both new counts. Both labels are updated whichever button
                // was pressed.
                HashMap<String,Integer> hashMap = (HashMap<String, Integer>) response.getResultData();
                int like_count = hashMap.get("like_count");
                int unlike_count = hashMap.get("unlike_count");
                zan_up.setText(like_count+"");
                zan_down.setText(unlike_count+"");
                // The response does not say which button was pressed, so the like_type of the
                // original request decides. zan_down sends "1" and zan_up sends "0".
                HashMap<String,String> leData = (HashMap<String, String>) request.getData();
                String typeUp = leData.get("like_type");
                // Setting the flag on detailInfo makes the next tap on either vote button show a
                // toast instead of sending again.
                if ("1".equals(typeUp)){
                    detailInfo.is_unlike=1;
                    zan_down.setTextColor(this.getResources().getColor(R.color.black9));
                    zan_down.setText(unlike_count+"");
                    Drawable drawable = getResources().getDrawable(R.drawable.x_zan_down_gray);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    zan_down.setCompoundDrawables(drawable, null, null, null);
                }else {
                    detailInfo.is_like=1;
                    zan_up.setText(like_count+"");
                    zan_up.setTextColor(this.getResources().getColor(R.color.df3031));
                    Drawable drawable = getResources().getDrawable(R.drawable.x_video_zan_red);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    zan_up.setCompoundDrawables(drawable, null, null, null);
                }
            }
            }else  if (13016 == request.getActionId()){
            if (response.getResultData() != null){
                // An attention_id of 0 shows the unfollowed style ("+关注" on a df3031 shape). Any
                // other value shows the followed style, as the detail branch does for is_attention
                // 1.
                int attention_id = (int) response.getResultData();
                if (attention_id == 0){
                    tv_guanzhu.setTextColor(this.getResources().getColor(R.color.white));
                    tv_guanzhu.setText("+关注");
                    tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                }else {
                    tv_guanzhu.setTextColor(this.getResources().getColor(R.color.b98));
                    tv_guanzhu.setText("已关注");
                    tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);
                }
            }
        }else if (14009 == request.getActionId()){
                if (response.getResultData() != null){
                    int like_count =  (int) response.getResultData();
                    // Uses the comment saved when the request was sent. Setting like_id to "1" makes
                    // the next tap on this comment show the toast instead of sending again.
                    mZanInfo.like_id = String.valueOf(1);
                    mZanInfo.setLike_count(like_count);
                    commentAdapter.notifyDataSetChanged();
                }
            }

        }else {
            // For any non-zero result code the server's description is shown. A failed comment
            // page also stops the spinner and steps the page back so it is requested again.
            show(response.getResultDesc());
            // Example: loading page 3 fails, mPage goes back to 2 and loadMoreFail is shown, so
            // the next load-more asks for page 3 again. A failure on page 1 only stops the refresh
            // spinner.
            if (14006 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                if (mPage > 1) {
                    mPage--;
                    commentAdapter.loadMoreFail();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Starts over from page 1. The list is cleared first, so the new first page is not added
        // after the old comments, and loadMoreComplete re-opens load-more after an earlier
        // loadMoreEnd.
        videolist.clear();
        commentAdapter.notifyDataSetChanged();
        commentAdapter.loadMoreComplete();
        mPage = 1;
        commentAdapter.removeAllFooterView();
        commentAdapter.openLoadAnimation();
        HashMap<String, String> requestData1 = new HashMap<String, String>();
        requestData1.put("news_id",Integer.toString(news_id));
        requestData1.put("parent_id",Integer.toString(0));
        requestData1.put("page",Integer.toString(mPage));
        requestData1.put("pagecount",Integer.toString(mPagecount));
        processNetAction(XYHeadLineProcessor.getInstance(), 14006, requestData1);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request is built, so after page 1 this asks for page 2.
        // The error branch in onProcessUiResult lowers it again if the request fails.
        mPage++;
        HashMap<String, String> requestData1 = new HashMap<String, String>();
        requestData1.put("news_id", Integer.toString(news_id));
        requestData1.put("parent_id", Integer.toString(0));
        requestData1.put("page", Integer.toString(mPage));
        requestData1.put("pagecount", Integer.toString(mPagecount));
        processNetAction(XYHeadLineProcessor.getInstance(), 14006, requestData1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Playback is paused before the activity finishes. onPause then releases the
                // player.
                videoplayer.onStatePause();
                finish();
                break;
            case R.id.iv_head:
                // Avatar, follow and vote clicks need detailInfo, so taps made before the detail
                // response arrives are ignored.
                if (detailInfo == null) break;
                Intent intent4 = new Intent(this, XYPersonInformationActivity.class);
                intent4.putExtra("type", 2);
                intent4.putExtra("user_id", detailInfo.user_id);
                startActivity(intent4);
                break;
            case R.id.iv_xiaoxi:
                // Scrolls the comment list. With more than one comment it goes to adapter position
                // 2, otherwise to position 1, counting the header as position 0.
                if (videolist.size()>1){
                    recyclerView.scrollToPosition(2);
                }else {
                    recyclerView.scrollToPosition(1);
                }

                break;
            case R.id.iv_shoucang:
                // Collecting needs a logged-in user. Otherwise the login screen opens and no
                // request is sent.
                if (Utils.isLogIn()){
                    HashMap<String, String> requestData1 = new HashMap<String, String>();
                    requestData1.put("news_id",Integer.toString(news_id));
                    processNetAction(XYHeadLineProcessor.getInstance(), 14010, requestData1);
                }else {
                    JumpActivityUtil.goIntoLogInActivity(XYHeadLVidoDetailActivity.this);
                }

                break;
            case R.id.iv_zhuanfa:
                UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST,mShareInfo);
                break;
            case R.id.confrim_btn:
                // The text is read from et_input_message before et_video is cleared. Clearing
                // et_video empties et_input_message through the TextWatcher, so reading it
                // afterwards would give an empty string.
                ll_send.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(this, et_video);
                pinglun = et_input_message.getText().toString();
                commitPinglun(pinglun);
                et_video.clearFocus();
                et_video.setText("");
                et_input_message.clearFocus();
                break;

            case R.id.tv_guanzhu:
                if (detailInfo == null) break;
                HashMap<String, String> requestData = new HashMap<String, String>();
                // The author's user id goes as parent_id to the user processor. The 13016 answer
                // then sets the follow button's look.
                requestData.put("parent_id",Integer.toString(detailInfo.getUser_id()));
                processNetAction(XYUserProcessor.getInstance(), 13016, requestData);
                break;
            case R.id.zan_up:
                if (detailInfo == null) break;
                // A vote is sent only while the item has neither an up nor a down vote. Once
                // either flag is set, both buttons show a toast instead of sending.
                if (detailInfo.is_like == 0 && detailInfo.is_unlike == 0){
                    HashMap<String, String> requestData5 = new HashMap<String, String>();
                    requestData5.put("news_id",Integer.toString(news_id));
                    requestData5.put("like_type",Integer.toString(0));
                    processNetAction(XYHeadLineProcessor.getInstance(), 14007, requestData5);
                }else if (detailInfo.is_like > 0){
                    Toast.makeText(this, "您已经赞过，就不要赞了", Toast.LENGTH_SHORT).show();
                }else if (detailInfo.is_unlike > 0){
                    Toast.makeText(this, "您已经踩过，就不要再赞了", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.zan_down:
                if (detailInfo == null) break;
                if (detailInfo.is_like == 0 && detailInfo.is_unlike == 0){
                    HashMap<String, String> requestData5 = new HashMap<String, String>();
                    requestData5.put("news_id",Integer.toString(news_id));
                    // like_type 1 marks a down vote. The 14007 handler checks this same value to
                    // decide which button to change.
                    requestData5.put("like_type",Integer.toString(1));
                    processNetAction(XYHeadLineProcessor.getInstance(), 14007, requestData5);
                }else if (detailInfo.is_like > 0){
                    Toast.makeText(this, "您已经赞过，就不要踩了", Toast.LENGTH_SHORT).show();
                }else if (detailInfo.is_unlike > 0){
                    Toast.makeText(this, "您已经踩过，就不要再踩了", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
 protected void commitPinglun(String comment) {
     // The dialog is shown before the login check and closed again when the user is sent to the
     // login screen.
     createLoadingDialog(this, false, R.string.please_wait);
     showLoadingDialog();
     // The loading dialog stays up until onProcessUiResult dismisses it when the 14011 answer
     // arrives.
     if (Utils.isLogIn()) {
         HashMap<String, String> requestData = new HashMap<String, String>();
         // Sent with parent_id 0, the same value the comment page requests use.
         requestData.put("news_id", String.valueOf(news_id));
         requestData.put("parent_id", String.valueOf(0));
         requestData.put("comment", comment);
         processNetAction(XYHeadLineProcessor.getInstance(), 14011, requestData);
     }else {
         dismissLoadingDialog();
         JumpActivityUtil.goIntoLogInActivity(XYHeadLVidoDetailActivity.this);
     }
 }

    @Override 
    public boolean dispatchTouchEvent(MotionEvent ev) { 
        // Checks only on ACTION_DOWN and always passes the event on to super, so the touch still
        // reaches its target after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) { 
            View v = getCurrentFocus(); 
            if (isShouldHideKeyboard(v, ev)) { 
                hideKeyboard(v.getWindowToken()); 
            } 
        } 
        return super.dispatchTouchEvent(ev); 
    } 
    private boolean isShouldHideKeyboard(View v, MotionEvent event) { 
        // Returns true only when the focused view is an EditText and the touch falls outside the
        // area checked below. Touches with focus anywhere else leave the keyboard alone.
        if ((v != null) && (v instanceof EditText)) { 
            int[] l = { 0, 0 }; 
            v.getLocationInWindow(l); 
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
             // The kept area runs from the field's left edge across one screen width, and from its
             // top down to its bottom plus 1300 px. For a field at y = 1500 that is 100 tall,
             // bottom is 2900, so a tap at y 1400 hides the keyboard and a tap at y 2000 does not.
             int left = l[0], 
                     top = l[1], 
                     bottom = top + v.getHeight() + 1300, 
                     right = left + width; 
             // The comparisons are strict, so a touch exactly on a boundary counts as outside and
             // hides the keyboard.
             if (event.getX() > left && event.getX() < right 
                     && event.getY() > top && event.getY() < bottom) { 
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
     * Does nothing for a null token. Otherwise it hides the keyboard and restores the normal
     * bottom bar in place of the send bar.
     */
    private void hideKeyboard(IBinder token) { 
        if (token != null) { 
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS); 
            ll_send.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        } 
    } 
    @Override
    protected void onPause() {
        super.onPause();
        // Releases this player and then all player instances, so playback stops whenever the
        // activity leaves the foreground.
        videoplayer.release();
        JZVideoPlayer.releaseAllVideos();
    }
}
