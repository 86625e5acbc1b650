package gamification

import app.gamification3.CelebrationItem
import com.bumptech.glide.CommonHelpers

/** The stage-up plan of a celebration: the stage-up animation for a rise from [from] to [to], if any. */
object StageUpPlans {
    fun create(from: CelebrationItem?, to: CelebrationItem?, celebrate: Boolean): StageUpPlan =
        CommonHelpers.stageUpPlan(from, to, celebrate)
}
