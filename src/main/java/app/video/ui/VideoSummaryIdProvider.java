package app.video.ui;

import Bo.B_2;
import Po.a_2;

import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSummaryActivity;

/**
 * Mode 0 resets the summary view model and returns B_2.a. Any other mode returns the video id from
 * the launching intent.
 */
public final class VideoSummaryIdProvider implements a_2 {
    public final int mode;
    public final VideoSummaryActivity activity;

    public VideoSummaryIdProvider(VideoSummaryActivity videoSummaryActivity, int mode) {
        this.mode = mode;
        this.activity = videoSummaryActivity;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        VideoSummaryActivity videoSummaryActivity = this.activity;
        switch (mode) {
            case 0: {
                int constant = VideoSummaryActivity.UNUSED_CONSTANT_ZERO;
                videoSummaryActivity.getSummaryViewModel().reset();
                return B_2.a;
            }
            default: {
                int constant = VideoSummaryActivity.UNUSED_CONSTANT_ZERO;
                // Reads the intent on each call, so it reflects whatever intent the activity holds
                // at that moment.
                String stringExtra = videoSummaryActivity.getIntent().getStringExtra("extra_video_id");
                // A missing extra yields an empty string, never null.
                return stringExtra == null ? "" : stringExtra;
            }
        }
    }
}
