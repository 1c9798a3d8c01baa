/*
 * Covers registering, resetting a password and changing a password. XYRegisterActivity serves the
 * register case with extra type 1 and a reset with type 2. ForgetPwdActivity is a second reset
 * screen, and XYEditPwdActivity changes the password of a logged-in user. requestCode waits for
 * the code button to disable and then reads the issued code from Store, so no test has to know it.
 * passwordOf reads the outcome from the server's users rows.
 */
package com.dralavan.juefuwenhua.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.MainActivity;
import com.dralavan.juefuwenhua.ui.user.ForgetPwdActivity;
import com.dralavan.juefuwenhua.ui.user.XYEditPwdActivity;
import com.dralavan.juefuwenhua.ui.user.XYLoginActivity;
import com.dralavan.juefuwenhua.ui.user.XYRegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A5-A7: register, reset and change the password. */
public class PasswordTest extends AccountTestBase {

    @Test
    public void a5_registeredUserLogsIn() {
        XYRegisterActivity register = Robolectric.buildActivity(XYRegisterActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        // The last argument is the type under which Store keeps the texted code: "1" here, "2" for
        // the resets below.
        String code = requestCode(register, "13900000001", "1");
        // surePwd differs from pwd by one character, so the first click must stop at the mismatch
        // toast.
        type(register, R.id.smsCode, code, R.id.pwd, "pw1234", R.id.surePwd, "pw12345");
        clickToasts(register, R.id.register, "两次输入的密码不一致");
        type(register, R.id.surePwd, "pw1234");
        assertEquals(MainActivity.class.getName(), screenOf(clickOpens(register, R.id.register)));
        // The new account's name comes from the server and is expected as 用户0001 on a freshly
        // reset Store.
        assertEquals("用户0001", UserInfoPreferences.getInstance().getName());

        // Clears the stored user so the login screen below signs in anew with the phone and the
        // password just chosen.
        UserInfoPreferences.getInstance().removeUserInfo();
        XYLoginActivity login = Robolectric.buildActivity(XYLoginActivity.class).setup().get();
        type(login, R.id.phone, "13900000001", R.id.pwd, "pw1234");
        assertEquals(MainActivity.class.getName(), screenOf(clickOpens(login, R.id.login)));
    }

    @Test
    public void a6_resetPasswordOnBothScreens() {
        XYRegisterActivity reset = Robolectric.buildActivity(XYRegisterActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        String code = requestCode(reset, "13800000002", "2");
        type(reset, R.id.smsCode, "1", R.id.pwd, "new111", R.id.surePwd, "new111");
        clickToasts(reset, R.id.register, "验证码错误");
        type(reset, R.id.smsCode, code);
        // On success the test waits for the screen to finish rather than for a toast, then reads
        // the new password from the server's row.
        reset.findViewById(R.id.register).performClick();
        await(reset::isFinishing);
        assertEquals("new111", passwordOf("13800000002"));

        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        code = requestCode(forget, "13800000002", "2");
        type(forget, R.id.smsCode, code, R.id.pwd, "new222", R.id.surePwd, "new222");
        // ForgetPwdActivity shows 密码重置成功 and then finishes; the row must then hold the second new
        // password.
        clickToasts(forget, R.id.findPwd, "密码重置成功");
        await(forget::isFinishing);
        assertEquals("new222", passwordOf("13800000002"));
    }

    @Test
    public void a7_changePasswordNeedsTheOldOne() {
        loginAs("13800000001");
        XYEditPwdActivity edit = Robolectric.buildActivity(XYEditPwdActivity.class).setup().get();
        type(edit, R.id.oldPwd, "bad", R.id.pwd, "n1", R.id.surePwd, "n1");
        // A wrong old password is refused with 原密码错误; then the seeded 123456 is typed and the
        // change goes through.
        clickToasts(edit, R.id.submit, "原密码错误");
        type(edit, R.id.oldPwd, "123456");
        clickToasts(edit, R.id.submit, "修改成功");
        // No extra wait is used: the screen is already finishing once the success toast has shown.
        assertTrue(edit.isFinishing());
        assertEquals("n1", passwordOf("13800000001"));
    }

    /** Types the phone, asks for a code and waits for the countdown; the code texted. */
    private static String requestCode(Activity screen, String mobile, String type) {
        type(screen, R.id.phone, mobile);
        screen.findViewById(R.id.getSmsCode).performClick();
        // The code is read only after the button disables, by which point the request must have
        // reached the server.
        await(() -> !screen.findViewById(R.id.getSmsCode).isEnabled());
        return Store.smsCode(mobile, type);
    }

    private static String passwordOf(String mobile) {
        // Reads the password from the server's row, not from the app's stored copy.
        return Store.find("users", "mobile", mobile).get("password").getAsString();
    }
}
