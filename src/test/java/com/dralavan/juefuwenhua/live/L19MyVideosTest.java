/*
 * Logs in as user 2 and takes that user's videos from the server Store, sorted newest first, then
 * checks that the my-videos screen lists their names in that order. Deleting the top row must drop
 * that video both from the list, which keeps the rest in order, and from the Store's videos table.
 */
package com.dralavan.juefuwenhua.live;

import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.user.CrmyselfActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** L19: my videos, newest first; a deleted one leaves the list and the server. */
public class L19MyVideosTest extends LiveTestBase {

    @Test
    public void l19_myVideosShowAndADeletedOneGoes() {
        loginAs("13800000002");
        List<JsonObject> mine = newest(Store.where("videos", "user_id", 2));
        RecyclerView list = Robolectric.buildActivity(CrmyselfActivity.class).setup().get().findViewById(R.id.recycleview);
        await(() -> names(mine).equals(texts(laidOut(list), R.id.tv_title_cr)));

        list.getChildAt(0).findViewById(R.id.iv_delete_cr).performClick();
        await(() -> names(mine.subList(1, mine.size())).equals(texts(laidOut(list), R.id.tv_title_cr)));
        // mine was captured before the delete, so its first entry is the deleted video.
        assertNull(Store.find("videos", "vid", mine.get(0).get("vid").getAsString()));
    }
}
