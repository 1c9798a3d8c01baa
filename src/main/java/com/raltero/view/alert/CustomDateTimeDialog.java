package com.raltero.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.raltero.view.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A dialog to pick a date (mode 1, "yyyy-MM-dd"), a time (mode 2, "HH:mm") or both (mode 3,
 * "yyyy-MM-dd HH:mm"). OK writes the pick into the target text view before telling the listener.
 */
public class CustomDateTimeDialog extends Dialog {
    public static final int MODE_DATE = 1;
    public static final int MODE_TIME = 2;
    public static final int MODE_DATE_TIME = 3;
    /** The forms a default date may come in, tried in this order. */
    private static final String[] INPUT_PATTERNS = {"yyyy-M-d H:m", "yyyy-M-d", "H:m"};

    private final int mode;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public CustomDateTimeDialog(Context context, int mode) {
        super(context);
        this.mode = mode;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_date_time);
        datePicker = (DatePicker) findViewById(R.id.date_picker);
        timePicker = (TimePicker) findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        datePicker.setVisibility(mode == MODE_TIME ? View.GONE : View.VISIBLE);
        timePicker.setVisibility(mode == MODE_DATE ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows a picker set to defDate (now when it can't be read) and returns it. OK writes the pick
     * into target, then calls onPositiveButton; cancel calls onNegativeButton.
     */
    public static CustomDateTimeDialog createDailog(Context context, final OnDailogListener listener,
                                                    String defDate, int mode, final TextView target) {
        final CustomDateTimeDialog dialog = new CustomDateTimeDialog(context, mode);
        dialog.setTime(parse(defDate));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                target.setText(dialog.getPickedText());
                listener.onPositiveButton();
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onNegativeButton();
            }
        });
        dialog.show();
        return dialog;
    }

    /** The date in text, or now when it is empty or in no known form. */
    static Calendar parse(String text) {
        Calendar calendar = Calendar.getInstance();
        for (String pattern : INPUT_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            Date date = format.parse(text == null ? "" : text.trim(), new ParsePosition(0));
            if (date != null) {
                calendar.setTime(date);
                return calendar;
            }
        }
        return calendar;
    }

    private void setTime(Calendar calendar) {
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    /** The picked date and/or time in this dialog's mode's form. */
    public String getPickedText() {
        String date = String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
                datePicker.getMonth() + 1, datePicker.getDayOfMonth());
        String time = String.format(Locale.US, "%02d:%02d", timePicker.getCurrentHour(),
                timePicker.getCurrentMinute());
        if (mode == MODE_DATE) {
            return date;
        }
        return mode == MODE_TIME ? time : date + " " + time;
    }
}
