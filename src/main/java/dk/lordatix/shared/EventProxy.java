/*
 * Client copy of the server Event class, bound by name and located through EventLocator,
 * describing one event by its start and end dates plus Long references.
 */
package dk.lordatix.shared;

import com.google.web.bindery.requestfactory.shared.ProxyForName;
import com.google.web.bindery.requestfactory.shared.ValueProxy;

import java.util.Date;
import java.util.List;

@ProxyForName(value = "dk.lordatix.server.Event", locator = "dk.lordatix.server.EventLocator")
public interface EventProxy extends ValueProxy {

  /**
   * Attendees, place, activity and creator are Long ids rather than nested proxies; the read calls
   * in LordaTixRequest turn them into full objects.
   */
  public List<Long> getAttendees();

  public Long getPlace();

  public Long getActivity();

  public Date getStartDate();

  public Date getEndDate();

  public Long getId();

  public void setAttendees(List<Long> attendees);

  public void setPlace(Long place);

  public void setActivity(Long activity);

  public void setStartDate(Date startDate);

  public void setEndDate(Date endDate);

  /**
   * Color has no setter, so the client can only read it.
   */
  public int getColor();

  public Long getCreator();
  
  public void setCreator(Long creator);

}
