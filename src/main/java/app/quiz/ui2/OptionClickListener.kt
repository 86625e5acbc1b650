package app.quiz.ui2

import app.callbacks3.ActionCallback
import app.lesson.MatchOption

/**
 * Press action of an [OptionView]: hands the option id to [onClick]; options of the left column
 * also hand their audio text to [onSpeakClick].
 */
class OptionClickListener(
    private val isLeftColumn: Boolean,
    private val onSpeakClick: ((Any?) -> Any?)?,
    private val option: MatchOption,
    private val onClick: (Any?) -> Any?,
) : ActionCallback {

    override fun execute() {
        // Binding the view again replaces this listener, so the captured option is the one shown.
        onClick(option.id)
        if (isLeftColumn) {
            onSpeakClick?.invoke(option.audioText)
        }
    }
}
