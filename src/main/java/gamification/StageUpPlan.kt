/*
 * Pairs an optional raw animation resource with an optional static CelebrationItem.
 */
package gamification

import androidx.annotation.RawRes
import app.gamification3.CelebrationItem

data class StageUpPlan(
    @RawRes val animRes: Int?,
    val staticStage: CelebrationItem?
)
