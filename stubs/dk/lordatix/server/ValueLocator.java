// Part of the stand-in for the app's server, which is not in the repository.
package dk.lordatix.server;

import com.google.web.bindery.requestfactory.shared.Locator;

/** For value proxies RequestFactory only calls create. */
public abstract class ValueLocator<T> extends Locator<T, Long> {
	public T create(Class<? extends T> clazz) {
		try {
			return clazz.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public T find(Class<? extends T> clazz, Long id) {
		throw new UnsupportedOperationException();
	}

	public Class<T> getDomainType() {
		throw new UnsupportedOperationException();
	}

	public Long getId(T domainObject) {
		throw new UnsupportedOperationException();
	}

	public Class<Long> getIdType() {
		return Long.class;
	}

	public Object getVersion(T domainObject) {
		throw new UnsupportedOperationException();
	}
}
