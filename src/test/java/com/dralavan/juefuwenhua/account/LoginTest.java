/*
 * Drives the login screens against the in-process server from ServerTest, using AccountTestBase to
 * type into fields, click and wait for the screen or toast that follows. The juefu.social.weixin
 * and juefu.social.qq system properties set the identity a social sign-in reports, and the @After
 * hook clears them. Each outcome is checked in up to three places: the preferences the app saved,
 * the server's recorded calls and Store rows, and TIMManager's login user.
 */
package com.dralavan.juefuwenhua.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.MainActivity;
import com.dralavan.juefuwenhua.ui.user.BindMobileActivity;
import com.dralavan.juefuwenhua.ui.user.XYFastLoginActivity;
import com.dralavan.juefuwenhua.ui.user.XYLoginActivity;
import com.dralavan.juefuwenhua.ui.user.XYMainMeActivity;
import com.dralavan.juefuwenhua.utils.Utils;
import com.google.gson.JsonObject;
import com.tencent.TIMManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** A1-A4: password, social and SMS login, and binding a phone to a social identity. */
public class LoginTest extends AccountTestBase {

    /**
     * Runs after every test, so an identity set by one test is gone when the next one starts;
     * a2_cancelledSignInSendsNothing expects the qq property to be unset.
     */
    @After
    public void signOutOfSocialAccounts() {
        System.clearProperty("juefu.social.weixin");
        System.clearProperty("juefu.social.qq");
    }

    @Test
    public void a1_passwordLoginOpensMain() {
        XYLoginActivity login = Robolectric.buildActivity(XYLoginActivity.class).setup().get();
        type(login, R.id.phone, "13800000001", R.id.pwd, "123456");
        assertEquals(MainActivity.class.getName(), screenOf(clickOpens(login, R.id.login)));
        assertTrue(Utils.isLogIn());
        assertEquals("觉富小编", UserInfoPreferences.getInstance().getName());
        // ServerTest.loginAs stores the password, but after a login through this screen the stored
        // password is expected to be blank.
        assertEquals("", UserInfoPreferences.getInstance().getPwd());
        // The screen's login also signs the user into TIMManager, so the IM login user must match
        // the seeded account's.
        assertEquals("user_1", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void a1_emptyFieldOrWrongPasswordStaysLoggedOut() {
        XYLoginActivity login = Robolectric.buildActivity(XYLoginActivity.class).setup().get();
        type(login, R.id.phone, "13800000001");
        // With the password field empty, the toast appears before any request is made: the server
        // must have recorded no login_new call.
        clickToasts(login, R.id.login, "请输入密码");
        assertTrue(server().calls("api/Auth/login_new").isEmpty());

        type(login, R.id.pwd, "wrong");
        // With the same phone and a non-empty wrong password, the call does reach the server; the
        // error toast shows, no screen starts and the user stays logged out.
        clickToasts(login, R.id.login, "密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(Utils.isLogIn());
    }

    @Test
    public void a2_wechatLoginWithKnownOpenidOpensMain() {
        // This openid matches a seeded user, so the weixin login goes straight to the main screen
        // without binding a phone.
        System.setProperty("juefu.social.weixin", "wx-openid-0002");
        XYLoginActivity login = Robolectric.buildActivity(XYLoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), screenOf(clickOpens(login, R.id.weixin)));
        // The weixin path sends login_type "3", where loginAs sends "1" for a password login.
        assertEquals("3", server().calls("api/Auth/login_new").get(0).param("login_type"));
        assertEquals("书画爱好者", UserInfoPreferences.getInstance().getName());
    }

    @Test
    public void a2_cancelledSignInSendsNothing() {
        XYLoginActivity login = Robolectric.buildActivity(XYLoginActivity.class).setup().get();
        // The qq property is unset here, so the sign-in ends in the cancel toast and nothing
        // reaches the server.
        clickToasts(login, R.id.qq, "用户取消授权");
        assertTrue(server().calls("api/Auth/login_new").isEmpty());
    }

    @Test
    public void a3_smsLoginOpensMain() {
        // 我的 tab, 登录, then the Weibo icon, which opens the SMS login.
        XYMainMeActivity me = Robolectric.buildActivity(XYMainMeActivity.class, openTab("我的")).setup().get();
        // Each screen is built from the intent the previous screen started, so any extras are
        // carried along as they would be in the app.
        XYLoginActivity login = Robolectric.buildActivity(XYLoginActivity.class, clickOpens(me, R.id.tv_login)).setup().get();
        XYFastLoginActivity fast = Robolectric.buildActivity(XYFastLoginActivity.class, clickOpens(login, R.id.weibo)).setup().get();
        TextView getCode = (TextView) fast.findViewById(R.id.getSmsCode);
        type(fast, R.id.phone, "13800000002");
        clickToasts(fast, R.id.getSmsCode, "验证码获取成功");
        // Once the code is sent, the label switches to (60s) and the button is disabled.
        await(() -> "(60s)".equals(getCode.getText().toString()));
        assertFalse(getCode.isEnabled());

        // A wrong code must be refused with the error toast before the real code is tried.
        type(fast, R.id.smsCode, "1");
        clickToasts(fast, R.id.login, "验证码错误");
        // Store.smsCode returns the code the server issued for this phone under type "6".
        type(fast, R.id.smsCode, Store.smsCode("13800000002", "6"));
        assertEquals(MainActivity.class.getName(), screenOf(clickOpens(fast, R.id.login)));
        assertEquals("书画爱好者", UserInfoPreferences.getInstance().getName());
    }

    @Test
    public void a4_unknownSocialIdentityBindsPhoneThenOpensMain() {
        // No user has this openid, so the login opens BindMobileActivity instead of the main
        // screen.
        System.setProperty("juefu.social.qq", "qq-openid-new");
        XYLoginActivity login = Robolectric.buildActivity(XYLoginActivity.class).setup().get();
        assertEquals(BindMobileActivity.class.getName(), screenOf(clickOpens(login, R.id.qq)));

        // The screen is built fresh rather than from the started intent, so this test passes only
        // if binding needs nothing from that intent.
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        type(bind, R.id.bind_phone, "13900000009");
        clickToasts(bind, R.id.bind_getSmsCode, "验证码获取成功");
        type(bind, R.id.bind_smsCode, Store.smsCode("13900000009", "3"));
        assertEquals(MainActivity.class.getName(), screenOf(clickOpens(bind, R.id.btn_bind_mobile)));
        // After binding, the row with the new openid holds the phone, third_type "3" and the
        // user_id that the app stored as the logged-in user.
        JsonObject user = Store.find("users", "openid", "qq-openid-new");
        assertEquals("13900000009", user.get("mobile").getAsString());
        assertEquals("3", user.get("third_type").getAsString());
        assertEquals(user.get("user_id").getAsString(), UserInfoPreferences.getInstance().getUserInfo().userId);
    }
}
