package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton

/** Views of option_button_with_icon: the FrameButton root (both action and content), icon and label. */
class OptionWithIconBinding(
    @JvmField val actionView: FrameButton,
    @JvmField val titleView: ImageView,
    @JvmField val contentView: FrameButton,
    @JvmField val contentTextView: TextView,
) : ViewBinding {
    override fun getRoot(): View = actionView
}
