package app.ui.binding

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Typed references to the views that DebugQuestionFragment looks up, in the order it passes them.
 */
class LayoutActionsRowBinding(
    private val rootView: LinearLayout,
    @JvmField val closeButton: ImageButton,
    @JvmField val copyButton: ImageButton,
    @JvmField val saveButton: ImageButton,
    @JvmField val shareButton: ImageButton,
    @JvmField val contentView: TextView,
    @JvmField val titleView: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
