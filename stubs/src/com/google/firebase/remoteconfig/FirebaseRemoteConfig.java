// Plain stand-in for Firebase Remote Config, not the SDK: it serves the defaults the app sets, and a fetch
// activates the project's remote values when the server stand-in's data holds them (class path resource
// stubserver/remote_config.json, a JSON object of key to value; without it nothing is fetched).
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;
    /** The running Application, found on first use. */
    private static Context appContext;

    private final Map<String, String> defaults = new HashMap<>();
    /** The remote values activated by the last fetch; they come before the defaults. */
    private final Map<String, String> activated = new HashMap<>();

    private FirebaseRemoteConfig() {}

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) { return Tasks.forResult(null); }

    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;

    public static final int LAST_FETCH_STATUS_SUCCESS = -1;

    /** The last fetch's time and status; before any fetch, time -1 and status "no fetch yet". */
    public FirebaseRemoteConfigInfo getInfo() {
        final long time = fetchTime;
        return new FirebaseRemoteConfigInfo() {
            @Override public long getFetchTimeMillis() { return time; }
            @Override public int getLastFetchStatus() { return time < 0 ? LAST_FETCH_STATUS_NO_FETCH_YET : LAST_FETCH_STATUS_SUCCESS; }
        };
    }

    private volatile long fetchTime = -1L;

    /** Reads a defaults XML resource: a defaultsMap of entry elements, each with a key and a value. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = context().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) read.put(key, value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (defaults) {
            defaults.clear();
            defaults.putAll(read);
        }
        return Tasks.forResult(null);
    }

    /** Fetches the remote values and activates them: true when they changed what is active. */
    public Task<Boolean> fetchAndActivate() {
        fetched = remoteValues();
        return activate();
    }

    /** Fetches the remote values (they wait for activate); the task succeeds. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        fetched = remoteValues();
        return Tasks.forResult(null);
    }

    /** Activates the fetched values: true when they changed what is active. */
    public Task<Boolean> activate() {
        Map<String, String> values = fetched;
        fetched = null;
        if (values == null) return Tasks.forResult(false);
        synchronized (defaults) {
            boolean changed = !activated.equals(values);
            activated.clear();
            activated.putAll(values);
            return Tasks.forResult(changed);
        }
    }

    /** The values last fetched and not yet activated. */
    private volatile Map<String, String> fetched;

    /** The project's remote values as the server stand-in's data gives them; empty without that file. */
    private Map<String, String> remoteValues() {
        fetchTime = System.currentTimeMillis();
        Map<String, String> values = new HashMap<>();
        try (java.io.InputStream in = FirebaseRemoteConfig.class.getClassLoader().getResourceAsStream("stubserver/remote_config.json")) {
            if (in == null) return values;
            org.json.JSONObject json = new org.json.JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.get(key).toString());
            }
        } catch (java.io.IOException | org.json.JSONException e) {
            return values;
        }
        return values;
    }

    public boolean getBoolean(String key) {
        String v = value(key);
        return v != null && TRUE.matcher(v).matches();
    }

    public String getString(String key) {
        String v = value(key);
        return v == null ? "" : v;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Every key with a value: the activated remote values, then the defaults they do not cover. */
    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        synchronized (defaults) {
            for (Map.Entry<String, String> e : defaults.entrySet()) {
                final String v = e.getValue();
                all.put(e.getKey(), new FirebaseRemoteConfigValue() {
                    @Override public String asString() { return v; }
                    @Override public int getSource() { return VALUE_SOURCE_DEFAULT; }
                });
            }
            for (Map.Entry<String, String> e : activated.entrySet()) {
                final String v = e.getValue();
                all.put(e.getKey(), new FirebaseRemoteConfigValue() {
                    @Override public String asString() { return v; }
                    @Override public int getSource() { return VALUE_SOURCE_REMOTE; }
                });
            }
        }
        return all;
    }

    private String value(String key) {
        synchronized (defaults) {
            String remote = activated.get(key);
            return remote != null ? remote : defaults.get(key);
        }
    }

    private static Context context() {
        if (appContext == null) {
            try {
                // The SDK takes the context from its content-provider start-up; the running
                // Application is the same object.
                appContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application context", e);
            }
        }
        return appContext;
    }
}
