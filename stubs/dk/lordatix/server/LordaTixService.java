// Part of the stand-in for the app's server, which is not in the repository.
package dk.lordatix.server;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/** The LordaTixRequest methods that DB calls, on data kept in memory. */
public class LordaTixService {
	private Store<Person> persons;
	private Store<Event> events;
	private Store<Place> places;
	private Store<ActivityType> activityTypes;
	private Store<Tip> tips;

	public LordaTixService() {
		clear();
	}

	/** Empties the data, as a server that starts anew has none. */
	void clear() {
		persons = new Store<Person>();
		events = new Store<Event>();
		places = new Store<Place>();
		activityTypes = new Store<ActivityType>();
		tips = new Store<Tip>();
	}

	public Person updatePerson(Person person) {
		return persons.put(person);
	}

	public Person readPerson(Long id) {
		return persons.get(id);
	}

	public Person readPersonFromEmail(String email) {
		for (Person p : persons.all()) {
			if (p.getEmail() != null && p.getEmail().equals(email)) return p;
		}
		return null;
	}

	public List<Person> queryPersons() {
		return persons.all();
	}

	public Event updateEvent(Event event) {
		return events.put(event);
	}

	public Event readEvent(Long id) {
		return events.get(id);
	}

	public List<Event> findFutureEvents() {
		return eventsFromToday(false);
	}

	public List<Event> findTodaysEvents() {
		return eventsFromToday(true);
	}

	/** Events starting today, or today and later; by calendar day in the default time zone. */
	private List<Event> eventsFromToday(boolean todayOnly) {
		LocalDate today = LocalDate.now();
		List<Event> found = new ArrayList<Event>();
		for (Event e : events.all()) {
			if (e.getStartDate() == null) continue;
			LocalDate day = e.getStartDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
			if (todayOnly ? day.equals(today) : !day.isBefore(today)) found.add(e);
		}
		return found;
	}

	public Place updatePlace(Place place) {
		return places.put(place);
	}

	public Place readPlace(Long id) {
		return places.get(id);
	}

	public List<Place> queryPlaces() {
		return places.all();
	}

	public ActivityType updateActivityType(ActivityType activityType) {
		return activityTypes.put(activityType);
	}

	public ActivityType readActivityType(Long id) {
		return activityTypes.get(id);
	}

	public List<ActivityType> queryActivityTypes() {
		return activityTypes.all();
	}

	public Tip updateTip(Tip tip) {
		return tips.put(tip);
	}

	public Tip readTip(Long id) {
		return tips.get(id);
	}
}
