package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.belmevex.heyjapan.R
import com.google.android.material.tabs.TabLayout

/**
 * Binding of bottom_sheet_debug_console: the "DebugConsole" sheet (app.bubble.TabbedBottomSheetFragment),
 * a tab strip over a pager of the enabled debug sections, with a close button. The field names are
 * the ones the sheet reads: [title] is the tab strip, [progressBar] the pager and [icon] the close
 * button.
 */
class DebugConsoleSheetBinding(
    private val rootView: View,
    val icon: View,
    val title: TabLayout,
    val progressBar: ViewPager2,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DebugConsoleSheetBinding {
            val root = inflater.inflate(R.layout.bottom_sheet_debug_console, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DebugConsoleSheetBinding {
            val icon = ViewBindings.findChildViewById<View>(rootView, R.id.debug_console_close)
                ?: return missing(rootView, R.id.debug_console_close)
            val title = ViewBindings.findChildViewById<TabLayout>(rootView, R.id.debug_console_tabs)
                ?: return missing(rootView, R.id.debug_console_tabs)
            val progressBar = ViewBindings.findChildViewById<ViewPager2>(rootView, R.id.debug_console_pager)
                ?: return missing(rootView, R.id.debug_console_pager)
            return DebugConsoleSheetBinding(rootView, icon, title, progressBar)
        }

        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
