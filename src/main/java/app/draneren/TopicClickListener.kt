package app.draneren

import android.view.View
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoTopicActivity

// Opens a topic list of DraneRenFragment; mode selects beginner, shorts or topic.
internal class TopicClickListener(
    private val fragment: DraneRenFragment,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            // Each mode logs its key and passes that same key as the topic type, along with the
            // current category filter. The else branch covers mode 2 and above.
            0 -> { fragment.videoAnalytics.logTopicClick("beginner"); VideoTopicActivity.start(fragment.requireContext(), fragment.getString(R.string.video_topic_beginner), "beginner", fragment.categoryFilter()) }
            1 -> { fragment.videoAnalytics.logTopicClick("shorts");   VideoTopicActivity.start(fragment.requireContext(), fragment.getString(R.string.video_topic_shorts), "shorts", fragment.categoryFilter()) }
            else -> { fragment.videoAnalytics.logTopicClick("topic"); VideoTopicActivity.start(fragment.requireContext(), fragment.getString(R.string.video_topic_topic), "topic", fragment.categoryFilter()) }
        }
    }
}
