/*
 * Lists events fetched through DB and opens one when it is tapped. fetchEvents shows a progress
 * dialog and loads the events and their activity types in the background. On the UI thread it then
 * copies them into the list behind the adapter, sorts them by date and redraws. A tap passes the
 * event's id to ShowEventActivity with attend set to true.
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

public class ImHereListEventsActivity extends ListActivity {
	
	ArrayList<Event> events = new ArrayList<Event>();
	private EventAdapter m_adapter;
	Context ctx;
	ProgressDialog workingDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_here_events);
	    		
		ctx = getApplicationContext();
		
		fetchEvents();

		// The adapter wraps the same events list that onPostExecute fills later; onPostExecute
		// runs on the UI thread after onCreate returns, so m_adapter is set by then.
		m_adapter = new EventAdapter(this, R.layout.list_row_event, events);
		setListAdapter(m_adapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
	      super.onListItemClick(l, v, position, id);
		   
	      // The row's tag is the ViewHolder that EventAdapter stored, and its event field holds
	      // the tapped event.
	      Event ev = ((EventAdapter.ViewHolder)v.getTag()).event;
	         
	      Intent myIntent;
	      
	      myIntent = new Intent(this, ShowEventActivity.class);
	      myIntent.putExtra("eventId", ev.getId());

	      myIntent.putExtra("attend", true);
	      
	      startActivity(myIntent); 
	   }	
	
	private void fetchEvents() {
		// Hidden during loading so the empty message does not show before any data has arrived.
		getListView().getEmptyView().setVisibility(ListView.INVISIBLE);
		workingDialog = ProgressDialog.show(this, "", 
				getString(R.string.waiting_for_data), true);
		
		AsyncTask<Void, Void, Void> task1 = new AsyncTask<Void, Void, Void>() {
			
            @Override
            protected Void doInBackground(Void... params) {
        		    		
        		DB.gaeGetTodaysEvents(ctx);
        		    		
        		// Fill the events with their activity types
            	for (Event ev : DB.getEvents()) {
            		// Each fetched event's activity is replaced by the full type looked up by its
            		// id.
            		ActivityType at = DB.gaeGetActivityType(ctx, ev.getActivity().getId());
            		ev.setActivity(at); 
            	}
            	
            	return null;
            }

            @Override
            protected void onPostExecute(Void result) {
            	// Copy the fetched events into the shown list
            	events.clear();
            	for (Event p : DB.getEvents()) {
            		events.add(p);
            	}
       		 	if (events.size() == 0)
    		 		getListView().getEmptyView().setVisibility(ListView.VISIBLE);
       		 	
       		 	Collections.sort(events, DB.ComparatorEventByDate); 
       		 	m_adapter.notifyDataSetChanged();
       		 	
    			workingDialog.dismiss();
            }
		};
		task1.execute();		
	}

	@Override
	protected void onDestroy() {
		// The screen can go (a rotation, say) while its task still runs: its dialog goes with it
		workingDialog.dismiss();
		super.onDestroy();
	}
}
