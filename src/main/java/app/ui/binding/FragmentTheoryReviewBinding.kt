package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.review.TheoryReviewView

/**
 * Binding of fragment_theory_review, the theory's review page (theory.review.TheoryReviewFragment):
 * [mainView] is the review of the translated answers and [subView] the review of the fill-in answers.
 */
class FragmentTheoryReviewBinding(
    private val root: NestedScrollView,
    val mainView: TheoryReviewView,
    val subView: TheoryReviewView,
) : ViewBinding {

    override fun getRoot(): NestedScrollView = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTheoryReviewBinding {
            val view = inflater.inflate(R.layout.fragment_theory_review, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentTheoryReviewBinding {
            val translated = ViewBindings.findChildViewById<TheoryReviewView>(rootView, R.id.theory_review_translated)
                ?: return missing(rootView, R.id.theory_review_translated)
            val fillIn = ViewBindings.findChildViewById<TheoryReviewView>(rootView, R.id.theory_review_fill_in)
                ?: return missing(rootView, R.id.theory_review_fill_in)
            return FragmentTheoryReviewBinding(rootView as NestedScrollView, translated, fillIn)
        }

        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
