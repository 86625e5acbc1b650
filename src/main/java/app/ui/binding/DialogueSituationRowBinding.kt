package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R

/**
 * Binding of item_dialogue_situation: the situation row at the top of the ultimate-dialogue chat
 * (app.lesson.content.MessageAdapter); [labelText] shows the situation title.
 */
class DialogueSituationRowBinding private constructor(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val labelText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogueSituationRowBinding {
            val root = inflater.inflate(R.layout.item_dialogue_situation, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogueSituationRowBinding {
            val labelText = ViewBindings.findChildViewById<TextView>(rootView, R.id.dialogue_situation_text)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.dialogue_situation_text))
            return DialogueSituationRowBinding(rootView as ConstraintLayout, labelText)
        }
    }
}
