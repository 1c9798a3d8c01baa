package com.dralavan.juefuwenhua.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.user.XYEditUserInfoActivity;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;
import com.google.gson.JsonObject;
import com.raltero.view.pick.PickImageActivity;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** P8: editing the own profile, each change saved through 13015. */
public class EditProfileTest extends ServerTest {

    private static JsonObject user1() {
        return Store.find("users", "user_id", 1);
    }

    @Test
    public void p8_newNameAndAvatarAreSaved() {
        loginAs("13800000001");
        XYEditUserInfoActivity screen = Robolectric.buildActivity(XYEditUserInfoActivity.class).setup().get();
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.et_close));

        // Avatar: the album's picture goes through 1005 and OSS, and its address is what 13015 keeps.
        screen.findViewById(R.id.rl_head).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_album).performClick();
        Intent pickIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(1001, pickIntent.getIntExtra("PICK_IMAGE_MODE", 0));
        Activity pick = Robolectric.buildActivity(PickImageActivity.class, pickIntent).setup().get();
        Uri picture = Uri.parse("content://media/external/images/media/9");
        shadowOf(pick.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(Store.file("face.png")));
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture));
        shadowOf(screen).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());

        await(() -> user1().get("head_img").getAsString().startsWith("http://juefu.oss.juefu.example/upload/"));
        String key = user1().get("head_img").getAsString().substring("http://juefu.oss.juefu.example/".length());
        assertTrue(new File(screen.getFilesDir(), "oss/juefu/" + key).length() > 0);
        await(() -> UserInfoPreferences.getInstance().getHeadIcon().endsWith(key));

        screen.findViewById(R.id.rl_name).performClick();
        EditText input = (EditText) screen.findViewById(R.id.et_input_message);
        assertEquals("觉富小编", input.getText().toString());
        input.setText("小编二号");
        screen.findViewById(R.id.confrim_btn).performClick();
        await(() -> "小编二号".equals(user1().get("nick_name").getAsString()));
        assertEquals("小编二号", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        await(() -> "小编二号".equals(UserInfoPreferences.getInstance().getName()));
        XYPersonInformationActivity own = ProfileTest.profile(1, 1);
        await(() -> "小编二号".equals(ProfileTest.text(own, R.id.tv_title)));
        assertTrue(user1().get("head_img").getAsString().endsWith(key));
    }

    private static void pickFirst(Dialog dialog, int listId) {
        ListView list = (ListView) dialog.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    @Test
    public void p8_sexBirthdayAndAreaAreSavedWithTheOtherFields() {
        loginAs("13800000002");
        XYEditUserInfoActivity screen = Robolectric.buildActivity(XYEditUserInfoActivity.class).setup().get();
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.et_close));

        screen.findViewById(R.id.rl_sex).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo).performClick();
        await(() -> "1".equals(Store.find("users", "user_id", 2).get("sex").getAsString()));

        screen.findViewById(R.id.rl_brithday).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        await(() -> "2017-01-01".equals(Store.find("users", "user_id", 2).get("birthday").getAsString()));

        screen.findViewById(R.id.rl_space).performClick();
        Dialog areas = ShadowDialog.getLatestDialog();
        pickFirst(areas, R.id.lv_province);
        pickFirst(areas, R.id.lv_city);
        pickFirst(areas, R.id.lv_district);
        JsonObject user = Store.find("users", "user_id", 2);
        await(() -> user.has("district") && user.get("district").getAsInt() == 110101);
        assertEquals("北京市 110000 市辖区 110100 东城区 1 2017-01-01 书画爱好者", user.get("province_name").getAsString() + " "
                + user.get("province").getAsInt() + " " + user.get("city_name").getAsString() + " " + user.get("city").getAsInt() + " "
                + user.get("district_name").getAsString() + " " + user.get("sex").getAsString() + " "
                + user.get("birthday").getAsString() + " " + user.get("nick_name").getAsString());
        assertEquals("北京市市辖区东城区", ((TextView) screen.findViewById(R.id.space)).getText().toString());

        // Coming back, the screen starts from what was saved (and would send it with the next change).
        XYEditUserInfoActivity again = Robolectric.buildActivity(XYEditUserInfoActivity.class).setup().get();
        assertEquals("男 2017-01-01 北京市市辖区东城区", ((TextView) again.findViewById(R.id.sex)).getText() + " "
                + ((TextView) again.findViewById(R.id.brithday)).getText() + " " + ((TextView) again.findViewById(R.id.space)).getText());
    }
}
