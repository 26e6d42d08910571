/*
 * Client copy of the server Person class, resolved through PersonLocator, holding names, contact
 * details and a photo reference.
 */
package dk.lordatix.shared;

import com.google.web.bindery.requestfactory.shared.ProxyForName;
import com.google.web.bindery.requestfactory.shared.ValueProxy;

@ProxyForName(value = "dk.lordatix.server.Person", locator = "dk.lordatix.server.PersonLocator")
public interface PersonProxy extends ValueProxy {
  public Long getId();

  /**
   * The photo is held as a Long id, not as image data, and setPhotoId changes only that reference.
   */
  public Long getPhotoId();

  public String getFirstName();

  public String getLastName();

  public String getEmail();

  public String getPhoneNbr();

  public void setFirstName(String name);

  public void setLastName(String name);

  public void setEmail(String email);

  public void setPhoneNbr(String phoneNbr);

  public void setPhotoId(Long id);
}
