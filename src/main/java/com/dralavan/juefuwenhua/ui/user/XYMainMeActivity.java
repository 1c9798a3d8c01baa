/*
 * Builds the "me" tab: it binds the profile header, the shortcut rows and a horizontal list of
 * followed users, and sends each tap to its target screen, to login, or to a network action. On
 * each resume, a logged-in user's header is first filled from the stored `UserInfo`, and action
 * 13005 is then sent so the server copy can replace it. All replies come back through
 * `onProcessUiResult`, which switches on the action id. 13005 refreshes the header and follow
 * list. 13020 ends the session, and 4022 picks a screen from the live-apply review stage. The
 * field `info` holds the last shown profile, from either source.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.common.view.CircleImageView;
import com.dralavan.juefuwenhua.common.view.HorizontalListView;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.LiveApplyStatusInfo;
import com.dralavan.juefuwenhua.model.UserInfo;
import com.dralavan.juefuwenhua.ui.MainActivity;
import com.dralavan.juefuwenhua.ui.live.VerifiedAboutActivity;
import com.dralavan.juefuwenhua.ui.live.XYOrderActivity;
import com.dralavan.juefuwenhua.ui.shop.MyOrderActivity;
import com.dralavan.juefuwenhua.ui.user.adapter.XYMainMeAttAdapter;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.StatusBarUtil;
import com.dralavan.juefuwenhua.utils.TCLoginMgr;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.HashMap;

public class XYMainMeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_login;
    private RelativeLayout rl_info,rl_zhanneixin,rl_yaoqing,rl_shezhi,rl_fankui,rl_yuyue,rl_msg,rl_dingdan;
    private TextView tv_name, tv_fans, tv_dongtai, tv_zhuxiao,tv_video;
    private LinearLayout ll_shop,ll_live, ll_shoucang, ll_guanzhu, ll_dongtai, ll_fans, ll_guanzhutop,ll_video;
    private CircleImageView iv_head;
    private HorizontalListView listview;
    /**
     * Rebuilt on every successful 13005 reply that carries at least one followed user. It is never
     * reused between replies.
     */
    private XYMainMeAttAdapter adapter;
    private ImageView iv_head_bg, iv_in;
    /**
     * Last profile shown in the header. `onResume` sets it from preferences, and a 13005 reply
     * overwrites it with the server's copy.
     */
    private UserInfo info;
    private RelativeLayout rl_shouyi,rl_chongzhi;
    private RelativeLayout cr_huifang;
    private RelativeLayout rl_huifang;
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xymain_me);
        StatusBarUtil.setStatusBarColor(this,R.color.touming);
        // `initData` must run before the listener calls below, because it assigns every view field
        // they use. Calling `setOnClickListener` first would hit null fields.
        initData();
        ll_shop.setOnClickListener(this);
        rl_dingdan.setOnClickListener(this);
        tv_zhuxiao.setOnClickListener(this);
        iv_in.setOnClickListener(this);
        ll_dongtai.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
        ll_guanzhu.setOnClickListener(this);
        ll_guanzhutop.setOnClickListener(this);
        ll_shoucang.setOnClickListener(this);
        ll_video.setOnClickListener(this);
        rl_chongzhi.setOnClickListener(this);
        rl_shouyi.setOnClickListener(this);
        rl_zhanneixin.setOnClickListener(this);
        rl_yaoqing.setOnClickListener(this);
        rl_shezhi.setOnClickListener(this);
        rl_fankui.setOnClickListener(this);
        rl_yuyue.setOnClickListener(this);
        ll_live.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        rl_info.setOnClickListener(this);
        rl_huifang.setOnClickListener(this);
        cr_huifang.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {

    }

    /**
     * Only looks up views by id. No data is loaded here, although the base class may call it by
     * name as well as `initViews` does.
     */
    @Override
    protected void initData() {
        tv_login = (TextView) findViewById(R.id.tv_login);
        rl_msg = (RelativeLayout) findViewById(R.id.rl_msg);
        cr_huifang = (RelativeLayout) findViewById(R.id.cr_huifang);
        iv_head_bg = (ImageView) findViewById(R.id.iv_head_bg);
        iv_in = (ImageView) findViewById(R.id.iv_in);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_fans = (TextView) findViewById(R.id.tv_fans);
        tv_dongtai = (TextView) findViewById(R.id.tv_dongtai);
        tv_zhuxiao = (TextView) findViewById(R.id.tv_zhuxiao);
        tv_video = (TextView) findViewById(R.id.tv_video);
        ll_live = (LinearLayout) findViewById(R.id.ll_live);
        ll_shoucang = (LinearLayout) findViewById(R.id.ll_shoucang);
        ll_guanzhu = (LinearLayout) findViewById(R.id.ll_guanzhu);
        ll_dongtai = (LinearLayout) findViewById(R.id.ll_dongtai);
        ll_guanzhutop = (LinearLayout) findViewById(R.id.ll_guanzhutop);
        ll_fans = (LinearLayout) findViewById(R.id.ll_fans);
        ll_video = (LinearLayout) findViewById(R.id.ll_video);
        ll_shop = (LinearLayout) findViewById(R.id.ll_shop);
        rl_chongzhi = (RelativeLayout) findViewById(R.id.rl_chongzhi);
        rl_shouyi = (RelativeLayout) findViewById(R.id.rl_shouyi);
        rl_zhanneixin = (RelativeLayout)findViewById(R.id.rl_zhanneixin);
        rl_yaoqing = (RelativeLayout) findViewById(R.id.rl_yaoqing);
        rl_shezhi = (RelativeLayout) findViewById(R.id.rl_shezhi);
        rl_fankui = (RelativeLayout) findViewById(R.id.rl_fankui);
        rl_yuyue = (RelativeLayout) findViewById(R.id.rl_yuyue);
        rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        rl_dingdan = (RelativeLayout) findViewById(R.id.rl_dingdan);
        rl_huifang=(RelativeLayout)findViewById(R.id.rl_huifang);
        listview = (HorizontalListView) findViewById(R.id.listview);
    }
    @Override
    protected void onResume() {
        // Runs on every return to this screen, so login state and profile counts are rechecked
        // after login, logout or edits made on other screens.
        super.onResume();
        // The playback row is only offered to logged-in users. Its click handler still checks
        // login on its own.
        if (Utils.isLogIn()) {
            rl_huifang.setVisibility(View.VISIBLE);
        }else {
            rl_huifang.setVisibility(View.GONE);
        }
        if (Utils.isLogIn()) {
            tv_login.setVisibility(View.GONE);
            rl_msg.setVisibility(View.VISIBLE);
            //从本地显示个人信息
            info = UserInfoPreferences.getInstance().getUserInfo();
            // Shows the cached profile at once so the header is filled before the 13005 reply
            // arrives. The same five assignments are repeated when the reply lands.
            ImageLoaderUtil.load(this, iv_head, FusionConfig.getImageUrl(info.ico), R.drawable.m_head_bg);
            tv_name.setText(info.name);
            tv_fans.setText(""+info.fansCount);
            tv_dongtai.setText(""+info.dynamicCount);
            tv_video.setText(""+info.videoCount);
        }else {
            tv_login.setVisibility(View.VISIBLE);
            rl_msg.setVisibility(View.GONE);
            // Only the logged-out branch hides the followed-users strip. For a logged-in user, its
            // visibility is left as it was until the 13005 reply decides it.
            ll_guanzhutop.setVisibility(View.GONE);
        }
        //从服务器请求个人信息
        if (Utils.isLogIn()) {
            // Sent with no request data. The reply, or an error toast, is handled in
            // `onProcessUiResult` under action id 13005.
            processNetAction(XYUserProcessor.getInstance(), 13005, null);
        }

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Runs for every reply, including 13005, which opens no dialog. Only 4022, started from
        // `ll_live` or `rl_shouyi`, shows one first.
        dismissLoadingDialog();
        // A result code of 0 means success. Any other code skips all per-action handling and only
        // shows the server's description.
        if (response.getResultCode() == 0) {
            if (13005 == request.getActionId()) {
                if (response.getResultData() != null) {
                    info = (UserInfo) response.getResultData();
                    ImageLoaderUtil.load(this, iv_head, FusionConfig.getImageUrl(info.ico), R.drawable.m_head_bg);
                    tv_name.setText(info.name);
                    tv_fans.setText(""+info.fansCount);
                    tv_dongtai.setText(""+info.dynamicCount);
                    tv_video.setText(""+info.videoCount);
                    // A null or empty follow list hides the strip. Otherwise a fresh adapter wraps
                    // the reply's list. For example, three followed users make the strip visible
                    // with three items.
                    if (info.follow == null || info.follow.size() <= 0) {
                        ll_guanzhutop.setVisibility(View.GONE);
                    } else {
                        if (info.follow.size() > 0) {
                            ll_guanzhutop.setVisibility(View.VISIBLE);
                            adapter = new XYMainMeAttAdapter(this, info.follow);
                            listview.setAdapter(adapter);

                        }
                    }
                }
            }else if (13020 == request.getActionId()) {
                // After the logout request succeeds, the IM session is logged out, the stored user
                // info is removed and the main screen is opened.
                TCLoginMgr.getInstance().logout();
                UserInfoPreferences.getInstance().removeUserInfo();
                Intent inAbort = new Intent(this, MainActivity.class);
                startActivity(inAbort);
            } else if (4022 == request.getActionId()) {
                // The `type` value is read back from the map this activity sent: `rl_shouyi` sends
                // "1" and `ll_live` sends "2". It decides where a stage-1 result leads.
                String type = ((HashMap<String, String>) request.getData()).get("type");
                if (response.getResultData() != null) {
                    LiveApplyStatusInfo liveApplyStatusInfo = (LiveApplyStatusInfo) response.getResultData();

                    // Stage 1 opens `XYIncomeActivity` when `type` is "1" and
                    // `XYEditLiveRoomActivity` otherwise. Stages -2, -1 and 0 open
                    // `VerifiedAboutActivity` whatever the type. Any other stage value, or null
                    // result data, opens nothing. For example, tapping `ll_live` (type "2") at
                    // stage 1 opens the live-room editor.
                    if (1 == liveApplyStatusInfo.getReview_stage()) {
                        if ("1".equals(type)) {
                            startActivity(XYIncomeActivity.class);
                        } else {
                            startActivity(XYEditLiveRoomActivity.class);
                        }
                    } else if (-2 == liveApplyStatusInfo.getReview_stage()) {
                        if ("1".equals(type)) {
                            startActivity(VerifiedAboutActivity.class);
                        } else {
                            startActivity(VerifiedAboutActivity.class);
                        }
                    } else if (-1 == liveApplyStatusInfo.getReview_stage()) {
                        if ("1".equals(type)) {
                            startActivity(VerifiedAboutActivity.class);
                        } else {
                            startActivity(VerifiedAboutActivity.class);
                        }
                    } else if (liveApplyStatusInfo.getReview_stage() == 0) {
                        if ("1".equals(type)) {
                            startActivity(VerifiedAboutActivity.class);
                        } else {
                            startActivity(VerifiedAboutActivity.class);
                        }
                    }
                }
            }
        } else {
            // Covers every action id, so a failed 13005 refresh on resume also produces a toast.
            show(response.getResultDesc());
        }
    }


    @Override
    public void onClick(View v) {
        // Most entries open their screen only when logged in and otherwise go to the login screen.
        // `tv_login`, `rl_fankui` and `rl_shezhi` open without that check.
        switch (v.getId()) {
            case R.id.ll_shop:
                if (Utils.isLogIn()) {
                    startActivity(XYNewShopActivity.class);
                }else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.tv_login:
                startActivity(XYLoginActivity.class);
                break;
            // Same as the `iv_in` case: opens the person-information screen with type 1 and the
            // stored user id of the current user.
            case R.id.rl_info:
                if (Utils.isLogIn()) {
                    Intent intent = new Intent(this, XYPersonInformationActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("user_id", UserInfoPreferences.getInstance().getUserId());
                    startActivity(intent);
                }else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.iv_in:
                if (Utils.isLogIn()) {
                    Intent intent = new Intent(this, XYPersonInformationActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("user_id", UserInfoPreferences.getInstance().getUserId());
                    startActivity(intent);
                }else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.ll_fans:
                if (Utils.isLogIn()) {
                }
                break;
            case R.id.ll_dongtai:
                if (Utils.isLogIn()) {
                }
                break;
            case R.id.ll_video:
                if (Utils.isLogIn()) {
                }
                break;
            // Nothing opens here directly. The 4022 request with type "2" is sent, and the reply
            // handler chooses the screen from the review stage once the blocking, non-cancelable
            // loading dialog is dismissed.
            case R.id.ll_live:
                if (Utils.isLogIn()) {
                    createLoadingDialog(this, false, "正在加载...");
                    showLoadingDialog();
                    HashMap<String, String> requestData = new HashMap<>();
                    requestData.put("type", String.valueOf(2));
                    processNetAction(FollowProcessor.getInstance(), 4022, requestData);
                }else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.ll_shoucang:
                if (Utils.isLogIn()) {
                    startActivity(XYCollectionActivity.class);
                }else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.ll_guanzhu:
                if (Utils.isLogIn()) {
                    startActivity(XYBrowseActivity.class);
                }else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.ll_guanzhutop:
                if (Utils.isLogIn()) {
                    startActivity(XYAttentionActivity.class);
                }else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.rl_huifang:
                if (Utils.isLogIn()) {
                    startActivity(XYNewPlayBackActivity.class);
                }else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.cr_huifang:
                if (Utils.isLogIn()) {
                    startActivity(CrmyselfActivity.class);
                }else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.rl_dingdan:
                if (Utils.isLogIn()) {
                    startActivity(MyOrderActivity.class);
                }else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.rl_yuyue:
                if (Utils.isLogIn()) {
                    startActivity(XYOrderActivity.class);
                }else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.rl_chongzhi:
                if (Utils.isLogIn()) {
                    startActivity(XYChargeActivity.class);
                }else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            // Same 4022 request as `ll_live`, but with type "1". A stage-1 reply therefore opens
            // the income screen instead of the live-room editor.
            case R.id.rl_shouyi:
                if (Utils.isLogIn()) {
                    createLoadingDialog(this, false, "...");
                    showLoadingDialog();
                    HashMap<String, String> requestData = new HashMap<>();
                    requestData.put("type", String.valueOf(1));
                    processNetAction(FollowProcessor.getInstance(), 4022, requestData);
                }else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.rl_zhanneixin:
                if (Utils.isLogIn()) {
                    startActivity(XYMessageActivity.class);
                }else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.rl_fankui:
                startActivity(XYUserTickActivity.class);
                break;
            case R.id.rl_shezhi:
                startActivity(XYSettingActivity.class);
                break;
            case R.id.tv_zhuxiao:
                if (Utils.isLogIn()) {
                    // The logout request 13020 is sent with an empty map (the token goes with it).
                    // The stored user info is only removed once that request succeeds.
                    HashMap<String, String> requestData = new HashMap<>();
                    processNetAction(XYUserProcessor.getInstance(), 13020, requestData);
                }else {
                JumpActivityUtil.goIntoLogInActivity(this);
            }
                break;
        }
    }
}
