package databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.SemiCircularProgressView

/**
 * Typed references to the views that TheoryCompleteProgressView looks up, in the order it passes them.
 */
class ViewTheoryCompleteProgressBinding(
    private val rootView: RelativeButton,
    @JvmField val imageView: RelativeButton,
    @JvmField val footerView: SemiCircularProgressView,
    @JvmField val headerView: TextView,
    @JvmField val contentView: TextView,
    @JvmField val titleView: TextView,
) : ViewBinding {
    override fun getRoot(): RelativeButton = rootView
}
