package app.lesson.question2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.lesson.question.BaseQuestionFragment
import app.model2.QuestionAnswered
import app.model2.SettingDisplay

/**
 * Base of LessonQuestionFragment10. It keeps BaseQuestionFragment's life cycle and passes each of its hooks on
 * under the name the page implements.
 */
abstract class BaseLessonQuestionFragment<VB : ViewBinding> : BaseQuestionFragment<VB>() {

    abstract fun loadQuestion()

    final override fun initViews() = loadQuestion()

    abstract fun observeViewModel()

    final override fun setupObservers() = observeViewModel()

    open fun applyDisplaySetting(displayState: SettingDisplay) {}

    final override fun onDisplayStateChanged(displayState: SettingDisplay) = applyDisplaySetting(displayState)

    open fun showAnswerResult(enabled: Boolean) {}

    final override fun onAiModeChanged(aiMode: Boolean) = showAnswerResult(aiMode)

    open fun onAnswerChecked(answered: QuestionAnswered?) {}

    final override fun onAnswerResult(result: QuestionAnswered) = onAnswerChecked(result)

    open fun onSkipClicked() {}

    final override fun onQuestionShown() = onSkipClicked()

    open fun playAudioAtNormalSpeed() {}

    final override fun onSpeakingStopped() = playAudioAtNormalSpeed()

    /** Plays the question audio at the given speed; the page decides what it plays. */
    open fun playQuestionAudio(speed: Float) {}
}
