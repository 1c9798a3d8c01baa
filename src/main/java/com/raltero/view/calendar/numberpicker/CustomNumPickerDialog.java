/*
 * Shows a dialog of up to three number pickers for year, month and day, laid out according to
 * pickType. onCreate inflates the layout, wires both buttons to onClick and finds the pickers,
 * then initPickerView hides unused pickers and sets ranges from the current date. On OK, onClick
 * dismisses and passes the chosen strings to the listener, with empty strings for hidden fields,
 * while getPickerValue joins them into one string instead. The setters only take effect after
 * onCreate has found the views.
 */
package com.raltero.view.calendar.numberpicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.raltero.view.R;

import java.util.Calendar;

public class CustomNumPickerDialog extends Dialog implements View.OnClickListener {
	private CustomNumberPickerView yearPickerView;
	private CustomNumberPickerView monthPickerView;
	private CustomNumberPickerView dayPickerView;
	/**
	 * Used when a constructor without pickType is called.
	 */
	private int pickType = PickerEnum.YYYYMM.value();
	/**
	 * Stays null unless the four-argument constructor is used, in which case OK only dismisses.
	 */
	private NumPickerListener mNumPickerListener;
	
	public CustomNumPickerDialog(Context context) {
		super(context);
	}
	public CustomNumPickerDialog(Context context,int theme) {
		super(context,theme);
	}
	
	public CustomNumPickerDialog(Context context,int theme , int pickType){
		super(context,theme);
		this.pickType = pickType;
	}

    public CustomNumPickerDialog(Context context, int theme, int pickType, NumPickerListener listener) {
        super(context, theme);
        this.pickType = pickType;
        this.mNumPickerListener = listener;
    }

	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_num_picker);
		findViewById(R.id.cancel_btn).setOnClickListener(this);
		findViewById(R.id.ok_btn).setOnClickListener(this);
		yearPickerView = (CustomNumberPickerView)findViewById(R.id.num_picker_year);
		monthPickerView = (CustomNumberPickerView)findViewById(R.id.num_picker_month);
		dayPickerView = (CustomNumberPickerView)findViewById(R.id.num_picker_day);
		// Must follow the findViewById calls, since it dereferences all three picker fields.
		initPickerView();
	}
	
	private void initPickerView(){
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so June gives 5 and the month picker below is set to 6.
		int month = calendar.get(Calendar.MONTH);
		if(PickerEnum.DD.value() == pickType){
			// Only the day picker remains, keeping the range it already has.
			yearPickerView.setVisibility(View.GONE);
			monthPickerView.setVisibility(View.GONE);
		}else if(PickerEnum.YYYYMM.value() == pickType){
			dayPickerView.setVisibility(View.GONE);
			yearPickerView.setMinValue(2013);
			// The upper bound is never below 2020 and follows the current year after that, so in
			// 2025 the range is 2013 to 2025.
			yearPickerView.setMaxValue(Math.max(2020, calendar.get(Calendar.YEAR)));
			yearPickerView.setValue(calendar.get(Calendar.YEAR));
			monthPickerView.setMinValue(1);
			monthPickerView.setMaxValue(12);
			monthPickerView.setValue(month +1);
		}else if(PickerEnum.YYYYMMDD.value() == pickType){
			// all three pickers stay visible with their default ranges
		}else if(PickerEnum.YYYY.value() == pickType){
			monthPickerView.setVisibility(View.GONE);
			dayPickerView.setVisibility(View.GONE);
			yearPickerView.setMinValue(2013);
			yearPickerView.setMaxValue(Math.max(2020, calendar.get(Calendar.YEAR)));
			yearPickerView.setValue(calendar.get(Calendar.YEAR));
		}else{
			// Any unmatched pickType behaves like YYYYMM, except that the year cannot go below the
			// current one.
			dayPickerView.setVisibility(View.GONE);
			yearPickerView.setMinValue(calendar.get(Calendar.YEAR));
			yearPickerView.setMaxValue(Math.max(2020, calendar.get(Calendar.YEAR)));
			yearPickerView.setValue(calendar.get(Calendar.YEAR));
			monthPickerView.setMinValue(1);
			monthPickerView.setMaxValue(12);
			monthPickerView.setValue(month +1);
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.cancel_btn){
			CustomNumPickerDialog.this.dismiss();
		}else if(v.getId() == R.id.ok_btn){
            CustomNumPickerDialog.this.dismiss();
            // For an unmatched pickType no branch fires, so the dialog just closes without a
            // callback.
            if(mNumPickerListener != null){
                if(PickerEnum.DD.value() == pickType){
                    mNumPickerListener.sBtnCallBack("","",dayPickerView.getContentByCurrValue());
                }else if(PickerEnum.YYYYMM.value() == pickType){
                    mNumPickerListener.sBtnCallBack(yearPickerView.getContentByCurrValue(),monthPickerView.getContentByCurrValue(),"");
                }else if(PickerEnum.YYYYMMDD.value() == pickType){
                    mNumPickerListener.sBtnCallBack(yearPickerView.getContentByCurrValue(),monthPickerView.getContentByCurrValue(),dayPickerView.getContentByCurrValue());
                }else if(PickerEnum.YYYY.value() == pickType){
                    mNumPickerListener.sBtnCallBack(yearPickerView.getContentByCurrValue(),"","");
                }
            }
		}
	}
	
	/**
	 * Reads its own argument rather than the field, and returns an empty string for an unmatched
	 * type.
	 */
	public String getPickerValue(int pickType){
        String selectDate = "";
		if(PickerEnum.DD.value() == pickType){
            selectDate = dayPickerView.getContentByCurrValue();
		}else if(PickerEnum.YYYYMM.value() == pickType){
			// Joins year and month with no separator.
			selectDate = yearPickerView.getContentByCurrValue() + monthPickerView.getContentByCurrValue();
		}else if(PickerEnum.YYYYMMDD.value() == pickType){
			selectDate = yearPickerView.getContentByCurrValue() + monthPickerView.getContentByCurrValue() + dayPickerView.getContentByCurrValue();
		}else if(PickerEnum.YYYY.value() == pickType){
			selectDate = yearPickerView.getContentByCurrValue();
		}
		return selectDate;
	}
	
	/**
	 * Receives the OK selection, with empty strings for fields that the format leaves out.
	 */
	public interface NumPickerListener{
		public void sBtnCallBack(String yearStr,String monthStr,String dayStr);
	}
	
	public void setYear(int year){
		// Before onCreate the view is still null, so the value is silently dropped.
		if(yearPickerView != null)
			yearPickerView.setValue(year);
	}
	
	public void setMonth(int month){
		if(monthPickerView != null)
			monthPickerView.setValue(month);
	}
	
	public void setDay(int day){
		if(dayPickerView != null)
			dayPickerView.setValue(day);
	}
	
}
