/*
 * Final sign-up screen: it links the stored account email to a person record, lets the user pick
 * an entry from a name-sorted list and enter a phone number, then saves both and opens
 * LordaTixActivity2. onCreate looks the person up by email. If none exists, it creates an empty
 * record. If names are already stored, it skips ahead unless the "changeDetails" extra is true. In
 * the found and created cases DB.setMe records the current user, whom the list preselection and
 * signUp read later. afterTextChanged and onListItemClick enable the sign-up button once a phone
 * number is entered and an entry is selected. signUp then copies the entry's id and names into the
 * user, stores the record and saves its id in preferences.
 */
package dk.lordatix;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ShowSignUpActivity3 extends ListActivity implements TextWatcher {

	Context ctx;
	EditText firstName;
	EditText lastName;
	EditText phoneNumber;
    ImageView ivUserPicture;
	final int PICTURE_ACTIVITY = 1;
	Uri _fileUri;
	Long personId = new Long(-1);	// our id
	/**
	 * Id of the chosen list entry; signUp uses it both as the photo id and as the key for the
	 * copied first and last names.
	 */
	Long dbPersonIdx = new Long (-1);	// index to picturedb
	File _photoFile;
	ProgressDialog workingDialog;
	
	Person me;
	private PersonAdapter m_adapter;
	Button btnSignUp;
	int selectedIdx = -1;
	String accountEmail = "";
	
	boolean changeDetailsFlag = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup3);
		ctx = getApplicationContext();

		btnSignUp = (Button)findViewById(R.id.btnSignUp);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		changeDetailsFlag = false;
		if (extras != null && extras.containsKey("changeDetails")) {
			changeDetailsFlag = extras.getBoolean("changeDetails", false);		
		}

		SharedPreferences settings = Util.getSharedPreferences(ctx);
		// The default is "Unknown", so the empty-email branch below is taken only when an empty
		// name was stored explicitly.
		accountEmail = settings.getString("accountName", "Unknown");

	    phoneNumber = (EditText) findViewById(R.id.etSignupPhoneNumber);

	    // With no account email the user is sent to ShowSignUpActivity2 in change-details mode,
	    // while this screen still goes on to build its list.
	    if (!"".equals(accountEmail)) {
			Person aPerson = DB.gaeGetPersonFromEmail(ctx, accountEmail);
			if ((aPerson == null)	// no such person, so we need to create him/her
				) {
		        aPerson = new Person();
		        aPerson.setEmail(accountEmail);
		        aPerson.setFirstName("");
		        aPerson.setLastName("");
		        DB.gaeAddPerson(this, aPerson);
		        // The record is read back after adding it so that it carries the id assigned on
		        // storage, which personId then takes.
		        aPerson = DB.gaeGetPersonFromEmail(ctx, accountEmail);
		        DB.setMe(aPerson);
				personId = aPerson.getId();
			}
			else if ((aPerson.getFirstName().trim().compareTo("") != 0) || (aPerson.getLastName().trim().compareTo("") != 0)) {
				// details already exist: go straight on unless they are being changed
				if (changeDetailsFlag == false) {
					// Names already stored and not being changed: go straight to the main screen,
					// clearing activities above it. finish() does not end onCreate, so the setup
					// below still runs.
					Intent myIntent = new Intent(this, LordaTixActivity2.class);
					myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(myIntent);
					finish();			
				}
				DB.setMe(aPerson);
				// Returning users get their stored number prefilled, and the button is enabled at
				// once.
				phoneNumber.setText(DB.getMe().getPhoneNbr());
				btnSignUp.setEnabled(true);
			}
			else {
				// stored without details yet: sign up under its stored id
				DB.setMe(aPerson);
			}
	    } else {
	        Intent myIntent = new Intent(this, ShowSignUpActivity2.class);
	        myIntent.putExtra("changeDetails", true);
	        startActivity(myIntent);
	    }

	    phoneNumber.addTextChangedListener(this);
	        
		// Local persons sorted by name; the entry whose names match the current user is
		// preselected, so a returning user sees their earlier choice.
		ArrayList<Person> aList = DB.getLocalPersons();
		Collections.sort(aList, DB.ComparatorPersonByName);
		m_adapter = new PersonAdapter(this, R.layout.list_row_person, aList);
		setListAdapter(m_adapter);
		m_adapter.setSelectedPositionFromName(DB.getMe().getFirstName(), DB.getMe().getLastName());
		m_adapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 70 dp converted to pixels, e.g. 140 px at density 2.0; the selected row is scrolled to
		// sit that far below the list's top.
		int selectionHeightPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
		getListView().setSelectionFromTop(m_adapter.getSelectedPosition(), selectionHeightPixels);
	}
	
	@Override
	public void onBackPressed() {
		// back navigation is disabled on this screen
	}
	
	public void afterTextChanged(Editable s) {
		// allow sign-up once a phone number is entered and a person is selected
		if ((phoneNumber.getText().length() > 0) && (m_adapter.getSelectedPosition() >= 0))
			btnSignUp.setEnabled(true);
		else
			btnSignUp.setEnabled(false);
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
        // The row's tag is the adapter's ViewHolder, whose personId is the clicked entry's id.
        dbPersonIdx = ((PersonAdapter.ViewHolder)v.getTag()).personId;
        m_adapter.setSelectedPosition(position);
        // A click always selects an entry, so only the phone field decides whether the button is
        // enabled here.
        if (phoneNumber.getText().length() > 0)
        	btnSignUp.setEnabled(true);	// we can now store 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu items
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.sign3_menu, menu);

		Intent intent = new Intent(this, ShowSignUpActivity2.class);
		intent.putExtra("changeDetails", true);
        // The first menu item reopens ShowSignUpActivity2 in change-details mode.
        menu.getItem(0).setIntent(intent);
		return true;
	}
	
	public void signUp(View v) {
		workingDialog = ProgressDialog.show(this, "", getString(R.string.waiting_for_data), true);

		// Disabled at once so a second tap cannot start another save.
		btnSignUp.setEnabled(false);
		
        // The selected entry's id becomes the photo id and selects the names copied below.
        dbPersonIdx = m_adapter.getItem(m_adapter.getSelectedPosition()).getId();

        me = DB.getMe();
		me.setPhoneNbr(phoneNumber.getText().toString());
        me.setPhotoId(dbPersonIdx);
        me.setFirstName(DB.getFirstNameFromArray(dbPersonIdx));
        me.setLastName(DB.getLastNameFromArray(dbPersonIdx));
        me.setEmail(accountEmail);
        
        // The update is called directly on the UI thread, between showing and dismissing the
        // dialog.
        DB.gaeUpdatePerson(ctx, me);

        SharedPreferences myPrefs = getSharedPreferences("userdata", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        // The person id is stored under "personId" in the private "userdata" preferences.
        prefsEditor.putLong("personId", me.getId());
        prefsEditor.commit();

        Intent myIntent = new Intent(this, LordaTixActivity2.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        // The dialog is dismissed before finish() so it is not left on a finishing activity.
        workingDialog.dismiss();
        finish();
	}
}
