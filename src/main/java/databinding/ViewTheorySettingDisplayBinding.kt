package databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton

/**
 * Typed references to the views that TheorySettingDisplayView looks up, in the order it passes them.
 */
class ViewTheorySettingDisplayBinding(
    private val rootView: LinearButton,
    @JvmField val topView: LinearButton,
    @JvmField val canvasView: TextView,
    @JvmField val tileView: TextView,
) : ViewBinding {
    override fun getRoot(): LinearButton = rootView
}
