package com.dralavan.juefuwenhua.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.live.XYOrderActivity;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** L8, L9: reservations, reserving and cancelling; the anchor's own reservation. */
public class L9ReservationTest extends LiveTestBase {

    /** The push tags this install keeps (the JPush stand-in's). */
    static Set<String> pushTags() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE)
                .getStringSet("tags", Collections.<String>emptySet());
    }

    @Test
    public void l9_anchorEditsTheReservationKeepingItsCover() {
        loginAs("13800000001");
        XYOrderActivity order = Robolectric.buildActivity(XYOrderActivity.class).setup().get();
        EditText title = order.findViewById(R.id.et_zhuti);
        await(() -> "山水画公开课".equals(title.getText().toString()));

        order.findViewById(R.id.iv_change).performClick();
        title.setText("山水画公开课（二）");
        order.findViewById(R.id.okBtn).performClick();
        await(() -> pushTags().contains("reserve_1"));
        assertTrue(order.isFinishing());
        assertEquals("山水画公开课（二）", Store.find("live_reserves", "reserve_id", 1).get("reserve_name").getAsString());
        assertTrue(server().calls("api/PublicApi/get_upload_policy").isEmpty());
    }
}
