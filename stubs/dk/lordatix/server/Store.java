// Part of the stand-in for the app's server, which is not in the repository.
package dk.lordatix.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** In-memory records of one type, keyed by id in insertion order. */
class Store<T extends Store.Item> {
	interface Item {
		Long getId();

		void setId(Long id);
	}

	private final Map<Long, T> items = new LinkedHashMap<Long, T>();
	private long nextId = 1;

	/** Gives the item a new id when it has none, else replaces the stored item with its id. */
	synchronized T put(T item) {
		if (item.getId() == null) item.setId(nextId++);
		items.put(item.getId(), item);
		return item;
	}

	synchronized T get(Long id) {
		return items.get(id);
	}

	synchronized List<T> all() {
		return new ArrayList<T>(items.values());
	}
}
