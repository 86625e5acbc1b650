package app.dispatch8

import android.content.Context
import android.view.View
import app.draneren.DraneRenFragment
import app.util6.DataUtils
import app.video.VideoSection

/**
 * The "view more" click of one server section on the video home (DraneRenStateHandler builds one
 * per section header and sets it on both the title and the button); kind 1 is the only one
 * created.
 */
class DispatchClickListener(
    private val target: Any,
    private val context: Context,
    private val title: String,
    private val payload: Any,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // Same steps as the fixed topic rows (TopicClickListener): the section's type is both
            // the logged key and the topic type, and the section's own genre is the filter.
            1 -> {
                val fragment = target as DraneRenFragment
                val section = payload as VideoSection
                fragment.videoAnalytics.trackSeeMore(section.type)
                DataUtils.openVideoTopic(context, title, section.type, section.genreId)
            }
        }
    }
}
