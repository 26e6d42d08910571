/*
 * Pairs a recipient with message text as a client copy of the server Message class; unlike most
 * proxies here, it carries no id.
 */
package dk.lordatix.shared;

import com.google.web.bindery.requestfactory.shared.ProxyForName;
import com.google.web.bindery.requestfactory.shared.ValueProxy;

@ProxyForName(value = "dk.lordatix.server.Message", locator = "dk.lordatix.server.MessageLocator")
public interface MessageProxy extends ValueProxy {
    public String getRecipient();
    public void setRecipient(String recipient);

    public String getMessage();
    public void setMessage(String message);
}
