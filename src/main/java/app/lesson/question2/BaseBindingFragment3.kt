package app.lesson.question2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.lesson.question.BaseQuestionFragment
import app.model2.QuestionAnswered
import app.model2.SettingDisplay

/**
 * Base of LessonQuestionFragment5. It keeps BaseQuestionFragment's life cycle and passes each of its hooks on
 * under the name the page implements.
 */
abstract class BaseBindingFragment3<VB : ViewBinding> : BaseQuestionFragment<VB>() {

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    final override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): VB = inflateBinding(inflater, parent)

    abstract fun bindViews()

    final override fun initViews() = bindViews()

    abstract fun setClickListeners()

    final override fun setupListeners() = setClickListeners()

    abstract fun observeData()

    final override fun setupObservers() = observeData()

    open fun renderState(displayState: SettingDisplay) {}

    final override fun onDisplayStateChanged(displayState: SettingDisplay) = renderState(displayState)

    open fun updateCheckState(enabled: Boolean) {}

    final override fun onAiModeChanged(aiMode: Boolean) = updateCheckState(aiMode)

    open fun bindItem(answered: QuestionAnswered?) {}

    final override fun onAnswerResult(result: QuestionAnswered) = bindItem(result)
}
