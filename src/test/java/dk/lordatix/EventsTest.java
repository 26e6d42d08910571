package dk.lordatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Upcoming events, I'm here, show an event and its tip. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
	/**
	 * 86,400,000 ms; because it is a long, days * DAY in addEvent is computed in long arithmetic.
	 */
	static final long DAY = 24 * 60 * 60 * 1000L;
	Context app;
	List<Person> persons;

	@Before
	public void setUp() throws Exception {
		app = Screens.startServer();
		DB.gaeUploadDefaultData(app);
		DB.gaeFindAllActivityTypes(app);
		DB.gaeFindAllPlaces(app);
		DB.gaeFindAllPersons(app);
		// A copy, so the indices used by the tests stay fixed even if DB's list is reloaded.
		persons = new ArrayList<Person>(DB.getPersons());
	}

	@After
	public void tearDown() {
		Screens.stopServer();
	}

	/** Stores an event of the given activity type and place, starting days from now. */
	private Event addEvent(int type, int days, Person... attendees) {
		// The same index picks both the type and the place, so addEvent(2, ...) gives "Petanque"
		// at "I Rosenhaven", as the tests expect; negative days give a past event and 0 gives now.
		Event ev = new Event().setActivity(DB.getActivityTypes().get(type)).setPlace(DB.getPlaces().get(type))
				.setStartDate(new Date(System.currentTimeMillis() + days * DAY));
		for (Person p : attendees) ev.attend(p);
		DB.gaeAddEvent(app, ev);
		return ev;
	}

	private Activity openFromMain(int button) throws Exception {
		Activity main = Screens.start(new Intent(app, LordaTixActivity2.class));
		main.findViewById(button).performClick();
		return Screens.next(main);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void upcomingEventsShowFromTodayInDateOrder() throws Exception {
		// Next week, yesterday and today: the list drops yesterday and shows today first.
		addEvent(0, 7);
		addEvent(1, -1);
		addEvent(2, 0);
		ListView list = ((ListActivity) openFromMain(R.id.mainBListActivitys)).getListView();
		assertEquals(2, list.getAdapter().getCount());
		View today = list.getAdapter().getView(0, null, list);
		View nextWeek = list.getAdapter().getView(1, null, list);
		assertEquals("Petanque", text(today, R.id.toptext));
		// Only today's row shows the bottom text, set to R.string.today; the next week's row hides
		// it with GONE.
		assertEquals(View.VISIBLE, today.findViewById(R.id.bottomtext).getVisibility());
		assertEquals(app.getString(R.string.today), text(today, R.id.bottomtext));
		assertEquals("Disc golf", text(nextWeek, R.id.toptext));
		assertEquals(View.GONE, nextWeek.findViewById(R.id.bottomtext).getVisibility());
	}

	@Test
	public void noUpcomingEventsShowTheEmptyText() throws Exception {
		addEvent(1, -1);
		ListActivity events = (ListActivity) openFromMain(R.id.mainBListActivitys);
		assertEquals(0, events.getListView().getAdapter().getCount());
		// ListActivity shows android.R.id.empty when the adapter has no rows.
		assertEquals(View.VISIBLE, events.findViewById(android.R.id.empty).getVisibility());
	}

	@Test
	public void imHereShowsTodaysEventsAndOpensThemForAttending() throws Exception {
		addEvent(0, 7);
		addEvent(1, -1);
		Event today = addEvent(2, 0);
		ListActivity imHere = (ListActivity) openFromMain(R.id.mainTVImHere);
		assertEquals(1, imHere.getListView().getAdapter().getCount());
		Screens.clickRow(imHere.getListView(), 0);
		Intent show = shadowOf(imHere).getNextStartedActivity();
		assertEquals(ShowEventActivity.class.getName(), show.getComponent().getClassName());
		// -1 as the default, so a missing extra fails the check rather than matching an id.
		assertEquals(today.getId().longValue(), show.getLongExtra("eventId", -1));
		assertTrue(show.getBooleanExtra("attend", false));
	}

	private List<Long> attendeesOnServer(Event ev) {
		List<Long> ids = new ArrayList<Long>();
		// Reads the attendee ids from a fresh copy off the server, not from the event on screen.
		for (Person p : DB.gaeGetEvent(app, ev.getId()).getAttendees()) ids.add(p.getId());
		return ids;
	}

	@Test
	public void attendAndUnattendAreSavedAndShown() throws Exception {
		Person me = persons.get(0);
		// Me is the first person and the event already has the second, so the grid starts with one
		// attendee.
		DB.setMe(me);
		Event ev = addEvent(2, 0, persons.get(1));
		ListActivity imHere = (ListActivity) openFromMain(R.id.mainTVImHere);
		Screens.clickRow(imHere.getListView(), 0);
		Activity show = Screens.next(imHere);
		assertEquals("Petanque", text(show.getWindow().getDecorView(), R.id.eventName));
		assertEquals("I Rosenhaven", text(show.getWindow().getDecorView(), R.id.summaryPlace));
		GridView grid = (GridView) show.findViewById(R.id.attendeesGW);
		assertEquals(1, grid.getAdapter().getCount());

		show.findViewById(R.id.buttonSubscribe).performClick();
		Screens.settle();
		// On the server, me comes first, before the attendee who was already there.
		assertEquals(List.of(me.getId(), persons.get(1).getId()), attendeesOnServer(ev));
		assertEquals(2, grid.getAdapter().getCount());
		show.findViewById(R.id.buttonSmstoall).performClick();
		// The phone numbers of the two attendees, joined with ';'.
		assertEquals("sms:0700000101;0700000102", shadowOf(show).getNextStartedActivity().getDataString());

		show.findViewById(R.id.buttonUnsubscribe).performClick();
		Screens.settle();
		assertEquals(List.of(persons.get(1).getId()), attendeesOnServer(ev));
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void screensTurnedWhileLoadingCloseTheirDialogAndLoadAgain() throws Exception {
		Event ev = addEvent(2, 0);
		Intent upcoming = new Intent(app, ListEventsActivity.class);
		assertEquals(1, ((ListActivity) Screens.rotateWhileLoading(upcoming)).getListAdapter().getCount());
		Intent imHere = new Intent(app, ImHereListEventsActivity.class);
		assertEquals(1, ((ListActivity) Screens.rotateWhileLoading(imHere)).getListAdapter().getCount());
		Intent show = new Intent(app, ShowEventActivity.class).putExtra("eventId", ev.getId());
		assertEquals("Petanque", text(Screens.rotateWhileLoading(show).getWindow().getDecorView(), R.id.eventName));
		Intent tip = new Intent(app, ShowTipActivity.class).putExtra("eventId", ev.getId());
		assertEquals("Petanque", text(Screens.rotateWhileLoading(tip).getWindow().getDecorView(), R.id.tipEventHeader));
	}

	@Test
	public void theTipShowsTextAndPicturesFullScreen() throws Exception {
		addEvent(2, 0);
		ListActivity events = (ListActivity) openFromMain(R.id.mainBListActivitys);
		Screens.clickRow(events.getListView(), 0);
		Activity show = Screens.next(events);
		// Opened from the upcoming list without "attend", so the attend buttons are GONE.
		assertEquals(View.GONE, show.findViewById(R.id.buttonSubscribe).getVisibility());
		show.findViewById(R.id.buttonTip).performClick();
		Activity tip = Screens.next(show);

		assertEquals("Petanque", text(tip.getWindow().getDecorView(), R.id.tipEventHeader));
		assertTrue(text(tip.getWindow().getDecorView(), R.id.tipDescription).startsWith("Målet er at kaste"));
		ImageView picture = (ImageView) tip.findViewById(R.id.tipImage2);
		// Robolectric's shadow reports which drawable resource the picture was made from.
		assertEquals(R.drawable.tip_2_1, shadowOf(picture.getDrawable()).getCreatedFromResId());
		// Tapping the picture shows the full-size view and hides the tip layout; tapping the full
		// view reverses both.
		picture.performClick();
		View full = tip.findViewById(R.id.fullImage);
		assertEquals(View.VISIBLE, full.getVisibility());
		assertEquals(View.GONE, tip.findViewById(R.id.RelativeLayout1).getVisibility());
		full.performClick();
		assertEquals(View.GONE, full.getVisibility());
		assertEquals(View.VISIBLE, tip.findViewById(R.id.RelativeLayout1).getVisibility());
	}
}
