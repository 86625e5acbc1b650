package app.lesson.question2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.lesson.question.BaseQuestionFragment
import app.model2.QuestionAnswered
import app.model2.SettingDisplay

/**
 * Base of MatchingQuestionFragment. It keeps BaseQuestionFragment's life cycle and passes each of its hooks on
 * under the name the page implements.
 */
abstract class BaseBindingFragment2<VB : ViewBinding> : BaseQuestionFragment<VB>() {

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    final override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): VB = inflateBinding(inflater, parent)

    abstract fun prepareQuestions()

    final override fun initViews() = prepareQuestions()

    abstract fun setupView()

    final override fun setupListeners() = setupView()

    abstract fun observeViewModel()

    final override fun setupObservers() = observeViewModel()

    open fun renderDisplayState(displayState: SettingDisplay) {}

    final override fun onDisplayStateChanged(displayState: SettingDisplay) = renderDisplayState(displayState)

    open fun onUserVisibleChanged(enabled: Boolean) {}

    final override fun onAiModeChanged(aiMode: Boolean) = onUserVisibleChanged(aiMode)
}
