/*
 * Rebuilds the static params map from the JSON array held by the settings object that w_2.k
 * returns for the application id. Each array entry with both a "key" field and a "value" array
 * becomes one map entry, and its set is the one F_2.f returns for that array. params is reset
 * before any entry is read, so the map holds only the current load's results.
 */
package app.analytics2;

import app.fensatix.CrashShieldHandler;
import app.tagged.AppContextHolder;

import com.facebook.internal.F_2;
import com.facebook.internal.t;
import com.facebook.internal.w_2;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServerConfigLoader {
    public static final ServerConfigLoader INSTANCE = new ServerConfigLoader();
    /**
     * The map is replaced as a whole by load, not merged, so keys from an earlier load do not
     * survive a later one that reaches the reset.
     */
    public static HashMap<String, HashSet<String>> params;
    public static boolean enabled;

    public final void load() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return;
        }
        try {
            String applicationId = AppContextHolder.getApplicationId();
            t settings = w_2.k(applicationId, false);
            // With no settings object the method returns before the reset below, so the previous
            // params map is kept unchanged.
            if (settings == null) return;
            try {
                // The reset runs before the array checks, so a null or empty array leaves params
                // empty rather than stale.
                params = new HashMap<>();
                JSONArray array = settings.p;
                if (array == null) return;
                if (array.length() == 0) {
                    return;
                }
                int length = array.length();
                for (int n = 0; n < length; ++n) {
                    JSONObject object = array.getJSONObject(n);
                    boolean hasKey = object.has("key");
                    boolean hasValue = object.has("value");
                    // An entry missing either field is skipped. A non-array under "value" makes
                    // getJSONArray throw instead, which ends parsing at that entry and keeps the
                    // entries added so far.
                    if (!hasKey || !hasValue) continue;
                    String key = object.getString("key");
                    JSONArray values = object.getJSONArray("value");
                    if (key == null) continue;
                    HashSet<String> hashSet = F_2.f(values);
                    // An entry whose set comes back null is skipped and adds no key.
                    if (hashSet == null) continue;
                    // A key that appears again later in the array replaces the set stored for it
                    // earlier.
                    params.put(key, hashSet);
                }
            }
            catch (Exception exception) {
                // Malformed settings are ignored.
            }
        }
        catch (Throwable throwable) {
            CrashShieldHandler.handleThrowable(this, throwable);
        }
    }

    static {
        params = new HashMap<>();
    }
}
