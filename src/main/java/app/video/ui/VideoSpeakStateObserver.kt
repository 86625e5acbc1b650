package app.video.ui

import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity
import android.view.View
import app.model2.SpeakState
import app.quiz.ui2.RecordButtonState
import app.util6.Utils
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakRecordButton

/**
 * Kind 8 of the R8-merged VideoDetailObserver, in a class of its own: the speak-state renderer (record/retry buttons on the speaking tab's binding, attempt analytics, home video cache bump). VideoDetailActivity observes the practice's state with it. The lines are as they stood there, with the tree's names: the record button's state property, the sentence pages' retry (result detail) button, the video repository's cache and the shared counter that the video screens reload on.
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
                (tabBinding.recordButton as LessonSpeakRecordButton).state =
                    when (state.ordinal) {
                        1 -> RecordButtonState.RECORDING
                        2 -> RecordButtonState.SCORING
                        else -> RecordButtonState.IDLE
                    }
                tab.setResultDetailVisible(isResult)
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
                    a.settingsViewModel().extraSource.repository.cache.keyValueStore.removeValuesByPrefix("video_home_cache")
                    Utils.sharedCounter++
                }
                // This is updated last so the transition check above sees the old state.
                a.speakState = state
            }
        }
        return Unit
    }
}
