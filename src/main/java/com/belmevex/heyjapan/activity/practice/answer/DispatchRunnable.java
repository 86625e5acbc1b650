package com.belmevex.heyjapan.activity.practice.answer;

import android.os.Handler;

import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.alphabet.docphienamnoivoiphienam.QuestionAdapter;
import com.belmevex.heyjapan.fragment.question.ReadTranscicbleConcatenateTranscicbleFragment;
import com.belmevex.heyjapan.fragment.question.ReadWordConcatenateMeanFragment;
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
            case 1: {
                ReadTranscicbleConcatenateTranscicbleFragment readTranscicbleConcatenateTranscicbleFragment = (ReadTranscicbleConcatenateTranscicbleFragment)this.target;
                QuestionAdapter.MyViewlHolder myViewlHolder = (QuestionAdapter.MyViewlHolder)this.firstArg;
                QuestionAdapter.MyViewlHolder myViewlHolder2 = (QuestionAdapter.MyViewlHolder)this.secondArg;
                if (myViewlHolder != null) {
                    // Theme value 0 selects the default card background; any other value selects
                    // the alt one. Null holders are skipped.
                    myViewlHolder.card_item_nghe_noi_phien_am.setBackground(AppPreferences.getInstance().getThemeValue() == 0 ? readTranscicbleConcatenateTranscicbleFragment.cardBackgroundDefault : readTranscicbleConcatenateTranscicbleFragment.cardBackgroundAlt);
                    myViewlHolder.itemView.setClickable(true);
                }
                if (myViewlHolder2 != null) {
                    myViewlHolder2.card_item_nghe_noi_phien_am.setBackground(AppPreferences.getInstance().getThemeValue() == 0 ? readTranscicbleConcatenateTranscicbleFragment.cardBackgroundDefault : readTranscicbleConcatenateTranscicbleFragment.cardBackgroundAlt);
                    myViewlHolder2.itemView.setClickable(true);
                }
                // Both adapters are re-enabled even when both holders are null.
                readTranscicbleConcatenateTranscicbleFragment.leftAdapter.clickEnabled = true;
                readTranscicbleConcatenateTranscicbleFragment.rightAdapter.clickAllowed = true;
                return;
            }
            case 2: {
                ReadWordConcatenateMeanFragment readWordConcatenateMeanFragment = (ReadWordConcatenateMeanFragment)this.target;
                QuestionAdapter.MyViewlHolder myViewlHolder = (QuestionAdapter.MyViewlHolder)this.firstArg;
                QuestionAdapter.MyViewlHolder myViewlHolder3 = (QuestionAdapter.MyViewlHolder)this.secondArg;
                if (myViewlHolder != null) {
                    myViewlHolder.card_item_nghe_noi_phien_am.setBackground(AppPreferences.getInstance().getThemeValue() == 0 ? readWordConcatenateMeanFragment.cardBackgroundDefault : readWordConcatenateMeanFragment.cardBackgroundAlt);
                    myViewlHolder.itemView.setClickable(true);
                }
                if (myViewlHolder3 != null) {
                    myViewlHolder3.card_item_nghe_noi_phien_am.setBackground(AppPreferences.getInstance().getThemeValue() == 0 ? readWordConcatenateMeanFragment.cardBackgroundDefault : readWordConcatenateMeanFragment.cardBackgroundAlt);
                    myViewlHolder3.itemView.setClickable(true);
                }
                readWordConcatenateMeanFragment.leftAdapter.clickEnabled = true;
                readWordConcatenateMeanFragment.rightAdapter.clickAllowed = true;
                return;
            }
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
                    try {
                        StringBuilder buffer = new StringBuilder();
                        FileInputStream fileInputStream = new FileInputStream(file);
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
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
                handler.post(new androidx.media3.common.audio.e_2(15, configurableCallback, apiCacheTokenStr));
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
