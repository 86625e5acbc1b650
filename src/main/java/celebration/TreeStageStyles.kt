package celebration

import com.belmevex.heyjapan.R
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import app.gamification3.CelebrationItem
import app.gamification3.StageImages

/** The pictures a celebration shows for a tree stage: the stage picture, its overlay and background. */
object TreeStageStyles {
    /** The stage's picture (the streak tree's stage background). */
    @DrawableRes
    fun imageRes(stage: CelebrationItem): Int = StageImages.background(stage)

    /** The theme attribute of the celebration background (the one applyBackground resolves). */
    @AttrRes
    fun backgroundAttr(stage: CelebrationItem): Int = R.attr.background_0359

    /** The tint layer drawn over the stage picture. */
    @DrawableRes
    fun overlayRes(stage: CelebrationItem): Int = StageImages.tint(stage)
}
