package app.lesson.question2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.lesson.question.BaseQuestionFragment
import app.model2.QuestionAnswered
import app.model2.SettingDisplay

/**
 * Base of LessonQuestionFragment3. It keeps BaseQuestionFragment's life cycle and passes each of its hooks on
 * under the name the page implements.
 */
abstract class BaseAnswerFragment<VB : ViewBinding> : BaseQuestionFragment<VB>() {

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    final override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): VB = inflateBinding(inflater, parent)

    abstract fun setupQuestion()

    final override fun initViews() = setupQuestion()

    abstract fun setupButtonListeners()

    final override fun setupListeners() = setupButtonListeners()

    abstract fun observeViewModel()

    final override fun setupObservers() = observeViewModel()

    open fun renderDisplayState(displayState: SettingDisplay) {}

    final override fun onDisplayStateChanged(displayState: SettingDisplay) = renderDisplayState(displayState)

    open fun setAnswerMode(enabled: Boolean) {}

    final override fun onAiModeChanged(aiMode: Boolean) = setAnswerMode(aiMode)

    open fun onOptionSelected(answered: QuestionAnswered?) {}

    final override fun onAnswerResult(result: QuestionAnswered) = onOptionSelected(result)

    open fun refreshOnResume() {}

    final override fun onQuestionShown() = refreshOnResume()

    /** Whether the page lets the back key leave it; false unless a page allows it. */
    open fun allowsBackNavigation(): Boolean = false
}
