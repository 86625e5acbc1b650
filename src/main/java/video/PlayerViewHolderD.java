/*
 * Keeps a final DualVideoPlayerView reference, set once in the constructor, with no other members.
 */
package video;

import com.belmevex.heyjapan.view.video.DualVideoPlayerView;

public final class PlayerViewHolderD {
    public final DualVideoPlayerView playerView;

    public PlayerViewHolderD(DualVideoPlayerView dualVideoPlayerView) {
        this.playerView = dualVideoPlayerView;
    }
}
