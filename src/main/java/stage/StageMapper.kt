package stage

import app.gamification3.CelebrationItem

/** The tree stage a celebration draws for a streak stage. */
object StageMapper {
    /** Every streak stage has a picture of its own, so the stage is drawn as it is. */
    fun displayStage(stage: CelebrationItem): CelebrationItem = stage
}
