/*
 * Describes one intro page: its image, title and body resources plus flags for page variants. A
 * non-null imageBox switches GamificationPageViewHolder.bind to its computed layout.
 */
package gamification

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belmevex.heyjapan.R
import gamificationui.TooltipSpec

data class GamificationIntroPage(
    @DrawableRes val image: Int,
    @StringRes val title: Int,
    @StringRes val body: Int,
    val isMigration: Boolean = false,
    @ColorRes val background: Int = R.color.colorMutedPrimaryBackground,
    val isRewardBackdrop: Boolean = false,
    val isGoal: Boolean = false,
    val hasPetals: Boolean = false,
    val imageBox: TooltipSpec? = null
)
