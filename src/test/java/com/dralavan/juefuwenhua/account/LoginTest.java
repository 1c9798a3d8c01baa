package com.dralavan.juefuwenhua.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.ui.MainActivity;
import com.dralavan.juefuwenhua.ui.user.XYLoginActivity;
import com.dralavan.juefuwenhua.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A1-A4: password, social and SMS login, and binding a phone to a social identity. */
public class LoginTest extends AccountTestBase {

    @Test
    public void a1_passwordLoginOpensMain() {
        XYLoginActivity login = Robolectric.buildActivity(XYLoginActivity.class).setup().get();
        type(login, R.id.phone, "13800000001", R.id.pwd, "123456");
        assertEquals(MainActivity.class.getName(), screenOf(clickOpens(login, R.id.login)));
        assertTrue(Utils.isLogIn());
        assertEquals("觉富小编", UserInfoPreferences.getInstance().getName());
        assertEquals("user_1", UserInfoPreferences.getInstance().getLoginUserInfo().im_user);
    }

    @Test
    public void a1_emptyFieldOrWrongPasswordStaysLoggedOut() {
        XYLoginActivity login = Robolectric.buildActivity(XYLoginActivity.class).setup().get();
        type(login, R.id.phone, "13800000001");
        clickToasts(login, R.id.login, "请输入密码");
        assertTrue(server().calls("api/Auth/login_new").isEmpty());

        type(login, R.id.pwd, "wrong");
        clickToasts(login, R.id.login, "密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(Utils.isLogIn());
    }
}
