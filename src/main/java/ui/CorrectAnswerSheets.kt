package ui

import androidx.fragment.app.FragmentManager

/**
 * The explain panel after a correct answer (see [ExplainPanels]). The panel plays the audio with its own
 * speaker and has no explanation link (the lesson's hint button opens explanations), so
 * [onPlayAudio] and [onExplanationClick] are not called from it; [streak] is not shown.
 */
object CorrectAnswerSheets {
    @JvmStatic
    fun show(
        fragmentManager: FragmentManager,
        title: String,
        subtitle: String?,
        content: String?,
        note: String?,
        audio: String?,
        onContinue: (() -> Unit)? = null,
        onPlayAudio: () -> Unit,
        onExplanationClick: () -> Unit,
        streak: Int = 0,
        isReadOnly: Boolean = false
    ) {
        ExplainPanels.show(fragmentManager, true, title, subtitle, content, note, audio, onContinue, isReadOnly)
    }
}
