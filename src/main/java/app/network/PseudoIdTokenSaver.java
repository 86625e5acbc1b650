/*
 * Saves token in shared preferences under "pseudo_id_token" followed by suffix, but only when the
 * Retrofit response came back with status 200. A null or failed response leaves the stored value
 * unchanged.
 */
package app.network;

import app.callbacks3.ItemCallback;

import retrofit2.Response;

import com.belmevex.heyjapan.utils.instance.AppPreferences;

public final class PseudoIdTokenSaver implements ItemCallback {
    public final String suffix; public final String token; public final int mode;
    public PseudoIdTokenSaver(String suffix, String token, int mode) { this.mode = mode; this.suffix = suffix; this.token = token; }
    @Override public final void onItem(Response item) {
        switch (mode) {
            case 0: {
                if (item != null && item.code() == 200) {
                    // For example, suffix "_a" gives the key pseudo_id_token_a. apply writes in
                    // the background, and both mode branches do the same.
                    AppPreferences.getInstance().prefs.edit().putString("pseudo_id_token".concat(suffix), token).apply();
                }
                return;
            }
            default: {
                if (item != null && item.code() == 200) {
                    AppPreferences.getInstance().prefs.edit().putString("pseudo_id_token".concat(suffix), token).apply();
                }
                return;
            }
        }
    }
}
