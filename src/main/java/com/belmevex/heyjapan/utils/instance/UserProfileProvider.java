/*
 * Supplies the user profile on demand by parsing the JSON stored under the "profile" preference
 * into a UserProfile, with a new Gson on each call.
 */
package com.belmevex.heyjapan.utils.instance;

import com.belmevex.heyjapan.model.user.UserProfile;
import com.google.gson.Gson;

import app.support3.AppHelpers;
import kotlin.jvm.functions.Function0;

public final class UserProfileProvider implements Function0 {

    public final int mode;
    public final AppPreferences preferences;

    public UserProfileProvider(AppPreferences appPreferences, int mode) {
        this.mode = mode;
        this.preferences = appPreferences;
    }

    @Override
    public final Object invoke() {
        // Both branches read and parse the same key, so mode does not change the result.
        switch (mode) {
            default: {
                return AppHelpers.fromJson(UserProfile.class, new Gson(), this.preferences.prefs.getString("profile", ""));
            }
            case 1: {
                return AppHelpers.fromJson(UserProfile.class, new Gson(), this.preferences.prefs.getString("profile", ""));
            }
        }
    }
}
