package app.lesson.record

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.lesson.question.BaseQuestionFragment
import app.model2.LessonDetailQuestion
import app.model2.QuestionAnswered
import app.pronunciation2.SpeakingOutcome
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import extensions.setVisibleOrGone
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lesson.LessonActionListener

/**
 * The answer footer of SpeakResultFragment: the footer bar submits the attempt
 * ([onAnswerSubmitted]); [submit] hands the attempt to the lesson (the host activity submits it and
 * moves on) and then runs the page's callback. [nextAction] is the page's skip and
 * [getTextSelection] its step back to the previous question.
 */
class SpeakAnswerController(
    val fragment: Fragment,
    val question: () -> LessonDetailQuestion?,
    val onAnswerSubmitted: () -> Unit,
    val nextAction: () -> Unit,
    val getTextSelection: () -> Any?,
) {
    var job: Job? = null
    var footerBinding: View? = null
    var nextButton: TextButton? = null
    var submitCallback: (() -> Unit)? = null
    var isStarted = false

    private val host: LessonActionListener?
        get() = fragment.activity as? LessonActionListener

    fun bind(actionBar: View, nextButton: TextButton) {
        footerBinding = actionBar
        this.nextButton = nextButton
        actionBar.setOnClickListener { onAnswerSubmitted() }
    }

    /** The footer shows while the page has a question and is the shown page. */
    fun refresh() {
        val visible = isStarted && question() != null
        footerBinding?.setVisibleOrGone(visible)
        nextButton?.setVisibleOrGone(visible)
    }

    fun start() {
        isStarted = true
        refresh()
    }

    fun stop() {
        isStarted = false
        job?.cancel()
        job = null
        refresh()
    }

    /**
     * NEXT submits the attempt (passed = [passedState]) and moves on, SKIP submits it as skipped,
     * MIC_ERROR submits nothing; [callback] runs afterwards in every case.
     */
    fun submit(outcome: SpeakingOutcome, score: Int?, passedState: Boolean, callback: () -> Unit) {
        val item = question() ?: return
        val answer = (fragment as? BaseQuestionFragment<*>)?.lessonViewModel?.recognizedTextOrNull
        submitCallback = callback
        job?.cancel()
        job = fragment.lifecycleScope.launch {
            when (outcome) {
                SpeakingOutcome.NEXT -> host?.onContinue(
                    item.questionId,
                    QuestionAnswered(item.questionId, item.kind, listOfNotNull(answer ?: score?.toString()), passedState)
                )
                SpeakingOutcome.SKIP -> host?.onSkip(item.questionId, QuestionAnswered(item.questionId, item.kind, null, false))
                SpeakingOutcome.MIC_ERROR -> Unit
            }
            submitCallback?.invoke()
            submitCallback = null
        }
    }
}
