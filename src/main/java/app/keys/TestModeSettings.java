/*
 * Reads two test-mode values from a PreferencesHelper and falls back to defaults when a value is
 * missing or has another type.
 */
package app.keys;

import app.prefs.PreferencesHelper;

public final class TestModeSettings {
    public final PreferencesHelper settings;

    public TestModeSettings(PreferencesHelper preferencesHelper) {
        this.settings = preferencesHelper;
    }

    public final long getPlatinumClockOffsetMs() {
        // Only a stored Long counts: a missing key or a value of another type, such as an Integer,
        // gives 0.
        Object value = this.settings.getValue("test_mode_platinum_touchpoint_clock_offset_ms");
        Long l = value instanceof Long ? (Long) value : null;
        return l != null ? l.longValue() : 0;
    }

    public final boolean isTestModeActive() {
        Object value = this.settings.getValue("test_mode_active");
        // Any value that is not a Boolean, including a missing one, counts as inactive.
        Boolean bool = value instanceof Boolean ? (Boolean) value : null;
        return bool != null ? bool.booleanValue() : false;
    }
}
