package app.video.ui

import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoTopicActivity

/** Supplies the activity's view-model factory, store or creation extras, chosen by [selector]. */
class VideoTopicViewModelSupplier(
    private val activity: VideoTopicActivity,
    private val selector: Int,
) : () -> Any {

    override fun invoke(): Any {
        // 0 gives the factory and 1 gives the store. Every other value gives the creation extras.
        return when (selector) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
