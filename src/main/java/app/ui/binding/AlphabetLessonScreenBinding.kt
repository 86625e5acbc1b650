package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Binding of activity_alphabet_lesson: AlphabetLessonActivity, the alphabet lesson's pages. [pager]
 * holds the pages (swiping off); the top bar is [previousButton] (back/quit), [spacer] and the lesson
 * [progressBar] (ConstraintLayout params, margins set in code); [nextButton] is the next button the
 * writing-choice pages show.
 */
class AlphabetLessonScreenBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val pager: ViewPager2,
    @JvmField val progressBar: ProgressBar,
    @JvmField val previousButton: ImageButton,
    @JvmField val spacer: View,
    @JvmField val nextButton: TextButton,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AlphabetLessonScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AlphabetLessonScreenBinding {
            val root = inflater.inflate(R.layout.activity_alphabet_lesson, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): AlphabetLessonScreenBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return AlphabetLessonScreenBinding(
                rootView as ConstraintLayout,
                find(R.id.alphabet_lesson_pager),
                find(R.id.alphabet_lesson_progress),
                find(R.id.alphabet_lesson_previous),
                find(R.id.alphabet_lesson_spacer),
                find(R.id.alphabet_lesson_next),
            )
        }
    }
}
