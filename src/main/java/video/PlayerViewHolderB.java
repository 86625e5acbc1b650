/*
 * Holds a final reference to one DualVideoPlayerView and has no other members.
 */
package video;

import com.belmevex.heyjapan.view.video.DualVideoPlayerView;

public final class PlayerViewHolderB {
    public final DualVideoPlayerView playerView;

    public PlayerViewHolderB(DualVideoPlayerView dualVideoPlayerView) {
        this.playerView = dualVideoPlayerView;
    }
}
