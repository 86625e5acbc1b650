/*
 * Reads the completed video ids saved as JSON under "video_guest_completed_ids" and parses them
 * with Gson into a Set, using the type from StringSetTypeToken.
 */
package app.selritia;

import app.prefs.PreferencesHelper;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Set;

import kotlin.collections.EmptySet;

public final class CompletedVideoIdsStore {
	public final PreferencesHelper keyValueStore;
	public final Gson gson = new Gson();
	
	public CompletedVideoIdsStore(PreferencesHelper keyValueStore) {
		this.keyValueStore = keyValueStore;
	}
	
	public final Set<?> loadCompletedIds() {
		Object it = keyValueStore.getValue("video_guest_completed_ids");
		String json = it instanceof String ? (String) it : null;
		Set<?> emptySet = EmptySet.INSTANCE;
		// A missing value and a non-string value both give the empty set.
		if(json == null) {
			return emptySet;
		}
		try {
			Type type = new StringSetTypeToken().getType();
			Set<?> set = gson.fromJson(json, type);
			// A null parse result and any parse exception both fall back to the empty set, so
			// callers never receive null.
			return set == null ? emptySet : set;
		} catch(Exception exception) {
			return emptySet;
		}
	}
}
