/*
 * Handles the search screen's observer updates and item clicks in one Function1, with kind
 * choosing the branch. Kind 0 maps the search state onto panel visibility and logs the submit
 * event, kinds 1 and 2 put a query or suggestion into the search box, 3 and 4 open a video, 5
 * applies a filter, 6 tints the next button, 7 to 10 refresh the recent, search, suggestion and
 * result lists, and the rest update count texts. Branches read and write state on the activity and
 * its view model, not on this object.
 */
package app.video.ui

import com.belmevex.heyjapan.R
import android.content.Intent
import android.view.View
import app.video.VideoFilter
import app.video.VideoItem
import app.video.VideoSearchState
import app.video.VideoSearchSuggestion
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSearchActivity
import android.content.res.ColorStateList
import app.util5.AppUtils

/**
 * Observers and item callbacks for the video search screen.
 */
class VideoSearchHandler(@JvmField val activity: VideoSearchActivity, @JvmField val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(v: Any?): Any? {
        val u = Unit
        val host = activity
        when (kind) {
            0 -> {
                val state = v as VideoSearchState
                host.updateResultsVisibility()
                // The tile view stays visible for INITIAL and RESULTS, the footer only while
                // TYPING, the empty container only for EMPTY and the result subtitle only for
                // RESULTS.
                host.binding.tileView.visibility =
                    when (state) {
                        VideoSearchState.INITIAL, VideoSearchState.RESULTS ->
                            View.VISIBLE
                        else -> View.GONE
                    }
                host.binding.footerView.visibility =
                    if (state == VideoSearchState.TYPING) View.VISIBLE else View.GONE
                host.binding.flowContainerSecondary.visibility =
                    if (state == VideoSearchState.EMPTY) View.VISIBLE else View.GONE
                host.binding.subtitleText.visibility =
                    if (state == VideoSearchState.RESULTS) View.VISIBLE else View.GONE
                // The panel title uses one string resource for RESULTS and another for every other
                // state.
                host.binding.leftPanel.titleView.setText(
                    if (state == VideoSearchState.RESULTS) 2131954781 else 2131954782,
                )
                // hasQuery is cleared at the first RESULTS or EMPTY state, so one submitted query
                // logs one video_search_submit event; EMPTY reports a count of 0, and RESULTS
                // reports countFlow's value, or 0 when it is null.
                if (host.hasQuery &&
                    (state == VideoSearchState.RESULTS || state == VideoSearchState.EMPTY)
                ) {
                    host.hasQuery = false
                    val count = if (state == VideoSearchState.RESULTS)
                        host.viewModel.countFlow.value ?: 0 else 0
                    host.videoAnalytics.analytics.tracker.trackEventWithParams(
                        "video_search_submit",
                        mapOf(
                            "score" to count,
                            "user_tier" to host.videoAnalytics.userTier(),
                        ),
                    )
                }
                return u
            }
            1 -> {
                val query = v as String
                host.setSearchText(query)
                return u
            }
            2 -> {
                val suggestion = v as VideoSearchSuggestion
                host.setSearchText(suggestion.text)
                return u
            }
            3 -> {
                val item = v as VideoItem
                // Review mode follows whether the item is already learned; kind 3 opens the short
                // player and kind 4 the regular one.
                host.startActivity(Intent(host, VideoDetailActivity::class.java)
                    .putExtra("extra_video_id", item.id)
                    .putExtra("extra_is_short", true)
                    .putExtra("extra_review_mode", item.isLearned)
                    .putExtra("extra_source", "search"))
                return u
            }
            4 -> {
                val item = v as VideoItem
                host.startActivity(Intent(host, VideoDetailActivity::class.java)
                    .putExtra("extra_video_id", item.id)
                    .putExtra("extra_is_short", false)
                    .putExtra("extra_review_mode", item.isLearned)
                    .putExtra("extra_source", "search"))
                return u
            }
            5 -> {
                val result = v as VideoFilter
                // Analytics fire for every selected level, genre and access value each time a
                // filter result arrives, even when the filter is unchanged and no search runs.
                for (diff in result.difficulties) {
                    host.videoAnalytics.trackFilterApply("level", diff.toString().lowercase(), "search")
                }
                for (topic in result.topics) {
                    host.videoAnalytics.trackFilterApply("genre", topic, "search")
                }
                result.accessType?.let {
                    host.videoAnalytics.trackFilterApply("access", it, "search")
                }
                // Apply the filter only when it changed, then rerun the search.
                val model = host.viewModel
                // An equal filter skips the update and the search; filterApplied is true only when
                // the result differs from a default VideoFilter, and the search reruns with the
                // current query.
                if (result != model.currentFilter) {
                    model.currentFilter = result
                    model.filterApplied.value = result != VideoFilter()
                    model.filterCount.value = result.countActiveFilters
                    model.search(model.currentQuery)
                }
                return u
            }
            6 -> {
                val active = v as Boolean
                // The background and icon tints switch between an active and an idle pair of theme
                // attributes, resolved against the activity's theme.
                host.binding.nextButton.backgroundTintList = ColorStateList.valueOf(
                    AppUtils.resolveThemeAttrData(
                        if (active) 2130968771 else R.attr.color_fill,
                        host,
                    ),
                )
                host.binding.nextButton.imageTintList = ColorStateList.valueOf(
                    AppUtils.resolveThemeAttrData(
                        if (active) R.attr.accentColor else R.attr.color_tertiary,
                        host,
                    ),
                )
                return u
            }
            7 -> {
                val list = v as List<*>
                // The adapter's backing list is replaced in place and fully redrawn; the cast
                // requires extra to be an ArrayList. Only the recent list also updates result
                // visibility.
                val extra = host.recentAdapter.extra as ArrayList<Any?>
                extra.clear()
                extra.addAll(list)
                host.recentAdapter.notifyDataSetChanged()
                host.updateResultsVisibility()
                return u
            }
            8 -> {
                val list = v as List<*>
                val extra = host.searchAdapter.extra as ArrayList<Any?>
                extra.clear()
                extra.addAll(list)
                host.searchAdapter.notifyDataSetChanged()
                return u
            }
            9 -> {
                val list = v as List<VideoItem>
                host.suggestionAdapter.submitList(list)
                // The suggestion panel and app bar show only when the list has items; kind 10 does
                // the same for the result panel and header.
                host.binding.rightPanel.root.visibility =
                    if (list.isNotEmpty()) View.VISIBLE else View.GONE
                host.binding.appBar.visibility =
                    if (list.isNotEmpty()) View.VISIBLE else View.GONE
                return u
            }
            10 -> {
                val list = v as List<VideoItem>
                host.resultAdapter.submitList(list)
                host.binding.leftPanel.root.visibility =
                    if (list.isNotEmpty()) View.VISIBLE else View.GONE
                host.binding.headerLayout.visibility =
                    if (list.isNotEmpty()) View.VISIBLE else View.GONE
                return u
            }
            11 -> {
                // The count may be null; it is passed to the format string unchanged.
                val count = v as Int?
                host.binding.subtitleText.text = host.getString(R.string.subtitle_text_0c5c, count)
                return u
            }
            else -> {
                val count = v as Int
                // The badge is hidden for zero or negative counts, but its text is still set.
                host.binding.titleText.visibility = if (count <= 0) View.GONE else View.VISIBLE
                host.binding.titleText.text = count.toString()
                return u
            }
        }
    }
}
