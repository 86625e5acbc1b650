/*
 * Shows the answer feedback dialog for an alphabet lesson activity. Unless the view model is
 * loading, it first logs the answer. It then opens the correct-answer dialog or the sentence
 * dialog with the same arguments. The two cases differ only in which continue handler is passed.
 */
package app.alphabet.lesson2

import app.actions.WeakCallback
import app.dialogs.showQuestionCorrectDialog
import app.dialogs.showSentenceDialog
import app.quiz.ui.LessonStateAction
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity

/** Presents the answer feedback dialog. */
interface AlphabetLessonNavigator {

     fun showLessonDialog(
        isCorrect: Boolean,
        audioPath: String?,
        sticker: String?,
        question: String? = null,
        answer: String,
        audioDelayMs: String? = null,
        validAnswerCount: LessonStateAction? = null
    ) {
        // This default method only works when the implementer is an AlphabetLessonActivity; any
        // other implementer fails this cast with a ClassCastException.
        val activity = this as AlphabetLessonActivity

        // A null or blank audio path gives no audio callback, so the dialogs receive null for it
        // while still getting the raw path separately.
        val currentAudioPath = audioPath
            ?.takeIf { !it.isBlank() }
            ?.let { WeakCallback(19, activity, it) }
        val onDone = LessonActionHandler(activity, 1)
        // Loading counts only when the LiveData holds exactly true; a null value is treated as not
        // loading.
        val loading = activity.viewModel.loadingLive.value == true

        // The selected index falls back to 0 when its LiveData holds no value, and the status is
        // sent as the string True or False.
        if (!loading) activity.analyticsTracker.logQuestionAnswer(
            activity.viewModel, activity.viewModel.selectedIndexLive.value ?: 0, if (isCorrect) "True" else "False"
        )

        if (isCorrect) {
            // While loading, no continue handler is built and the dialog gets null for it; the
            // same rule holds in the wrong-answer branch.
            val onContinue = if (!loading) LessonActionHandler(activity, 2) else null
            activity.supportFragmentManager.showQuestionCorrectDialog(
                sticker,
                question,
                answer,
                audioDelayMs,
                audioPath,
                onContinue,
                currentAudioPath,
                onDone,
                dialogLoading = loading,
                lessonAction = validAnswerCount,
            )
        } else {
            val onContinue = if (!loading) LessonActionHandler(activity, 3) else null
            activity.supportFragmentManager.showSentenceDialog(
                sticker,
                question,
                answer,
                audioDelayMs,
                audioPath,
                onContinue,
                currentAudioPath,
                onDone,
                dialogLoading = loading,
                lessonAction = validAnswerCount,
            )
        }
    }
}
