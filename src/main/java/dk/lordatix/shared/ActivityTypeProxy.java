/*
 * Client-side copy of the server ActivityType class, bound by class name and loaded through
 * ActivityTypeLocator by RequestFactory.
 */
package dk.lordatix.shared;

import com.google.web.bindery.requestfactory.shared.ProxyForName;
import com.google.web.bindery.requestfactory.shared.ValueProxy;

@ProxyForName(value = "dk.lordatix.server.ActivityType", locator = "dk.lordatix.server.ActivityTypeLocator")
public interface ActivityTypeProxy extends ValueProxy {
    /**
     * Only a getter exists for the id, so the client can read it but never set it.
     */
    public Long getId();
    public Long getTip();
    public String getDescription();
    public String getName();
    public String getColor();
    public void setTip(Long tip);
    public void setDescription(String description);
    public void setName(String name);
    public void setColor(String color);
}
