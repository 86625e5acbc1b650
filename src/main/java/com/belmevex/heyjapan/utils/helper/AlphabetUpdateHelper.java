/*
 * Starts a rate-limited remote fetch. It runs only when there is a connection and at least a
 * minute has passed since the last auto-update time stored under a key built from the move_to_n5
 * string resource; it then adjusts the device language tag and passes a RemoteCallback to
 * RetrofitRouter.fetchItem.
 */
package com.belmevex.heyjapan.utils.helper;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;

import app.callback.RemoteCallback;
import com.belmevex.heyjapan.activity.BaseActivity;

public abstract class AlphabetUpdateHelper {

    public static void checkAlphabetUpdate(BaseActivity screen) {
        if (!RetrofitRouter.getInstance().checkConnection(screen)) {
            return;
        }
        String jlptLevel = screen.getString(R.string.move_to_n5);
        long lastTime = AppPreferences.getInstance().getLastTimeAutoUpdate("alphabet_version" + jlptLevel);
        long currentTime = System.currentTimeMillis();
        // Fetch at most once per minute
        if (Math.abs(currentTime - lastTime) < 60000) {
            // This method only reads the timestamp and never writes it; because of Math.abs, a
            // stored time up to a minute ahead of the clock also skips the fetch.
            return;
        }
        String language = AppPreferences.getInstance().getLanguageDevice();
        // Only the two Chinese tags are shortened, to tw and cn; every other tag is sent
        // unchanged.
        if (language.equals("zh-TW")) {
            language = "tw";
        } else if (language.equals("zh-CN")) {
            language = "cn";
        }
        RetrofitRouter.getInstance().fetchItem(language, new RemoteCallback(jlptLevel, 3));
    }
}
