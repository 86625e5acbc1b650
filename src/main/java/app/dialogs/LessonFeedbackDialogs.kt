package app.dialogs

import androidx.fragment.app.FragmentManager
import app.util6.AppTextViewUtils
import app.util6.Utils

/*
 * The alphabet lesson's answer sheets (AlphabetLessonNavigator.showLessonDialog), shown through the
 * sentence sheet the other quizzes use: [sticker] is the character shown large, [question] its
 * reading line, [answer] the romaji, [meaning] the label under it, [audioPath] the answer audio
 * (its button shows only with one). [onContinue] runs on the main button, which dismisses;
 * [onPlayAudio] on the audio button; [onDone] on the icon button; [lessonAction], when given,
 * shows the extra (retry) button. [dialogLoading] opens the sheet in explain mode: cancelable,
 * with the close label instead of continue.
 */

fun FragmentManager.showQuestionCorrectDialog(
    sticker: String?,
    question: String?,
    answer: String,
    meaning: String?,
    audioPath: String?,
    onContinue: (() -> Unit)?,
    onPlayAudio: (() -> Unit)?,
    onDone: (() -> Unit)?,
    dialogLoading: Boolean = false,
    lessonAction: Function0<*>? = null,
) {
    Utils.showQuestionCorrectDialog(
        fragmentManager = this,
        sentence = sticker.orEmpty(),
        klm = question.orEmpty(),
        mean = answer,
        trans = meaning.orEmpty(),
        audio = audioPath.orEmpty(),
        onPrimaryAction = onContinue,
        onSecondaryAction = onPlayAudio,
        onDismissAction = onDone,
        explainMode = dialogLoading,
        onExtraAction = lessonAction?.let { action -> { action.invoke(); Unit } },
    )
}

fun FragmentManager.showSentenceDialog(
    sticker: String?,
    question: String?,
    answer: String,
    meaning: String?,
    audioPath: String?,
    onContinue: (() -> Unit)?,
    onPlayAudio: (() -> Unit)?,
    onDone: (() -> Unit)?,
    dialogLoading: Boolean = false,
    lessonAction: Function0<*>? = null,
) {
    AppTextViewUtils.showSentenceDialog(
        fragmentManager = this,
        sentence = sticker,
        kana = question,
        romaji = answer,
        meaning = meaning,
        audioUrl = audioPath,
        onLessonItemListener = onContinue,
        onSettingItemListener = onPlayAudio,
        onCancel = onDone,
        isExplainMode = dialogLoading,
        onQuizItemListener = lessonAction?.let { action -> { action.invoke(); Unit } },
    )
}
