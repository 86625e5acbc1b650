package app.video.ui

import app.video.VideoFilter
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSearchActivity

/**
 * Kind 5 of the R8-merged VideoSearchHandler, moved here because nothing in the tree creates it (VideoSearchActivity creates kinds 0-4 and 7-12): the search filter apply (filter analytics, then hasActiveFilter/filterCount on the view model, absent in the tree's VocabSearchViewModel). The lines are as they stood there.
 */
class VideoSearchFilterApplyHandler(@JvmField val activity: VideoSearchActivity) :
    Function1<Any?, Any?> {
    override fun invoke(v: Any?): Any? {
        val u = Unit
        val host = activity
        when (5) {
            5 -> {
                val result = v as VideoFilter
                // These filter events fire on every callback, even when the filter is unchanged.
                // Only the search below depends on a change.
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
                if (result != model.currentFilter) {
                    model.currentFilter = result
                    // Comparing with VideoFilter() treats the default filter as no active filter.
                    model.hasActiveFilter.k(result != VideoFilter())
                    model.filterCount.k(result.activeFilterCount())
                    model.search(model.currentQuery)
                }
                return u
            }
        }
        return u
    }
}
