/*
 * First step of creating an event: the user picks a start day, which must not be before today. The
 * picker starts on today, and each change re-runs checkDateOk to show or hide the warning and
 * enable or disable the next button. gotoChooseTime checks once more, writes the day into the last
 * added event from DB and opens ChooseTimeActivity. A result code of 1 from that screen closes
 * this one with the same code, so the chain of screens unwinds together.
 */
package dk.lordatix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Date;

public class ChooseDateActivity extends Activity implements DatePicker.OnDateChangedListener {

	DatePicker dp;
	Button nextBtn;
	TextView dateInvalidTv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_date);
		
		Date now = new Date();
		dp = (DatePicker) findViewById(R.id.datePicker1);
		// Date.getYear counts from 1900 and its months are zero-based, which matches DatePicker's
		// month numbering.
		dp.init(now.getYear()+1900, now.getMonth(), now.getDate(), this);
		dp.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		
		nextBtn = (Button)findViewById(R.id.chooseTimeButtonId);
		dateInvalidTv =  (TextView) findViewById(R.id.dateNotValidTextView);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		boolean dateOkFlag = checkDateOk(year, monthOfYear, dayOfMonth);
		
		if (dateOkFlag) {
			dateInvalidTv.setVisibility(TextView.INVISIBLE);
			nextBtn.setEnabled(true);
		}
		else {
			dateInvalidTv.setVisibility(TextView.VISIBLE);
			nextBtn.setEnabled(false);
		}
	}
	
	public void gotoChooseTime(View view) {
		// The Date constructor takes the year minus 1900 and gives midnight of that day; the next
		// screen sets hour and minute on this same object.
		Date chosenDate = new Date(dp.getYear()-1900, dp.getMonth(), dp.getDayOfMonth());

		boolean dateOkFlag = checkDateOk(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
		
		if (dateOkFlag) {
			Event ev = DB.getLastAddedEvent();
			ev.setStartDate(chosenDate);
			
			Intent myIntent = new Intent(this, ChooseTimeActivity.class);
			startActivityForResult(myIntent, 1);
		}
		else {
			dateInvalidTv.setVisibility(TextView.VISIBLE);
			nextBtn.setEnabled(false);
		}
	}
	
	/**
	 * Compares year, then month, then day, and today itself passes. For example, in the current
	 * year and month, day 14 fails against today's 15, and day 15 passes.
	 */
	private boolean checkDateOk(int year, int monthOfYear, int dayOfMonth) {
		boolean dateOkFlag;
		
		Date now = new Date();
		int nowYear = now.getYear()+1900;
		int nowMonth = now.getMonth();
		int nowDate = now.getDate();
		
		// Check if date earlier than today
		if (year < nowYear)
			dateOkFlag = false;
		else
			if (year > nowYear)
				dateOkFlag = true;
			else
				if (monthOfYear < nowMonth)
					dateOkFlag = false;
				else
					if (monthOfYear > nowMonth)
						dateOkFlag = true;
					else
						if (dayOfMonth < nowDate)
							dateOkFlag = false;
						else
							dateOkFlag = true;
		
		return dateOkFlag;
	}
	
	@Override  
	protected void onActivityResult(int requestCode, 
	int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1) {   
			setResult(1);
			finish();
		}
	}		
	
}
