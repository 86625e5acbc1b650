/*
 * Handles the video summary screen's button clicks and activity results, with the action code
 * choosing the behaviour. Every activity result ends in finishWithResult, whatever the code. For
 * clicks, code 2 launches the pronunciation list and code 3 opens the detail screen. Code 4 and
 * every other code record a back action, disable backCallback and try to show pending celebrations
 * before finishing. Each click branch logs its analytics event before acting.
 */
package app.video.ui

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.callbacks3.ActionCallback
import app.command.CardType
import app.platinum.pron.PlatinumPronListArgs
import app.platinum.pron.PlatinumPronSourceType
import app.platinum.pron.PlatinumPronVideoSource
import com.bumptech.glide.UiHelpers
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSummaryActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSummaryDetailActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointPronListActivity

internal class VideoSummaryActionHandler(
    private val activity: VideoSummaryActivity,
    private val action: Int,
) : ActivityResultCallback<ActivityResult>, ActionCallback {
    /**
     * The when has only an else branch, so every result reaches finishWithResult regardless of
     * action.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (action) {
            // kind 0 moved to app.video.ui.VideoSummaryListResultHandler (nothing creates it).
            else -> activity.finishWithResult()
        }
    }

    override fun execute() {
        with(activity) {
            when (action) {
                2 -> {
                    videoAnalytics.trackEvent("video_summary_detail_click", mapOf("video_id" to videoId))
                    summaryViewModel
                    // getIntArrayExtra returns null when the extra is absent, and an empty
                    // IntArray is then passed as the scores.
                    val scores = intent.getIntArrayExtra("extra_sentence_scores")
                    // sentenceCount is written by VideoSummaryStateObserver with the result's
                    // overall score, so this passes that value once a result has been shown.
                    val sentences = sentenceCount
                    // The launch has no options; the list activity receives everything through the
                    // single parcelled args extra.
                    gamificationLauncher.launch(
                        Intent(this, PlatinumTouchpointPronListActivity::class.java)
                            .putExtra(
                                "extra_platinum_pron_list_args",
                                PlatinumPronListArgs(
                                    PlatinumPronVideoSource(videoId = videoId, sentenceScores = scores ?: IntArray(0)),
                                    sentences,
                                    CardType.VIDEO_SUMMARY,
                                    PlatinumPronSourceType.VIDEO,
                                ),
                            ),
                        null,
                    )
                }
                3 -> {
                    videoAnalytics.trackEvent("video_summary_detail_click", mapOf("video_id" to videoId))
                    startActivity(
                        Intent(this, VideoSummaryDetailActivity::class.java)
                            .putExtra("extra_video_id", videoId),
                    )
                }
                4 -> {
                    videoAnalytics.trackEvent("video_summary_retry_click", mapOf("video_id" to videoId))
                    // The back action is recorded before either exit path, so it is already set
                    // whether finishing happens now or after a celebration result.
                    backAction = BackAction.RETRY
                    backCallback.isEnabled = false
                    // A false return means no celebration screen was started, so the activity
                    // finishes at once. On true, finishing waits for a result, and
                    // onActivityResult here finishes for any result.
                    val started = UiHelpers.launchPendingCelebrations(this, box, resultLauncher)
                    if (!started) {
                        finishWithResult()
                    }
                }
                else -> {
                    // Reached for action codes 0, 1 and anything above 4. It mirrors the retry
                    // branch but records CONTINUE_LEARNING and logs a different event.
                    videoAnalytics.trackEvent("video_summary_continue_click", mapOf("video_id" to videoId))
                    backAction = BackAction.CONTINUE_LEARNING
                    backCallback.isEnabled = false
                    val started = UiHelpers.launchPendingCelebrations(this, box, resultLauncher)
                    if (!started) {
                        finishWithResult()
                    }
                }
            }
        }
    }
}
