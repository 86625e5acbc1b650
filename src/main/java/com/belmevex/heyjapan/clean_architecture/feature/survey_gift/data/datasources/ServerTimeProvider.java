/*
 * Reads the server time stamp kept in preferences and returns it unchanged when it is positive,
 * otherwise the device clock in milliseconds.
 */
package com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources;

import app.prefs.PreferencesHelper;

public final class ServerTimeProvider {
    public final PreferencesHelper prefs;

    public ServerTimeProvider(PreferencesHelper prefs) {
        this.prefs = prefs;
    }

    public final long serverTimeMillis() {
        Object raw = this.prefs.getValue("time_stamp_server");
        // A stored value that is not a Long, including null, counts as 0 and so falls back to the
        // device clock.
        Long serverSeconds = raw instanceof Long ? (Long) raw : null;
        long serverSec = serverSeconds != null ? serverSeconds : 0L;
        if (serverSec > 0) {
            return serverSec;
        }
        return System.currentTimeMillis();
    }
}
