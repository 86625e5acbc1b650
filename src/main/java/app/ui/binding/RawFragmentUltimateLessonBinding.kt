package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexTagView
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * Binding of raw_fragment_ultimate_lesson, the course card jalbeno.DravoVexProgressView inflates
 * into itself: [contentView] is the card its spinning border surrounds, [fifthView] the text laid
 * over the border (the border is not drawn under it), [fourthView] the element lifted 4sdp that
 * shows only while the course is in progress, together with [layoutGroup], and [imageStatus] the
 * status icon (completed). The card's content (thumbnail, title, level tag, progress bar) is what
 * app.adapter.ListItemAdapter binds: [badgeText] is [fifthView], [progressText] the lifted
 * [fourthView], [progressLayout] the [layoutGroup], [actionIcon] the status icon and [rootButton] the
 * card.
 */
class RawFragmentUltimateLessonBinding(
    private val rootView: View,
    val contentView: View,
    val fourthView: View,
    val fifthView: TextView,
    val layoutGroup: View,
    val imageStatus: ImageView,
    val titleText: TextView,
    val tagView: DravoVexTagView,
    val thumbnailImage: ImageView,
    val progressIndicator: LinearProgressIndicator,
    val progressDivider: View,
) : ViewBinding {

    val badgeText: TextView get() = fifthView
    val progressText: TextView get() = fourthView as TextView
    val progressLayout: View get() = layoutGroup
    val actionIcon: ImageView get() = imageStatus
    val rootButton: FrameButton get() = contentView as FrameButton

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
            val titleText = ViewBindings.findChildViewById<TextView>(rootView, R.id.courseTitle)
                ?: return missing(rootView, R.id.courseTitle)
            val tagView = ViewBindings.findChildViewById<DravoVexTagView>(rootView, R.id.courseTag)
                ?: return missing(rootView, R.id.courseTag)
            val thumbnailImage = ViewBindings.findChildViewById<ImageView>(rootView, R.id.courseThumbnail)
                ?: return missing(rootView, R.id.courseThumbnail)
            val progressIndicator = ViewBindings.findChildViewById<LinearProgressIndicator>(rootView, R.id.progressIndicator)
                ?: return missing(rootView, R.id.progressIndicator)
            val progressDivider = ViewBindings.findChildViewById<View>(rootView, R.id.progressDivider)
                ?: return missing(rootView, R.id.progressDivider)
            return RawFragmentUltimateLessonBinding(
                rootView, contentView, fourthView, fifthView, layoutGroup, imageStatus,
                titleText, tagView, thumbnailImage, progressIndicator, progressDivider
            )
        }

        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
