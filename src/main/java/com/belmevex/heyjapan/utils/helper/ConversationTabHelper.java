/*
 * Starts a rate-limited fetch of conversation data. It needs a non-null context and a connection,
 * and at least a minute since the last auto-update stored under "tab_conversation" plus the raw
 * device language. It then calls RetrofitRouter.fetchDetail with a VersionCheckCallback that
 * carries the same key.
 */
package com.belmevex.heyjapan.utils.helper;

import android.content.Context;

import com.belmevex.heyjapan.new_jlpt.utils.VersionCheckCallback;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;

public abstract class ConversationTabHelper {

    public static void checkConversationUpdate(Context context) {
        if (context == null) return;
        if (!RetrofitRouter.getInstance().checkConnection(context)) {
            return;
        }
        // The key uses the full tag, for example tab_conversationzh-TW, even though the request
        // sends tw.
        String tab = "tab_conversation" + AppPreferences.getInstance().getLanguageDevice();
        long lastTime = AppPreferences.getInstance().getLastTimeAutoUpdate(tab);
        long currentTime = System.currentTimeMillis();
        // Fetch at most once per minute
        if (Math.abs(currentTime - lastTime) < 60000) {
            return;
        }
        String language = AppPreferences.getInstance().getLanguageDevice();
        if (language.equals("zh-TW")) {
            language = "tw";
        } else if (language.equals("zh-CN")) {
            language = "cn";
        }
        // The application context is preferred so that the callback does not hold on to an
        // activity while the request is in flight.
        Context safeContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        RetrofitRouter.getInstance().fetchDetail(language, new VersionCheckCallback(safeContext, tab));
    }
}
