/*
 * Handles two asynchronous results for the given key. A string result is posted and then played
 * from cache through SpeakTextHelper. A Retrofit response with conversation data versions is
 * checked next: on code 200 it records the update time and compares the remote version with the
 * stored one. A different version means the downloaded conversation folder is deleted. It then
 * sets the data-exists flag and posts a sticky ConversationEvent(3) when the flag read beforehand
 * differs from the value just set.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import android.content.Context;

import retrofit2.Response;

import app.callbacks3.ItemCallback;
import app.callbacks3.ValueListener;
import event.ConversationEvent;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.lesson.VersionJSONObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import java.io.File;
import java.util.Objects;

public final class VersionCheckCallback implements ValueListener, ItemCallback {

    // region FIELDS
    public final Context context;
    public final String key;

    // endregion

    // region OVERRIDES

    public VersionCheckCallback(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    @Override
    public void onResult(String result) {
        // A null result is ignored and nothing is played.
        if (result == null) return;

        // The result is posted before the cached file starts playing.
        SpeakTextHelper.postResult(result, null);

        SpeakTextHelper.playCachedFile(context, result, key);
    }

    @Override
    public void onItem(Response item) {
        // Null responses, codes other than 200 and null bodies are ignored, and the update time is
        // left unchanged.
        if (item == null) return;

        VersionJSONObject result = (VersionJSONObject) item.body();
        if (item.code() == 200 && result != null) {
            String versionMultiple = context.getString(R.string.version_multiple);
            AppPreferences.getInstance().setLastTimeAutoUpdate(System.currentTimeMillis(), key);
            // A version counts as present only if the list is non-empty and its first entry has a
            // non-null version.
            if (result.getVersion() != null && !result.getVersion().isEmpty() && result.getVersion().get(0).getVersion() != null) {
                String languageDevice = AppPreferences.getInstance().getLanguageDevice();
                // When nothing is stored, the default is whether the device language is in
                // supportedLanguages. It is read before setExistDataConversation(true), so the old
                // value decides whether the event is posted.
                boolean existDataConversation = AppPreferences.getInstance().prefs.getBoolean("existDataConversation" + languageDevice, AppPreferences.supportedLanguages.contains(languageDevice));

                AppPreferences.getInstance().setExistDataConversation(true);
                int version = result.getVersion().get(0).getVersion();

                // A new conversation data version invalidates the downloaded files
                if (!Objects.equals(version, AppPreferences.getInstance().prefs.getInt("version_json_conversation_" + versionMultiple, -1))) {
                    AppPreferences.getInstance().prefs.edit().putInt("version_json_conversation_" + versionMultiple, version).apply();
                    if (new File(context.getFilesDir(), "conversation").exists()) {
                        HeyJapanHelper.deletePath(context.getFilesDir() + "/conversation");
                    }
                }

                // Posted only when the data was previously marked absent.
                if (!existDataConversation) org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ConversationEvent(3));
            } else {
                String languageDevice = AppPreferences.getInstance().getLanguageDevice();
                boolean existDataConversation = AppPreferences.getInstance().prefs.getBoolean("existDataConversation" + languageDevice, AppPreferences.supportedLanguages.contains(languageDevice));
                AppPreferences.getInstance().setExistDataConversation(false);
                // Posted only when the data was previously marked present and is now marked
                // absent.
                if (existDataConversation) org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ConversationEvent(3));
            }
        }
    }
    // endregion
}
