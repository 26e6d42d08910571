/*
 * Keeps the app's data in static in-memory lists and moves it to and from a RequestFactory
 * backend. Local lookups, selection and date filters read and change those lists directly. The gae
 * methods build proxies from local objects and fire requests, and they copy replies back into
 * objects or lists inside Receiver callbacks. The fixed parallel arrays seed the backend in
 * gaeUploadDefaultData, which sends places, then activity types with their tips, then persons, and
 * the same arrays back the photo and tip picture lookups by index. Comparators at the end sort the
 * cached objects for display.
 */
package dk.lordatix;

import android.app.Application;
import android.content.Context;

import com.google.web.bindery.requestfactory.shared.Receiver;
import com.google.web.bindery.requestfactory.shared.ServerFailure;

import dk.lordatix.client.MyRequestFactory;
import dk.lordatix.shared.ActivityTypeProxy;
import dk.lordatix.shared.EventProxy;
import dk.lordatix.shared.PersonProxy;
import dk.lordatix.shared.PlaceProxy;
import dk.lordatix.shared.LordaTixRequest;
import dk.lordatix.shared.TipProxy;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Every member is static, so every caller shares the same lists, selected event and current user
 * for as long as the process lives.
 */
public class DB extends Application {
	
	// Lists for local storage purposes
	private static ArrayList<ActivityType> activityTypeList = new ArrayList<ActivityType>();
	/**
	 * clearAll replaces these lists with new objects, while the gaeFind and gaeGet...Events
	 * callbacks empty and refill them in place. A reference handed out before clearAll therefore
	 * stops tracking the cache, but one handed out before a refill does not.
	 */
	private static ArrayList<Place> placeList = new ArrayList<Place>();
	private static ArrayList<Person> personList = new ArrayList<Person>();
	private static ArrayList<Event> eventList = new ArrayList<Event>();
	private static ArrayList<Tip> tipList = new ArrayList<Tip>();
	
	/**
	 * Set by either selectEvent overload and read back through getSelectedEvent; it stays null
	 * until one of them runs.
	 */
	private static Event selectedEvent;
	private static boolean debug = false;
	
	public static Random rand = new Random();
	
	private static Person me = null;
	public static boolean initDone = false;
	
	private DB() {
		super();
	}
	
	/**
	 * Creates an empty Person the first time it is read, so this never returns null. After
	 * setMe(null), the next call simply creates a fresh Person.
	 */
	public static Person getMe() {
		if (me == null) me = new Person();
		return me;
	}
	
	public static void setMe(Person p) {
		me = p;
	}
	
	/**
	 * Overwritten on every getRequestFactory call rather than reused.
	 */
	private static MyRequestFactory rFact = null;

	
	/**
	 * Entry i pairs with activityTypeDescriptions[i], activityTypeTips[i] and entry i of the
	 * colorlistActivityTypes resource in gaeUploadDefaultData. All four must keep the same order,
	 * and the resource must be at least as long, or the lookup throws.
	 */
	private static final String[] activityTypeNames = {
		"Disc golf",
		"Volleyball",
		"Petanque",
		"Kongespillet",
		"Hockey",
		"Gåtur",
		"Cykeltur",
		"Boldspil",
		"Ultimate",
		"Spil med discs",
		"Ketcherspil",
		"Drikkepause",
		"Skattejagt",
		"Fluesmækker-bold",
		"Kastanjejagt",
		"Sneboldkamp",
		"Kastespil",
		"Gymnastik"

	};
	/**
	 * One description per activity type, matched by index with activityTypeNames.
	 */
	private static final String[] activityTypeDescriptions = {
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		
	};
	/**
	 * Tip text for each activity type, matched by index; the switch in gaeUploadDefaultData
	 * attaches pictures using these same indices.
	 */
	private static final String[] activityTypeTips = {
	    "Alle spillere kaster fra tee-stedet (start) mod kurven (hullet). Derefter kaster man videre fra, hvor disc’en landede. Det er altid den spiller, der ligger længst fra kurven, der kaster først. Disc’en tælles som værende i hul, når den ligger i kurven eller hænger i kæderne. Antallet af kast skrives ned for hvert hul og lægges sammen. Vinderen er den spiller, der sammenlagt har færrest kast på alle.\n\nKasteteknik: Spiller du med en rigtig discgolf-disc, kan du regne med, at den skal slippes helt fladt for at flyve lige. Du behøver ikke mange kræfter, men et godt svirp med håndledet giver bedre rotation (spin) og dermed et mere stabilt kast. Dine skuldre skal være parallelle med kasteretningen, imens du trækker discen i en flad lige linie forbi dit bryst.",
	    "Man spiller i to hold og banen er delt op af et net, som også adskiller de to hold fra hinanden. Hvert hold forsøger at få bolden til at ramme gulvet på modstandernes banehalvdel, hvis de opnår dette får de point. Bolden må røres af 3 spiller på den ene banehalvdel inden den skal skydes over på modstandernes banehalvdel.",
	    "Målet er at kaste ens bolde så tæt som muligt på en lille trækugle (grisen). Spillet spilles normalt på en hård sand- eller grusbane, men kan også spilles på græs. En spiller fra det ene hold skal forsøge at kaste sin kugle så nær grisen som muligt. Det er nu det andet holds tur, indtil de har en kugle nærmest grisen. Når alle kugler er kastet har et af holdene point efter, hvor mange kugler de har nærmere grisen end modstandernes nærmeste kugle. En ny runde kan derpå påbegyndes.",
	    "KUBB spilles én mod én eller af to hold. Det bedste underlag er græs eller grus. Spilleområdet mærkes af. Et velegnet område måler 10 m i længden og 5 m i bredden. Kongen placeres midt i området, 5 knægte placeres med jævne mellemrum på hver grundlinie.\n\nDet gælder om at fælde så mange af modstandernes knægte som muligt med de 6 kastepinde. Når alle 6 pinde er kastet, er det det andet holds tur. De knægte, der rammes og fældes kastes over på modstandernes halvdel. Knægtene skal lande indenfor spilleområdet, hvor de så rejses op. Nu skal det andet hold kaste deres pinde og vælte det første holds knægte. Når det lykkes et hold at fælde alle knægte på modstandernes side, er det tid at fælde kongen. Kongen må ikke væltes, førend alle knægte er fældet. Sker det alligevel, vinder det andet hold.",
	    "I hockey spiller vi med hockeystave og en bold. Der er to hold og to mål. Hold gerne på stavene med begge hænder, så er det lettere at styre staven. Jo større bolden er jo tungere er det at skyde til den. Man kan spille med at man må score kun fra den ene side af målet eller på begge sider af målet - for- og bagsiden.",
	    "Der er mange muligheder for gåture i Valbyparken. Hvad med at gå en tur over i Rosenhaven eller tag en tur rundt og se på alle temahaverne. Hvis I vil gå i rask tempo kan I også bruge stierne og tage en runde rundt i hele parken.",
	    "Der er flere stier man kan cykle rundt på i Valbyparken - og måske komme rundt og se hele parken. I kan gøre stop forskellige steder i parken og måske besøge rosenhaven, nogle af temahaverne eller danselabyrinten ved Trojaborgen. Den blev anlagt i 1995 og den består af ca.1500 granitsten lagt i et mønster, som er over 3000 år gammelt. Turen ind til vendepunktet i midten er 268 m lang.",
	    "Der findes mange forskellige boldspil I kan spille: høvdingebold, rundbold, håndbold, fodbold eller stikbold.",
	    "I skal være to hold og spille på en bane med to mål zoner ca. 4 x4 meter.  Man må kun have disc´en i 10 sek før man skal aflevere den videre. Når man har disc'en må man kun dreje rundt men ikke flytte sig fra stedet. For at score point, skal man kaste disc'en til en af sine medspiller, når de står i målområdet. Hvis de taber den får man ikke point. Ingen fysiskkontakt og opdækning 1 meter fra kasteren.",
	    "Find selv på nye spil med disc'ene, man kan fx kaste efter andre ting i parken eller bare se hvem, der kan kaste længst.",
	    "Forskellige spil med ketcher (tennis, badminton, bordtennis bat, strand).",
	    "Tid til pause. Hvem medbringer kaffen?",
	    "I kan lave forskellige poster for hinanden og tag så på skattejagt rundt i parken.",
	    "Spil som i badminton men spil i stedet med fluesmækkere og balloner.",
	    "Gå på kastanjejagt i parken når efteråret kommer.",
	    "En god aktivitet når sneen er begyndt at falde.",
	    "Forskellige kastespil fx kast ringe efter pinde.",
	    "Opvarmning, udstrækning, balancegang, Tai Chi eller hvad I nu kan finde på."

	};
	
	/**
	 * Place names sent by gaeUploadDefaultData; index i also picks entry i of the colorlistPlaces
	 * resource, which must be at least this long.
	 */
	private static final String[] placesName = {
		"Cafe Rosenhave",
		"Basen Bag Cafe Rosenhaven",
		"I Rosenhaven",
		"Disc golf banen startsted for nr. 1",
		"Søen ved Tusmindevej",
		"Temahaverne ved indgang til Skovhaven",
		"Mellem de to søer i Frøparken",
		"Disc golf banen startsted for nr. 10",
		"Temahaverne ved indgang til Vandhaven",
		"Volleyball nettet",
		"Toiletbygning",
		"Læskur ved myntehaven",
		"Redskabsskuret i Køkkenhaven",
		"Base ved Tusmindevej-søen",
		"Base ved Temahaverne",
		"Festpladsen",
		"Naturlegepladsen",
		"Læskur ved vendepladsen",
	};
	
	/**
	 * The person arrays are parallel: index i of first name, last name, email, phone number and
	 * photo together make one person, and i also becomes that person's id and photo id.
	 */
	private static final String[] personFirstName = {
		"Agnete",
		"Bent",
		"Carl",
		"Dorthe Marie",
		"Frank Ove",
		"Gitte",
		"Hanne",
		"Ida",
		"Jytte",
		"Karen Sofie",
		"Mette",
		"Nis",
		"Otto",
		"Rikke",
		"Sonja",
		"Tove",
		"Vibeke",
		"Yrsa-Maj",
	};

	private static final String[] personLastName = {
		"Aalund",
		"Brink",
		"Carlsen",
		"Carlsen",
		"Dam",
		"Eskildsen",
		"Friis",
		"Dam",
		"Gram",
		"Holt",
		"Iversen Juul",
		"Krogh",
		"Lykke",
		"Brink",
		"Munk",
		"Rask",
		"Storm",
		"Lykke",
	};

	private static final String[] personEmail = {
		"Agnete@mail.example",
		"Bent@mail.example",
		"Carl@mail.example",
		"Dorthe.Marie@mail.example",
		"Frank.Ove@mail.example",
		"Gitte@mail.example",
		"Hanne@mail.example",
		"Ida@mail.example",
		"Jytte@mail.example",
		"Karen.Sofie@mail.example",
		"Mette@mail.example",
		"Nis@mail.example",
		"Otto@mail.example",
		"Rikke@mail.example",
		"Sonja@mail.example",
		"Tove@mail.example",
		"Vibeke@mail.example",
		"Yrsa-Maj@mail.example",
	};

	private static final String[] personPhoneNbr = {
		"0700000101",
		"0700000102",
		"0700000103",
		"0700000104",
		"0700000105",
		"0700000106",
		"0700000107",
		"0700000108",
		"0700000109",
		"0700000110",
		"0700000111",
		"0700000112",
		"0700000113",
		"0700000114",
		"0700000115",
		"0700000116",
		"0700000117",
		"0700000118",
	};
	
	/**
	 * Indexed by a person's photo id through getPersonPhotoResource, so photo id i shows the i-th
	 * face drawable.
	 */
	private static final int[] personPhotoId = {
		R.drawable.face01,
		R.drawable.face02,
		R.drawable.face03,
		R.drawable.face04,
		R.drawable.face05,
		R.drawable.face06,
		R.drawable.face07,
		R.drawable.face08,
		R.drawable.face09,
		R.drawable.face10,
		R.drawable.face11,
		R.drawable.face12,
		R.drawable.face13,
		R.drawable.face14,
		R.drawable.face15,
		R.drawable.face16,
		R.drawable.face17,
		R.drawable.face18,
	};
	
	/**
	 * Indexed by the picture numbers a Tip holds. For example, gaeUploadDefaultData gives the
	 * activity at index 2 the numbers 2 and 3, which resolve through getTipPictureResource to the
	 * third and fourth entries here.
	 */
	private static final int[] tipPictureId = {
		R.drawable.tip_0,
		R.drawable.tip_1,
		R.drawable.tip_2_0,
		R.drawable.tip_2_1,
		R.drawable.tip_3_0,
		R.drawable.tip_3_1,
		R.drawable.tip_4,
		R.drawable.tip_8_1,
		R.drawable.tip_8_2,
		R.drawable.tip_13,
		R.drawable.tip_16
	};
	
	/*
	 * Locale functions to get Person data from outside
	 * 
	 */
	
	public static ArrayList<Person> getLocalPersons() {
		// Builds persons straight from the seed arrays without touching personList or the backend.
		// Each person's id and photo id equal its index, so the first entry gets id 0 and the
		// first face.
		ArrayList<Person> pList = new ArrayList<Person>();

		// The loop is bounded by the first-name array, so every other person array must be at
		// least as long.
		for (int i = 0; i < personFirstName.length; ++i) {
			Person p = new Person();
			p.setId((long) i);
			p.setFirstName(personFirstName[i]);
			p.setLastName(personLastName[i]);
			p.setEmail(personEmail[i]);
			p.setPhotoId(new Long(i));
			p.setPhoneNbr(personPhoneNbr[i]);
			pList.add(p);
		}
		return pList;
	}

	/*
	 * Locale functions to get application data
	 */
	public static void clearAll() {
		// Assigns fresh lists instead of clearing the old ones, so lists returned by earlier
		// getter calls keep their old contents. The selected event and the current user are left
		// unchanged.
		activityTypeList = new ArrayList<ActivityType>();
		placeList = new ArrayList<Place>();
		personList = new ArrayList<Person>();
		eventList = new ArrayList<Event>();
		tipList = new ArrayList<Tip>();
	}

	public static ArrayList<ActivityType> getActivityTypes() {
		// Returns the live list, so a caller's changes alter the cache itself.
		return activityTypeList;
	}

	public static ActivityType getActivityType(long id) {
		// Looks up by list position cast from the id, not by each object's stored id field. An id
		// outside 0..size-1 throws IndexOutOfBoundsException.
		return activityTypeList.get((int) id);
	}

	public static ArrayList<Place> getPlaces() {
		return placeList;
	}

	public static Place getPlace(long id) {
		// The same positional lookup as getActivityType.
		return placeList.get((int) id);
	}

	public static ArrayList<Person> getPersons() {
		return personList;
	}

	public static Person getPerson(long id) {
		// Scans the whole list by stored id with no early exit, so if two persons share an id the
		// later one wins. Returns null when nothing matches.
		boolean flag = false;
		Person retPers = null;
		for (Person p : personList) {
			if (p.getId() == id) {
				flag = true;
				retPers = p;
			}
		}
		if (!flag) {
			retPers = null;
		}
		return retPers;
	}

	public static void addNewPerson(Person person) {
		personList.add(person);
		// The id becomes the list position; for example, adding to a list of three gives id 3.
		// lastIndexOf finds the element just appended because it is now last.
		person.setId((long) personList.lastIndexOf(person));
	}

	public static ArrayList<Event> getEvents() {
		return eventList;
	}

	/**
	 * Keeps events whose start falls on today or later, comparing by calendar day only and
	 * ignoring time of day. An event that started earlier today is therefore still included.
	 */
	public static ArrayList<Event> getFutureEvents() {
		ArrayList<Event> futureEvents = new ArrayList<Event>();
		
		@SuppressWarnings("deprecation")
		Date today = new Date();
		
		// Split up the today date in year, month and date
		@SuppressWarnings("deprecation")
		int todayYear = today.getYear();
		// getYear counts from 1900 and getMonth from 0, but both sides use the same getters, so
		// the ordering still holds.
		@SuppressWarnings("deprecation")
		int todayMonth = today.getMonth();
		@SuppressWarnings("deprecation")
		int todayDate = today.getDate();
		
		for (Event ev : eventList) {
			
			// Reads the start date three times; a null start date throws NullPointerException
			// here.
			int eventYear = ev.getStartDate().getYear();
			int eventMonth = ev.getStartDate().getMonth();
			int eventDate = ev.getStartDate().getDate();
			
			// Year, then month, then day decide in turn. An event in the same year and month but
			// one day earlier is rejected at the day step. One in a later month of the same year
			// is accepted without looking at the day.
			boolean dateOkFlag;
			
			// We only want events from today on
			if (eventYear < todayYear) 
				dateOkFlag = false;
			else if (eventYear > todayYear) 
				dateOkFlag = true;
			else if (eventMonth < todayMonth) 
				dateOkFlag = false;
			else if (eventMonth > todayMonth) 
				dateOkFlag = true;
			else if (eventDate < todayDate) 
				dateOkFlag = false;
			else // eventDate >= todayDate
				dateOkFlag = true;
			
			// Add the event if dateOK
			if (dateOkFlag) futureEvents.add(ev);
		}
		// A new list, so removing from it leaves eventList untouched.
		return futureEvents;
	}

	/**
	 * Uses the same calendar-day fields as getFutureEvents but keeps only exact matches on year,
	 * month and day.
	 */
	public static ArrayList<Event> getTodaysEvents() {
		ArrayList<Event> todaysEvents = new ArrayList<Event>();
		
		Date today = new Date();
		
		for (Event ev : eventList) {
			
			if (ev.getStartDate().getYear() == today.getYear() &&
				ev.getStartDate().getMonth() == today.getMonth() &&
				ev.getStartDate().getDate() == today.getDate()) {
				
					todaysEvents.add(ev);
					
			}
		}
		return todaysEvents;
	}

	/**
	 * Like getPerson: scans the whole list, a later duplicate id wins, and the result is null when
	 * no id matches.
	 */
	public static Event getEvent(long id) {
		boolean flag = false;
		Event retEvent = null;

		for (Event ev : eventList) {
			if (ev.getId() == id) {
				flag = true;
				retEvent = ev;
			}
		}

		if (!flag) {
			retEvent = null;
		}
		return retEvent;
	}
	
	public static Event getLastAddedEvent() {
		// Throws IndexOutOfBoundsException when there are no events.
		return eventList.get(eventList.size() - 1);
	}
	
	public static void removeEvent(Event ev) {
		// Removes the first element equal to ev and has no effect if ev is absent.
		eventList.remove(ev);
	}
	
	public static void removeLastEvent() {
		// Throws IndexOutOfBoundsException on an empty list.
		eventList.remove(eventList.size() - 1);
	}

	public static Event getNewEvent() {
		// The new event is appended and given its position as id, so the fifth event gets id 4.
		// The element read back from the list is that same new event.
		Event ev = new Event();
		eventList.add(ev);
		ev.setId(new Long(eventList.size() - 1));
		return eventList.get(eventList.size() - 1);
	}

	public static void selectEvent(int idx) {
		// The argument is a list position; an out-of-range value throws.
		selectedEvent = eventList.get(idx);
	}
	
	public static void selectEvent(Event ev) {
		selectedEvent = ev;
	}

	public static Event getSelectedEvent() {
		return selectedEvent;
	}
	
	public static int getPersonPhotoResource(Long l) {
		// Unboxes the id, so a null Long throws NullPointerException, and a value outside the
		// array throws ArrayIndexOutOfBoundsException.
		return personPhotoId[l.intValue()];
	}
	
	public static int getTipPictureResource(Long l) {
		// Maps a picture number from a Tip to its drawable id, with the same null and range rules
		// as getPersonPhotoResource.
		return tipPictureId[l.intValue()];
	}
	
	public static String getFirstNameFromArray(Long l) {
		// Reads the seed array by index, not the person cache.
		return personFirstName[l.intValue()];
	}
	
	public static String getLastNameFromArray(Long l) {
		return personLastName[l.intValue()];
	}
	
	public static void debugOn() {
		debug = true;
	}

	public static void debugOff() {
		debug = false;
	}

	public static boolean isDebugOn() {
		return debug;
	}
	
	static MyRequestFactory getRequestFactory(Context ctx) {
		// Fetches a factory from Util on every call and stores it in rFact, replacing any earlier
		// one.
		rFact = Util.getRequestFactory(ctx, MyRequestFactory.class);
		return rFact;
	}
	
	public static void gaeUploadDefaultData(Context ctx) {

		// Places go first, then activity types with their tips, then persons. Each item fires its
		// own request.
		for (int i = 0; i < placesName.length; ++i) {
			Place p = new Place();
		    p.setName(placesName[i]);
		    // Loads the whole string array on each pass and takes entry i.
		    p.setColor(ctx.getResources().getStringArray(R.array.colorlistPlaces)[i]);
		    gaeAddPlace(ctx, p);
		}
		
		for (int i = 0; i < activityTypeNames.length; ++i) {
			ActivityType a = new ActivityType();
		    a.setName(activityTypeNames[i]);
		    a.setDescription(activityTypeDescriptions[i]);
		    a.setColor(ctx.getResources().getStringArray(R.array.colorlistActivityTypes)[i]);
		    // Each activity type gets its own Tip carrying the text at the same index.
		    Tip t = new Tip();
		    t.setDescription(activityTypeTips[i]);
		 
		    // Add tip pictures
		    switch (i) {
				// Picture numbers index tipPictureId. Indices with no case here, such as 5, 6 and
				// 7, leave their tip without pictures.
				case 0:
					// Disc Golf
					t.addPicture(new Long(0));
					break;
				case 1:
					// Volleyball
					t.addPicture(new Long(1));
					break;
				case 2:
					// Petanque
					t.addPicture(new Long(2));
					t.addPicture(new Long(3));
					break;
				case 3:
					// Kongespillet
					t.addPicture(new Long(4));
					t.addPicture(new Long(5));
					break;
				case 4:
					// Hockey
					t.addPicture(new Long(6));
					break;
				case 8:
					// Ultimate
					t.addPicture(new Long(7));
					t.addPicture(new Long(8));
					break;
				case 13:
					// Fluesmakker-bold
					t.addPicture(new Long(9));
					break;
				case 16:
					// Kastespil
					t.addPicture(new Long(10));
					break;
			}
			// gaeAddTip returns a separate Tip whose id, description and pictures are set only
			// when its success callback runs. gaeAddActivityType then reads the id from that
			// returned Tip.
			t = gaeAddTip(ctx, t);
		    a.setTip(t);
		    gaeAddActivityType(ctx, a);
		}
		
		// Each person gets id i locally, but gaeAddPerson does not copy the id into the proxy.
		for (int i = 0; i < personFirstName.length; ++i) {
			Person p = new Person();
			p.setId((long) i);
			p.setFirstName(personFirstName[i]);
			p.setLastName(personLastName[i]);
			p.setEmail(personEmail[i]);
			p.setPhotoId(new Long(i));
			p.setPhoneNbr(personPhoneNbr[i]);
			DB.gaeAddPerson(ctx, p);
		}
	}
	
	/*
	 * 
	 * GAE functions
	 * 
	 */
	public static Tip gaeAddTip(final Context ctx, final Tip t) {
		// Builds a TipProxy from t's name, description and pictures, then fires updateTip.
		LordaTixRequest request = getRequestFactory(ctx)
				.lordaTixRequest();

		// The returned Tip is a new object, not t. Its fields are written only in onSuccess from
		// the server's reply; until then it holds whatever a new Tip holds.
		final Tip retTip = new Tip();
		TipProxy tip = request.create(TipProxy.class);
		tip.setName(t.getName());
		tip.setDescription(t.getDescription());
		tip.setPictures(t.getPictures());
		
		request.updateTip(tip).fire(new Receiver<TipProxy>() {

			@Override
			public void onFailure(ServerFailure error) {
				// Failure falls back to Receiver's default handling, and retTip is left unchanged.
				super.onFailure(error);
			}
			@Override
			public void onSuccess(TipProxy result) {
				retTip.setId(result.getId());
				retTip.setDescription(result.getDescription());
				retTip.setPictures(result.getPictures());
			}
		});
		return retTip;
	}

	public static void gaeAddPlace(final Context ctx, final Place p) {
		LordaTixRequest request = getRequestFactory(ctx)
				.lordaTixRequest();

		// Only name and color are sent. fire() has no receiver, so the reply is not read.
		PlaceProxy place = request.create(PlaceProxy.class);
		place.setName(p.getName());
		place.setColor(p.getColor());
		
		request.updatePlace(place).fire();
	}
	
	public static void gaeAddActivityType(final Context ctx, final ActivityType a) {
		LordaTixRequest request = getRequestFactory(ctx)
				.lordaTixRequest();

		ActivityTypeProxy activityType = request.create(ActivityTypeProxy.class);
		activityType.setName(a.getName());
		// Sends only the tip's id as a reference, so a.getTip() must be non-null.
		activityType.setTip(a.getTip().getId());
		activityType.setColor(a.getColor());
		
		request.updateActivityType(activityType).fire();
	}
	
	public static void gaeAddPerson(final Context ctx, final Person p) {
		LordaTixRequest request = getRequestFactory(ctx)
				.lordaTixRequest();
		
		PersonProxy person = request.create(PersonProxy.class);
		person.setEmail(p.getEmail());
		person.setFirstName(p.getFirstName());
		person.setLastName(p.getLastName());
		person.setPhoneNbr(p.getPhoneNbr());
		// Only these five fields reach the backend; p's id is not sent, and the reply is not read.
		person.setPhotoId(p.getPhotoId());

		request.updatePerson(person).fire();
	}
	
	public static void gaeAddEvent(final Context ctx, final Event e) {
		LordaTixRequest request = getRequestFactory(ctx)
				.lordaTixRequest();

		// Activity and place are sent as ids, so both must be non-null on e.
		EventProxy ep = request.create(EventProxy.class);
		ep.setActivity(e.getActivity().getId());
		ep.setStartDate(e.getStartDate());
		ep.setPlace(e.getPlace().getId());
		
		// Attendee Persons are reduced to their ids, kept in iteration order.
		List<Long> att = new ArrayList<Long>();
		for (Person a : e.getAttendees()) {
			att.add(a.getId());
		}
		
		ep.setAttendees(att);
		request.updateEvent(ep).fire(new Receiver<EventProxy>() {
			@Override
			public void onFailure(ServerFailure error) {
				super.onFailure(error);
			}
			
			@Override
			public void onSuccess(EventProxy result) {
				// The server's id replaces e's local id once the reply arrives.
				e.setId(result.getId());
			}
		});
		
	}
	
	/**
	 * Updates an existing person in two requests. The first reads the backend record by p's email;
	 * the second edits that record and sends p's phone, names and photo id.
	 */
	public static void gaeUpdatePerson(final Context ctx, final Person p) {
		
		Receiver<PersonProxy> receiver = new Receiver<PersonProxy>() {
			@Override
			public void onFailure(ServerFailure error) {
				super.onFailure(error);
			}
			@Override
			public void onSuccess(PersonProxy result) {
				// A null reply, meaning no person matched the email, sends nothing.
				if (result != null) {
					LordaTixRequest updateReq = 
							DB.getRequestFactory(ctx).lordaTixRequest();
					// RequestFactory needs a proxy read in one request to be passed through edit
					// on the request that will change it. The email is the lookup key and is not
					// reset.
					PersonProxy eP = updateReq.edit(result);
					eP.setPhoneNbr(p.getPhoneNbr());
					eP.setFirstName(p.getFirstName());
					eP.setLastName(p.getLastName());
					eP.setPhotoId(p.getPhotoId());
					
					// The reply is ignored, and failures use Receiver's default onFailure.
					updateReq.updatePerson(eP).fire(new Receiver<PersonProxy>() {
						public void onSuccess(PersonProxy response) {
							// Dummy code.
						}
					});
				}
			}
		}; 
		getRequestFactory(ctx).lordaTixRequest().
		readPersonFromEmail(p.getEmail()).fire(receiver);
	}

	public static void gaeUpdateEvent(final Context ctx, final Event e) {
		
		// Uses e's current id, so e must already hold the backend's id, for example the one set by
		// gaeAddEvent's callback.
		Long id =e.getId();
		
		Receiver<EventProxy> receiver = new Receiver<EventProxy>() {
			@Override
			public void onFailure(ServerFailure error) {
				super.onFailure(error);
			}
			@Override
			public void onSuccess(EventProxy result) {
				if (result != null) {
					LordaTixRequest updateReq = DB.getRequestFactory(ctx).lordaTixRequest();
					EventProxy eP = updateReq.edit(result);
					// The edited proxy's attendee list is cleared and refilled with e's attendee
					// ids. Only attendees change; other event fields keep the server's values.
					List <Long> lAtt = eP.getAttendees();
					lAtt.clear();
					for (Person p : e.getAttendees()) {
						lAtt.add(p.getId());
					}
					eP.setAttendees(lAtt);
					updateReq.updateEvent(eP).fire(new Receiver<EventProxy>() {
						public void onSuccess(EventProxy response) {
							// Dummy code.
						}
					});
				}
			}
		};
		getRequestFactory(ctx).lordaTixRequest().readEvent(id).fire(receiver);
	}
		
	/**
	 * Returns p at once. Its fields are copied from the reply only inside onSuccess and stay
	 * untouched when the reply is null or the request fails.
	 */
	public static Person gaeGetPerson(final Context ctx, final Long personId) {
		final Person p = new Person();
		
		Receiver<PersonProxy> receiver = new Receiver<PersonProxy>() {
			@Override
			public void onFailure(ServerFailure error) {
				super.onFailure(error);
			}
			@Override
			public void onSuccess(PersonProxy result) {
				if (result != null) {
					p.setFirstName(result.getFirstName());
					p.setLastName(result.getLastName());
					p.setEmail(result.getEmail());
					p.setPhoneNbr(result.getPhoneNbr());
					p.setPhotoId(result.getPhotoId());
					p.setId(result.getId());
				}
			}
		}; 
		getRequestFactory(ctx).lordaTixRequest().readPerson(personId).fire(receiver);
		
		return p;
	}
	
	/**
	 * The same pattern as gaeGetPerson, but it asks readSelf and does not copy the photo id.
	 */
	public static Person gaeGetSelf(final Context ctx) {
		final Person p = new Person();
		
		Receiver<PersonProxy> receiver = new Receiver<PersonProxy>() {
			@Override
			public void onFailure(ServerFailure error) {
				super.onFailure(error);
			}
			@Override
			public void onSuccess(PersonProxy result) {
				if (result != null) {
					p.setFirstName(result.getFirstName());
					p.setLastName(result.getLastName());
					p.setEmail(result.getEmail());
					p.setPhoneNbr(result.getPhoneNbr());
					p.setId(result.getId());
				}
			}
		};
				
		getRequestFactory(ctx).lordaTixRequest().readSelf().fire(receiver);
		return p;
	}
	

	/**
	 * Fills p from readPersonFromEmail in the callback, in the same way as gaeGetPerson.
	 */
	public static Person gaeGetPersonFromEmail(final Context ctx, String email) {
		final Person p = new Person();
		
		Receiver<PersonProxy> receiver = new Receiver<PersonProxy>() {
			@Override
			public void onFailure(ServerFailure error) {
				super.onFailure(error);
			}
			@Override
			public void onSuccess(PersonProxy result) {
				if (result != null) {
					p.setFirstName(result.getFirstName());
					p.setLastName(result.getLastName());
					p.setEmail(result.getEmail());
					p.setPhotoId(result.getPhotoId());
					p.setPhoneNbr(result.getPhoneNbr());
					p.setId(result.getId());
				}
			}
		}; 
		
		getRequestFactory(ctx).lordaTixRequest().
		readPersonFromEmail(email).fire(receiver);
		
		// Returns null when p's trimmed email is empty at this point, and p otherwise; getEmail
		// must be non-null here.
		if (p.getEmail().trim().isEmpty()) {
			return null;
		} else {
			return p;
		}
	}

	/**
	 * Fills ev in the callback. Place and activity are stub objects holding only ids, so names and
	 * colors must be resolved elsewhere.
	 */
	public static Event gaeGetEvent(final Context ctx, Long id) {
		final Event ev = new Event();
		
		Receiver<EventProxy> receiver = new Receiver<EventProxy>() {
			@Override
			public void onFailure(ServerFailure error) {
				super.onFailure(error);
			}
			@Override
			public void onSuccess(EventProxy result) {
			
				ev.setId(result.getId());
				ev.setStartDate(result.getStartDate());
				Place place = new Place();
				place.setId(result.getPlace());
				ev.setPlace(place);
				// Attendees arrive as ids and are handed over through setAttendeesLong.
				ev.setAttendeesLong(result.getAttendees()); 
				ActivityType activityType = new ActivityType();
				activityType.setId(result.getActivity());
				ev.setActivity(activityType);
			}
		}; 
		getRequestFactory(ctx).lordaTixRequest().readEvent(id).fire(receiver);
		
		return ev;
	}
	
	/**
	 * Returns p immediately; id, description, name and color are copied in once the reply arrives.
	 */
	public static Place gaeGetPlace(final Context ctx, Long id) {
		final Place p = new Place();
		
		Receiver<PlaceProxy> receiver = new Receiver<PlaceProxy>() {
			@Override
			public void onFailure(ServerFailure error) {
				super.onFailure(error);
			}
			@Override
			public void onSuccess(PlaceProxy result) {
				p.setId(result.getId());
				p.setDescription(result.getDescription());
				p.setName(result.getName());
				p.setColor(result.getColor());
			}
		};
		
		getRequestFactory(ctx).lordaTixRequest().readPlace(id).fire(receiver);
		
		return p;
	}
	
	/**
	 * The tip is a stub holding only its id; gaeGetTip reads the full tip.
	 */
	public static ActivityType gaeGetActivityType(final Context ctx, Long id) {
		final ActivityType at = new ActivityType();
		
		Receiver<ActivityTypeProxy> receiver = new Receiver<ActivityTypeProxy>() {
			@Override
			public void onFailure(ServerFailure error) {
				super.onFailure(error);
			}
			@Override
			public void onSuccess(ActivityTypeProxy result) {
				at.setName(result.getName());
				at.setColor(result.getColor());
				Tip t = new Tip();
				t.setId(result.getTip());
				at.setTip(t);
				at.setId(result.getId());
			}
		};
		
		getRequestFactory(ctx).lordaTixRequest().readActivityType(id).fire(receiver);
		
		return at;
	}
	
	/**
	 * Returns t immediately; name, description, pictures and id are copied in once the reply
	 * arrives.
	 */
	public static Tip gaeGetTip(final Context ctx, Long id) {
		final Tip t = new Tip();
		
		Receiver<TipProxy> receiver = new Receiver<TipProxy>() {
			@Override
			public void onFailure(ServerFailure error) {
				super.onFailure(error);
			}

			@Override
			public void onSuccess(TipProxy result) {
				t.setName(result.getName());
				t.setDescription(result.getDescription());
				t.setPictures(result.getPictures());
				t.setId(result.getId());
			}
		};
				
		getRequestFactory(ctx).lordaTixRequest().readTip(id).fire(receiver);
					
		return t;
	}
	/*
	 * Optimized database interface to mimick local behavior, i.e.
	 * database is locally cached in DB.java.
	 */
	public static void gaeFindAllActivityTypes(final Context ctx) {
		// On success, clears activityTypeList and refills it in place, so references from
		// getActivityTypes see the update. On failure, the old contents stay.
		Receiver<List<ActivityTypeProxy>> receiver = new Receiver<List<ActivityTypeProxy>>() {
			@Override
			public void onFailure(ServerFailure error) {
				super.onFailure(error);
			}
			@Override
			public void onSuccess(List<ActivityTypeProxy> result) {
				activityTypeList.clear();
				for (ActivityTypeProxy atp : result) {
					ActivityType at = new ActivityType();
					at.setName(atp.getName());
					at.setColor(atp.getColor());
					Tip t = new Tip();
					// The Tip holds only the id the server returns; text and pictures are not
					// loaded here.
					t.setId(atp.getTip());
					at.setTip(t);
					at.setId(atp.getId());
					activityTypeList.add(at);
				}
			}
		};
		getRequestFactory(ctx).lordaTixRequest().queryActivityTypes().fire(receiver);
	}
	
	public static void gaeFindAllPersons(final Context ctx) {
		// Rebuilds personList in place from queryPersons, copying names, email, phone, photo id
		// and id.
		Receiver<List<PersonProxy>> receiver = new Receiver<List<PersonProxy>>() {
			@Override
			public void onFailure(ServerFailure error) {
				super.onFailure(error);
			}
			@Override
			public void onSuccess(List<PersonProxy> result) {
				personList.clear();
				for (PersonProxy pp : result) {
					Person p = new Person();
					p.setFirstName(pp.getFirstName());
					p.setLastName(pp.getLastName());
					p.setEmail(pp.getEmail());
					p.setPhoneNbr(pp.getPhoneNbr());
					p.setPhotoId(pp.getPhotoId());
					p.setId(pp.getId());
					personList.add(p);
				}
			}
		};
		getRequestFactory(ctx).lordaTixRequest().queryPersons().fire(receiver);
	}
	
	public static void gaeFindAllPlaces(final Context ctx) {
		// Rebuilds placeList in place, copying only name, color and id; descriptions are not
		// carried over.
		Receiver<List<PlaceProxy>> receiver = new Receiver<List<PlaceProxy>>() {
			@Override
			public void onFailure(ServerFailure error) {
				super.onFailure(error);
			}
			@Override
			public void onSuccess(List<PlaceProxy> result) {
				placeList.clear();
				for (PlaceProxy pp : result) {
					Place p = new Place();
					p.setName(pp.getName());
					p.setColor(pp.getColor());
					p.setId(pp.getId());
					placeList.add(p);
				}
			}
		};
		getRequestFactory(ctx).lordaTixRequest().queryPlaces().fire(receiver);
	}
	
	public static void gaeGetFutureEvents(final Context ctx) {
		// Rebuilds eventList from findFutureEvents. Each event gets its id, start date and stub
		// place and activity, but no attendees.
		Receiver<List<EventProxy>> receiver = new Receiver<List<EventProxy>>() {
			@Override
			public void onFailure(ServerFailure error) {
				super.onFailure(error);
			}
			@Override
			public void onSuccess(List<EventProxy> result) {
				
				eventList.clear();
				for (EventProxy ep : result) {
					Event e = new Event();
					e.setId(ep.getId());
					e.setStartDate(ep.getStartDate());
					Place place = new Place();
					place.setId(ep.getPlace());
					e.setPlace(place);
					ActivityType activityType = new ActivityType();
					activityType.setId(ep.getActivity());
					e.setActivity(activityType);
					eventList.add(e);
				}
			}
		};
		
		getRequestFactory(ctx).lordaTixRequest().findFutureEvents().fire(receiver);
		
	}
	
	public static void gaeGetTodaysEvents(final Context ctx) {
		// Also rebuilds eventList, so whichever of this and gaeGetFutureEvents replies last
		// decides what the cache holds.
		Receiver<List<EventProxy>> receiver = new Receiver<List<EventProxy>>() {
			@Override
			public void onFailure(ServerFailure error) {
				super.onFailure(error);
			}
			@Override
			public void onSuccess(List<EventProxy> result) {
				
				eventList.clear();
				for (EventProxy ep : result) {
					Event e = new Event();
					e.setId(ep.getId());
					e.setStartDate(ep.getStartDate());
					Place place = new Place();
					place.setId(ep.getPlace());
					e.setPlace(place);
					ActivityType activityType = new ActivityType();
					activityType.setId(ep.getActivity());
					e.setActivity(activityType);

					eventList.add(e);
				}
			}
		};
		
		getRequestFactory(ctx).lordaTixRequest().findTodaysEvents().fire(receiver);
		
	}
	
	
	/*
	 * Compare functions
	 * 
	 */
	
	// Event comparison of attributes: date, activity type name
	public static Comparator<Event> ComparatorEventByDate = new Comparator<Event>() {
	    public int compare(Event object1, Event object2) {
	        // Orders by start date, earliest first, through Date.compareTo; a null start date
	        // throws.
	        return object1.getStartDate().compareTo(object2.getStartDate());
	    }
	};
	
	public static Comparator<Event> ComparatorEventByName = new Comparator<Event>() {
	    public int compare(Event object1, Event object2) {
	        // Case-insensitive order on activity names, so each event needs an ActivityType with a
	        // non-null name, not just an id stub.
	        return object1.getActivity().getName().compareToIgnoreCase(object2.getActivity().getName());
	    }
	};
	
	// Comparison of place, based on name, of course
	public static Comparator<Place> ComparatorPlaceByName = new Comparator<Place>() {
	    public int compare(Place object1, Place object2) {
	        // Case-insensitive order on place names, which must be non-null.
	        return object1.getName().compareToIgnoreCase(object2.getName());
	    }
	};
	
	// Comparison of person, based on name, of course
	public static Comparator<Person> ComparatorPersonByName = new Comparator<Person>() {
	    public int compare(Person object1, Person object2) {
	        // Compares first names only, so two persons with the same first name compare as 0
	        // whatever their last names.
	        return object1.getFirstName().compareToIgnoreCase(object2.getFirstName());
	    }
	};
	
	// Comparison of activityType, based on name, of course
	public static Comparator<ActivityType> ComparatorActivityTypeByName = new Comparator<ActivityType>() {
	    public int compare(ActivityType object1, ActivityType object2) {
	        // Case-insensitive order on activity type names, which must be non-null.
	        return object1.getName().compareToIgnoreCase(object2.getName());
	    }
	};
	
}
