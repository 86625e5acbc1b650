package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R

/**
 * Binding of layout_header: the header of one server section on the video home
 * (DraneRenStateHandler), with the section title and the "view more" text and arrow button that
 * both open the section.
 */
class LayoutHeaderBinding(
    val rootView: LinearLayout,
    val tvTitle: TextView,
    val tvViewMore: TextView,
    val btnViewMore: ImageView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): LayoutHeaderBinding {
            val tvTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_title)
                ?: return missing(rootView, R.id.tv_title)
            val tvViewMore = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_view_more)
                ?: return missing(rootView, R.id.tv_view_more)
            val btnViewMore = ViewBindings.findChildViewById<ImageView>(rootView, R.id.btn_view_more)
                ?: return missing(rootView, R.id.btn_view_more)
            return LayoutHeaderBinding(rootView as LinearLayout, tvTitle, tvViewMore, btnViewMore)
        }

        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
