package app.ads3;

import android.media.MediaPlayer;

/**
 * Kind 0 of MediaErrorListener, moved here because nothing in the tree creates it (creators: SpeechPlayer
 * kind 1, VideoDetailActivity kind 3, androidx.media3.common.audio.PostedRunnable kind 4): a PlanTier's player error.
 * The lines are as they stood there; PlanTier is in no file.
 */
public final class PlanTierMediaErrorAction implements MediaPlayer.OnErrorListener {
    public final Object target;

    public PlanTierMediaErrorAction(Object target) {
        this.target = target;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                PlanTier planTier = (PlanTier) this.target;
                String message = "error: " + what + " extra: " + extra;
                Logger2.e("MediaPlayer error: ".concat(message), null);
                // Stops only an active tier, so an error on an idle one just gets logged.
                if (planTier.active) {
                    planTier.stop();
                }
                return true;
    }
}
