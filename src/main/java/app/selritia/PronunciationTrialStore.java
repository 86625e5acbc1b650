/*
 * Reads the pronunciation trial map saved as JSON under "video_pronunciation_trial_unlocked" and
 * parses it with Gson, using the type from StringSetIntMapTypeToken.
 */
package app.selritia;

import app.prefs.PreferencesHelper;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PronunciationTrialStore {
	public final PreferencesHelper keyValueStore;
	public final Gson gson = new Gson();
	
	public PronunciationTrialStore(PreferencesHelper keyValueStore) {
		this.keyValueStore = keyValueStore;
	}
	
	public final Map loadTrialUnlocked() {
		Object it = keyValueStore.getValue("video_pronunciation_trial_unlocked");
		String json = it instanceof String ? (String) it : null;
		if(json == null) {
			// Every fallback, here and below, is a new mutable LinkedHashMap, so callers can add
			// entries to it. That differs from the shared empty collections in the other stores.
			return new LinkedHashMap<>();
		}
		try {
			Type type = new StringSetIntMapTypeToken().getType();
			Map map = gson.fromJson(json, type);
			return map == null ? new LinkedHashMap<>() : map;
		} catch(Exception exception) {
			return new LinkedHashMap<>();
		}
	}
}
