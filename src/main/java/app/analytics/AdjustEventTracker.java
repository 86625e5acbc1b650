/*
 * Sends Adjust events for a small fixed set of app event names. trackAdjustEvent returns at once
 * on a null or empty name, looks the name up in eventTokens, and hands a new AdjustEvent to the
 * Adjust SDK only when a token is found.
 */
package app.analytics;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import timber.log.Timber;


import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.Map;

public abstract class AdjustEventTracker {
    /**
     * Keys are the app's event names and values are the token strings passed to AdjustEvent; a
     * name not listed here is never sent.
     */
    public static final Object eventTokens = MapsKt.mapOf(
            new Pair<>("splash_scr_view", "ADJUST_EVENT_TOKEN_SPLASH"),
            new Pair<>("home_scr_view", "ADJUST_EVENT_TOKEN_HOME"),
            new Pair<>("iap_premium_scr_view", "ADJUST_EVENT_TOKEN_IAP_PREMIUM"),
            new Pair<>("iap_platinum_scr_view", "ADJUST_EVENT_TOKEN_IAP_PLATINUM"),
            new Pair<>("iap_upgrade_scr_view", "ADJUST_EVENT_TOKEN_IAP_UPGRADE"),
            new Pair<>("purchase_completed", "ADJUST_EVENT_TOKEN_PURCHASE")
    );

    public static final void trackAdjustEvent(String str) {
        if (str == null || str.length() == 0) {
            return;
        }
        String str2 = (String) ((Map) eventTokens).get(str);
        if (str2 != null) {
            try {
                Adjust.trackEvent(new AdjustEvent(str2));
            } catch (Exception e) {
                // An SDK failure is logged with the event name and its message, and is not
                // rethrown.
                Object[] objArr = {str, e.getMessage()};
                Timber.Forest.tag("Adjust").e("trackEvent failed for %s: %s", objArr);
            }
        }
    }
}
