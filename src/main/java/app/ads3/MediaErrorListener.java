/*
 * A MediaPlayer error listener whose kind, fixed at construction, decides how target is cast and
 * what is logged or released. Kinds one to four each clean up their own player and return true,
 * which tells MediaPlayer the error was handled so it does not go on to call its completion
 * listener. Every branch casts target without a check.
 */
package app.ads3;

import android.media.MediaPlayer;
import android.util.Log;

import app.callbacks3.ActionCallback;
import app.tts.SpeechPlayer;
import com.belmevex.heyjapan.activity.DelayedAction;
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity;
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointSentenceDetailActivity;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;
import logging.LogHelper;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    /**
     * Selects the branch in onError; target must have the type that branch casts to, or a
     * ClassCastException is thrown.
     */
    public final int kind;
    public final Object target;

    public MediaErrorListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        switch (this.kind) {
            // kind 0 moved to app.ads3.PlanTierMediaErrorAction (nothing creates it).
            case 1:
                SpeechPlayer speechPlayer = (SpeechPlayer) this.target;
                // The what and extra codes are logged before the speech player is released.
                LogHelper.log(6, "Google Translate TTS error what=" + what + " extra=" + extra, null);
                speechPlayer.releasePlayer();
                return true;
            case 2:
                PlatinumTouchpointSentenceDetailActivity activity = (PlatinumTouchpointSentenceDetailActivity) this.target;
                // Releases only when the failing player is the activity's current player, so an
                // error from a different player leaves the current one running.
                if (activity.getMediaPlayer() == mediaPlayer) {
                    activity.releasePlayer();
                }
                return true;
            case 3:
                VideoDetailActivity videoActivity = (VideoDetailActivity) this.target;
                int mode = VideoDetailActivity.defaultMode;
                // The activity handles the failure itself, and the error still counts as handled.
                videoActivity.handlePlayerError();
                return true;
            case 4:
                ActionCallback callback = (ActionCallback) this.target;
                Log.e("SpeakTextHelper", "MediaPlayer error: what=" + what);
                // The callback work is queued on SpeakTextHelper.mainHandler instead of running
                // here, while the shared player is released right away.
                SpeakTextHelper.mainHandler.post(new DelayedAction(5, callback));
                SpeakTextHelper.releasePlayer();
                return true;
            // the default branch (kinds above 4) moved to app.ads3.MediaViewControllerErrorAction (nothing creates it).
        }
        // A kind no branch takes leaves the error unhandled.
        return false;
    }
}
