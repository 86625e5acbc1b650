package app.ads3;

import android.media.MediaPlayer;

import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointSentenceDetailActivity;

/**
 * Kind 2 of MediaErrorListener, moved here because nothing in the tree creates it (creators: SpeechPlayer
 * kind 1, VideoDetailActivity kind 3, androidx.media3.common.audio.e_2 kind 4): the Platinum sentence detail
 * screen's player error. The lines are as they stood there.
 */
public final class SentenceDetailMediaErrorAction implements MediaPlayer.OnErrorListener {
    public final Object target;

    public SentenceDetailMediaErrorAction(Object target) {
        this.target = target;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                PlatinumTouchpointSentenceDetailActivity activity = (PlatinumTouchpointSentenceDetailActivity) this.target;
                // Reacts only when the failing player is the activity's current one; errors from
                // an earlier player are ignored.
                if (activity.mediaPlayer == mediaPlayer) {
                    activity.resetPlayer();
                }
                return true;
    }
}
