package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton

/**
 * Views of fragment_alphabet_quiz_matching, the alphabet lesson's matching page
 * (BaseMatchingFragment): the left and right option columns, the row of matched pairs, the
 * completion panel and the check button.
 */
class AlphabetQuizLayoutBinding(
    @JvmField val rootLayout: LinearLayout,
    @JvmField val options1: LinearLayout,
    @JvmField val options2: LinearLayout,
    @JvmField val results: LinearLayout,
    @JvmField val completionLayout: View,
    @JvmField val btnCheck: LessonQuestionCheckButton,
) : ViewBinding {
    override fun getRoot(): View = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AlphabetQuizLayoutBinding {
            val root = inflater.inflate(R.layout.fragment_alphabet_quiz_matching, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): AlphabetQuizLayoutBinding {
            fun <T : View> require(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return AlphabetQuizLayoutBinding(
                root as LinearLayout,
                require(R.id.quiz_matching_left_options),
                require(R.id.quiz_matching_right_options),
                require(R.id.quiz_matching_pairs),
                require(R.id.quiz_matching_completion),
                require(R.id.quiz_matching_check),
            )
        }
    }
}
