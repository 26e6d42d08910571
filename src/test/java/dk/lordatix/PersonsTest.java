/*
 * Tests the persons-in-zone list, the person screen and the about screen under Robolectric,
 * against a local server that setUp fills with the default data. setUp first calls
 * Screens.startServer, then uploads the data, then opens the main screen. tearDown stops the
 * server. Each screen is reached by a click, after which Screens.next starts the activity that the
 * previous screen asked for, and Screens.settle lets background loads finish before the checks.
 */
package dk.lordatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Persons in zone, show a person, and about. */
@RunWith(RobolectricTestRunner.class)
public class PersonsTest {
	/**
	 * Application context returned by Screens.startServer, used for the DB calls and to build
	 * intents.
	 */
	Context app;
	/**
	 * Main screen opened in setUp; the list and about tests start from it.
	 */
	Activity main;

	@Before
	public void setUp() throws Exception {
		// Must run first: it clears DB and points the server address preference at the new server,
		// so the upload below goes there.
		app = Screens.startServer();
		// The default data set; the row counts below rely on it holding 18 persons.
		DB.gaeUploadDefaultData(app);
		main = Screens.start(new Intent(app, LordaTixActivity2.class));
	}

	@After
	public void tearDown() {
		Screens.stopServer();
	}

	/**
	 * Reads a TextView's text by view id; any other view type throws ClassCastException.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void personsInZoneAreSortedAndOpenThePerson() throws Exception {
		// Adds a person with no phone number. His first name, Aage, is asserted to take row 0, and
		// the list grows from 18 to 19 rows.
		DB.gaeAddPerson(app, new Person().setEmail("aage@mail.example").setFirstName("Aage").setLastName("Ahl"));
		main.findViewById(R.id.mainTVContactsInZone).performClick();
		ListActivity zone = (ListActivity) Screens.next(main);
		ListView list = zone.getListView();
		// First names are gathered in adapter order so the order itself can be checked.
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((Person) list.getAdapter().getItem(i)).getFirstName());
		assertEquals(19, names.size());
		List<String> sorted = new ArrayList<String>(names);
		// Sorting a copy case-insensitively must leave it unchanged, so the screen must list
		// persons by first name, ignoring case.
		sorted.sort(String.CASE_INSENSITIVE_ORDER);
		assertEquals(sorted, names);

		// Row 1 is Agnete because "aage" sorts before "agnete" at the second letter ('a' before
		// 'g'), leaving Aage in row 0.
		Screens.clickRow(list, 1);
		Activity person = Screens.next(zone);
		assertEquals("Agnete Aalund", text(person, R.id.personName));
		assertEquals("0700000101", text(person, R.id.personPhone));
		ImageView face = (ImageView) person.findViewById(R.id.personPhoto);
		// The photo is checked by the drawable resource it was created from, read through the
		// Robolectric shadow.
		assertEquals(R.drawable.face01, shadowOf(face.getDrawable()).getCreatedFromResId());
		person.findViewById(R.id.personBCall).performClick();
		// getNextStartedActivity removes the intent from the shadow's queue, so the SMS check
		// below sees only the intent started after it.
		Intent call = shadowOf(person).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0700000101", call.getDataString());
		person.findViewById(R.id.personBSMS).performClick();
		// The SMS button uses the same number as an sms: URI.
		assertEquals("sms:0700000101", shadowOf(person).getNextStartedActivity().getDataString());

		// The list screen stays alive behind the person screen, so its row 0 can be tapped again.
		Screens.clickRow(list, 0);
		Activity noPhone = Screens.next(zone);
		assertEquals("Aage Ahl", text(noPhone, R.id.personName));
		// With no phone number, the phone field is hidden with GONE rather than shown empty.
		assertEquals(View.GONE, noPhone.findViewById(R.id.personPhone).getVisibility());
	}

	@Test
	public void screensTurnedWhileLoadingCloseTheirDialogAndLoadAgain() throws Exception {
		Intent zone = new Intent(app, ListPersonsInZoneActivity.class);
		// rotateWhileLoading blocks the background executor so the screen is recreated mid-load.
		// It fails if the old waiting dialog still shows, then lets the load finish on the new
		// screen.
		ListActivity persons = (ListActivity) Screens.rotateWhileLoading(zone);
		// 18 rows here, since this test adds no one to the default persons.
		assertEquals(18, persons.getListAdapter().getCount());
		Person agnete = (Person) persons.getListAdapter().getItem(0);
		// The person screen takes the person's id in the personId extra.
		Intent person = new Intent(app, ShowPersonActivity.class).putExtra("personId", agnete.getId());
		assertEquals("Agnete Aalund", text(Screens.rotateWhileLoading(person), R.id.personName));
	}

	@Test
	public void aboutShakesTheLogoAndOpensTheAddress() throws Exception {
		// The PopupMenu is never shown; it only supplies an empty Menu for onCreateOptionsMenu to
		// fill.
		PopupMenu menu = new PopupMenu(main, null);
		main.onCreateOptionsMenu(menu.getMenu());
		main.onOptionsItemSelected(menu.getMenu().findItem(R.id.about));
		Activity about = Screens.next(main);

		View logo = about.findViewById(R.id.studiomasarinlogo);
		// One ACTION_DOWN at (0,0) with times 0 must start both the vibration and the logo's
		// animation.
		logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(shadowOf((Vibrator) about.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		assertTrue(logo.getAnimation() != null);

		View byline = about.findViewById(R.id.bylineText);
		// The byline needs a down-up pair, a full tap, to open the about URL.
		byline.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		byline.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent open = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(app.getString(R.string.aboutURL), open.getDataString());
		// After the one ACTION_VIEW intent is taken, no other started activity may remain in the
		// queue.
		assertNull("one tap opens the page once", shadowOf(about).getNextStartedActivity());
	}
}
