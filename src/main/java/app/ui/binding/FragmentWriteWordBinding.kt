package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.WriteStrokeView

/**
 * Binding of fragment_write_word, the alphabet lesson page where the learner writes a whole
 * character (WriteWordFragment): [titleText] the "write X" prompt, [contentLayout] the card with
 * the note [cardText], [borderFrame] the bordered writing area holding [strokeView], and
 * [actionButton] the hint toggle.
 */
class FragmentWriteWordBinding(
    private val rootView: View,
    @JvmField val titleText: TextView,
    @JvmField val contentLayout: LinearLayout,
    @JvmField val cardText: TextView,
    @JvmField val borderFrame: FrameLayout,
    @JvmField val strokeView: WriteStrokeView,
    @JvmField val actionButton: ImageButton,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWriteWordBinding {
            val root = inflater.inflate(R.layout.fragment_write_word, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentWriteWordBinding = FragmentWriteWordBinding(
            rootView,
            find(rootView, R.id.write_word_title),
            find(rootView, R.id.write_word_content),
            find(rootView, R.id.write_word_note),
            find(rootView, R.id.write_word_frame),
            find(rootView, R.id.write_word_stroke),
            find(rootView, R.id.write_word_hint),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
