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
 * Binding of item_dialogue_hint: the hint row of the ultimate-dialogue chat (the line the user is
 * to say; app.lesson.content.MessageAdapter). [sentenceView] is the sentence, [toggleButton] the
 * translation toggle, [hintView] the divider above the translation and [translationView] the
 * translation text.
 */
class DialogueHintRowBinding private constructor(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val sentenceView: LessonSpeakJapaneseSentenceView,
    @JvmField val toggleButton: ImageButton,
    @JvmField val hintView: View,
    @JvmField val translationView: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogueHintRowBinding {
            val root = inflater.inflate(R.layout.item_dialogue_hint, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogueHintRowBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return DialogueHintRowBinding(
                rootView as ConstraintLayout,
                find(R.id.dialogue_hint_sentence),
                find(R.id.dialogue_hint_toggle),
                find(R.id.dialogue_hint_divider),
                find(R.id.dialogue_hint_translation),
            )
        }
    }
}
