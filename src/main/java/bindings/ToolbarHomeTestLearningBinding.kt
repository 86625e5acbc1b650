package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton

/**
 * Views of toolbar_home_test_learning, the test card HomeLearningTestView inflates into itself:
 * [test] the card (state background, row width, click), [btTest] its round test icon, [tvTest]
 * the label and [accessory] the mark shown only when the test is done.
 */
class ToolbarHomeTestLearningBinding(
    private val rootView: View,
    @JvmField val test: FrameButton,
    @JvmField val btTest: ImageView,
    @JvmField val tvTest: TextView,
    @JvmField val accessory: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ToolbarHomeTestLearningBinding {
            val root = inflater.inflate(R.layout.toolbar_home_test_learning, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ToolbarHomeTestLearningBinding {
            fun <T : View> find(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return ToolbarHomeTestLearningBinding(
                root,
                find(R.id.home_test_button),
                find(R.id.home_test_icon),
                find(R.id.home_test_label),
                find(R.id.home_test_done),
            )
        }
    }
}
