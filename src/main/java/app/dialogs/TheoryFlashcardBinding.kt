package app.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.TheoryFlashcardView

/**
 * Views of [TheoryFlashcardDialogFragment]. The sheet has no layout file, so the tree is built in
 * code: the sheet body [progressBar] (its height is set to the screen's), holding the close
 * button [icon] and the flashcard [title].
 */
class TheoryFlashcardBinding private constructor(
    private val rootLayout: FrameLayout,
    val progressBar: LinearLayout,
    val icon: ImageButton,
    val title: TheoryFlashcardView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TheoryFlashcardBinding {
            val context = inflater.context
            val match = ViewGroup.LayoutParams.MATCH_PARENT
            val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
            val root = FrameLayout(context)
            root.layoutParams = ViewGroup.LayoutParams(match, wrap)
            val body = LinearLayout(context)
            body.orientation = LinearLayout.VERTICAL
            root.addView(body, FrameLayout.LayoutParams(match, wrap))
            val close = ImageButton(context, null)
            body.addView(close, LinearLayout.LayoutParams(wrap, wrap))
            val card = TheoryFlashcardView(context, null)
            body.addView(card, LinearLayout.LayoutParams(match, 0, 1f))
            if (attachToParent && parent != null) parent.addView(root)
            return TheoryFlashcardBinding(root, body, close, card)
        }
    }
}
