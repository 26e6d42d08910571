/*
 * Client copy of the server Place class, resolved through PlaceLocator, holding a name,
 * description and color string; its id has only a getter.
 */
package dk.lordatix.shared;

import com.google.web.bindery.requestfactory.shared.ProxyForName;
import com.google.web.bindery.requestfactory.shared.ValueProxy;

@ProxyForName(value = "dk.lordatix.server.Place", locator = "dk.lordatix.server.PlaceLocator")
public interface PlaceProxy extends ValueProxy {
    public Long getId();
    public String getName();
    public String getDescription();
    public String getColor();

    public void setName(String tip);
    public void setDescription(String newName);
    public void setColor(String color);
}
