// Part of the stand-in for the app's server, which is not in the repository.
package dk.lordatix.server;

import com.google.web.bindery.requestfactory.shared.ServiceLocator;

/**
 * Hands out the one service; RequestFactory keeps it for the whole JVM, so a server that starts
 * empties it.
 */
public class LordaTixServiceLocator implements ServiceLocator {
	static final LordaTixService SERVICE = new LordaTixService();

	public Object getInstance(Class<?> clazz) {
		return SERVICE;
	}
}
