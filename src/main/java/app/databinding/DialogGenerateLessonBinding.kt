package app.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.R

/**
 * Binding of dialog_generate_lesson: the full-screen lesson generation overlay with its three step
 * rows (vocabulary, pattern, practice), each an included item_generate_step.
 */
class DialogGenerateLessonBinding(
    @get:JvmName("rootView") val root: View,
    val vocabRow: ItemGenerateStepBinding,
    val patternRow: ItemGenerateStepBinding,
    val practiceRow: ItemGenerateStepBinding,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(rootView: View): DialogGenerateLessonBinding {
            fun row(id: Int): ItemGenerateStepBinding {
                val view = rootView.findViewById<View>(id)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
                return ItemGenerateStepBinding.bind(view)
            }
            return DialogGenerateLessonBinding(
                rootView,
                row(R.id.generate_step_vocab),
                row(R.id.generate_step_pattern),
                row(R.id.generate_step_practice),
            )
        }
    }
}
