/*
 * Shows one event by id. onCreate reads the extras, wires the buttons and calls fetchEvent, whose
 * background task loads the event, its activity type, its place and each attendee from the server;
 * onPostExecute then fills the views and the attendee grid on the UI thread. The attend and
 * unattend buttons change the event and call updateEvent, which redraws the grid and sends the
 * event to the server in the background. SMS to all joins the attendees' phone numbers into one
 * sms: URI.
 */
package dk.lordatix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Shows one event with its place, date, time and attendees. Opened with "attend" true, the user
 * can attend or unattend it.
 */
public class ShowEventActivity extends Activity {

	Context ctx;
	ProgressDialog workingDialog;
	/**
	 * Read with getLong, which gives 0 when the "eventId" extra is absent.
	 */
	Long eventId;
	/**
	 * Null until fetchEvent's background task has loaded everything.
	 */
	Event ev;
	ArrayList<Person> attendeesList = new ArrayList<Person>();
	private PersonAdapter m_adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event);
		ctx = getApplicationContext();

		Bundle extras = getIntent().getExtras();
		eventId = extras.getLong("eventId");
		// The name extra, when given, shows at once; onPostExecute later replaces it with the
		// activity type's name.
		if (extras.getString("eventName") != null)
			((TextView) findViewById(R.id.eventName)).setText(extras.getString("eventName"));

		m_adapter = new PersonAdapter(this, R.layout.list_row_person, attendeesList);
		((GridView) findViewById(R.id.attendeesGW)).setAdapter(m_adapter);

		if (extras.getBoolean("attend", false)) {
			findViewById(R.id.buttonSubscribe).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ev.attend(DB.getMe());
					updateEvent();
				}
			});
			findViewById(R.id.buttonUnsubscribe).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ev.unattend(DB.getMe());
					updateEvent();
				}
			});
		} else {
			findViewById(R.id.buttonSubscribe).setVisibility(View.GONE);
			findViewById(R.id.buttonUnsubscribe).setVisibility(View.GONE);
		}

		findViewById(R.id.buttonTip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(ShowEventActivity.this, ShowTipActivity.class);
				myIntent.putExtra("eventId", eventId);
				startActivity(myIntent);
			}
		});

		findViewById(R.id.buttonSmstoall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The separator goes only between numbers: two attendees give
				// "sms:0700000101;0700000102", and no attendees give just "sms:".
				StringBuffer numbers = new StringBuffer();
				for (Person p : attendeesList) {
					if (numbers.length() > 0) numbers.append(";");
					numbers.append(p.getPhoneNbr());
				}
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.setData(Uri.parse("sms:" + numbers));
				startActivity(sendIntent);
			}
		});

		fetchEvent();
	}

	private void fetchEvent() {
		workingDialog = ProgressDialog.show(this, "", getString(R.string.waiting_for_data), true);

		new AsyncTask<Void, Void, ArrayList<Person>>() {

			@Override
			protected ArrayList<Person> doInBackground(Void... params) {
				// Runs off the UI thread. The event's activity type and place are looked up again
				// by their ids, and the fetched objects replace them.
				Event e = DB.gaeGetEvent(ctx, eventId);
				e.setActivity(DB.gaeGetActivityType(ctx, e.getActivity().getId()));
				e.setPlace(DB.gaeGetPlace(ctx, e.getPlace().getId()));

				// The event only carries the attendees' ids, so each person is fetched
				ArrayList<Person> persons = new ArrayList<Person>();
				for (Person p : e.getAttendees()) {
					persons.add(DB.gaeGetPerson(ctx, p.getId()));
				}
				// Assigned only after every lookup has finished.
				ev = e;
				return persons;
			}

			@Override
			protected void onPostExecute(ArrayList<Person> persons) {
				// The event shares the shown list, so attend/unattend show after a refresh
				attendeesList.clear();
				attendeesList.addAll(persons);
				ev.setAttendees(attendeesList);
				m_adapter.notifyDataSetChanged();

				((TextView) findViewById(R.id.eventName)).setText(ev.getActivity().getName());
				((TextView) findViewById(R.id.summaryPlace)).setText(ev.getPlace().getName());
				((TextView) findViewById(R.id.summaryDate)).setText(new SimpleDateFormat("dd-MM-yyyy").format(ev.getStartDate()));
				((TextView) findViewById(R.id.summaryTime)).setText(new SimpleDateFormat("HH:mm").format(ev.getStartDate()));
				// The dialog closes only after all the fields are filled.
				workingDialog.dismiss();
			}
		}.execute();
	}

	private void updateEvent() {
		// Redraws first, so the grid shows the change at once; the save then runs in the
		// background with no dialog and no callback.
		m_adapter.notifyDataSetChanged();

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				DB.gaeUpdateEvent(ctx, ev);
				return null;
			}
		}.execute();
	}

	@Override
	protected void onDestroy() {
		// The screen can go (a rotation, say) while its task still runs: its dialog goes with it
		workingDialog.dismiss();
		super.onDestroy();
	}
}
