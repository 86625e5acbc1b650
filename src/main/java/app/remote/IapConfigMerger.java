/*
 * Edits one key inside the locally overridden config_iap JSON held by RemoteConfigOverrides. The
 * starting JSON is the current override if one exists, otherwise the real value. Each
 * object-valued section then has the key set or restored. The result is stored back only while it
 * differs from the real config.
 */
package app.remote;

import app.collections.MapUtils;
import app.json.JsonUtils;
import kotlin.Pair;
import app.remoteconfig.RemoteConfigEntry;
import app.remoteconfig.RemoteConfigOverrides;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Map;

public final class IapConfigMerger
{
    public final RemoteConfigOverrides storage;
	public IapConfigMerger(RemoteConfigOverrides overridesStorage)
	{
		this.storage = overridesStorage;
	}

	/**
	 * Sets {@code str} in every section of the config_iap override to {@code jSONElement},
	 * or restores it from the real config when {@code jSONElement} is null.
	 * The override is dropped once it matches the real config.
	 */
	public final void mergeIapEntry(String str, JsonElement jSONElement)
	{
		RemoteConfigOverrides remoteConfigOverrides = this.storage;
		Map fakeConfigs = remoteConfigOverrides.getFakeConfigs();
		ArrayList entries = remoteConfigOverrides.getEntries();
		RemoteConfigEntry remoteConfigEntry = null;
		// Takes the first entry keyed config_iap; if there is none, realValue stays null.
		for (final Object obj : entries)
		{
			if (((RemoteConfigEntry) obj).getKey().equals("config_iap"))
			{
				remoteConfigEntry = (RemoteConfigEntry) obj;
				break;
			}
		}
		String realValue;
		if (remoteConfigEntry != null)
		{
			realValue = remoteConfigEntry.getRealValue();
		}
		else
		{
			realValue = null;
		}
		String fakeValue = (String) fakeConfigs.get("config_iap");
		// Starting from the override keeps earlier edits to other keys.
		JsonObject jSONObject = JsonUtils.parseJsonObject(fakeValue == null ? realValue : fakeValue);
		// asMap is a live view of jSONObject, so a default section added in the next step is also
		// visited by the loop.
		Map members = jSONObject.asMap();
		JsonObject realObject = JsonUtils.parseJsonObject(realValue);
		// Only setting a value creates a missing default section; restoring never adds one.
		if (jSONElement != null && !members.containsKey("default"))
		{
			jSONObject.add("default", new JsonObject());
		}
		for (final Object item : members.entrySet())
		{
			Map.Entry entry = (Map.Entry) item;
			String key = (String) entry.getKey();
			JsonElement value = (JsonElement) entry.getValue();
			// Non-object members, such as a top-level string or number, are left unchanged.
			if (value instanceof JsonObject)
			{
				JsonObject section = value.getAsJsonObject();
				JsonElement replacement;
				if (jSONElement == null)
				{
					// Restoring reads the key from the same-named section of the real config; a
					// missing or non-object section there gives null.
					JsonElement realSection = realObject.get(key);
					if (realSection != null)
					{
						if (!(realSection instanceof JsonObject))
						{
							realSection = null;
						}
						if (realSection != null)
						{
							replacement = realSection.getAsJsonObject().get(str);
						}
						else
						{
							replacement = null;
						}
					}
					else
					{
						replacement = null;
					}
				}
				else
				{
					replacement = jSONElement;
				}
				if (replacement == null)
				{
					// A null replacement deletes the key, for example when restoring a key that
					// the real section lacks.
					section.remove(str);
					continue;
				}
				// deepCopy gives each section its own element, so later changes to one section or
				// to the caller's element do not reach the others.
				section.add(str, replacement.deepCopy());
			}
		}
		// Example: real {"default":{"a":1}} and override {"default":{"a":2}}; calling with a and
		// null restores 1, the objects become equal and the override is dropped instead of stored.
		if (jSONObject.equals(realObject))
		{
			jSONObject = null;
		}
		String mergedValue = null;
		if (jSONObject != null)
		{
			mergedValue = jSONObject.toString();
		}
		// With no merged text, the config_iap key is removed from the override map; otherwise it
		// is set to the merged JSON string.
		remoteConfigOverrides.setFakeConfigs(mergedValue == null
				? MapUtils.minus("config_iap", fakeConfigs)
				: MapUtils.plus(fakeConfigs, new Pair("config_iap", mergedValue)));
	}
}
