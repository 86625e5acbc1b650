package ui

import androidx.fragment.app.FragmentManager
import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.dialog.DialogExplainQuestion
import com.belmevex.heyjapan.utils.instance.AppPreferences

/**
 * Shows a question's explain panel (DialogExplainQuestion): right or wrong styling, the answer text
 * with furigana, its reading, romaji and meaning, and a speaker for its audio. Its next button
 * closes it and runs [onContinue]; a read-only panel (a recorded answer shown again) only closes.
 */
internal object ExplainPanels {
    const val TAG = "DialogExplainQuestion"

    fun show(
        fragmentManager: FragmentManager,
        correct: Boolean,
        title: String,
        subtitle: String?,
        content: String?,
        note: String?,
        audio: String?,
        onContinue: (() -> Unit)?,
        isReadOnly: Boolean
    ) {
        // A panel still open for the previous answer is replaced.
        (fragmentManager.findFragmentByTag(TAG) as? DialogExplainQuestion)?.dismissAllowingStateLoss()
        val panel = DialogExplainQuestion.newInstance(
            correct, title, subtitle, content, note, audio, AppPreferences.getInstance().themeValue
        )
        if (!isReadOnly && onContinue != null) {
            panel.onClose = ActionCallback { onContinue() }
        }
        panel.show(fragmentManager, TAG)
    }
}
