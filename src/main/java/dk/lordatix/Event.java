/*
 * Holds one planned event: its activity type, place, creator, start and end dates and attendees.
 * The setters, except those for id and attendees, return the event, so calls can be chained.
 */
package dk.lordatix;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Event {
	private ActivityType activity = null;
	private Place place = null;
	private Person creator = null;
	private ArrayList<Person> attendees =  new ArrayList<Person>();
	private Long id =  new Long(-1);
	private Color color;

	private Date startDate;
	private Date EndDate;

	public Event () {
		attendees =  new ArrayList<Person>();
	}

	public void setId(Long id) {
		this.id = id;
	}
	public Long getId() {
		return id;
	}
	
	public Color getColor() {
		return color;
	}
	public Event setColor(Color color) {
		this.color = color;
		return this;
	}
	
	public Person getCreator() {
		return creator;
	}
	public Event setCreator(Person creator) {
		this.creator = creator;
		return this;
	}	
	
	public ActivityType getActivity() {
		return activity;
	}
	public Event setActivity(ActivityType activity) {
		this.activity = activity;
		return this;
	}
	
	public Place getPlace() {
		return place;
	}
	public Event setPlace(Place place) {
		this.place = place;
		return this;
	}

	/**
	 * Ids are compared with compareTo, so a person whose id is already present is not added twice;
	 * new attendees go to the front of the list.
	 */
	public void attend(Person person) {
		boolean existsFlag = false;
		for (Person i : attendees) {
			if (person.getId().compareTo(i.getId())==0)
				existsFlag = true; 
		}

		if (!existsFlag)
			attendees.add(0,person);
	}
	
	/**
	 * If several attendees share the id, only the last one found is removed.
	 */
	public void unattend(Person person) {
		Person remPers = null;
		
		for (Person i : attendees) {
			if (person.getId().compareTo(i.getId())==0)
				remPers = i; 
		}

		if (remPers != null)
			attendees.remove(remPers);
	}
	
	/**
	 * Returns the list itself, so changes made by the caller affect this event.
	 */
	public ArrayList<Person> getAttendees() {
		return attendees;
	}

	public void setAttendees(ArrayList<Person> a) {
		attendees = a;
	}
	
	// Replaces the attendees with persons that only carry the given ids
	public void setAttendeesLong(List<Long> list) {
		// The current list is cleared in place, so a list given to setAttendees or returned by
		// getAttendees is emptied too.
		attendees.clear();
		for (Long l : list) {
			Person p = new Person();
			p.setId(l);
			attendees.add(p);
		}
	}
	
	/**
	 * Uses the list's contains, that is Person's equals, rather than the id comparison that attend
	 * and unattend use.
	 */
	public boolean isAttending(Person p) {
		return attendees.contains(p);
	}
	
	public Date getStartDate() {
		return this.startDate;
	}
	public Event setStartDate(Date date) {
		this.startDate=date;
		return this;
	}

	public Date getEndDate() {
		return this.EndDate;
	}
	public Event setEndDate(Date endDate) {
		this.EndDate=endDate;
		return this;
	}
}
