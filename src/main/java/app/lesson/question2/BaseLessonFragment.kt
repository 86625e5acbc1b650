package app.lesson.question2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.lesson.question.BaseQuestionFragment
import app.model2.QuestionAnswered
import app.model2.SettingDisplay

/**
 * Base of LessonQuestionFragment12. It keeps BaseQuestionFragment's life cycle and passes each of its hooks on
 * under the name the page implements.
 */
abstract class BaseLessonFragment<VB : ViewBinding> : BaseQuestionFragment<VB>() {

    abstract fun bindContent()

    final override fun initViews() = bindContent()

    abstract fun observeViewModel()

    final override fun setupObservers() = observeViewModel()

    open fun renderDisplayState(displayState: SettingDisplay) {}

    final override fun onDisplayStateChanged(displayState: SettingDisplay) = renderDisplayState(displayState)

    open fun review(enabled: Boolean) {}

    final override fun onAiModeChanged(aiMode: Boolean) = review(aiMode)

    open fun answer(answered: QuestionAnswered?) {}

    final override fun onAnswerResult(result: QuestionAnswered) = answer(result)

    open fun reload() {}

    final override fun onQuestionShown() = reload()

    open fun fadeIn() {}

    final override fun onSpeakingStopped() = fadeIn()
}
