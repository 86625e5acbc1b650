package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R

/**
 * Binding of item_dialogue_typing: the "partner is typing" row of the ultimate-dialogue chat
 * (app.lesson.content.MessageAdapter); [view1], [view2] and [view3] are the three bouncing dots.
 */
class DialogueTypingRowBinding private constructor(
    @JvmField val rootLayout: LinearLayout,
    @JvmField val view1: View,
    @JvmField val view2: View,
    @JvmField val view3: View,
) : ViewBinding {
    override fun getRoot(): View = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogueTypingRowBinding {
            val root = inflater.inflate(R.layout.item_dialogue_typing, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogueTypingRowBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return DialogueTypingRowBinding(
                rootView as LinearLayout,
                find(R.id.dialogue_typing_dot1),
                find(R.id.dialogue_typing_dot2),
                find(R.id.dialogue_typing_dot3),
            )
        }
    }
}
