/*
 * Reacts to each emitted value by refreshing the pronunciation popup on the host. Case 0 also
 * toggles the image and text buttons and the score colors by the host's speech flag. Both cases
 * then call refreshFeedback with the current record state, or IDLE when there is none, unless
 * handwrite mode is on. The emitted value is cast but not otherwise read.
 */
package app.lesson.pronunciation

import app.common.BaseDecoderUtils
import app.model2.RecordState
import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector<T>(
    private val host: PronunciationFeedbackPopup,
    private val caseIndex: Int
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (caseIndex) {
            0 -> {
                value as Boolean
                val vmProvider = host.appBar
                // When the popup has no binding, the emission is dropped with nothing updated.
                val b = host.binding ?: return
                val isSpeechEnabled = host.isSpeechEnabled
                BaseDecoderUtils.setVisibleOrGone(b.imageButton, !isSpeechEnabled)
                BaseDecoderUtils.setVisibleOrGone(b.textButton, isSpeechEnabled)
                PronunciationFeedbackPopup.applyScoreColors(b.sentenceView, isSpeechEnabled)
                // A null handwrite flag counts as off, since only an exact true skips the refresh.
                if (vmProvider().handwriteModeLiveData.value != true) {
                    val initialState = vmProvider().recordState.value ?: RecordState.IDLE
                    PronunciationFeedbackPopup.refreshFeedback(host, initialState)
                }
            }
            else -> {
                val nextStates = value as Map<*, *>
                val vmProvider = host.appBar
                if (vmProvider().handwriteModeLiveData.value != true) {
                    val initialState = vmProvider().recordState.value ?: RecordState.IDLE
                    PronunciationFeedbackPopup.refreshFeedback(host, initialState)
                }
            }
        }
    }
}
