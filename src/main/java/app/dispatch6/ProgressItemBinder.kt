/*
 * Fills one progress item view with the title, a "completed/total" process line with that fraction
 * highlighted, a whole-number percentage with its progress bar, and click handlers for the
 * learn-again and test-out buttons.
 */
package app.dispatch6

import android.view.View
import android.widget.TextView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.progress.CustomProgressBar
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.HighlightTextView
import app.course.model.LessonRef
import app.alphabet3.LessonType
import kotlin.jvm.internal.Ref

internal class ProgressItemBinder(
    private val title: String,
    private val completed: Ref.IntRef,
    private val total: Ref.IntRef,
    private val fragment: GamificationFragment,
    private val actionLabel: String,
    private val position: Int,
    private val item: LessonRef,
    private val scale: Int,
    private val maxCount: Int,
    private val state: LessonType,
) : (View) -> Unit {

    override fun invoke(view: View) {
        view.findViewById<TextView>(R.id.title).text = title
            // The Ref holders are read at bind time, so the text shows the counts current when the
            // binder runs, not when it was created.
            val processText = "${completed.element}/${total.element}"
            view.findViewById<HighlightTextView>(R.id.process).setHighlightText(
                "${fragment.requireContext().getString(R.string.common_process)}: $processText",
                listOf(processText)
            )

            // Integer division truncates the value, so 2 of 3 gives 66% and a bar of 0.66. A total
            // of 0 shows 0% and avoids dividing by zero.
            val percent = if (total.element != 0) (completed.element * 100 / total.element) else 0
            view.findViewById<TextView>(R.id.tv_percent).text = "$percent%"
            view.findViewById<CustomProgressBar>(R.id.pb).setProgress(percent / 100f)

            // Each button gets a new callback on every bind. It carries this item's label and
            // position, so reused views act on the item they currently show.
            view.findViewById<TextButton>(R.id.btn_learn_again).setOnClick(
                CallbackDispatcher(fragment, actionLabel, position, 0)
            )
            view.findViewById<TextButton>(R.id.btn_test_out).setOnClick(
                TestOutCallbackAction(fragment, actionLabel, item, position, scale, maxCount, state, 1)
            )
    }
}
