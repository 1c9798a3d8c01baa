/*
 * Drives the reservation screens through Robolectric against the test server, then checks the
 * results in Store's tables and in the tag set the app keeps in its "jpush" shared preferences.
 * The first test creates a reservation with a cover picked from the album popup, using
 * fillAndSave. It then expects row reserve_id 3 with an uploaded cover, and the title in the list
 * screen. The second opens the anchor's existing reservation from 我的 and edits its title; no
 * upload-policy call means the cover was kept. The third feeds the edit screen a hand-built
 * XYLiveOrderInfo and tries a blank title before a real one.
 */
package com.dralavan.juefuwenhua.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.live.XYLiveOrderInfo;
import com.dralavan.juefuwenhua.ui.live.XYOrderActivity;
import com.dralavan.juefuwenhua.ui.live.XYOrderListActivity;
import com.dralavan.juefuwenhua.ui.user.XYEditLiveOrderActivity;
import com.dralavan.juefuwenhua.ui.user.XYMainMeActivity;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** L8, L9: reservations, reserving and cancelling; the anchor's own reservation. */
public class L9ReservationTest extends LiveTestBase {

    /** The push tags this install keeps (the JPush stand-in's). */
    static Set<String> pushTags() {
        // Reads the preferences again on every call, so an await on this set polls until the app
        // has stored a tag. When no tags were ever stored, the empty set is returned, so contains
        // is simply false.
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE)
                .getStringSet("tags", Collections.<String>emptySet());
    }

    /** Fills the new reservation's title and both times (each the picker's OK), then saves it. */
    private static void fillAndSave(XYOrderActivity order, String title) {
        ((EditText) order.findViewById(R.id.et_zhuti)).setText(title);
        // Each time field opens its own picker dialog, and pressing OK at once accepts whatever
        // time it shows. The latest dialog is looked up after each click because the stop picker
        // is a new dialog.
        for (int time : new int[] {R.id.tv_start_time, R.id.tv_stop_time}) {
            order.findViewById(time).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        }
        // Save comes last, so the title and both times are already in the form when it is pressed.
        order.findViewById(R.id.okBtn).performClick();
    }

    @Test
    public void l9_newReservationWithCoverIsListedAndItsTagSet() throws Exception {
        loginAs("13800000002");
        XYOrderActivity order = Robolectric.buildActivity(XYOrderActivity.class).setup().get();
        // Waits until the screen's one getMyReserveTask call has been made, so the form is filled
        // after that load instead of racing it.
        await(() -> server().calls("api/Live/getMyReserveTask").size() == 1);
        order.findViewById(R.id.iv_head).performClick();
        // The album button lives in a popup window, not in the activity's views, so it is reached
        // through the application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_album).performClick();
        Intent pick = shadowOf(order).getNextStartedActivity();
        File cover = new File(order.getCacheDir(), "cover.png");
        Files.write(cover.toPath(), Store.file("cover.png"));
        // The pick intent is answered with RESULT_OK and a PICK_IMAGE_PATH extra naming a real
        // file copied from Store's cover.png, so the upload has bytes to send.
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("PICK_IMAGE_PATH", cover.getPath()));

        fillAndSave(order, "临帖示范");
        // The tag named after the new reservation's id marks the end of the save, and only then is
        // row reserve_id 3 read.
        await(() -> pushTags().contains("reserve_3"));
        JsonObject made = Store.find("live_reserves", "reserve_id", 3);
        assertEquals("2", made.get("user_id").getAsString());
        // A URL under the upload prefix shows the cover went through the upload rather than
        // staying a local path.
        assertTrue(made.get("backplay_img").getAsString().startsWith("http://juefu.oss.juefu.example/upload/"));

        RecyclerView list = Robolectric.buildActivity(XYOrderListActivity.class).setup().get().findViewById(R.id.recycleview);
        // The list fills asynchronously, so each poll lays it out again; texts joins the rows with
        // "|", so contains finds the title among them.
        await(() -> texts(laidOut(list), R.id.tv_name).contains("临帖示范"));
    }

    @Test
    public void l9_anchorEditsTheReservationKeepingItsCover() {
        loginAs("13800000001");
        XYMainMeActivity me = Robolectric.buildActivity(XYMainMeActivity.class, openTab("我的")).setup().get();
        me.findViewById(R.id.rl_yuyue).performClick();
        // started(me) is the intent 我的 fired on the rl_yuyue click, so the order screen opens
        // exactly as the app opens it.
        XYOrderActivity order = Robolectric.buildActivity(XYOrderActivity.class, started(me)).setup().get();
        EditText title = order.findViewById(R.id.et_zhuti);
        // The title turning into the existing reservation's name shows the screen has loaded the
        // anchor's reservation.
        await(() -> "山水画公开课".equals(title.getText().toString()));
        order.findViewById(R.id.rl_share).performClick();
        // Sharing only has to show a dialog; nothing in it is clicked.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // The title is changed and saved only after iv_change is clicked.
        order.findViewById(R.id.iv_change).performClick();
        title.setText("山水画公开课（二）");
        order.findViewById(R.id.okBtn).performClick();
        await(() -> pushTags().contains("reserve_1"));
        assertTrue(order.isFinishing());
        assertEquals("山水画公开课（二）", Store.find("live_reserves", "reserve_id", 1).get("reserve_name").getAsString());
        // No upload-policy request means the existing cover was saved without a new upload.
        assertTrue(server().calls("api/PublicApi/get_upload_policy").isEmpty());
    }

    @Test
    public void l9_editScreenStoresTheNewTitleAndRefusesAnEmptyOne() {
        loginAs("13800000003");
        // The info is built by hand and passed as the "info" extra, so the screen opens without
        // loading anything; reserve_id 2 picks the row checked at the end.
        XYLiveOrderInfo info = new XYLiveOrderInfo();
        info.reserve_id = 2;
        info.reserve_name = "《论语》精读";
        info.start_time = "2030-06-02 19:30";
        info.stop_time = "2030-06-02 21:00";
        XYEditLiveOrderActivity edit = Robolectric.buildActivity(XYEditLiveOrderActivity.class,
                new Intent().putExtra("info", info)).setup().get();
        EditText title = edit.findViewById(R.id.et_zhuti);
        // A title of a single space already counts as empty and only brings up the toast.
        title.setText(" ");
        edit.findViewById(R.id.bt_change).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());

        title.setText("《论语》精读（上）");
        edit.findViewById(R.id.bt_change).performClick();
        // Finishing is polled, because the screen closes only when the save's answer arrives.
        await(edit::isFinishing);
        assertEquals("《论语》精读（上）", Store.find("live_reserves", "reserve_id", 2).get("reserve_name").getAsString());
    }
}
