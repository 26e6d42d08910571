package dk.lordatix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * The main screen: see events, attend today's events, create an event or see the persons in the
 * zone.
 */
public class LordaTixActivity2 extends Activity {

	Context ctx;
	ProgressDialog workingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		ctx = getApplicationContext();

		openOnClick(R.id.mainBListActivitys, ListEventsActivity.class);
		openOnClick(R.id.mainTVImHere, ImHereListEventsActivity.class);
		openOnClick(R.id.mainTVCreateActivity, ListActivitysActivity.class);
		openOnClick(R.id.mainTVContactsInZone, ListPersonsInZoneActivity.class);
	}

	private void openOnClick(int viewId, final Class<?> cls) {
		findViewById(viewId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LordaTixActivity2.this, cls));
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.change_personal_details) {
			Intent myIntent = new Intent(this, ShowSignUpActivity3.class);
			myIntent.putExtra("changeDetails", true);
			startActivity(myIntent);
		} else if (item.getItemId() == R.id.about) {
			startActivity(new Intent(this, AboutActivity.class));
		} else {
			// The debug item (no id): upload the default data to the server
			uploadDefaultData();
		}
		return true;
	}

	private void uploadDefaultData() {
		workingDialog = ProgressDialog.show(this, "", getString(R.string.waiting_for_data), true);

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				DB.gaeUploadDefaultData(ctx);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				workingDialog.dismiss();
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
