/*
 * Declares the client's remote calls, mapped by name onto LordaTixService, whose instance
 * LordaTixServiceLocator supplies. Each method only builds a Request; nothing goes to the server
 * until fire() is called. The calls follow a create, read, update, delete and query pattern for
 * events, persons, activity types, places and tips.
 */
package dk.lordatix.shared;

import com.google.web.bindery.requestfactory.shared.Request;
import com.google.web.bindery.requestfactory.shared.RequestContext;
import com.google.web.bindery.requestfactory.shared.ServiceName;

import java.util.List;

@ServiceName(value = "dk.lordatix.server.LordaTixService", locator = "dk.lordatix.server.LordaTixServiceLocator")
public interface LordaTixRequest extends RequestContext {
  
  Request<List<EventProxy>> findTodaysEvents();

  Request<List<EventProxy>> findFutureEvents();

  Request<PersonProxy> readPersonFromEmail(String email);

  Request<PersonProxy> readSelf();

  Request<PersonProxy> updatePerson(PersonProxy proxy);

  Request<PersonProxy> readPerson(Long id);

  /**
   * The create calls take no arguments, so any starting values for the new object come from the
   * server side.
   */
  Request<PersonProxy> createPerson();

  Request<EventProxy> readEvent(Long id);

  Request<ActivityTypeProxy> readActivityType(Long id);

  /**
   * Update calls send the edited proxy and receive the stored version back.
   */
  Request<ActivityTypeProxy> updateActivityType(ActivityTypeProxy conf);

  Request<ActivityTypeProxy> createActivityType();

  Request<EventProxy> updateEvent(EventProxy event);

  /**
   * Delete calls return Void, so the success callback gets no value.
   */
  Request<Void> deleteEvent(EventProxy event);

  Request<Void> deletePerson(PersonProxy person);

  Request<Void> deleteActivityType(ActivityTypeProxy type);

  Request<List<ActivityTypeProxy>> queryActivityTypes();

  Request<List<EventProxy>> queryEvents();

  Request<List<PersonProxy>> queryPersons();

  Request<EventProxy> createEvent();

  Request<PlaceProxy> updatePlace(PlaceProxy newPlace);

  Request<List<PlaceProxy>> queryPlaces();

  Request<PlaceProxy> readPlace(Long id);

  Request<PlaceProxy> createPlace();

  Request<Void> deletePlace(PlaceProxy place);
  
  Request<TipProxy> createTip();

  Request<TipProxy> updateTip(TipProxy tip);

  Request<TipProxy> readTip(Long id);

  Request<List<TipProxy>> queryTips();

  Request<Void> deleteTip(TipProxy tip);

}
