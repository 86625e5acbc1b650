package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton

/**
 * Typed references to the views that IapBankInfoItemView looks up, in the order it passes them.
 */
class ItemInfoItemViewBinding(
    private val rootView: View,
    @JvmField val ivCopy: ImageButton,
    @JvmField val tvLabel: TextView,
    @JvmField val tvValue: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
