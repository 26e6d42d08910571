package dk.lordatix;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.web.bindery.event.shared.SimpleEventBus;
import com.google.web.bindery.requestfactory.shared.RequestFactory;
import com.google.web.bindery.requestfactory.vm.RequestFactorySource;
import com.google.web.bindery.requestfactory.vm.testing.UrlRequestTransport;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The app's preferences and its connection to the server.
 */
public class Util {

	/**
	 * Preference key of the server's address, e.g. "http://localhost:8888".
	 */
	public static final String SERVER_ADDRESS = "serverAddress";
	public static final String DEFAULT_SERVER_ADDRESS = "http://localhost:8888";

	/**
	 * The app's preferences; they hold "accountName" and the server's address.
	 */
	public static SharedPreferences getSharedPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Creates a RequestFactory whose requests go synchronously to the server's /gwtRequest, so
	 * fire() has finished when it returns.
	 */
	public static <T extends RequestFactory> T getRequestFactory(Context context, Class<T> factoryClass) {
		T requestFactory = RequestFactorySource.create(factoryClass);
		String address = getSharedPreferences(context).getString(SERVER_ADDRESS, DEFAULT_SERVER_ADDRESS);
		try {
			requestFactory.initialize(new SimpleEventBus(), new UrlRequestTransport(new URL(address + "/gwtRequest")));
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
		return requestFactory;
	}
}
