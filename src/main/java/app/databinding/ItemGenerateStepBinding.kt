package app.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R

/**
 * One step row of the lesson generation overlay (GenerateDialogFragment), layout item_generate_step:
 * the step number, title and description, an extra line, and the three state views (spinner while
 * the step runs, check icon when done, pending marker before it starts).
 */
class ItemGenerateStepBinding(
    @get:JvmName("rootView") val root: View,
    val stepNumber: TextView,
    val stepTitle: TextView,
    val stepDescription: TextView,
    val extraView: View,
    val spinner: View,
    val doneIcon: View,
    val pendingView: View,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(rootView: View): ItemGenerateStepBinding {
            fun <T : View> find(id: Int): T =
                ViewBindings.findChildViewById<T>(rootView, id)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ItemGenerateStepBinding(
                rootView,
                find(R.id.generate_step_number),
                find(R.id.generate_step_title),
                find(R.id.generate_step_description),
                find(R.id.generate_step_extra),
                find(R.id.generate_step_spinner),
                find(R.id.generate_step_done),
                find(R.id.generate_step_pending),
            )
        }
    }
}
