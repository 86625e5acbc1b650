/*
 * Maps a selector to one of three view-model objects of the activity, repeating in a cycle of
 * three through selector 7.
 */
package app.video.ui

import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSummaryActivity

/** Supplies the activity's view-model factory, store or creation extras, chosen by [selector]. */
class VideoSummaryViewModelSupplier(
    private val activity: VideoSummaryActivity,
    private val selector: Int,
) : () -> Any {

    override fun invoke(): Any {
        // For example, 4 gives the store and 5 gives the extras; 8 and above, and any negative
        // value, give the creation extras.
        return when (selector) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            2 -> activity.defaultViewModelCreationExtras
            3 -> activity.defaultViewModelProviderFactory
            4 -> activity.viewModelStore
            5 -> activity.defaultViewModelCreationExtras
            6 -> activity.defaultViewModelProviderFactory
            7 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
