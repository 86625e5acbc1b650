package bindings

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.progress.CustomProgressBar

/**
 * Typed references to the views that TheoryCompleteExpView looks up, in the order it passes them.
 */
class TheoryCompleteExpBinding(
    private val rootView: LinearLayout,
    @JvmField val layoutLevel: RelativeLayout,
    @JvmField val progressExp: CustomProgressBar,
    @JvmField val currentLevelText: TextView,
    @JvmField val gainedExpText: TextView,
    @JvmField val remainingText: TextView,
    @JvmField val nextLevelText: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
