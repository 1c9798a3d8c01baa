/*
 * Shows one headline item as a swipeable image gallery with the author's avatar, name and follow
 * button, a comment count, a collect toggle, share buttons and a comment input bar. initData reads
 * news_id from the intent and requests action 14004, and onProcessUiResult builds the header,
 * flags, share data and pager pages from that result. The same callback also handles the replies
 * to the collect (14010), follow (13016) and 9007 requests. newDetailInfo stays null until the
 * 14004 result arrives, so several click paths in onClick return early before then.
 * dispatchTouchEvent hides the keyboard and swaps the input bar back to the toolbar when a press
 * lands outside the focused EditText's area.
 */
package com.dralavan.juefuwenhua.ui.headline;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.common.view.CircleImageView;
import com.dralavan.juefuwenhua.logic.XYHeadLineProcessor;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.NewsDiscussInfo;
import com.dralavan.juefuwenhua.model.XYHeadLineDeatilInfo;
import com.dralavan.juefuwenhua.ui.headline.adapter.EditBigImageViewPagerAdapter;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.Utils;
import com.ralnevel.lib.UmengShareUtil;
import com.ralnevel.lib.model.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYHeadLPageDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One ImageView per image URL in the 14004 result. The pager adapter shows this same list, and
     * onPageSelected reads its size as the page total.
     */
    private List<ImageView> list = new ArrayList<>();
    private List<String> msglist = new ArrayList<>();
    private EditText etInputContent;
    private ImageView iv_shoucang;
    private ImageView iv_zhuanfa;
    private LinearLayout ll_send;
    private LinearLayout ll;
    /**
     * Collect flag copied from the detail result, where 0 means not collected. The 14010 reply
     * sets the icon directly and does not update this field.
     */
    private int is_collect;
    private TextView tv_send;
    private String pinglun;
    /**
     * Taken from the "news_id" intent extra, or 0 when the extra is absent. It is sent with the
     * detail, collect and comment requests and passed to the discussion screen.
     */
    private int news_id;
    private ImageView iv_share;
    private TextView tv_des;
    private CircleImageView iv_head;
    private TextView et_news;
    private TextView tv_attention;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    private ImageView iv_back;
    private TextView tv_name;
    private TextView tv_news_count;
    private ImageView iv_xiaoxi;
    private RecyclerView recyclerView;
    private TextView tv_title;
    private XYHeadLineDeatilInfo newDetailInfo;
    /**
     * Created empty in initViews and filled only when the detail result carries share_info. Both
     * share buttons pass it as it stands, so a share before then sends unset fields.
     */
    ShareInfo mShareInfo;

    @Override
    protected void initViews() {
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_x_headl_viewpager);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_attention = (TextView) findViewById(R.id.tv_attention);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_des = (TextView) findViewById(R.id.tv_des);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        mShareInfo = new ShareInfo();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        et_news = (TextView) findViewById(R.id.et_news);
        tv_news_count = (TextView) findViewById(R.id.tv_news_count);
        iv_xiaoxi = (ImageView) findViewById(R.id.iv_xiaoxi);
        iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
        iv_zhuanfa = (ImageView) findViewById(R.id.iv_zhuanfa);

        ll = (LinearLayout) findViewById(R.id.ll);
        ll_send = (LinearLayout) findViewById(R.id.ll_send);
        etInputContent = (EditText) findViewById(R.id.et_input_content);
        tv_send = (TextView) findViewById(R.id.tv_send);

        // Every listener is this activity, so all of these taps are dispatched by view id in
        // onClick.
        iv_xiaoxi.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_shoucang.setOnClickListener(this);
        iv_zhuanfa.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        et_news.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        iv_back.setOnClickListener(this);

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // With no "news_id" extra, the default 0 is what gets requested.
        if (getIntent() != null) {
            news_id = getIntent().getIntExtra("news_id", 0);
        }
        HashMap<String, String> requestData = new HashMap<String, String>();
        requestData.put("news_id", Integer.toString(news_id));
        // Loads the detail; the data comes back in onProcessUiResult under action id 14004.
        processNetAction(XYHeadLineProcessor.getInstance(), 14004, requestData);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Runs for every response and closes the dialog that commitPinglun opens, including for
        // the 14011 comment reply.
        dismissLoadingDialog();
        // Only result code 0 is treated as success; any other code just shows the response's
        // description text.
        if (response.getResultCode() == 0) {
            if (14004 == request.getActionId()) {
                if (response.getResultData() != null) {
                    newDetailInfo = (XYHeadLineDeatilInfo) response.getResultData();
                    if (newDetailInfo != null) {
                        ImageLoaderUtil.load(this, iv_head, newDetailInfo.getHead_img(), R.drawable.m_head_bg, 5);
                        is_collect = newDetailInfo.getIs_collect();
                        tv_name.setText(newDetailInfo.getNick_name());
                        // A non-zero attention flag gets the "followed" style; the 13016 result below
                        // uses the same mapping.
                        if (newDetailInfo.getIs_attention() != 0) {
                            tv_attention.setTextColor(getResources().getColor(R.color.white));
                            tv_attention.setText("已关注");
                            tv_attention.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);

                        } else {
                            tv_attention.setTextColor(getResources().getColor(R.color.bdbdbd));
                            tv_attention.setText("+关注");
                            tv_attention.setBackgroundResource(R.drawable.shape_yiguanzhu);

                        }
                        // Any non-zero is_collect gets the collected icon, matching the mapping
                        // used for the 14010 reply.
                        if (is_collect == 0) {
                            iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);

                        } else {
                            iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                        }
                        // A count of zero or less hides the badge, but its text is still set so it
                        // reads correctly if it is shown again later.
                        if (newDetailInfo.getComment_count() > 0) {
                            tv_news_count.setVisibility(View.VISIBLE);
                            tv_news_count.setText("" + newDetailInfo.getComment_count());
                        } else {
                            tv_news_count.setVisibility(View.GONE);
                            tv_news_count.setText("" + newDetailInfo.getComment_count());
                        }
                        // Without share_info, mShareInfo keeps whatever it held before, which is
                        // empty on the first load.
                        if (newDetailInfo.share_info != null) {
                            mShareInfo.imageUrl = newDetailInfo.share_info.getImage();
                            mShareInfo.title = newDetailInfo.share_info.getTitle();
                            mShareInfo.content = newDetailInfo.share_info.getDetail();
                            mShareInfo.url = newDetailInfo.share_info.getLink();
                            mShareInfo.style = 14;
                        }
                        // img_group must be non-null here. Each URL becomes a new ImageView loaded
                        // with the placeholder from Utils.getDrawable, and pages follow the list
                        // order.
                        final List<String> images = newDetailInfo.img_group;
                        for (int i = 0; i < images.size(); i++) {

                            final ImageView imageView = new ImageView(getApplicationContext());
                            ImageLoaderUtil.load1(this, imageView, images.get(i), Utils.getDrawable());
                            list.add(imageView);
                        }

                        final List<String> sections = newDetailInfo.getSections();
                        // The caption starts as "1/N" with N in small grey font, followed by the
                        // first section text if there is one. For example, 3 images and sections
                        // ["a","b"] give "1/3    a". With zero images it still reads "1/0".
                        tv_des.setText(Html.fromHtml("1/<font size = '24px' color='#dfdfdf'><small>" + list.size() + "</small></font>    " + (sections.isEmpty() ? "" : sections.get(0))));

                        // The adapter receives the same list instance that onPageSelected
                        // measures.
                        pagerAdapter = new EditBigImageViewPagerAdapter(list);
                        viewPager.setAdapter(pagerAdapter);

                        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {

                                int maxsize = list.size();
                                int currentposition = position + 1;
                                // When there are more pages than sections, this clamps to the last
                                // section. With 3 pages and 2 sections, page index 2 shows
                                // sections.get(1). With no sections the index is -1, but the
                                // isEmpty check below keeps get from being called.
                                int sectionIndex = position > sections.size() - 1 ? sections.size() - 1 : position;

                                tv_des.setText(Html.fromHtml(currentposition + "/<font size = '24px' color='#dfdfdf'><small>" + maxsize + "</small></font>    " + (sections.isEmpty() ? "" : sections.get(sectionIndex))));
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                    }

                }


            } else if (9007 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // Opens the discussion screen with parent_id 0 and reads comment_count from
                    // newDetailInfo, so it relies on the detail having already loaded.
                    NewsDiscussInfo newsDiscussInfo = (NewsDiscussInfo) response.getResultData();
                    Intent intent = new Intent(this, XYHeadLineDiscussActivity.class);
                    intent.putExtra("parent_id", 0);
                    intent.putExtra("news_id", news_id);
                    intent.putExtra("mCommentCount", newDetailInfo.comment_count);
                    startActivity(intent);
                }
            } else if (14010 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // The reply is cast straight to int. 0 shows the uncollected icon and anything
                    // else shows the collected one.
                    int like_id = (int) response.getResultData();
                    if (like_id == 0) {
                        iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
                    } else {
                        iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                    }
                }
            } else if (13016 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // A non-zero reply shows the "followed" style and 0 restores "+follow". These
                    // are the same three settings as in the detail branch.
                    int like_id = (int) response.getResultData();
                    if (like_id != 0) {
                        tv_attention.setTextColor(getResources().getColor(R.color.white));
                        tv_attention.setText("已关注");
                        tv_attention.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                    } else {
                        tv_attention.setTextColor(getResources().getColor(R.color.bdbdbd));
                        tv_attention.setText("+关注");
                        tv_attention.setBackgroundResource(R.drawable.shape_yiguanzhu);
                    }
                }

            }
        } else {
            show(response.getResultDesc());
        }
    }


    @Override
    public void onClick(View v) {
        // Cases are matched on view id; an id not listed here does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_head:
                // Ignored until the detail has loaded, because the author's user_id comes from it.
                if (newDetailInfo == null) {
                    break;
                }
                Intent personIntent = new Intent(this, XYPersonInformationActivity.class);
                // Opens the author's profile with type 2 and the author's user_id.
                personIntent.putExtra("type", 2);
                personIntent.putExtra("user_id", newDetailInfo.user_id);
                startActivity(personIntent);

                break;
            case R.id.iv_share:
                // Shares mShareInfo with the configured platform list; no login or loaded-detail
                // check is made first.
                UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST,
                        mShareInfo);
                break;
            case R.id.et_news:
                if (newDetailInfo == null) {
                    break;
                }
                Intent discussIntent = new Intent(this, XYHeadLineDiscussActivity.class);
                discussIntent.putExtra("parent_id", 0);
                // This tap and the iv_xiaoxi tap open the same discussion screen with the same
                // extras, except type is 2 here and 1 there.
                discussIntent.putExtra("type", 2);
                discussIntent.putExtra("news_id", news_id);
                discussIntent.putExtra("mCommentCount", newDetailInfo.comment_count);
                startActivity(discussIntent);

                break;
            case R.id.iv_xiaoxi:
                if (newDetailInfo == null) {
                    break;
                }
                Intent intent = new Intent(this, XYHeadLineDiscussActivity.class);
                intent.putExtra("parent_id", 0);
                intent.putExtra("type", 1);
                intent.putExtra("news_id", news_id);
                intent.putExtra("mCommentCount", newDetailInfo.comment_count);
                startActivity(intent);
                break;
            case R.id.iv_shoucang:
                // Only a logged-in user sends the 14010 request; otherwise the login screen opens
                // and the icon is left unchanged.
                if (Utils.isLogIn()) {
                    HashMap<String, String> requestData3 = new HashMap<String, String>();
                    requestData3.put("news_id", Integer.toString(news_id));
                    processNetAction(XYHeadLineProcessor.getInstance(), 14010, requestData3);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }


                break;
            case R.id.iv_zhuanfa:
                UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST,
                        mShareInfo);
                break;
            case R.id.tv_attention:
                if (newDetailInfo == null) {
                    break;
                }
                HashMap<String, String> requestData = new HashMap<String, String>();
                // The follow request sends the author's user id under the key "parent_id".
                requestData.put("parent_id", Integer.toString(newDetailInfo.getUser_id()));
                processNetAction(XYUserProcessor.getInstance(), 13016, requestData);
                break;
            case R.id.tv_send:
                // Sends the current input text as it is, so an empty string is also submitted once
                // the user is logged in.
                commitPinglun(etInputContent.getText().toString());
                break;
        }
    }

    /**
     * The loading dialog opens only after the login check passes and is closed only in onProcessUiResult; a
     * 14011 response has no branch there beyond that.
     */
    protected void commitPinglun(String comment) {
        // Sends news_id, a parent_id of 0 and the raw comment as string values. The input field is
        // not cleared here.
        if (Utils.isLogIn()) {
            createLoadingDialog(this, false, R.string.please_wait);
            showLoadingDialog();
            HashMap<String, String> requestData = new HashMap<String, String>();
            requestData.put("news_id", String.valueOf(news_id));
            requestData.put("parent_id", String.valueOf(0));
            requestData.put("comment", comment);
            processNetAction(XYHeadLineProcessor.getInstance(), 14011, requestData);
        } else {
            JumpActivityUtil.goIntoLogInActivity(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only a press (ACTION_DOWN) is checked, so moves and releases pass straight through.
        // Every event still reaches super, so the tap itself is never consumed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The area kept open is a box. It runs from the EditText's left edge across a full display
     * width, and from its top down to its bottom plus 1300 px. A press strictly inside returns
     * false. For example, an EditText at y 1700 that is 100 px tall keeps y 1701–3099; a press at
     * y 500 returns true.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight() + 1300;
            int right = left + width;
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
     * A null token skips everything, including the bar swap. Otherwise the keyboard is hidden, and
     * the input bar ll_send is replaced by the toolbar ll.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            ll_send.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }
    }
}
