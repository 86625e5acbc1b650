package app.lesson.question2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.lesson.question.BaseQuestionFragment
import app.model2.QuestionAnswered
import app.model2.SettingDisplay

/**
 * Base of LessonQuestionFragment. It keeps BaseQuestionFragment's life cycle and passes each of its hooks on
 * under the name the page implements.
 */
abstract class LessonBaseFragment<VB : ViewBinding> : BaseQuestionFragment<VB>() {

    abstract fun bindQuestion()

    final override fun initViews() = bindQuestion()

    abstract fun observeViewModel()

    final override fun setupObservers() = observeViewModel()

    open fun showDisplayState(displayState: SettingDisplay) {}

    final override fun onDisplayStateChanged(displayState: SettingDisplay) = showDisplayState(displayState)

    open fun onCheckChanged(enabled: Boolean) {}

    final override fun onAiModeChanged(aiMode: Boolean) = onCheckChanged(aiMode)

    open fun onAnswerSelected(answered: QuestionAnswered?) {}

    final override fun onAnswerResult(result: QuestionAnswered) = onAnswerSelected(result)
}
