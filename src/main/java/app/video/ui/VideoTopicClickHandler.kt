/*
 * Handles clicks on the video topic screen and chooses the action by a fixed id: reload, filter
 * reset, finish, or opening the filter dropdown. Each list action first logs an analytics event
 * with the current section.
 */
package app.video.ui

import app.activity.ActivityCallbacks
import app.callbacks3.ActionCallback
import app.video.VideoFilter
import app.videofilter.VideoFilterDialogs
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoTopicActivity

class VideoTopicClickHandler(private val activity: VideoTopicActivity, private val id: Int): ActionCallback {
    override fun execute() = when(id) {
        0 -> {
            Unit.also {
                activity.videoAnalytics.trackListReload(activity.currentSection())
                activity.viewModel.reload()
            }
        }

        1 -> {
            Unit.also {
                activity.videoAnalytics.trackFilterReset(activity.currentSection())
                // A default VideoFilter is applied as the reset state.
                activity.viewModel.applyFilter(VideoFilter())
            }
        }

        2 -> activity.finish()

        else -> Unit.also {
            activity.videoAnalytics.trackEvent("video_filter_open", mapOf("source" to activity.currentSection()))
            // Observer 4 applies and logs the picked filter, and observer 5 tints the filter
            // button from a Boolean; beginner mode is on only when extra_section equals beginner.
            VideoFilterDialogs.showVideoFilterDropdown(
                activity.supportFragmentManager, activity.binding.buttonView,
                activity.intent.getStringExtra("extra_section") == "beginner",
                activity.viewModel.topic != null,
                activity.viewModel.items.value.orEmpty().map { it.id to (it.name.orEmpty()) },
                activity.viewModel.filter,
                VideoTopicUiObserver(activity, 4),
                VideoTopicUiObserver(activity, 5),
                ActivityCallbacks(activity, 3)
            )
        }
    }
}
