/*
 * Builds its layout in code: a title above a ListView whose rows are the names of the given items,
 * in their order. Because the rows follow that order, the position handed to the listener is an
 * index into items.
 */
package com.raltero.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of names to pick one from. Tapping a name closes the dialog and tells the
 * listener its position in the list given.
 */
public class CustomAlterListDialog extends Dialog {

    /** Told the position of the name picked. */
    public interface OnChooseListener {
        void onChoose(int position);
    }

    public CustomAlterListDialog(Context context, final OnChooseListener listener, String title,
                                 boolean cancelable, List<IdStringInfo> items) {
        super(context);
        // Must come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        // 16dp in pixels, used as the title's padding on all four sides.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(17);
        titleView.setTextColor(0xff333333);
        titleView.setPadding(pad, pad, pad, pad);
        root.addView(titleView);
        List<String> names = new ArrayList<>();
        for (IdStringInfo item : items) {
            names.add(item.name);
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the listener runs. The listener gets only the position,
                // so the caller maps it back to items.get(position) for the id.
                dismiss();
                listener.onChoose(position);
            }
        });
        root.addView(listView);
        setContentView(root);
        // The one flag governs both the back key and taps outside the dialog.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }
}
