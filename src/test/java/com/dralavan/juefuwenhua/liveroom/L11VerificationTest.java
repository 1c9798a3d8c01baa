/*
 * Tests anchor verification across the status screen (VerifiedAboutActivity), the application form
 * (VerifiedCreateActivity) and the category chooser, checking the anchor_applies rows in Store.
 * pickPicture stands in for the camera: it answers PickImageActivity with a small bitmap and
 * passes PickImageActivity's result back to the form. The tests cover a full application that
 * leaves the user under review; the form's checks and an already passed anchor going to
 * StartLiveActivity; and a refused applicant resubmitting the prefilled form.
 */
package com.dralavan.juefuwenhua.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.live.StartLiveActivity;
import com.dralavan.juefuwenhua.ui.live.VerifiedAboutActivity;
import com.dralavan.juefuwenhua.ui.live.VerifiedCreateActivity;
import com.dralavan.juefuwenhua.ui.live.XYChooseCateActivity;
import com.google.gson.JsonObject;
import com.raltero.view.pick.PickImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** L11: anchor verification. */
public class L11VerificationTest extends ServerTest {

    /**
     * Opens the screen's picture popup, takes a photo (the camera's picture through
     * PickImageActivity) and hands it back to the screen.
     */
    static void pickPicture(Activity screen, Runnable openPopup) {
        // The popup must be open before its take-photo button can be looked up.
        openPopup.run();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo).performClick();
        Intent pickIntent = shadowOf(screen).getNextStartedActivity();
        // PickImageActivity is built from the intent the screen fired, and during setup it starts
        // its own camera request, answered next.
        Activity pick = Robolectric.buildActivity(PickImageActivity.class, pickIntent).setup().get();
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // An 8×8 ARGB bitmap goes back in the "data" extra, the form a camera thumbnail takes.
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // PickImageActivity's own result intent is handed to the screen against the original
        // pickIntent, so the screen matches it to its request.
        shadowOf(screen).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
    }

    @Test
    public void l11_applicationWithAPhotoPutsTheUserUnderReview() throws Exception {
        loginAs("13800000002");
        ActivityController<VerifiedAboutActivity> status = Robolectric.buildActivity(VerifiedAboutActivity.class).setup();
        VerifiedAboutActivity about = status.get();
        // The about layout turns visible only once the status has loaded, so the start button is
        // pressed after that.
        await(() -> about.findViewById(R.id.aboutLayout).getVisibility() == View.VISIBLE);
        about.findViewById(R.id.start).performClick();
        VerifiedCreateActivity form = Robolectric.buildActivity(VerifiedCreateActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();

        ((EditText) form.findViewById(R.id.name)).setText("张三");
        form.findViewById(R.id.troupe_name).performClick();
        Intent choose = shadowOf(form).getNextStartedActivity();
        // Tapping the category field must open XYChooseCateActivity; only the started intent is
        // checked and reused.
        assertEquals(XYChooseCateActivity.class.getName(), choose.getComponent().getClassName());
        // 文化 and a pull to refresh, both before any page arrives: each category shows once.
        XYChooseCateActivity chooser = Robolectric.buildActivity(XYChooseCateActivity.class, choose).setup().get();
        chooser.findViewById(R.id.choose_btn_wenhua).performClick();
        chooser.onRefresh();
        // Both pages' answers must be in before the rows are counted, or a late page could add
        // rows after the check.
        awaitPendingCalls();
        RecyclerView rows = chooser.findViewById(R.id.recycleview);
        // The list is laid out at an exact 1080×8000 so that every category row exists as a child.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 8000);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View name = rows.getChildAt(i).findViewById(R.id.name);
            // A row without a name view adds nothing, and each name is followed by a space, which
            // is why the expected text ends with one.
            names.append(name == null ? "" : ((TextView) name).getText() + " ");
        }
        assertEquals("紫砂壶 国学 中医 佛学 道家 书画 茶道 非遗 ", names.toString());
        // The chooser's result is delivered directly with result code 4 and troupe_id "1", which
        // shows up below as cate_id 1.
        shadowOf(form).receiveResult(choose, 4, new Intent().putExtra("troupe_id", "1").putExtra("troupe_name", "书画"));
        pickPicture(form, form.findViewById(R.id.photo1)::performClick);
        form.findViewById(R.id.submit).performClick();
        await(form::isFinishing);

        JsonObject apply = Store.find("anchor_applies", "user_id", 2);
        // review_stage 0 is the under-review state that later shows applyingLayout.
        assertEquals(0, apply.get("review_stage").getAsInt());
        assertEquals("张三 1 书画", apply.get("review_name").getAsString() + " " + apply.get("cate_id").getAsInt() + " " + apply.get("troupe_name").getAsString());
        assertTrue(apply.getAsJsonArray("review_imgs").get(0).getAsString().startsWith("http://juefu.oss.juefu.example/"));
        // Pausing and resuming the status screen makes it load the status again, now showing the
        // new application.
        status.pause().resume();
        await(() -> about.findViewById(R.id.applyingLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void l11_formChecksAndThePassedAnchorGoesStraightToTheLive() {
        loginAs("13800000002");
        VerifiedCreateActivity form = Robolectric.buildActivity(VerifiedCreateActivity.class).setup().get();
        // The checks come in order: the name first, then the photo, then the category.
        form.findViewById(R.id.submit).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.name)).setText("张三");
        form.findViewById(R.id.submit).performClick();
        assertEquals("请拍证件照照片", ShadowToast.getTextOfLatestToast());
        pickPicture(form, form.findViewById(R.id.photo1)::performClick);
        form.findViewById(R.id.submit).performClick();
        // The category toast is awaited rather than read at once, so it can appear after the photo
        // has been handled.
        await(() -> "请选择直播分类".equals(ShadowToast.getTextOfLatestToast()));

        loginAs("13800000001");
        VerifiedAboutActivity about = Robolectric.buildActivity(VerifiedAboutActivity.class).setup().get();
        // For user 1, already passed, the status screen finishes by itself and starts the live
        // screen instead of showing a layout.
        await(about::isFinishing);
        Intent live = shadowOf(about).getNextStartedActivity();
        assertEquals(StartLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("HD", live.getStringExtra("videoResolution"));
    }

    @Test
    public void l11_refusedApplicantSeesTheReasonAndAppliesAgainFromTheFilledForm() {
        loginAs("13800000003");
        JsonObject apply = Store.find("anchor_applies", "user_id", 3);
        // The seed application of user 3 is changed in place before the screen opens: stage -1
        // with a reason and an image, so the form has a photo to resubmit.
        apply.addProperty("review_stage", -1);
        apply.addProperty("review_reason", "证件照片不清晰");
        apply.getAsJsonArray("review_imgs").add("files/apply3.png");
        VerifiedAboutActivity about = Robolectric.buildActivity(VerifiedAboutActivity.class).setup().get();
        await(() -> about.findViewById(R.id.noPassLayout).getVisibility() == View.VISIBLE);
        assertEquals("证件照片不清晰", ((android.widget.TextView) about.findViewById(R.id.reason)).getText().toString());
        about.findViewById(R.id.reply).performClick();
        VerifiedCreateActivity form = Robolectric.buildActivity(VerifiedCreateActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        // The form comes back filled from the previous application, so submit works without typing
        // anything.
        assertEquals("国学讲堂", ((EditText) form.findViewById(R.id.name)).getText().toString());
        form.findViewById(R.id.submit).performClick();
        await(form::isFinishing);
        // apply is the same object held by Store, so resubmitting shows up here as stage 0 again.
        assertEquals(0, apply.get("review_stage").getAsInt());
    }
}
