package app.gamification3

import androidx.annotation.DrawableRes
import com.belmevex.heyjapan.R

/**
 * The streak tree's stage pictures: the background and its tint layer for each stage. An unknown
 * stage (null) shows the bare ST00 pictures.
 */
object StageImages {

    @DrawableRes
    fun background(stage: CelebrationItem?): Int = when (stage) {
        null, CelebrationItem.ST00 -> R.drawable.bg_gamification_stage_0
        CelebrationItem.ST01 -> R.drawable.bg_gamification_stage_1
        CelebrationItem.ST02 -> R.drawable.bg_gamification_stage_2
        CelebrationItem.ST03 -> R.drawable.bg_gamification_stage_3
        CelebrationItem.ST04 -> R.drawable.bg_gamification_stage_4
        CelebrationItem.ST05 -> R.drawable.bg_gamification_stage_5
    }

    @DrawableRes
    fun tint(stage: CelebrationItem?): Int = when (stage) {
        null, CelebrationItem.ST00 -> R.drawable.bg_gamification_stage_tint_0
        CelebrationItem.ST01 -> R.drawable.bg_gamification_stage_tint_1
        CelebrationItem.ST02 -> R.drawable.bg_gamification_stage_tint_2
        CelebrationItem.ST03 -> R.drawable.bg_gamification_stage_tint_3
        CelebrationItem.ST04 -> R.drawable.bg_gamification_stage_tint_4
        CelebrationItem.ST05 -> R.drawable.bg_gamification_stage_tint_5
    }
}
