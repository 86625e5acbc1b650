package app.settings

import android.widget.FrameLayout
import app.exam.ExamResultView
import com.belmevex.heyjapan.activity.exam.JLPTResultExamActivity
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import app.callbacks3.ActionCallback

/**
 * Kind 14 of the R8-merged app.settings.ClickActionHandler's execute, moved here because nothing in
 * the tree creates that kind: removes an ExamResultView (app.exam, in no file) from JLPTResultExamActivity's result container. [first] and [second] are the captured values. The lines are as
 * they stood there.
 */
@Suppress("UNCHECKED_CAST")
class ExamResultRemoveAction(
    val first: Any?,
    val second: Any?,
) : ActionCallback {
    override fun execute() {
            // The delegate must be a JLPTResultExamActivity, and its container must be a
            // FrameLayout.
                val holder = first as DelegateHolder
                val resultView = second as ExamResultView
                ((holder.wrapped as JLPTResultExamActivity).binding.resultContainer as FrameLayout)
                    .removeView(resultView)
    }
}
