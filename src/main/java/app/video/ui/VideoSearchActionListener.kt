/*
 * Carries out one search-screen action, chosen by the action code given at construction, against
 * the VideoSearchActivity it holds. Code 0 clears the filter and reruns the search, code 1 closes
 * the screen, and any other code opens the filter dropdown. The reset and dropdown branches log an
 * analytics event first, then work through the activity's viewModel.
 */
package app.video.ui

import app.callbacks3.ActionCallback
import app.util.AppUtils
import app.video.VideoFilter
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSearchActivity

internal class VideoSearchActionListener(
    private val activity: VideoSearchActivity,
    private val action: Int,
) : ActionCallback {
    override fun execute() {
        with(activity) {
            when (action) {
                // Replaces the filter and resets both observable indicators before search runs.
                // The search repeats the keyword already stored in the view model rather than
                // taking a new one.
                0 -> {
                    videoAnalytics.trackFilterReset("search")
                    val filterViewModel = viewModel
                    filterViewModel.currentFilter = VideoFilter()
                    filterViewModel.filterApplied.value = false
                    filterViewModel.filterCount.value = 0
                    filterViewModel.search(filterViewModel.keyword)
                }
                1 -> finish()
                else -> {
                    videoAnalytics.trackEvent(
                        "video_filter_open",
                        mapOf("source" to "search"),
                    )
                    // Genre and formality sections are hidden here, yet a genre list is still
                    // built. An unset genreFlow gives an empty list, and a null genre name becomes
                    // an empty string.
                    AppUtils.showVideoFilterDropdown(
                        supportFragmentManager,
                        binding.flowContainer,
                        showGenre = false,
                        showFormality = false,
                        genreList = (viewModel.genreFlow.value ?: emptyList()).map { it.id to (it.name.orEmpty()) },
                        currentFilter = viewModel.currentFilter,
                        onGenreClick = { viewModel.updateGenre(it) },
                        onFormalityClick = { viewModel.updateFormality(it) },
                        onApply = { viewModel.applyFilter() },
                    )
                }
            }
        }
    }
}
