/*
 * Builds the preference key that stores the last mode used for a package, course and lesson.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import app.prefs.PreferencesHelper;

public final class ModePreferenceKeys {
    public final PreferencesHelper preferences;

    public ModePreferenceKeys(PreferencesHelper preferences) {
        this.preferences = preferences;
    }

    public static String lastModeKey(String packageId, String courseId, String lessonId) {
        // For ("p", "c", null) the key is "vocab_notebook_u_last_mode_p_c_none", the same key a
        // lesson id of "none" gives.
        String pid = lessonId == null ? "none" : lessonId;
        return "vocab_notebook_u_last_mode_" + packageId + "_" + courseId + "_" + pid;
    }
}
