package app.billing.plan

import android.widget.TextView
import app.callbacks3.IndexListener
import app.support3.AppHelpers
import com.belmevex.heyjapan.activity.practice.TestOutActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.fragment.question.AudioQuestionView
import com.belmevex.heyjapan.fragment.question.FlowWordQuestionView
import com.belmevex.heyjapan.fragment.question.LessonQuestionView
import com.belmevex.heyjapan.fragment.question.ListQuestionView
import com.belmevex.heyjapan.fragment.question.MergeSentenceView
import com.belmevex.heyjapan.fragment.question.QuestionAnswerLayout
import com.belmevex.heyjapan.fragment.question.QuestionContentView
import com.belmevex.heyjapan.fragment.question.QuestionLayout
import com.belmevex.heyjapan.fragment.question.QuestionLayout2
import com.belmevex.heyjapan.fragment.question.QuestionLayout3
import com.belmevex.heyjapan.fragment.question.QuestionLayout4
import com.belmevex.heyjapan.view.question.QuestionReadAnswerFragment
import com.belmevex.heyjapan.fragment.question.QuestionView
import com.belmevex.heyjapan.fragment.question.QuestionView2
import com.belmevex.heyjapan.fragment.question.QuestionView3
import com.belmevex.heyjapan.fragment.question.QuestionView4
import com.belmevex.heyjapan.fragment.question.QuestionView5
import com.belmevex.heyjapan.fragment.question.QuestionView6
import com.belmevex.heyjapan.fragment.question.QuestionView7
import com.belmevex.heyjapan.fragment.question.QuestionView8
import com.belmevex.heyjapan.fragment.question.SentenceQuestionView
import com.belmevex.heyjapan.fragment.question.WordPhoneticQuestionView

/**
 * The IndexListener role (onIndexSelected) of the R8-merged CallbackBridge, moved here because
 * nothing in the tree creates a CallbackBridge on a TestOutActivity (its creators pass an
 * AccountFragment, display metrics or a continuation): the TestOutActivity text-size refresh of
 * another version's question views. The lines are as they stood there.
 */
class TestOutTextSizeRefreshListener(
    @JvmField var target: Any?
) : IndexListener {

    override fun onIndexSelected(index: Int) {
        val testOutActivity = target as TestOutActivity
        val any = testOutActivity.questionView
        // Checks run in this order and the first match returns. A view matching none of these
        // types is left unchanged.
        if (any is MergeSentenceView) {
            any.refreshLayout()
            return
        }
        if (any is ListQuestionView) {
            any.adapter?.notifyDataSetChanged()
            return
        }
        if (any is QuestionContentView) {
            any.refreshWords()
            return
        }
        if (any is QuestionLayout) {
            any.resetViews()
            return
        }
        if (any is QuestionView) {
            any.refreshWordViews()
            return
        }
        if (any is WordPhoneticQuestionView) {
            val binding = any.binding
            // With no binding, neither the button text size nor the list is refreshed.
            if (binding != null) {
                (binding.checkButton as TextButton).setTextSize(AppHelpers.offsetByCounter(15).toFloat())
                any.adapter.notifyDataSetChanged()
            }
            return
        }
        if (any is QuestionView7) {
            any.refreshTextSizes()
            return
        }
        if (any is AudioQuestionView) {
            any.adapter?.notifyDataSetChanged()
            return
        }
        if (any is LessonQuestionView) {
            val binding = any.binding
            if (binding != null) {
                (binding.fourthView as TextView).setTextSize(AppHelpers.offsetByCounter(15).toFloat())
                any.adapter.notifyDataSetChanged()
            }
            return
        }
        if (any is QuestionView4) {
            any.resetChildren()
            return
        }
        if (any is QuestionLayout2) {
            any.updateTextSizes()
            return
        }
        if (any is QuestionView5) {
            any.refreshWordViews()
            return
        }
        if (any is QuestionLayout3) {
            any.refreshTextSizes()
            return
        }
        if (any is QuestionLayout4) {
            any.resetViews()
            return
        }
        if (any is QuestionView8) {
            any.resetWords()
            return
        }
        if (any is SentenceQuestionView) {
            any.refreshWords()
            return
        }
        if (any is QuestionView6) {
            any.resetViews()
            return
        }
        if (any is QuestionView3) {
            any.stopAll()
            return
        }
        if (any is QuestionAnswerLayout) {
            any.relayoutAnswers()
            return
        }
        if (any is FlowWordQuestionView) {
            any.resizeWords()
            return
        }
        if (any is QuestionReadAnswerFragment) {
            any.refreshTextSize()
            return
        }
        if (any is QuestionView2) {
            any.resizeTiles()
        }
    }
}
