package dk.lordatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.PopupMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-up, account choice, main screen and default data. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
	/**
	 * Application context returned by Screens.startServer.
	 */
	Context app;

	@Before
	public void setUp() throws Exception {
		app = Screens.startServer();
		// The person is looked up by this email; theAccountChooserSavesTheAccountTapped replaces
		// it with the account it taps.
		Util.getSharedPreferences(app).edit().putString("accountName", "me@mail.example").commit();
	}

	@After
	public void tearDown() {
		Screens.stopServer();
	}

	/**
	 * Fills the activity's options menu into an unshown PopupMenu's Menu, so tests can select
	 * items by id or position.
	 */
	private static Menu optionsMenu(Activity a) {
		Menu menu = new PopupMenu(a, null).getMenu();
		a.onCreateOptionsMenu(menu);
		return menu;
	}

	/** Picks the row, types the phone number and signs up; returns the person stored. */
	private Person signUp(ShowSignUpActivity3 signUp, int row, String phone) throws Exception {
		// Tapping a row alone must leave sign-up disabled; typing the phone number below enables
		// it.
		Screens.clickRow(signUp.getListView(), row);
		assertFalse(signUp.btnSignUp.isEnabled());
		((EditText) signUp.findViewById(R.id.etSignupPhoneNumber)).setText(phone);
		assertTrue(signUp.btnSignUp.isEnabled());
		signUp.btnSignUp.performClick();
		// The person is read back from the server by email, not taken from the activity.
		Person stored = DB.gaeGetPersonFromEmail(app, "me@mail.example");
		// The same id must be saved as personId in the userdata preferences; the -1 default makes
		// a missing entry fail.
		assertEquals(stored.getId().longValue(),
				app.getSharedPreferences("userdata", Context.MODE_PRIVATE).getLong("personId", -1));
		assertTrue(Screens.next(signUp) instanceof LordaTixActivity2);
		return stored;
	}

	@Test
	public void signUpStoresThePersonAndOpensTheMainScreen() throws Exception {
		ShowSignUpActivity3 signUp = (ShowSignUpActivity3) Screens.launch();
		// Launching alone must already store a person with the account's email on the server.
		assertNotNull(DB.gaeGetPersonFromEmail(app, "me@mail.example"));
		assertEquals(18, signUp.getListView().getAdapter().getCount());
		assertFalse(signUp.btnSignUp.isEnabled());

		// Row 2 with phone 12345678 must give Carl Carlsen with photo id 2, so the row's names and
		// photo id are stored together with the typed phone.
		Person stored = signUp(signUp, 2, "12345678");
		assertEquals("Carl Carlsen 12345678 2", stored.getFirstName() + " " + stored.getLastName() + " "
				+ stored.getPhoneNbr() + " " + stored.getPhotoId());
	}

	@Test
	public void aPersonStoredWithoutDetailsSignsUpUnderItsId() throws Exception {
		// A stored person with an email but no name still gets the sign-up screen, and row 0 gives
		// it the first name Agnete.
		DB.gaeAddPerson(app, new Person().setEmail("me@mail.example"));
		assertEquals("Agnete", signUp((ShowSignUpActivity3) Screens.launch(), 0, "1").getFirstName());
	}

	@Test
	public void aPersonWithANameGoesStraightToTheMainScreen() throws Exception {
		// Once the stored person has a first name, the sign-up screen finishes at launch and
		// starts the main screen.
		DB.gaeAddPerson(app, new Person().setEmail("me@mail.example").setFirstName("Bent"));
		Activity signUp = Screens.launch();
		assertTrue(signUp.isFinishing());
		assertTrue(Screens.next(signUp) instanceof LordaTixActivity2);
	}

	@Test
	public void theAccountChooserSavesTheAccountTapped() throws Exception {
		// Registers one account of type com.google in Robolectric's AccountManager shadow; the
		// chooser must list it at row 0.
		shadowOf(AccountManager.get(app)).addAccount(new Account("other@mail.example", "com.google"));
		Activity signUp = Screens.launch();
		// The first options item carries the chooser's intent, which is started directly.
		ShowSignUpActivity2 chooser = (ShowSignUpActivity2) Screens.start(optionsMenu(signUp).getItem(0).getIntent());
		Screens.clickRow(chooser.getListView(), 0);
		assertEquals("other@mail.example", Util.getSharedPreferences(app).getString("accountName", ""));
		Intent again = shadowOf(chooser).getNextStartedActivity();
		assertEquals(ShowSignUpActivity3.class.getName(), again.getComponent().getClassName());
		// The chooser then reopens sign-up with changeDetails set to true.
		assertTrue(again.getBooleanExtra("changeDetails", false));
	}

	@Test
	public void theMainScreenOpensItsScreens() throws Exception {
		Activity main = Screens.start(new Intent(app, LordaTixActivity2.class));
		// buttons and screens are paired by index: button i must start screens[i], so both arrays
		// must keep the same order and length.
		int[] buttons = { R.id.mainBListActivitys, R.id.mainTVImHere, R.id.mainTVCreateActivity, R.id.mainTVContactsInZone };
		Class<?>[] screens = { ListEventsActivity.class, ImHereListEventsActivity.class, ListActivitysActivity.class, ListPersonsInZoneActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			// Only the started intent's class is checked; the target screens are not created.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		Menu menu = optionsMenu(main);
		main.onOptionsItemSelected(menu.findItem(R.id.change_personal_details));
		assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("changeDetails", false));
		main.onOptionsItemSelected(menu.findItem(R.id.about));
		assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void uploadDefaultDataFillsTheServer() throws Exception {
		Activity main = Screens.start(new Intent(app, LordaTixActivity2.class));
		// Selects the menu item at position 2, which must start the default-data upload; settle
		// then waits for the background task.
		main.onOptionsItemSelected(optionsMenu(main).getItem(2));
		Screens.settle();

		// Each find call loads the server's records into the DB lists read below.
		DB.gaeFindAllPlaces(app);
		DB.gaeFindAllActivityTypes(app);
		DB.gaeFindAllPersons(app);
		assertEquals(18, DB.getPlaces().size());
		assertEquals(18, DB.getActivityTypes().size());
		assertEquals(18, DB.getPersons().size());
		// Index 2 in the server's insertion order must be Petanque.
		ActivityType petanque = DB.getActivityTypes().get(2);
		assertEquals("Petanque", petanque.getName());
		Tip tip = DB.gaeGetTip(app, petanque.getTip().getId());
		assertTrue(tip.getDescription().startsWith("Målet er at kaste"));
		// The tip's picture ids must be 2 and 3, in that order, as shown by the list's toString.
		assertEquals("[2, 3]", tip.getPictures().toString());
	}
}
