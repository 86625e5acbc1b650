package com.belmevex.heyjapan.activity.practice.answer;

import android.os.Handler;

import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.CustomIncomingImageMessageViewHolder;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;


import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;



import ui.ConfigurableCallback;

/**
 * A single Runnable for many call sites. mode fixes how target, firstArg and secondArg are cast,
 * so a mismatched construction throws ClassCastException only when run.
 */
public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public DispatchRunnable(Object object, Object object2, Object object3, int n) {
        this.mode = n;
        this.target = object;
        this.firstArg = object2;
        this.secondArg = object3;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // mode 0 moved to com.belmevex.heyjapan.activity.practice.answer.CompleteTestOutResultsRunnable (nothing creates it).
            // modes 1 and 2 (pair card reset of the concatenate fragments; created only by the left-out
            // AlphabetAnswerTapHandler) moved to com.belmevex.heyjapan.activity.practice.answer.ConcatenatePairResetRunnable.
            case 3: {
                BaseActivity baseActivity = (BaseActivity)this.target;
                Handler handler = (Handler)this.firstArg;
                ConfigurableCallback configurableCallback = (ConfigurableCallback)this.secondArg;
                // readLine drops line breaks, so the lines "ab" and "cd" are cached as "abcd".
                File file = new File(baseActivity.getFilesDir() + "/jsonCacheDataExam.txt");
                // A missing file or an IOException leaves this empty, and the empty string is
                // still delivered.
                String apiCacheTokenStr = "";
                if (file.exists()) {
                    try (FileInputStream fileInputStream = new FileInputStream(file);
                         BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream))) {
                        StringBuilder buffer = new StringBuilder();
                        String readBuffer;
                        while ((readBuffer = bufferedReader.readLine()) != null) {
                            buffer.append(readBuffer);
                        }
                        bufferedReader.close();
                        apiCacheTokenStr = buffer.toString();
                    }
                    catch (IOException e) {
                        // A read failure leaves the cache empty
                    }
                }
                // The callback always runs on the handler's thread, whatever the read outcome.
                handler.post(new androidx.media3.common.audio.PostedRunnable(15, configurableCallback, apiCacheTokenStr));
                break;
            }
            case 4: {
                CustomIncomingImageMessageViewHolder customIncomingImageMessageViewHolder = (CustomIncomingImageMessageViewHolder)this.target;
                CustomIncomingImageMessageViewHolder.Payload payload = (CustomIncomingImageMessageViewHolder.Payload)this.firstArg;
                Message message = (Message)this.secondArg;
                CustomIncomingImageMessageViewHolder.applyPayload(customIncomingImageMessageViewHolder, payload, message);
                break;
            }
            // modes 5 to 26, 28 and the default branch (ExoPlayer, Unity Ads, Vungle, Yandex Ads, AppMetrica and InMobi roles R8 merged in; no app code builds them) moved to
            // com.belmevex.heyjapan.activity.practice.answer.DispatchRunnableLibraryRoles.
            // mode 27 (androidx.emoji2's EmojiCompat font loading, built only by app.support4.EmojiInitializer, which nothing creates) moved to DispatchRunnableLibraryRoles.
        }
    }
}
