/*
 * Second screen of the create-event chain, built the same way as the type chooser. It loads every
 * place on a background task, shows them sorted by name and highlights the row the user taps. Next
 * puts the chosen place on the event the type chooser created and opens the date screen with
 * request code 1. Result 1 from further on is passed back with finish, so the chain keeps
 * unwinding.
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
 * Second step of creating an event: choose the place, then go on to the date.
 */
public class ListPlacesActivity extends ListActivity {

	Context ctx;
	ProgressDialog workingDialog;
	Button nextBtn;
	Place chosenPlace;

	private ArrayList<Place> places = new ArrayList<Place>();
	private PlaceAdapter m_adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.places);
		ctx = getApplicationContext();

		// The layout reuses the type chooser's button id for Next.
		nextBtn = (Button) findViewById(R.id.activitysAddPlace);
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The event must already exist, which holds when this screen is opened from the
				// type chooser after DB.getNewEvent.
				DB.getLastAddedEvent().setPlace(chosenPlace);
				startActivityForResult(new Intent(ListPlacesActivity.this, ChooseDateActivity.class), 1);
			}
		});

		m_adapter = new PlaceAdapter(this, R.layout.list_row_place, places);
		setListAdapter(m_adapter);

		fetchList();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Only stored here; the event is changed only when Next is pressed.
		chosenPlace = places.get(position);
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
		workingDialog = ProgressDialog.show(this, "", getString(R.string.waiting_for_data), true);

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				DB.gaeFindAllPlaces(ctx);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Cleared before adding so a repeated load does not list the places twice; the
				// name sort makes row 0 the first place by name.
				places.clear();
				places.addAll(DB.getPlaces());
				Collections.sort(places, DB.ComparatorPlaceByName);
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
