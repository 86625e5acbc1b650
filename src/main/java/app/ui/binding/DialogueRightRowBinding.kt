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
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakJapaneseSentenceView

/**
 * Binding of item_dialogue_right: the user's spoken reply in the ultimate-dialogue chat
 * (app.lesson.content.MessageAdapter). [buttonView] is the reply bubble holding [extraView] (the
 * spoken sentence), [headerView] (translation toggle), [thirdView] (divider) and [fourthView]
 * (translation); below it [secondObject] (spacer) and [firstObject] (the retry button of an
 * improvable answer).
 */
class DialogueRightRowBinding private constructor(
    @JvmField val rootView: LinearLayout,
    @JvmField val buttonView: LinearButton,
    @JvmField val extraView: LessonSpeakJapaneseSentenceView,
    @JvmField val headerView: ImageButton,
    @JvmField val thirdView: View,
    @JvmField val fourthView: TextView,
    @JvmField val secondObject: View,
    @JvmField val firstObject: TextButton,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogueRightRowBinding {
            val root = inflater.inflate(R.layout.item_dialogue_right, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogueRightRowBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return DialogueRightRowBinding(
                rootView as LinearLayout,
                find(R.id.dialogue_right_bubble),
                find(R.id.dialogue_right_sentence),
                find(R.id.dialogue_right_toggle),
                find(R.id.dialogue_right_divider),
                find(R.id.dialogue_right_translation),
                find(R.id.dialogue_right_space),
                find(R.id.dialogue_right_retry),
            )
        }
    }
}
