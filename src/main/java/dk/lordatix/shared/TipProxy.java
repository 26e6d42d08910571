/*
 * Client copy of the server Tip class, resolved through TipLocator, holding a name, a description
 * and picture references.
 */
package dk.lordatix.shared;

import com.google.web.bindery.requestfactory.shared.ProxyForName;
import com.google.web.bindery.requestfactory.shared.ValueProxy;

import java.util.List;

@ProxyForName(locator = "dk.lordatix.server.TipLocator", value = "dk.lordatix.server.Tip")
public interface TipProxy  extends ValueProxy {
  public Long getId();
  public String getName();
  public String getDescription();
  /**
   * Pictures are a list of Long ids, and setPictures takes a whole list rather than one id.
   */
  public List<Long> getPictures();
  
  public void setDescription(String description);
  public void setName(String name);
  public void setPictures(List<Long> pictures);
}
