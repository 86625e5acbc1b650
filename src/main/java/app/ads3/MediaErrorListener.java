package app.ads3;

import android.media.MediaPlayer;
import android.util.Log;

import app.callbacks3.ActionCallback;
import app.tts.SpeechPlayer;
import com.belmevex.heyjapan.activity.DelayedAction;
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity;
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointSentenceDetailActivity;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;
import logging.LogWriter;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final int kind;
    public final Object target;

    /**
     * kind picks which type target is cast to in onError, so a mismatched pair throws
     * ClassCastException.
     */
    public MediaErrorListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // OnCompletionListener.
        switch (this.kind) {
            case 0:
                PlanTier planTier = (PlanTier) this.target;
                String message = "error: " + what + " extra: " + extra;
                Logger2.e("MediaPlayer error: ".concat(message), null);
                // Stops only an active tier, so an error on an idle one just gets logged.
                if (planTier.active) {
                    planTier.stop();
                }
                return true;
            case 1:
                SpeechPlayer speechPlayer = (SpeechPlayer) this.target;
                LogWriter.log(6, "Google Translate TTS error what=" + what + " extra=" + extra, null);
                speechPlayer.releasePlayer();
                return true;
            case 2:
                PlatinumTouchpointSentenceDetailActivity activity = (PlatinumTouchpointSentenceDetailActivity) this.target;
                // Reacts only when the failing player is the activity's current one; errors from
                // an earlier player are ignored.
                if (activity.mediaPlayer == mediaPlayer) {
                    activity.resetPlayer();
                }
                return true;
            case 3:
                VideoDetailActivity videoActivity = (VideoDetailActivity) this.target;
                int mode = VideoDetailActivity.defaultMode;
                videoActivity.handlePlayerError();
                return true;
            case 4:
                ActionCallback callback = (ActionCallback) this.target;
                Log.e("SpeakTextHelper", "MediaPlayer error: what=" + what);
                // The callback is posted to the main handler before the shared player is released.
                SpeakTextHelper.mainHandler.post(new DelayedAction(5, callback));
                SpeakTextHelper.releasePlayer();
                return true;
            default:
                // Any kind other than 0 to 4 goes here, and the controller's return value decides
                // whether the error counts as handled.
                return MediaViewController.handleError((MediaViewController) this.target, mediaPlayer, what, extra);
        }
    }
}
