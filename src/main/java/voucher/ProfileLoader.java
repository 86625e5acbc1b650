package voucher;

import app.prefs.PreferencesHelper;
import com.google.gson.reflect.TypeToken;

import com.belmevex.heyjapan.model.user.UserProfile;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public abstract class ProfileLoader {
    /**
     * Returns the signed-in user from preferences, or null. It continues only when sign_in is a
     * non-zero Integer, then parses the profile string with Gson and returns the user from it. A
     * missing profile string, malformed JSON, a null profile or a missing user each give null.
     */
    public static final UserProfile.User getSignedInUser(PreferencesHelper prefs) {
        Object value = prefs.getValue("sign_in");
        // A value of any other type, such as a Boolean or a Long, counts as signed out.
        Integer signIn = (Integer) (value instanceof Integer ? value : null);
        if ((signIn != null ? signIn.intValue() : 0) != 0) {
            Object prefValue = prefs.getValue("profile");
            String prefString = (String) (prefValue instanceof String ? prefValue : null);
            UserProfile profile = null;
            if (prefString != null) {
                try {
                    Gson gson = new Gson();
                    profile = gson.fromJson(prefString, TypeToken.get(UserProfile.class));
                } catch (JsonSyntaxException ignored) {
                    return null;
                }

                if (profile != null) {
                    UserProfile.User user = profile.getUser();
                    if (user != null) {
                        return user;
                    }
                }
            }
        }

        return null;
    }
}
