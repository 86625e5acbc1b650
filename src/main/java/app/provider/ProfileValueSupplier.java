/*
 * Supplier that reads profile data through stored preferences, with kind choosing the value. Kind
 * 0 turns the stored device language into a language name. Kind 2 returns the signed-in user's
 * access token. Kind 1 and any other kind return the signed-in user's id as text.
 */
package app.provider;

import kotlin.jvm.functions.Function0;
import app.events.persistence.ContentMappers;
import app.prefs.PreferencesHelper;
import com.belmevex.heyjapan.model.user.UserProfile;
import voucher.ProfileLoader;

public final class ProfileValueSupplier implements Function0 {
    public final int kind;

    public final PreferencesHelper preferences;

    public ProfileValueSupplier(PreferencesHelper preferencesHelper, int i) {
        this.kind = i;

        this.preferences = preferencesHelper;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A missing or non-string language falls back to "en" before the name lookup.
                Object currentLanguage = this.preferences.getValue("language_device_2");
                String languageCode = currentLanguage instanceof String ? (String) currentLanguage : null;
                if (languageCode == null) {
                    languageCode = "en";
                }
                return ContentMappers.findLanguageNameByCode(languageCode);

            case 1:
                // When no user is signed in or the id is null, the result is null and not a
                // placeholder string.
                UserProfile.User user = ProfileLoader.getSignedInUser(this.preferences);
                Integer id = user != null ? user.getId() : null;
                if (id != null) {
                    return id.toString();
                }
                return null;
            case 2:
                UserProfile.User user2 = ProfileLoader.getSignedInUser(this.preferences);
                // Returns null when no user is signed in.
                return user2 != null ? user2.getAccessToken() : null;
            default:
                UserProfile.User user3 = ProfileLoader.getSignedInUser(this.preferences);
                Integer id2 = user3 != null ? user3.getId() : null;
                if (id2 != null) {
                    return id2.toString();
                }
                return null;
        }
    }
}
