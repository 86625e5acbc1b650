/*
 * Handles three kinds of view callbacks for CoursePronunciationDetailBottomSheet: switching tabs,
 * toggling open cards and playing card audio. Each reads pronunciationViewModel.uiState and does
 * nothing unless it holds a ContentState. Tab and card changes write a copy of that state back and
 * store the choice under a fixed savedState key. Audio playback releases the recorder's player and
 * then sends a Speak event on eventChannel.
 */
package app.lesson.detail

import app.lesson.pronunciation2.ContentState
import app.lesson.pronunciation2.Speak
import app.pronunciation.DetailTab

internal class PronunciationTabHandler(
    private val fragment: CoursePronunciationDetailBottomSheet,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) = when (kind) {
        0 -> fragment.run {
            val tab = value as DetailTab
            val currentState = pronunciationViewModel.uiState.value as? ContentState ?: return@run
            // Selecting the current tab is a no-op, so nothing is saved or tracked.
            if (tab == currentState.tab) return@run
            // The pitch tab needs pitch content and no remaining sound or pitch errors.
            if (tab == DetailTab.PITCH && (currentState.content.pitch == null ||
                        currentState.lock?.let { it.remainingSoundErrors > 0 || it.pitchErrors > 0 } == true)
            ) return@run
            // Stored as the enum name and tracked under tab.key.
            pronunciationViewModel.savedState["course_pronunciation_detail_tab"] = tab.name
            pronunciationViewModel.uiState.value = currentState.copy(tab = tab)
            pronunciationViewModel.analytics.trackEvent(
                "lesson_pron_tab_switch", mapOf("tab" to tab.key)
            )
        }

        1 -> fragment.run {
            val position = value as Int
            val currentState = pronunciationViewModel.uiState.value as? ContentState ?: return@run
            val open = currentState.openCards
            // With open cards [1, 3], position 3 closes to [1], while position 2 adds 2.
            val updated = if (position in open) open - position else open + position
            pronunciationViewModel.savedState["course_pronunciation_detail_open_cards"] = updated.toIntArray()
            pronunciationViewModel.uiState.value = currentState.copy(openCards = updated)
        }

        else -> fragment.run {
            val position = value as Int
            val currentState = pronunciationViewModel.uiState.value as? ContentState ?: return@run
            // An out-of-range position or a card without audio does nothing.
            val card = currentState.content.soundCards.getOrNull(position) ?: return@run
            val audio = card.audio ?: return@run
            pronunciationViewModel.recorder.releasePlayer()
            // trySend does not suspend; if the event cannot be delivered, it is dropped.
            pronunciationViewModel.eventChannel.trySend(Speak(audio))
        }
    }
}
