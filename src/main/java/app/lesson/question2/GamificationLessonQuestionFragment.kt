package app.lesson.question2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.lesson.question.BaseQuestionFragment
import app.model2.QuestionAnswered
import app.model2.SettingDisplay

/**
 * Base of LessonQuestionFragment9. It keeps BaseQuestionFragment's life cycle and passes each of its hooks on
 * under the name the page implements.
 */
abstract class GamificationLessonQuestionFragment<VB : ViewBinding> : BaseQuestionFragment<VB>() {

    abstract fun setupViews()

    final override fun initViews() = setupViews()

    abstract fun setListeners()

    final override fun setupListeners() = setListeners()

    abstract fun observeViewModel()

    final override fun setupObservers() = observeViewModel()

    open fun setSelectedState(enabled: Boolean) {}

    final override fun onAiModeChanged(aiMode: Boolean) = setSelectedState(aiMode)

    open fun showQuestion(answered: QuestionAnswered?) {}

    final override fun onAnswerResult(result: QuestionAnswered) = showQuestion(result)
}
