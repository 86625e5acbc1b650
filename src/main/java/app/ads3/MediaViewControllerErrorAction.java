package app.ads3;

import android.media.MediaPlayer;

/**
 * The default branch (kinds above 4) of MediaErrorListener, moved here because nothing in the tree creates
 * such a kind (creators: SpeechPlayer kind 1, VideoDetailActivity kind 3, androidx.media3.common.audio.PostedRunnable
 * kind 4): a MediaViewController's player error. The lines are as they stood there; MediaViewController is
 * in no file.
 */
public final class MediaViewControllerErrorAction implements MediaPlayer.OnErrorListener {
    public final Object target;

    public MediaViewControllerErrorAction(Object target) {
        this.target = target;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Any kind other than 0 to 4 goes here, and the controller's return value decides
                // whether the error counts as handled.
                return MediaViewController.handleError((MediaViewController) this.target, mediaPlayer, what, extra);
    }
}
