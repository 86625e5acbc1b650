/*
 * Handles two-argument callbacks from the video detail screen, switching on kind. Kind 0 logs a
 * translation toggle for a sentence, and any other kind submits a report for the current sentence.
 * Both branches return Unit.
 */
package app.video.ui

import app.video.PracticeParams
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity

class VideoDetailEventHandler(
    val activity: VideoDetailActivity,
    val kind: Int
) : (Any, Any) -> Any {

    /**
     * Both arguments are cast without checks, so a pair of the wrong types throws
     * ClassCastException.
     */
    override fun invoke(first: Any, second: Any): Any = when (kind) {
        0 -> {
            val index = first as Int
            val enabled = second as Boolean
            activity.videoAnalytics().trackEvent(
                "video_practice_translate_toggle",
                mapOf(
                    "video_id" to activity.videoId,
                    "sentence_index" to index,
                    "status" to if (enabled) "true" else "false"
                )
            )
            Unit
        }
        else -> {
            val errorType = first as PracticeParams
            val description = second as String
            val settingsViewModel = activity.settingsViewModel()
            // The index is the practice view model's selection, or 0 while that is null, when
            // useSentenceIndexState is true; otherwise fallbackIndex supplies it.
            val currentIndex = if (activity.useSentenceIndexState) {
                activity.practiceViewModel().selectedIndexState.value ?: 0
            } else {
                activity.fallbackIndex()
            }
            settingsViewModel.submitReport(errorType, currentIndex, description)
            Unit
        }
    }
}
