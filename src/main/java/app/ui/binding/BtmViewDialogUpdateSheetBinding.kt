package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R

/**
 * Binding of btm_view_dialog_update_sheet: the platinum touchpoint test-data sheet
 * (app.ai.PlatinumSampleFragment) with its [title], the [subtitle] showing the view model state,
 * and [icon], the vertical container the page headers and action rows are added to.
 */
class BtmViewDialogUpdateSheetBinding(
    private val rootView: View,
    val title: TextView,
    val subtitle: TextView,
    val icon: LinearLayout,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BtmViewDialogUpdateSheetBinding {
            val root = inflater.inflate(R.layout.btm_view_dialog_update_sheet, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): BtmViewDialogUpdateSheetBinding {
            val title = ViewBindings.findChildViewById<TextView>(rootView, R.id.title)
                ?: return missing(rootView, R.id.title)
            val subtitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.subtitle)
                ?: return missing(rootView, R.id.subtitle)
            val icon = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.icon)
                ?: return missing(rootView, R.id.icon)
            return BtmViewDialogUpdateSheetBinding(rootView, title, subtitle, icon)
        }

        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
