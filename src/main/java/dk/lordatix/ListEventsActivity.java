/*
 * Shows the future events as a list sorted by date, and opens one event's details on tap or a
 * screen for making one from a button. On creation a background task fetches the events, then
 * looks up each event's activity type, and only then copies the results into the list the adapter
 * shows. A progress dialog covers the wait and is dismissed when the task ends or the screen goes.
 * The result code 1 is handed back to whichever screen started this one.
 */
package dk.lordatix;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;

public class ListEventsActivity extends ListActivity {

	Context ctx;
	ArrayList<Event> events = new ArrayList<Event>();
	private EventAdapter m_adapter;
	ListView lv;

	ProgressDialog workingDialog;
	Bundle extras;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.events);

		// The application context, not the activity, is passed to the background DB calls.
		ctx = this.getApplicationContext();

		// The task starts before the adapter exists, but its onPostExecute runs on the main thread
		// only after onCreate has returned, so m_adapter is set by then.
		fetchEvents();

		lv = (ListView) findViewById(android.R.id.list);
		m_adapter = new EventAdapter(this, R.layout.list_row_event, events);
		setListAdapter(m_adapter);

		// Result 1 is set up front, so the caller gets 1 even when the user just backs out.
		setResult(1);
	}



	@Override
	protected void onResume() {
		super.onResume();
		lv.setAdapter(m_adapter);
		m_adapter.notifyDataSetChanged();
		m_adapter.notifyDataSetInvalidated();
		lv.invalidateViews();
	}

	public void gotoCreateEvent(View view) {
		Intent myIntent = new Intent(this, ListActivitysActivity.class);
		startActivityForResult(myIntent, 1);
		
		
        
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // When the create screen answers with 1, the same code is passed up and this list
            // closes too.
            if (resultCode == 1) {
            	
            	setResult(1);
            	finish();        	   
            }
    }
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The event comes from the row's view holder, not from position.
		Event ev = ((EventAdapter.ViewHolder) v.getTag()).event;

		Intent myIntent = new Intent(this, ShowEventActivity.class);
		
		myIntent.putExtra("eventId", ev.getId());
		myIntent.putExtra("eventName", ev.getActivity().getName());

		startActivity(myIntent);

	}

	private void fetchEvents() {
		// Starter vores lille dialog
		getListView().getEmptyView().setVisibility(View.INVISIBLE);
		workingDialog = ProgressDialog.show(this, "", getString(R.string.waiting_for_data), true);
		new AsyncTask<Void, Void, Void>() {			

			@Override
			protected Void doInBackground(Void... params) {
				DB.gaeGetFutureEvents(ctx);
				
				for (Event ev: DB.getEvents()) {
					// Each event's activity is replaced by the full type fetched for its id, one
					// call per event, kept off the main thread.
					ActivityType at = DB.gaeGetActivityType(ctx, ev.getActivity().getId());
					ev.setActivity(at);					
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// The adapter holds this same list object, so it is refilled in place rather than
				// replaced.
				events.clear();
				for (Event p : DB.getEvents()) {
					events.add(p);
				}
				// The empty view is shown again only when the fetch returned no events.
				if (events.size() == 0) {
					getListView().getEmptyView().setVisibility(View.VISIBLE);
				}
				Collections.sort(events, DB.ComparatorEventByDate);				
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
