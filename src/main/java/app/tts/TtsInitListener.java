/*
 * Finishes setting up a SpeechPlayer's text-to-speech engine. It tries to switch to Japanese and
 * sets the player's ready flag from the result. It logs an error when the player is not ready.
 */
package app.tts;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import audio.LogUtil;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final SpeechPlayer owner;

    public TtsInitListener(SpeechPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onInit(int status) {
        SpeechPlayer player = this.owner;
        // 0 is TextToSpeech.SUCCESS; on any other status, ready keeps its earlier value.
        if (status == 0) {
            TextToSpeech tts = player.tts;
            Integer lang = tts != null ? tts.setLanguage(Locale.JAPANESE) : null;
            // -1 and -2 are TextToSpeech's LANG_MISSING_DATA and LANG_NOT_SUPPORTED. Any other
            // result, or a null tts, counts as ready.
            player.ready = (lang == null || lang.intValue() != -1) &&
                    (lang == null || lang.intValue() != -2);
        }
        if (!player.ready) {
            LogUtil.log(6, "Native TTS không khả dụng, sẽ dùng Google Translate TTS fallback", null);
        }
    }
}
