/*
 * Holds a final reference to a VideoDetailActivity so other code can reach that activity through
 * one field.
 */
package app.video.ui;

import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity;

public final class ActivityHolder {
    public final VideoDetailActivity activity;

    public ActivityHolder(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }
}
