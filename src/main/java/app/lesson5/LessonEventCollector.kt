/*
 * Acts on values from a lesson event flow, by kind. Kind 0 expects String question keys and tracks
 * a practice screen view only for the matching current question. Other kinds expect PracticeEvent
 * values that open course pronunciation or show a pause sheet. A value of the wrong type fails its
 * cast and throws.
 */
package app.lesson5


import app.coroutines.LessonRecordViewModel
import app.practice.OpenDetail
import belmeria.PracticeEvent
import app.practice.SpeakPause
import app.practice.StudyDurationDialog
import app.pronunciation3.RedirectInputFactory
import dialogs.showSafely
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
import kotlinx.coroutines.flow.FlowCollector

class LessonEventCollector(
    val activity: LessonActivity,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val key = value as String
                activity.apply {
                    val question = lessonViewModel.currentQuestion() ?: return@apply
                    // A key for a question no longer shown is ignored, so stale emits log no view.
                    if (LessonRecordViewModel.questionKey(question) != key) return@apply
                    trackPracticeScreenView(question)
                }
            }
            else -> {
                val event = value as PracticeEvent
                activity.apply {
                    when (event) {
                        is OpenDetail -> {
                            // With no redirect input the event is dropped.
                            val redirect = RedirectInputFactory.create(event.questionKey) ?: return@apply
                            val decision = coursePronunciationViewModel.resolveModeAsync(redirect)
                            openCoursePronunciation(redirect, decision, null, event.touchpoint, event.origin)
                        }
                        SpeakPause -> {
                            // The tag check stops a repeated emit from stacking a second copy of
                            // the sheet.
                            if (supportFragmentManager.findFragmentByTag("PlatinumTouchpointSpeakPauseBottomSheet") == null) {
                                StudyDurationDialog().showSafely(
                                    supportFragmentManager,
                                    "PlatinumTouchpointSpeakPauseBottomSheet",
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
