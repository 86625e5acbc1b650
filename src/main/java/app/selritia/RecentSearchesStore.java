/*
 * Reads the recent searches saved as JSON under "video_recent_searches" and parses them with Gson
 * into a list of strings, using the type from StringListTypeToken.
 */
package app.selritia;

import app.prefs.PreferencesHelper;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.collections.EmptyList;

public final class RecentSearchesStore {
	public final PreferencesHelper keyValueStore;
	public final Gson gson = new Gson();
	
	public RecentSearchesStore(PreferencesHelper keyValueStore) {
		this.keyValueStore = keyValueStore;
	}
	
	@SuppressWarnings("unchecked")
	public final List<String> loadRecentSearches() {
		Object it = keyValueStore.getValue("video_recent_searches");
		String json = it instanceof String ? (String) it : null;
		// The Kotlin EmptyList singleton is cast to List<String>; it has no elements, so reading
		// it never meets a wrong type.
		List<String> emptyList = (List<String>) (List<?>) EmptyList.INSTANCE;
		if(json == null) {
			return emptyList;
		}
		try {
			Type type = new StringListTypeToken().getType();
			List<String> list = gson.fromJson(json, type);
			// A missing or non-string value, a null parse result and any exception all return this
			// same empty list.
			return list == null ? emptyList : list;
		} catch(Exception exception) {
			return emptyList;
		}
	}
}
