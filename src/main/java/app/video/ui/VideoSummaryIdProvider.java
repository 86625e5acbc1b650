/*
 * Acts as a Kotlin Function0 for VideoSummaryActivity, so the activity can run deferred work or
 * read a value lazily. The mode is fixed at construction.
 */
package app.video.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSummaryActivity;

/**
 * Mode 0 resets the summary view model and returns Unit.INSTANCE. Any other mode returns the video id from
 * the launching intent.
 */
public final class VideoSummaryIdProvider implements Function0 {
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
                // Mode 0 is called for its side effect; returning Unit.INSTANCE only satisfies the
                // Function0 contract.
                videoSummaryActivity.getSummaryViewModel().reset();
                return Unit.INSTANCE;
            }
            default: {
                int constant = VideoSummaryActivity.UNUSED_CONSTANT_ZERO;
                String stringExtra = videoSummaryActivity.getIntent().getStringExtra("extra_video_id");
                // A missing extra becomes an empty string, so this branch never returns null. For
                // example, an intent without "extra_video_id" yields "".
                return stringExtra == null ? "" : stringExtra;
            }
        }
    }
}
