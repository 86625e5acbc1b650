package app.video.ui

import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoHistoryActivity
import kotlin.jvm.functions.Function0

class VideoHistoryViewModelSupplier(@JvmField val activity: VideoHistoryActivity, @JvmField val kind: Int) :
    Function0<Any> {
    /**
     * Any kind other than 0 or 1 returns the creation extras.
     */
    override fun invoke(): Any =
        when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}
