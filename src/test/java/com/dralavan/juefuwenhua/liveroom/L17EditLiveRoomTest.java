/*
 * Checks that the anchor's room editor loads the current title, refuses an empty title, saves a
 * new title and description to the live_rooms row, and shows both again when it is opened a second
 * time.
 */
package com.dralavan.juefuwenhua.liveroom;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.user.XYEditLiveRoomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** L17: the anchor edits the live room. */
public class L17EditLiveRoomTest extends ServerTest {

    @Test
    public void l17_editedRoomIsSavedAndShowsOnTheNextOpening() {
        loginAs("13800000001");
        XYEditLiveRoomActivity edit = Robolectric.buildActivity(XYEditLiveRoomActivity.class).setup().get();
        EditText title = (EditText) edit.findViewById(R.id.et_title);
        EditText des = (EditText) edit.findViewById(R.id.et_des);
        // The fields are filled from a server reply after setup, so the test waits until the title
        // has text.
        await(() -> title.getText().length() > 0);
        assertEquals("书画直播：山水画入门", title.getText().toString());

        title.setText("");
        // An empty title is refused with a toast on the spot; the commit is repeated below once a
        // title is typed.
        edit.findViewById(R.id.commit).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        title.setText("工笔花鸟直播");
        des.setText("每周三晚");
        edit.findViewById(R.id.commit).performClick();
        await(edit::isFinishing);
        // The anchor's room is the row with live_id 1.
        assertEquals("工笔花鸟直播", Store.find("live_rooms", "live_id", 1).get("title").getAsString());

        // A new instance must load the saved values, which shows they came back from the store and
        // not from the old screen.
        XYEditLiveRoomActivity again = Robolectric.buildActivity(XYEditLiveRoomActivity.class).setup().get();
        EditText desAgain = (EditText) again.findViewById(R.id.et_des);
        await(() -> desAgain.getText().length() > 0);
        assertEquals("每周三晚", desAgain.getText().toString());
        assertEquals("工笔花鸟直播", ((EditText) again.findViewById(R.id.et_title)).getText().toString());
    }
}
