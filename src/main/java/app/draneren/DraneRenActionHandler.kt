/*
 * Handles the video hub's button taps and scroll paging for DraneRenFragment, with one instance
 * per mode. execute() maps its mode to one action: open history, open the hero video, retry
 * loading, clear the genre filter, or, for any other mode, open search. onScrollChange loads more
 * videos for the active filter and uses the view model's videosLoading flag so that only one fetch
 * runs at a time.
 */
package app.draneren

import android.content.Intent
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.viewModelScope
import app.callbacks3.ActionCallback
import androidx.core.widget.NestedScrollView.OnScrollChangeListener as OnTypeSelectedListener
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoHistoryActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSearchActivity
import kotlinx.coroutines.launch

// Button actions and scroll paging of DraneRenFragment; mode selects the action.
internal class DraneRenActionHandler(
    private val fragment: DraneRenFragment,
    private val mode: Int,
) : OnTypeSelectedListener, ActionCallback {

    /**
     * Mode values passed to the constructor; execute() treats any value outside these four as the
     * search action.
     */
    companion object {
        const val MODE_HISTORY       = 0
        const val MODE_HERO          = 1
        const val MODE_RETRY         = 2
        const val MODE_CLEAR_FILTER  = 3
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (fragment.horizontalLayout != true) return
        val child = v.getChildAt(0) ?: return
        // diff is the largest value scrollY can reach; for a 3000px child in a 1000px view it is
        // 2000, so paging starts at scrollY 1600.
        val diff  = child.measuredHeight - v.measuredHeight
        // Load the next page once within 400px of the bottom
        if (scrollY >= diff - 400) {
            val viewModel = fragment.viewModel
            val filter = viewModel.filter.value ?: return
            // Paging only applies to a specific genre; "all", a load already running, or a reached
            // end each skip the fetch.
            if (filter != "all" && !viewModel.videosLoading && !viewModel.videosEnd) {
                // The flag is set before launching so that further scroll events during the fetch
                // see it and return; it clears after fetchTopic returns.
                viewModel.videosLoading = true
                viewModel.viewModelScope.launch { viewModel.fetchTopic(filter); viewModel.videosLoading = false }
            }
        }
    }

    override fun execute() {
        when (mode) {
            MODE_HISTORY -> {
                fragment.videoAnalytics.trackEvent("video_hub_history_click", emptyMap())
                fragment.startActivity(Intent(fragment.requireContext(), VideoHistoryActivity::class.java))
            }
            MODE_HERO -> {
                // open the current featured video
                val item = fragment.viewModel.header.value
                VideoDetailActivity.start(
                    fragment.requireContext(),
                    item?.id ?: "",
                    startComplementary = false,
                    isLearned = item?.isLearned ?: false,
                    entryPoint = "hero",
                )
            }
            MODE_RETRY -> {
                fragment.videoAnalytics.trackListReload("hub")
                val viewModel = fragment.viewModel
                // load runs in a coroutine, and resetAndLoad is called right away without waiting
                // for it.
                viewModel.viewModelScope.launch { viewModel.load() }
                viewModel.resetAndLoad()
            }
            MODE_CLEAR_FILTER -> {
                fragment.videoAnalytics.trackFilterReset("hub")
                val viewModel = fragment.viewModel
                val filter = viewModel.filter
                // Skips when the filter is already "all", so repeated taps don't reload; a null
                // filter counts as different and is reset.
                if (filter.value != "all") {
                    viewModel.mutableFilter.value = "all"
                    viewModel.resetAndLoad()
                }
            }
            else -> {
                fragment.videoAnalytics.trackEvent("video_hub_search_click", emptyMap())
                fragment.startActivity(Intent(fragment.requireContext(), VideoSearchActivity::class.java))
            }
        }
    }
}
