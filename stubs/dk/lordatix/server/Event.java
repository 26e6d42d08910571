// Part of the stand-in for the app's server, which is not in the repository.
package dk.lordatix.server;

import java.util.Date;
import java.util.List;

public class Event implements Store.Item {
	private Long id;
	private Date startDate;
	private Date endDate;
	private Long place;
	private Long activity;
	private Long creator;
	private List<Long> attendees;
	private int color;

	public Event() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Long getPlace() {
		return place;
	}

	public void setPlace(Long place) {
		this.place = place;
	}

	public Long getActivity() {
		return activity;
	}

	public void setActivity(Long activity) {
		this.activity = activity;
	}

	public Long getCreator() {
		return creator;
	}

	public void setCreator(Long creator) {
		this.creator = creator;
	}

	public List<Long> getAttendees() {
		return attendees;
	}

	public void setAttendees(List<Long> attendees) {
		this.attendees = attendees;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
