package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakJapaneseSentenceView

/**
 * Binding of item_dialogue_left: a partner line of the ultimate-dialogue chat
 * (app.lesson.content.MessageAdapter). [textView] is the sentence, [button] its speaker button,
 * [view1] the translation toggle, [view2] the divider above the translation and [layout] the
 * translation text.
 */
class DialogueLeftRowBinding private constructor(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val textView: LessonSpeakJapaneseSentenceView,
    @JvmField val button: ImageButton,
    @JvmField val view1: ImageButton,
    @JvmField val view2: View,
    @JvmField val layout: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogueLeftRowBinding {
            val root = inflater.inflate(R.layout.item_dialogue_left, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogueLeftRowBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return DialogueLeftRowBinding(
                rootView as ConstraintLayout,
                find(R.id.dialogue_left_sentence),
                find(R.id.dialogue_left_speaker),
                find(R.id.dialogue_left_toggle),
                find(R.id.dialogue_left_divider),
                find(R.id.dialogue_left_translation),
            )
        }
    }
}
