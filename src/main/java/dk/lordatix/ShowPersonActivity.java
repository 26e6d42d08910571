/*
 * Shows one person's name, phone number and photo, loaded by the id passed in the launching
 * intent, and lets the user call or text that number. onCreate reads the id and hands it to
 * fetchPerson. fetchPerson shows a progress dialog, loads the person off the UI thread, fills the
 * views and enables the call and SMS buttons. The loaded person is kept in the person field and
 * read by both button handlers. While it is null, calling does nothing and texting shows an error
 * toast.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class ShowPersonActivity extends Activity {

	Person person;
	Context ctx;
	ProgressDialog workingDialog;
	Long personId = new Long(-1);
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person);
		ctx = getApplicationContext();

		Intent myIntent = getIntent();
		Bundle extras = myIntent.getExtras();
		if (extras != null) {
			Long personId = extras.getLong("personId");

			this.fetchPerson(personId);
		}
	}

	private void fetchPerson(Long persId) {
		// The indeterminate dialog stays up until onPostExecute dismisses it, or until onDestroy
		// does.
		workingDialog = ProgressDialog.show(this, "", getString(R.string.waiting_for_data), true);

		new AsyncTask<Long, Void, Person>() {

			protected Person doInBackground(Long ... params) {
				// The lookup runs on a background thread so the UI thread is not blocked; its
				// result, which may be null, goes to onPostExecute on the UI thread.
				return DB.gaeGetPerson(ctx, params[0]);
			}
			protected void onPostExecute(Person result) {
				person = result;
				if (person != null) {
					((TextView)findViewById(R.id.personName)).setText(person.getFirstName() + " " + person.getLastName());
					// An empty number hides the phone field instead of showing a blank line.
					if ("".equals(person.getPhoneNbr())) 
							((TextView)findViewById(R.id.personPhone)).setVisibility(View.GONE);
					else {
						((TextView)findViewById(R.id.personPhone)).setVisibility(View.VISIBLE);
						((TextView)findViewById(R.id.personPhone)).setText(person.getPhoneNbr());
					}
					
					// A photo id of -1 means no photo, so the generic face drawable is shown
					// instead of a lookup through DB.getPersonPhotoResource.
					if (person.getPhotoId() != -1) {
						((ImageView)findViewById(R.id.personPhoto)).setImageDrawable(getResources().getDrawable(DB.getPersonPhotoResource(person.getPhotoId())));
					} else {
						((ImageView)findViewById(R.id.personPhoto)).setImageDrawable(getResources().getDrawable(R.drawable.face_none));
					}
					((ImageView)findViewById(R.id.personPhoto)).setVisibility(View.VISIBLE);
				}
				// The buttons are enabled even when no person was found, so each handler checks
				// person itself.
				findViewById(R.id.personBCall).setEnabled(true);
				findViewById(R.id.personBSMS).setEnabled(true);
				workingDialog.dismiss();
			}
		}.execute(persId);
	}

	/**
	 * Builds a tel: URI from the stored number and places the call directly with ACTION_CALL;
	 * nothing happens if no person has loaded.
	 */
	public void gotoCallPersonIntent(View v) {
		if (person != null) {
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("tel:");
			strbuf.append(person.getPhoneNbr());
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse(strbuf.toString()));
			startActivity(intent);
		}
	}

	public void gotoSMSPersonIntent(View v) {
		if (person != null) {
	        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
	        // ACTION_VIEW on an sms: URI opens a messaging app with the number filled in.
	        sendIntent.setData(Uri.parse("sms:" + person.getPhoneNbr()));
	        startActivity(sendIntent);
		}
		else Toast.makeText(this, getString(R.string.error_cannot_create_sms), Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onDestroy() {
		// The screen can go (a rotation, say) while its task still runs: its dialog goes with it
		if (workingDialog != null)
			workingDialog.dismiss();
		super.onDestroy();
	}
}
