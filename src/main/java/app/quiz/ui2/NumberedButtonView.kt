/*
 * Builds one tile of a question overview grid. Init fixes its width so two tiles share a row, and
 * bindQuestion fills in the numbered title, a completed or not-completed look, and a click handler
 * that reports the question id to the listener given at construction.
 */
package app.quiz.ui2

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.binding.NumberedButtonViewBinding
import app.ui.shape.ShapeBuilder
import app.util5.AppUtils
import app.util6.DataUtils.sdpToPixels
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton

class NumberedButtonView(
    private val context: Context,
    private val listener: (String) -> Unit,
) : FrameLayout(context, null) {

    // ---- Binding (ViewBinding) ----
    private val binding: NumberedButtonViewBinding =
        NumberedButtonViewBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.numbered_button_view, this, false).also { addView(it) },
        )

    init {

        // Calculate 2-column width
        val screenWidth = context.resources.displayMetrics.widthPixels
        val horizontalMargin = 32.sdpToPixels(context)

        val availableWidth = screenWidth - horizontalMargin
        // Half of the screen minus a 32 sdp margin, less 9 sdp per tile; for example, 1080 px with
        // the margins converting to 80 and 22 px gives (1080 - 80) / 2 - 22 = 478 px. The root has
        // layout params because it was inflated with this as parent.
        val width = availableWidth / 2 - 9.sdpToPixels(context)

        val p = binding.root.layoutParams
        p.width = width.toInt()
        binding.root.layoutParams = p
    }

    fun bindQuestion(index: Int, questionId: String, isCompleted: Boolean) {
        // Title
        (binding.titleView as TextView).text = context.getString(R.string.q_question_number, index)

        // State styling
        (binding.contentView as ImageButton).apply {
            // Only the top corners are rounded. Completed tiles get the accent background and a
            // tick icon, others a primaryTextColor background and the rotate arrow.
            if (isCompleted) {
                // Completed question
                background = ShapeBuilder.createStrokeRectangleShape(
                    context = context,
                    backgroundColor = AppUtils.resolveThemeAttrData(R.attr.accentColor, context),
                    topStart = 10.sdpToPixels(context),
                    topEnd = 10.sdpToPixels(context),
                )
                setImageResource(R.drawable.ic_tick_success_soft)
            } else {
                // Not completed question
                background = ShapeBuilder.createStrokeRectangleShape(
                    context = context,
                    backgroundColor = AppUtils.resolveThemeAttrData(R.attr.primaryTextColor, context),
                    topStart = 10.sdpToPixels(context),
                    topEnd = 10.sdpToPixels(context),
                )
                setImageResource(R.drawable.ic_arrow_rotate_360_blue)
            }
        }

        (binding.actionView as RelativeButton).setOnClickListener {
            // Each bind replaces the click listener, so a reused tile reports only its latest
            // questionId.
            listener.invoke(questionId)
        }
    }
}
