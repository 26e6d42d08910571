/*
 * Client copy of the server RegistrationInfo class holding a device id and a registration id;
 * unlike the other proxies here, it names no locator.
 */
package dk.lordatix.shared;

import com.google.web.bindery.requestfactory.shared.ProxyForName;
import com.google.web.bindery.requestfactory.shared.ValueProxy;

@ProxyForName(value = "dk.lordatix.server.RegistrationInfo")
public interface RegistrationInfoProxy extends ValueProxy {

	public String getDeviceId();
	public String getDeviceRegistrationId();
	
	public void setDeviceId(String deviceId);
	public void setDeviceRegistrationId(String deviceRegistrationId);

}
