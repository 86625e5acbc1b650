package app.video.ui

import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity
import android.view.View
import app.cache.HomeVideoCache
import app.model2.RecordState
import app.model2.SpeakState
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakRecordButton

/**
 * Kind 8 of the R8-merged VideoDetailObserver, moved here because nothing in the tree creates it (VideoDetailActivity creates kinds 0, 1, 3, 4, 6, 7 and 9): the speak-state renderer (record/retry buttons on the speaking tab's binding, attempt analytics, home video cache bump; recordButton/retryButton, clearVideoHomeCacheUseCase and HomeVideoCache are in no file or private). The lines are as they stood there.
 */
class VideoSpeakStateObserver(
    @JvmField val activity: VideoDetailActivity,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (8) {
            8 -> {
                val a = activity
                val state = value as SpeakState
                val tab = a.speakingTab()
                val tabBinding = tab.binding
                val isResult = state == SpeakState.RESULT
                // Record button state follows the speak state by position.
                (tabBinding.recordButton as LessonSpeakRecordButton).setState(
                    when (state.ordinal) {
                        1 -> RecordState.RECORDING
                        2 -> RecordState.SCORING
                        else -> RecordState.IDLE
                    }
                )
                tabBinding.retryButton.visibility = if (isResult) View.VISIBLE else View.GONE
                a.updateRecordUi()
                // Only a SCORING to RESULT transition counts as an attempt. It relies on
                // speakState still holding the previous state. Attempts are counted per sentence
                // index, starting at 1.
                if (a.speakState == SpeakState.SCORING && isResult) {
                    val index = a.practiceViewModel().selectedIndexState.value ?: 0
                    val attempt = (a.attemptCounts[index] ?: 0) + 1
                    a.attemptCounts[index] = attempt
                    val m = a.videoAnalytics()
                    val score = a.practiceViewModel().selectedState.value?.score ?: 0
                    // Scores of 70 and up are green, 41 to 69 yellow, and 40 or below red. A
                    // missing score counts as 0, which is red.
                    val resultColor = if (score >= 70) "green" else if (score >= 41) "yellow" else "red"
                    m.analytics.tracker.trackEventWithParams(
                        "video_practice_sentence_result",
                        mapOf(
                            "video_id" to a.videoId,
                            "sentence_index" to index,
                            "score" to score,
                            "result_color" to resultColor,
                            "attempt_count" to attempt,
                            "engine" to "azure",
                            "user_tier" to m.userTier()
                        )
                    )
                    // After a scored attempt, the stored home cache is removed and its version
                    // bumped.
                    a.clearVideoHomeCacheUseCase.repository.localSource.storage.remove("video_home_cache")
                    HomeVideoCache.version++
                }
                // This is updated last so the transition check above sees the old state.
                a.speakState = state
            }
        }
        return Unit
    }
}
