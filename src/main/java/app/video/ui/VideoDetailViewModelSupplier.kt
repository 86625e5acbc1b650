/*
 * Returns the activity's default view-model factory, view-model store or default creation extras,
 * chosen by kind; kinds 3 and 4 repeat 0 and 1, and any other value gives the extras.
 */
package app.video.ui

import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity
import kotlin.jvm.functions.Function0

class VideoDetailViewModelSupplier(@JvmField val activity: VideoDetailActivity, @JvmField val kind: Int) :
    Function0<Any> {
    override fun invoke(): Any =
        when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            2 -> activity.defaultViewModelCreationExtras
            3 -> activity.defaultViewModelProviderFactory
            4 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}
