package com.dralavan.juefuwenhua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavan.juefuwenhua.common.dialog.ChooseOtherAddrDialog;
import com.raltero.view.alert.CustomDateTimeDialog;
import com.raltero.view.alert.OnDailogListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules of the shared pickers that profile, address and reservation screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void dateDialogStartsAtTheDefaultAndWritesThePickBeforeOk() {
        TextView target = new TextView(activity);
        final String[] seen = new String[1];
        CustomDateTimeDialog.createDailog(activity, new OnDailogListener() {
            @Override
            public void onPositiveButton() {
                seen[0] = target.getText().toString();
            }

            @Override
            public void onNegativeButton() {
                seen[0] = "cancelled";
            }
        }, "1990-1-1", 1, target);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals("1990-01-01", seen[0]);

        CustomDateTimeDialog both = CustomDateTimeDialog.createDailog(activity, null, "2018-06-05 15:30", 3, target);
        assertEquals("2018-06-05 15:30", both.getPickedText());
    }

    @Test
    public void areaDialogGivesTheNamesAndTheDistrictCode() {
        final String[] picked = new String[2];
        ChooseOtherAddrDialog dialog = new ChooseOtherAddrDialog(activity, activity);
        dialog.setOnAddressCallBack(new ChooseOtherAddrDialog.OnAddressCallBack() {
            @Override
            public void OnAddressCallBack(String area, String areaId) {
                picked[0] = area;
                picked[1] = areaId;
            }
        });
        dialog.show();
        ((ListView) dialog.findViewById(R.id.lv_province)).performItemClick(null, 1, 0);
        ((ListView) dialog.findViewById(R.id.lv_city)).performItemClick(null, 0, 0);
        ((ListView) dialog.findViewById(R.id.lv_district)).performItemClick(null, 1, 0);

        assertEquals("天津市市辖区河东区", picked[0]);
        assertEquals("120102", picked[1]);
        assertTrue(!dialog.isShowing());
    }
}
