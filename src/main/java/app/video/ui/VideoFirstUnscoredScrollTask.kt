package app.video.ui

import androidx.viewpager2.widget.ViewPager2
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity

/**
 * Kind 14 of the R8-merged VideoDetailTaskRunner, moved here because nothing in the tree creates it (VideoDetailActivity creates 0-12, 15, 16, 18 and -1; the runner itself 19-22): the jump to the first unscored practice sentence (activity.viewBinding() is absent in the tree's VideoDetailActivity). The lines are as they stood there.
 */
class VideoFirstUnscoredScrollTask(
    val activity: VideoDetailActivity,
) : () -> Any {

    override fun invoke(): Any = when (14) {
        14 -> {
            val practiceViewModel = activity.practiceViewModel()
            // Jumps to the first unscored sentence; when all are scored indexOfFirst gives -1 and
            // nothing scrolls.
            val firstEmpty = practiceViewModel.items.indexOfFirst { it.score == null }
            if (firstEmpty >= 0) {
                activity.autoScrollPending = true
                (activity.viewBinding().binding.viewPager as ViewPager2).setCurrentItem(firstEmpty, true)
            }
            Unit
        }
        else -> Unit
    }
}
