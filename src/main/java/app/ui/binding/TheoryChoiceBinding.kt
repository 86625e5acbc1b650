package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Binding of fragment_theory_choice: app.base.AnswerChoiceFragment, the theory page that asks for
 * a word's meaning among choices. [layoutTop] is the top bar (padded below the status bar) with
 * the back, previous and next buttons; [progressBar] is the column the answer choices are added to;
 * [btnSubmit] is the check button, which the page's actions also restyle as [filterButton] (the
 * same view). [textWord], [textKana] and [textRomaji] show the page word, its kana and its romaji.
 */
class TheoryChoiceBinding private constructor(
    @JvmField val root: ViewGroup,
    @JvmField val layoutTop: View,
    @JvmField val ibBack: ImageButton,
    @JvmField val ibPrev: ImageButton,
    @JvmField val ibNext: ImageButton,
    @JvmField val progressBar: LinearLayout,
    @JvmField val btnSubmit: TextButton,
    @JvmField val textWord: TextView,
    @JvmField val textKana: TextView,
    @JvmField val textRomaji: TextView,
) : ViewBinding {
    @JvmField
    val filterButton: TextButton = btnSubmit

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TheoryChoiceBinding {
            val root = inflater.inflate(R.layout.fragment_theory_choice, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): TheoryChoiceBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return TheoryChoiceBinding(
                rootView as ViewGroup,
                find(R.id.layout_top),
                find(R.id.ib_back),
                find(R.id.ib_prev),
                find(R.id.ib_next),
                find(R.id.layout_answers),
                find(R.id.btn_submit),
                find(R.id.text_word),
                find(R.id.text_kana),
                find(R.id.text_romaji),
            )
        }
    }
}
