package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView

/**
 * Binding of item_alphabet_challenge_word, one answer box of the platinum alphabet challenge sheet
 * (alphabet.challenge.ChallengeAdapter): the box [rootView] (background per result set in code), the key box
 * [keyFrame] (width set in code) with the key [text], the result label [iconAppleKnow], the tip text
 * [iconAppleKnowText] and the lock mark [iconAppleKnowFrame].
 */
class ItemAlphabetChallengeWordBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val keyFrame: FrameLayout,
    @JvmField val text: LineHeightTextView,
    @JvmField val iconAppleKnow: LineHeightTextView,
    @JvmField val iconAppleKnowText: LineHeightTextView,
    @JvmField val iconAppleKnowFrame: FrameLayout,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemAlphabetChallengeWordBinding {
            val root = inflater.inflate(R.layout.item_alphabet_challenge_word, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ItemAlphabetChallengeWordBinding = ItemAlphabetChallengeWordBinding(
            rootView as LinearLayout,
            find(rootView, R.id.challenge_word_key_frame),
            find(rootView, R.id.challenge_word_text),
            find(rootView, R.id.challenge_word_status),
            find(rootView, R.id.challenge_word_tip),
            find(rootView, R.id.challenge_word_lock),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
