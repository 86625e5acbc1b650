/*
 * Opens a video topic list for one of three groups. Each click first logs a see-more event with
 * the same key it then passes as the topic, together with the localized title and the fragment's
 * current category filter.
 */
package app.draneren

import android.view.View
import com.belmevex.heyjapan.R
import app.util6.DataUtils

// Opens a topic list of DraneRenFragment; mode selects beginner, shorts or topic.
internal class TopicClickListener(
    private val fragment: DraneRenFragment,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Modes 0 and 1 pick beginner and shorts; every other value falls back to the topic group.
        when (mode) {
            0 -> { fragment.videoAnalytics.trackSeeMore("beginner"); DataUtils.openVideoTopic(fragment.requireContext(), fragment.getString(R.string.video_topic_beginner), "beginner", fragment.getCategoryFilter()) }
            1 -> { fragment.videoAnalytics.trackSeeMore("shorts");   DataUtils.openVideoTopic(fragment.requireContext(), fragment.getString(R.string.video_topic_shorts), "shorts", fragment.getCategoryFilter()) }
            else -> { fragment.videoAnalytics.trackSeeMore("topic"); DataUtils.openVideoTopic(fragment.requireContext(), fragment.getString(R.string.video_topic_topic), "topic", fragment.getCategoryFilter()) }
        }
    }
}
