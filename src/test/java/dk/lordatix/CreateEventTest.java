/*
 * Robolectric tests that walk the create-event chain against a local server loaded with the
 * default data. setUp opens the main screen and taps Create, and next() starts whichever screen
 * the last one launched, recording both the screen and its intent. The helpers pick the first type
 * and place, then a date and a time. The tests save or cancel at the summary and check the server;
 * they check that the screens close with result 1 by feeding each result back to the screen before
 * it; and they check that the choosers reload after a rotation and that past dates and times are
 * refused.
 */
package dk.lordatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Creating an event, from the main screen's button to the summary. */
@RunWith(RobolectricTestRunner.class)
public class CreateEventTest {
	Context app;
	/** The screens of the chain and the intents that opened them, in order. */
	List<Activity> screens = new ArrayList<Activity>();
	/**
	 * Entry k is the intent that opened screens.get(k + 1); the main screen at index 0 has no
	 * entry.
	 */
	List<Intent> intents = new ArrayList<Intent>();

	@Before
	public void setUp() throws Exception {
		app = Screens.startServer();
		// The default data is what the assertions rely on: 18 types and 18 places, with "Boldspil"
		// and "Base ved Temahaverne" first by name.
		DB.gaeUploadDefaultData(app);
		screens.add(Screens.start(new Intent(app, LordaTixActivity2.class)));
		// This only taps Create; the type chooser it starts is opened by the first next(0).
		screens.get(0).findViewById(R.id.mainTVCreateActivity).performClick();
	}

	@After
	public void tearDown() {
		Screens.stopServer();
	}

	/** Opens the screen that the last one started, after a tap on the given view. */
	private Activity next(int viewId) throws Exception {
		Activity last = screens.get(screens.size() - 1);
		// viewId 0 skips the tap, for a screen that has already been launched, as after setUp's
		// click.
		if (viewId != 0) last.findViewById(viewId).performClick();
		// Robolectric hands back the queued intent and removes it, so each call sees the next
		// launch.
		Intent intent = shadowOf(last).getNextStartedActivity();
		intents.add(intent);
		screens.add(Screens.start(intent));
		return screens.get(screens.size() - 1);
	}

	/** Picks the first activity type and the first place; returns the date screen. */
	private ChooseDateActivity chooseTypeAndPlace() throws Exception {
		ListActivity types = (ListActivity) next(0);
		// No row is chosen yet; clicking a row enables Next through onListItemClick.
		assertFalse(types.findViewById(R.id.activitysAddPlace).isEnabled());
		Screens.clickRow(types.getListView(), 0);
		// Both choosers use R.id.activitysAddPlace for their Next button.
		ListActivity places = (ListActivity) next(R.id.activitysAddPlace);
		Screens.clickRow(places.getListView(), 0);
		return (ChooseDateActivity) next(R.id.activitysAddPlace);
	}

	/** Goes on to the summary with tomorrow at 10:30. */
	private Activity summaryForTomorrow(Calendar tomorrow) throws Exception {
		DatePicker date = (DatePicker) chooseTypeAndPlace().findViewById(R.id.datePicker1);
		// updateDate takes a zero-based month, the same as Calendar.MONTH.
		date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		TimePicker time = (TimePicker) next(R.id.chooseTimeButtonId).findViewById(R.id.timePicker1);
		time.setHour(10);
		time.setMinute(30);
		// The time screen's Next also has the id R.id.activitysAddPlace, and it opens the summary.
		return next(R.id.activitysAddPlace);
	}

	/** Each screen of the chain closes with result 1 when the next one does. */
	private void assertChainUnwinds() {
		// Walks from the summary down to index 1. Screen i's result 1 is fed to screen i - 1 with
		// the intent that opened screen i, and that makes screen i - 1 finish in turn. With main,
		// type, place, date, time and summary, i runs from 5 to 1, and the main screen is never
		// fed a result.
		for (int i = screens.size() - 1; i > 0; i--) {
			assertTrue(screens.get(i).isFinishing());
			assertEquals(1, shadowOf(screens.get(i)).getResultCode());
			if (i > 1) shadowOf(screens.get(i - 1)).receiveResult(intents.get(i - 1), 1, null);
		}
	}

	@Test
	public void okSavesTheEventOnTheServer() throws Exception {
		Calendar tomorrow = Calendar.getInstance();
		// Tomorrow is accepted by the date screen at any time of day.
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		Activity summary = summaryForTomorrow(tomorrow);
		assertEquals("Boldspil", ((TextView) summary.findViewById(R.id.eventName)).getText().toString());
		assertEquals("Base ved Temahaverne", ((TextView) summary.findViewById(R.id.summaryPlace)).getText().toString());
		assertEquals("10:30", ((TextView) summary.findViewById(R.id.summaryTime)).getText().toString());
		summary.findViewById(R.id.createEventOkButton).performClick();
		// The save runs on an AsyncTask, so the chain is checked only after it has settled.
		Screens.settle();
		assertChainUnwinds();

		// Refreshes DB's event list from the server, so the count reflects what was actually
		// saved.
		DB.gaeGetFutureEvents(app);
		assertEquals(1, DB.getEvents().size());
		Event saved = DB.gaeGetEvent(app, DB.getEvents().get(0).getId());
		assertEquals("Boldspil", DB.gaeGetActivityType(app, saved.getActivity().getId()).getName());
		assertEquals("Base ved Temahaverne", DB.gaeGetPlace(app, saved.getPlace().getId()).getName());
		Calendar start = Calendar.getInstance();
		start.setTime(saved.getStartDate());
		assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), start.get(Calendar.DAY_OF_YEAR));
		// Compared as minutes since midnight: 10 * 60 + 30 = 630.
		assertEquals(10 * 60 + 30, start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE));
	}

	@Test
	public void cancelDropsTheEvent() throws Exception {
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		summaryForTomorrow(tomorrow).findViewById(R.id.createEventCancelButton).performClick();
		assertChainUnwinds();
		// Checked twice: once locally right after cancel, where the summary called
		// DB.removeLastEvent, and once after reloading from the server.
		assertEquals(0, DB.getEvents().size());
		DB.gaeGetFutureEvents(app);
		assertEquals(0, DB.getEvents().size());
	}

	@Test
	public void choosersTurnedWhileLoadingCloseTheirDialogAndLoadAgain() throws Exception {
		Intent types = new Intent(app, ListActivitysActivity.class);
		// The count is the number of default types, loaded again after the rotation.
		assertEquals(18, ((ListActivity) Screens.rotateWhileLoading(types)).getListAdapter().getCount());
		Intent places = new Intent(app, ListPlacesActivity.class);
		assertEquals(18, ((ListActivity) Screens.rotateWhileLoading(places)).getListAdapter().getCount());
	}

	@Test
	public void pastDatesAndTimesAreRefused() throws Exception {
		ChooseDateActivity dateScreen = chooseTypeAndPlace();
		DatePicker date = (DatePicker) dateScreen.findViewById(R.id.datePicker1);
		Calendar day = Calendar.getInstance();
		// Yesterday: the warning shows and the time button stays disabled.
		day.add(Calendar.DAY_OF_MONTH, -1);
		date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		assertEquals(View.VISIBLE, dateScreen.findViewById(R.id.dateNotValidTextView).getVisibility());
		assertFalse(dateScreen.findViewById(R.id.chooseTimeButtonId).isEnabled());

		day = Calendar.getInstance();
		// Today is a valid date, so the warning hides and the time screen can open.
		date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		assertEquals(View.INVISIBLE, dateScreen.findViewById(R.id.dateNotValidTextView).getVisibility());
		Activity timeScreen = next(R.id.chooseTimeButtonId);
		TimePicker time = (TimePicker) timeScreen.findViewById(R.id.timePicker1);
		// Today at one minute before now, which the time screen refuses.
		day.add(Calendar.MINUTE, -1);
		time.setHour(day.get(Calendar.HOUR_OF_DAY));
		time.setMinute(day.get(Calendar.MINUTE));
		assertEquals(View.VISIBLE, timeScreen.findViewById(R.id.timeNotValidTextView).getVisibility());
		assertFalse(timeScreen.findViewById(R.id.activitysAddPlace).isEnabled());
	}
}
