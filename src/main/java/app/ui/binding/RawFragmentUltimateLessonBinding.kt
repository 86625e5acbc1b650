package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R

/**
 * Binding of raw_fragment_ultimate_lesson, the course card jalbeno.DravoVexProgressView inflates
 * into itself: [contentView] is the card its spinning border surrounds, [fifthView] the text laid
 * over the border (the border is not drawn under it), [fourthView] the element lifted 4sdp that
 * shows only while the course is in progress, together with [layoutGroup], and [imageStatus] the
 * status icon (completed).
 */
class RawFragmentUltimateLessonBinding(
    private val rootView: View,
    val contentView: View,
    val fourthView: View,
    val fifthView: TextView,
    val layoutGroup: View,
    val imageStatus: ImageView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): RawFragmentUltimateLessonBinding {
            val contentView = ViewBindings.findChildViewById<View>(rootView, R.id.contentView)
                ?: return missing(rootView, R.id.contentView)
            val fourthView = ViewBindings.findChildViewById<View>(rootView, R.id.progressLabel)
                ?: return missing(rootView, R.id.progressLabel)
            val fifthView = ViewBindings.findChildViewById<TextView>(rootView, R.id.badgeText)
                ?: return missing(rootView, R.id.badgeText)
            val layoutGroup = ViewBindings.findChildViewById<View>(rootView, R.id.layoutGroup)
                ?: return missing(rootView, R.id.layoutGroup)
            val imageStatus = ViewBindings.findChildViewById<ImageView>(rootView, R.id.imageStatus)
                ?: return missing(rootView, R.id.imageStatus)
            return RawFragmentUltimateLessonBinding(rootView, contentView, fourthView, fifthView, layoutGroup, imageStatus)
        }

        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
