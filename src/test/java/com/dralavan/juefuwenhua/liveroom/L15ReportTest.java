/*
 * Reports a user from the profile card shown in a live room. The card's report link starts the
 * report screen with the user's id, and the test fills in text and one picture there. After
 * commit, it reads the stored report row and checks the report type, ids, content and uploaded
 * image address.
 */
package com.dralavan.juefuwenhua.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.live.TCLivePlayerActivity;
import com.dralavan.juefuwenhua.ui.live.XYReportActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** L15: reporting a user from their card in the room. */
public class L15ReportTest extends ServerTest {

    @Test
    public void l15_reportWithAPhotoFromTheRoomCardIsStored() {
        loginAs("13800000002");
        // Reuses the room-opening helper from the live-room test, so the same room 1 and its
        // anchor are in place.
        TCLivePlayerActivity room = L10LiveRoomTest.openRoom("1");
        room.findViewById(R.id.iv_anchor_head).performClick();
        // The card popup appears only after the head click's asynchronous work, so the test waits
        // for it before reading its content view.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("觉富小编", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        card.findViewById(R.id.jubao).performClick();
        // The report screen is started, not run, so its intent is taken from the shadow and
        // rebuilt below with the same extras.
        Intent reportIntent = shadowOf(room).getNextStartedActivity();
        assertEquals(1, reportIntent.getIntExtra("id", 0));

        XYReportActivity report = Robolectric.buildActivity(XYReportActivity.class, reportIntent).setup().get();
        ((EditText) report.findViewById(R.id.content)).setText("直播中发布广告");
        GridView photos = (GridView) report.findViewById(R.id.rv);
        // Robolectric gives the grid no children until it is measured and laid out; without this,
        // getChildAt(0) would return null for the picture cell.
        photos.measure(0, 0);
        photos.layout(0, 0, 480, 200);
        // The picker helper drives the image selection that the cell click opens, so the screen
        // gets one picture to upload.
        L11VerificationTest.pickPicture(report, () -> photos.performItemClick(photos.getChildAt(0), 0, 0));
        report.findViewById(R.id.commit).performClick();
        // Upload and submission run asynchronously, and the screen finishes only once they
        // succeed, so finishing marks the stored row as ready.
        await(report::isFinishing);
        JsonObject stored = Store.table("reports").get(0);
        // Joining the four fields into one string makes a failure show every value at once. The
        // expected values are type 1, target id 1, reporter 2 and the typed text.
        assertEquals("1 1 2 直播中发布广告", stored.get("report_type").getAsInt() + " " + stored.get("out_sys_id").getAsInt() + " "
                + stored.get("user_id").getAsInt() + " " + stored.get("report_content").getAsString());
        assertTrue(stored.getAsJsonArray("report_images").get(0).getAsString().startsWith("http://juefu.oss.juefu.example/"));
    }
}
