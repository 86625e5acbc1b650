package app.lesson.question2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.lesson.question.BaseQuestionFragment
import app.model2.QuestionAnswered
import app.model2.SettingDisplay

/**
 * Base of LessonQuestionFragment8. It keeps BaseQuestionFragment's life cycle and passes each of its hooks on
 * under the name the page implements.
 */
abstract class AvailableProducts<VB : ViewBinding> : BaseQuestionFragment<VB>() {

    abstract fun bindQuestion()

    final override fun initViews() = bindQuestion()

    abstract fun observeViewModel()

    final override fun setupObservers() = observeViewModel()

    open fun renderDisplayState(displayState: SettingDisplay) {}

    final override fun onDisplayStateChanged(displayState: SettingDisplay) = renderDisplayState(displayState)

    open fun setAnswerEnabled(enabled: Boolean) {}

    final override fun onAiModeChanged(aiMode: Boolean) = setAnswerEnabled(aiMode)

    open fun onSelectionChanged(answered: QuestionAnswered?) {}

    final override fun onAnswerResult(result: QuestionAnswered) = onSelectionChanged(result)

    open fun onPrimaryAction() {}

    final override fun onSpeakingStopped() = onPrimaryAction()

    /** Whether the page shows the question header; hidden unless a page asks for it. */
    open fun shouldShowHeader(): Boolean = false
}
