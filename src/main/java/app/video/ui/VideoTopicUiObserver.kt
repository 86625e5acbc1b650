/*
 * Reacts to values from the video topic screen, routing each by a fixed id: open a video, show a
 * list, reflect the load state, show a count badge, apply a filter, or tint the filter button. The
 * argument is cast to the type each branch expects, so a mismatch throws. The load-state branch
 * inflates the status layout once, stores it in the activity's gridAdapterHelper, and wires its
 * two buttons to the reload and reset actions of VideoTopicClickHandler.
 */
package app.video.ui

import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import app.ui.binding.VocabScreenBinding
import app.util5.AppUtils
import belmeria.LoadState
import app.video.VideoFilter
import app.video.VideoItem
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoTopicActivity

class VideoTopicUiObserver(private val activity: VideoTopicActivity, private val id: Int): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(id) {
            0 -> {
                val item = p1 as VideoItem
                Unit.also {
                    // Video types starting with short, in any letter case, mark the detail screen
                    // as short; learned items open in review mode.
                    activity.startActivity(
                        Intent(activity, VideoDetailActivity::class.java)
                            .putExtra("extra_video_id", item.id)
                            .putExtra("extra_is_short", item.videoType.startsWith("short", true))
                            .putExtra("extra_review_mode", item.isLearned)
                            .putExtra("extra_source", activity.topicSection)
                    )
                }
            }

            1 -> {
                val items = p1 as List<VideoItem>
                activity.adapter.submitList(items)
            }

            2 -> {
                val state = p1 as LoadState
                // The content is shown only on success; every other state hides it and uses the
                // status layout instead.
                activity.binding.secondObject.visibility = if (state == LoadState.SUCCESS) View.VISIBLE else View.GONE

                if (state == LoadState.SUCCESS) {
                    activity.gridAdapterHelper?.apply {
                        tertiaryView.visibility = View.GONE
                        quaternaryView.visibility = View.GONE
                        quinaryView.visibility = View.GONE
                    }
                } else {
                    // The stub is inflated only on the first non-success state, and later calls
                    // reuse the stored binding, since a ViewStub can be inflated only once.
                    val extended = (activity.gridAdapterHelper ?: run {
                        val a = VocabScreenBinding.bindFrameLayout(activity.binding.extraView.inflate())
                        activity.gridAdapterHelper = a
                        // The secondary button reloads through handler 0, and the primary button
                        // resets filters through handler 1.
                        a.secondaryView.applyStyle(VideoTopicClickHandler(activity, 0))
                        a.primaryView.applyStyle(VideoTopicClickHandler(activity, 1))

                        a
                    }).apply {
                        // Each of loading, empty and error shows exactly its own view; any other
                        // non-success state hides all three.
                        tertiaryView.visibility = if (state == LoadState.LOADING) View.VISIBLE else View.GONE
                        quaternaryView.visibility = if (state == LoadState.EMPTY) View.VISIBLE else View.GONE
                        quinaryView.visibility = if (state == LoadState.ERROR) View.VISIBLE else View.GONE
                    }

                    // The reset button shows only for an empty result under a filter that differs
                    // from the topic-only default, for example a level filter on a topic; an
                    // unfiltered empty topic shows no reset.
                    extended.primaryView.visibility = if (state == LoadState.EMPTY && activity.viewModel.filter != VideoFilter(topics = activity.viewModel.topic?.let(::listOf).orEmpty())) View.VISIBLE else View.GONE
                }
            }

            3 -> {
                val count = p1 as Int
                // A zero count hides the badge, but its text is still set to 0.
                activity.binding.fourthView.visibility = if (count > 0) View.VISIBLE else View.GONE
                activity.binding.fourthView.text = count.toString()
            }

            4 -> {
                val filter = p1 as VideoFilter
                activity.viewModel.applyFilter(filter)
                // One filter_apply event is sent per selected level and per genre, plus one for
                // the access type when it is set; for example, two levels and one genre send three
                // events.
                filter.difficulties.forEach { level -> activity.videoAnalytics.trackFilterApply("level", level, activity.topicSection) }
                filter.topics.forEach { genre -> activity.videoAnalytics.trackFilterApply("genre", genre, activity.topicSection) }
                filter.accessType?.let { access -> activity.videoAnalytics.trackFilterApply("access", access, activity.topicSection) }
            }

            else -> {
                // True tints the button with brand colors, and false tints it with the plain icon
                // colors.
                val o = p1 as Boolean
                activity.binding.firstObject.backgroundTintList = ColorStateList.valueOf(
                    AppUtils.resolveThemeAttrData(if (o) R.attr.textBrand else R.attr.iconPrimaryOnBrandPressed, activity)
                )
                activity.binding.firstObject.imageTintList = ColorStateList.valueOf(
                    AppUtils.resolveThemeAttrData(if (o) R.attr.iconPrimaryOnBrand else R.attr.iconSecondary, activity)
                )
            }
        }
    }
}
