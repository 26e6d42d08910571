/*
 * Second step of creating an event: the user picks a start time for the day stored on the last
 * added event. The picker opens at the current hour and minute in 24-hour mode, and each change
 * re-checks the time to show or hide the warning and enable or disable the next button.
 * gotoShowEventSummary writes the hour and minute into the event's start date and opens the
 * summary. A result code of 1 from there closes this screen with the same code.
 */
package dk.lordatix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Date;

public class ChooseTimeActivity extends Activity implements TimePicker.OnTimeChangedListener {

	TimePicker tp;
	Button nextBtn;
	TextView timeInvalidTv;

	Date chosenDate;
	Event ev;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_time);
		
		Date now = new Date();
		tp = (TimePicker) findViewById(R.id.timePicker1);
		tp.setCurrentHour(now.getHours());
		tp.setCurrentMinute(now.getMinutes());
		tp.setIs24HourView(true);
		tp.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
		tp.setOnTimeChangedListener(this);

		nextBtn = (Button)findViewById(R.id.activitysAddPlace);		
		timeInvalidTv =  (TextView) findViewById(R.id.timeNotValidTextView);

		// chosenDate is the event's own Date object, which gotoShowEventSummary later changes in
		// place.
		ev = DB.getLastAddedEvent();
		chosenDate = ev.getStartDate();
	}

	@Override
	public void onTimeChanged(TimePicker view, int hour, int minute) {
		boolean timeOkFlag = isDateTimeOk(hour, minute);
		
		if (timeOkFlag){
			timeInvalidTv.setVisibility(TextView.INVISIBLE);
			nextBtn.setEnabled(true);
		} else {
			timeInvalidTv.setVisibility(TextView.VISIBLE);
			nextBtn.setEnabled(false);
		}
	}

	public void gotoShowEventSummary(View view) {
		tp = (TimePicker) findViewById(R.id.timePicker1);
				
		Date date = ev.getStartDate();
		int hour = tp.getCurrentHour();
		int minute = tp.getCurrentMinute();
		
		boolean timeOkFlag = isDateTimeOk(hour, minute);
		
		if (timeOkFlag) {
			// The hour and minute are set on the existing Date, which keeps the day picked on the
			// previous screen.
			date.setHours(tp.getCurrentHour());
			date.setMinutes(tp.getCurrentMinute());
			
			ev.setStartDate(date);
			
			Intent myIntent = new Intent(this, ShowEventSummaryActivity.class);
			startActivityForResult(myIntent, 1);
		}
		else {
			timeInvalidTv.setVisibility(TextView.VISIBLE);
			nextBtn.setEnabled(false);
		}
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
	
	/**
	 * Only a start on today's date is limited: the time must not be before now, and the current
	 * minute is accepted. For example, at 14:30 today, 14:29 fails while 14:30 and 15:00 pass; any
	 * time on a later day passes.
	 */
	private boolean isDateTimeOk(int hour, int minute) {
		boolean timeOkFlag;
		
		Date now = new Date();
		int nowYear = now.getYear()+1900;
		int nowMonth = now.getMonth();
		int nowDay = now.getDate();
		int nowHour = now.getHours();
		int nowMinute = now.getMinutes();
		
		int chosenYear = chosenDate.getYear()+1900;
		int chosenMonth = chosenDate.getMonth();
		int chosenDay = chosenDate.getDate();
		
		if (chosenYear == nowYear && chosenMonth == nowMonth && chosenDay == nowDay) {
			if (hour < nowHour)
				timeOkFlag = false;
			else if (hour > nowHour)
					timeOkFlag = true;
				else if (minute < nowMinute)
					timeOkFlag = false;
				else 
					timeOkFlag = true;
		}
		// Date not today
		else
			timeOkFlag = true;
		
		return timeOkFlag;
	}
}
