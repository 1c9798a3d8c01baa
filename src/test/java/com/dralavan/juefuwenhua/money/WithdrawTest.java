/*
 * Covers withdrawals and the withdrawal record list. The pick helper runs a picker activity and
 * hands its result back to the screen that asked, and the type helpers fill text fields on a
 * screen or a fragment view. The tests check that a withdrawal within the balance is stored and
 * lowers the balance, and that one larger than the rest is refused. They also check that records
 * list the newest entry first with a failure reason, and that the older tabbed withdraw pages
 * submit and stay in step with their radio buttons.
 */
package com.dralavan.juefuwenhua.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.live.XYChooseApplyTypeActivity;
import com.dralavan.juefuwenhua.ui.user.XYApplyWithDrawActivity;
import com.dralavan.juefuwenhua.ui.user.XYBackListActivity;
import com.dralavan.juefuwenhua.ui.user.XYGetMoneyActivity;
import com.dralavan.juefuwenhua.ui.user.XYGetRcordActivity;
import com.dralavan.juefuwenhua.ui.user.fragment.XYYinHangKaFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** M5 withdraw and M4 withdrawal records. */
public class WithdrawTest extends ServerTest {
    /**
     * This is the login of user 1, so the rows below are looked up by user_id 1 or by this mobile.
     */
    private static final String ME = "13800000001";

    /** Picks row `row` on the picker that `from`'s row view opens, and hands its answer back. */
    private static void pick(Activity from, int rowView, Class<? extends Activity> picker, int row) {
        from.findViewById(rowView).performClick();
        // Taking the for-result intent keeps the request code, so receiveResult below can match
        // the answer to the original request.
        Intent asked = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), asked.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(picker, asked).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycleview);
        // Rows load after setup; waiting until the child count exceeds the row index makes
        // getChildAt(row) non-null.
        await(() -> rows.getChildCount() > row);
        rows.getChildAt(row).findViewById(R.id.contentLayout).performClick();
        // Tapping a row must finish the picker with a result; if it does not, the assertion fails
        // here and not later at the field check.
        assertTrue(list.isFinishing());
        // Robolectric does not pass results between activities by itself, so the picker's code and
        // intent are given to the asking screen here.
        shadowOf(from).receiveResult(asked, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    private static void type(Activity a, int id, String text) {
        // Looks the field up through the window's decor view, so one overload serves both whole
        // screens and fragment pages.
        type(a.getWindow().getDecorView(), id, text);
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void m5_withdrawWithinBalanceIsListedAndOnePastItRefused() {
        loginAs(ME);
        // With a balance of 100, 60 fits and leaves 40 for the refusal below.
        credit(ME, 100);
        XYApplyWithDrawActivity apply = Robolectric.buildActivity(XYApplyWithDrawActivity.class).setup().get();
        // Row 0 of the type picker is Alipay, as the next assertion confirms.
        pick(apply, R.id.ll2, XYChooseApplyTypeActivity.class, 0);
        assertEquals("支付宝", ((TextView) apply.findViewById(R.id.tv_type)).getText().toString());
        type(apply, R.id.et_count, "60");
        type(apply, R.id.et_name, "张三");
        type(apply, R.id.et_number, "zs@example.com");
        apply.findViewById(R.id.commit).performClick();
        await(apply::isFinishing);
        assertEquals("您已经成功提交申请，请耐心等待", ShadowToast.getTextOfLatestToast());
        JsonObject row = Store.find("withdrawals", "user_id", 1);
        assertEquals("60.00", row.get("money").getAsString());
        assertEquals("zs@example.com", row.get("account").getAsString());
        // The balance drops from 100 to 40, and the saved user info counts 60 as withdrawn.
        assertEquals(40, Store.find("users", "mobile", ME).get("balance").getAsDouble(), 0);
        assertEquals(60, UserInfoPreferences.getInstance().getUserInfo().withdraw_amount, 0);

        // A bank card needs its bank; 50 is then past the 40 left.
        apply = Robolectric.buildActivity(XYApplyWithDrawActivity.class).setup().get();
        // Row 2 is the bank card type, which also needs a bank before it can be sent.
        pick(apply, R.id.ll2, XYChooseApplyTypeActivity.class, 2);
        type(apply, R.id.et_count, "50");
        apply.findViewById(R.id.commit).performClick();
        assertEquals("请选择开户行", ShadowToast.getTextOfLatestToast());
        // Row 4 of the bank list must show "招商银行".
        pick(apply, R.id.ll3, XYBackListActivity.class, 4);
        assertEquals("招商银行", ((TextView) apply.findViewById(R.id.et_yinhang)).getText().toString());
        type(apply, R.id.et_name, "张三");
        type(apply, R.id.et_number, "6225880000000000");
        apply.findViewById(R.id.commit).performClick();
        // 50 is more than the 40 left, so the server refuses and the screen stays open with one
        // stored withdrawal.
        await(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.isFinishing());
        assertEquals(1, Store.table("withdrawals").size());

        XYGetRcordActivity records = Robolectric.buildActivity(XYGetRcordActivity.class).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recycleview);
        await(() -> list.getChildCount() > 1);
        assertEquals("60.00元", ((TextView) list.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
        // A new request shows as "申请中" until its status changes.
        assertEquals("申请中", ((TextView) list.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void m4_recordsNewestFirstFailedShowsWhyNoneShowsEmptyRefusalToasts() {
        XYGetRcordActivity records = Robolectric.buildActivity(XYGetRcordActivity.class).setup().get();
        // Without a login the screen only shows the "请先登录" toast.
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        loginAs(ME);
        records = Robolectric.buildActivity(XYGetRcordActivity.class).setup().get();
        View empty = records.findViewById(R.id.iv_empty);
        // A logged-in user with no withdrawals gets the empty picture.
        await(() -> empty.getVisibility() == View.VISIBLE);

        for (String money : new String[] {"30.00", "20.00"}) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", 1);
            row.addProperty("money", money);
            row.addProperty("have_pay", 3);
            row.addProperty("reason", "");
            // The day digit is the first character of the amount, so "30.00" gets the 3rd and
            // "20.00" the 2nd. Both rows start with have_pay 3 and no reason.
            row.addProperty("create_time", "2024-05-0" + money.charAt(0) + " 10:00:00");
            row.addProperty("running_number", "TX" + money);
            Store.insert("withdrawals", "withdraw_id", row);
        }
        // The back office turned the newer one down.
        Store.find("withdrawals", "withdraw_id", 2).addProperty("have_pay", 4);
        // have_pay 4 with a reason makes row 2 the failed one.
        Store.find("withdrawals", "withdraw_id", 2).addProperty("reason", "账号与姓名不符");
        records = Robolectric.buildActivity(XYGetRcordActivity.class).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recycleview);
        await(() -> list.getChildCount() > 2);
        // The row inserted second (withdraw_id 2) is listed first.
        View failed = list.getChildAt(0);
        assertEquals("20.00元", ((TextView) failed.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("提现失败", ((TextView) failed.findViewById(R.id.tv_state)).getText().toString());
        // The reason is shown in parentheses and is visible only on the failed row.
        assertEquals("(账号与姓名不符)", ((TextView) failed.findViewById(R.id.reason)).getText().toString());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.reason).getVisibility());
        // have_pay 3 shows "已到账" with the reason hidden.
        assertEquals("已到账", ((TextView) list.getChildAt(1).findViewById(R.id.tv_state)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.reason).getVisibility());
    }

    @Test
    public void m5_legacyWithdrawPagesFollowTheirRadiosAndTheBankPageSubmits() {
        loginAs(ME);
        credit(ME, 100);
        XYGetMoneyActivity money = Robolectric.buildActivity(XYGetMoneyActivity.class).setup().get();
        ViewPager pager = (ViewPager) money.findViewById(R.id.viewPager);
        ((RadioGroup) money.findViewById(R.id.donationGroup)).check(R.id.donation3);
        // Checking the third radio moves the pager to page 2.
        assertEquals(2, pager.getCurrentItem());
        // All three fragments are attached only after the pager settles, so the test waits before
        // searching them.
        await(() -> money.getSupportFragmentManager().getFragments().size() == 3);
        View bank = null;
        for (Fragment page : money.getSupportFragmentManager().getFragments()) {
            // Keeps the view of the fragment that is a bank-card page; bank stays null if no such
            // page is attached.
            bank = page instanceof XYYinHangKaFragment ? page.getView() : bank;
        }
        bank.findViewById(R.id.commit).performClick();
        // Committing an empty bank page gives the amount toast first.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        type(bank, R.id.et_count, "30");
        type(bank, R.id.et_yinhang, "中国银行");
        type(bank, R.id.et_number, "6216610000000000");
        type(bank, R.id.et_name, "李四");
        bank.findViewById(R.id.commit).performClick();
        await(() -> "您已经成功提交申请，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject row = Store.find("withdrawals", "user_id", 1);
        assertEquals("中国银行", row.get("open_bank").getAsString());
        // The bank page stores type 3 and the typed bank, and takes 30 from the balance of 100,
        // leaving 70.
        assertEquals(3, row.get("type").getAsInt());
        assertEquals(70, Store.find("users", "mobile", ME).get("balance").getAsDouble(), 0);

        pager.setCurrentItem(0);
        // Changing the page checks the matching radio, so pager and radios stay in step both ways.
        assertEquals(R.id.donation1, ((RadioGroup) money.findViewById(R.id.donationGroup)).getCheckedRadioButtonId());
    }
}
