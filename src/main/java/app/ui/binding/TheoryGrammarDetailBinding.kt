package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.grammar_detail.TheoryGrammarMeanView

/**
 * Binding of fragment_theory_grammar_detail: app.base.GrammarDetailFragment, the theory page of an
 * old-version grammar point. [rootLayout] is the root (padded below the status bar),
 * [sentenceView] the grammar title, [meanView] its meaning and [contentContainer] the list the
 * explanation cards are added to; the four buttons are back, settings, previous page and next page.
 */
class TheoryGrammarDetailBinding private constructor(
    @JvmField val rootLayout: ViewGroup,
    @JvmField val sentenceView: JapaneseSentenceView,
    @JvmField val meanView: TheoryGrammarMeanView,
    @JvmField val contentContainer: LinearLayout,
    @JvmField val btnBack: ImageButton,
    @JvmField val btnClose: ImageButton,
    @JvmField val btnPrevious: ImageButton,
    @JvmField val btnNext: ImageButton,
) : ViewBinding {
    override fun getRoot(): View = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TheoryGrammarDetailBinding {
            val root = inflater.inflate(R.layout.fragment_theory_grammar_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): TheoryGrammarDetailBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return TheoryGrammarDetailBinding(
                rootView as ViewGroup,
                find(R.id.tv_simple_sentence),
                find(R.id.view_title),
                find(R.id.layout_contents),
                find(R.id.btn_back),
                find(R.id.btn_setting),
                find(R.id.btn_previous),
                find(R.id.btn_next),
            )
        }
    }
}
