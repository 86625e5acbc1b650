/*
 * Wraps one DualVideoPlayerView in a final field; the class has no behaviour of its own.
 */
package video;

import com.belmevex.heyjapan.view.video.DualVideoPlayerView;

public final class PlayerViewHolderC {
    public final DualVideoPlayerView playerView;

    public PlayerViewHolderC(DualVideoPlayerView dualVideoPlayerView) {
        this.playerView = dualVideoPlayerView;
    }
}
