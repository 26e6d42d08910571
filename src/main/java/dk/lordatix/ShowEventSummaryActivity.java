package dk.lordatix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;

/**
 * Last step of creating an event: shows the new event, then saves or discards it. Either way the
 * chain of create screens closes with result 1.
 */
public class ShowEventSummaryActivity extends Activity {

	Context ctx;
	ProgressDialog workingDialog;
	Event ev;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_summary);
		ctx = getApplicationContext();

		ev = DB.getLastAddedEvent();
		((TextView) findViewById(R.id.eventName)).setText(ev.getActivity().getName());
		((TextView) findViewById(R.id.summaryPlace)).setText(ev.getPlace().getName());
		((TextView) findViewById(R.id.summaryDate)).setText(new SimpleDateFormat("dd-MM-yyyy").format(ev.getStartDate()));
		((TextView) findViewById(R.id.summaryTime)).setText(new SimpleDateFormat("HH:mm").format(ev.getStartDate()));

		findViewById(R.id.createEventOkButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveEvent();
			}
		});

		findViewById(R.id.createEventCancelButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DB.removeLastEvent();
				setResult(1);
				finish();
			}
		});
	}

	private void saveEvent() {
		workingDialog = ProgressDialog.show(this, "", getString(R.string.waiting_for_data), true);

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				DB.gaeAddEvent(ctx, ev);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				workingDialog.dismiss();
				setResult(1);
				finish();
			}
		}.execute();
	}

	@Override
	protected void onDestroy() {
		// The screen can go (a rotation, say) while its task still runs: its dialog goes with it
		if (workingDialog != null)
			workingDialog.dismiss();
		super.onDestroy();
	}
}
