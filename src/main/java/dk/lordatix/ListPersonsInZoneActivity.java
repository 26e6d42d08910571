/*
 * Lists every person by name, fetched in the background behind a progress dialog, and opens a
 * person's details screen when a row is tapped. The fetched people are copied into one list that
 * every adapter of this screen shares, then sorted and redrawn. The dialog is dismissed when the
 * task ends or the screen goes.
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

public class ListPersonsInZoneActivity extends ListActivity {

	Context ctx;

	ProgressDialog workingDialog;

	private ArrayList<Person> persons = new ArrayList<Person>();
	private PersonAdapter m_adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.persons_in_zone);

		ctx = this.getApplicationContext();

		// The task's onPostExecute runs on the main thread after onCreate and onResume, so it
		// notifies whichever adapter is current then.
		fetchList();

		m_adapter = new PersonAdapter(this, R.layout.list_row_person, persons);
		setListAdapter(m_adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume builds a new adapter, but over the same persons list, so the rows it shows
		// are kept.
		m_adapter = new PersonAdapter(this, R.layout.list_row_person, persons);
		setListAdapter(m_adapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent myIntent = new Intent(this, ShowPersonActivity.class);
		// The id comes from the row's view holder, filled in by PersonAdapter.getView.
		long personId = ((PersonAdapter.ViewHolder) v.getTag()).personId;
		myIntent.putExtra("personId", personId);
		startActivity(myIntent);

	}	

	private void fetchList() {
		// Starter vores lille dialog
		workingDialog = ProgressDialog.show(this, "", getString(R.string.waiting_for_data), true);

		new AsyncTask<Void, Void, Void>() {			

			@Override
			protected Void doInBackground(Void... params) {
				DB.gaeFindAllPersons(ctx);

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// The list is cleared and refilled in place because the adapters keep a reference
				// to it.
				persons.clear();
				for (Person p : DB.getPersons()) {
					persons.add(p);
				}
				
				// The sort by DB.ComparatorPersonByName runs before the adapter is told the data
				// changed.
				Collections.sort(persons, DB.ComparatorPersonByName);				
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
