/*
 * First screen of the create-event chain. It loads every activity type from the server on a
 * background task, shows them sorted by name and lets the user pick one row. Next is enabled only
 * by a row click; pressing it makes a new event in DB, sets the chosen type on it and opens the
 * place chooser with request code 1. When a later screen returns result 1, this screen returns 1
 * as well and finishes, so the whole chain unwinds back to the main screen.
 */
package dk.lordatix;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * First step of creating an event: choose the activity type, then go on to the place.
 */
public class ListActivitysActivity extends ListActivity {

	Context ctx;
	ProgressDialog workingDialog;
	Button nextBtn;
	ActivityType chosenType;

	/**
	 * The adapter holds this same list, so fetchList refills it in place and then only has to call
	 * notifyDataSetChanged.
	 */
	private ArrayList<ActivityType> activityTypes = new ArrayList<ActivityType>();
	private ActivityTypeAdapter m_adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitys);
		ctx = getApplicationContext();

		nextBtn = (Button) findViewById(R.id.activitysAddPlace);
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Later screens reach this event through DB.getLastAddedEvent and fill in its
				// place and date.
				Event ev = DB.getNewEvent();
				ev.setActivity(chosenType);
				startActivityForResult(new Intent(ListActivitysActivity.this, ListPlacesActivity.class), 1);
			}
		});

		m_adapter = new ActivityTypeAdapter(this, R.layout.list_row_activity, activityTypes);
		setListAdapter(m_adapter);

		fetchList();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// A later click replaces the choice and moves the highlight, so only the last tapped row
		// counts.
		chosenType = activityTypes.get(position);
		m_adapter.setSelectedPosition(position);
		nextBtn.setEnabled(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The event was saved or discarded further on, so this step closes too
		if (resultCode == 1) {
			setResult(1);
			finish();
		}
	}

	private void fetchList() {
		// Shown before the task starts; it is dismissed in onPostExecute and again in onDestroy.
		workingDialog = ProgressDialog.show(this, "", getString(R.string.waiting_for_data), true);

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				DB.gaeFindAllActivityTypes(ctx);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Runs on the UI thread after gaeFindAllActivityTypes has filled DB in the
				// background; clearing first keeps a second load from doubling the rows.
				activityTypes.clear();
				activityTypes.addAll(DB.getActivityTypes());
				Collections.sort(activityTypes, DB.ComparatorActivityTypeByName);
				m_adapter.notifyDataSetChanged();
				workingDialog.dismiss();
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
