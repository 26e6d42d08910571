// Part of the stand-in for the app's server, which is not in the repository.
package dk.lordatix.server;

import com.google.web.bindery.requestfactory.shared.ServiceLocator;

/** Hands out the one service, so its data lasts as long as the server runs. */
public class LordaTixServiceLocator implements ServiceLocator {
	private static final LordaTixService SERVICE = new LordaTixService();

	public Object getInstance(Class<?> clazz) {
		return SERVICE;
	}
}
