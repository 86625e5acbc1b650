package app.celebration

import app.gamification3.ActivityType
import java.util.UUID

object GamificationConstants {
    /**
     * With a fixed type and id, every share-reward record is the same on each call.
     */
    val bccLetter: ActivityType = ActivityType.BCC_LETTER

    // Name-based UUID of the reward key with its version digit set to 4
    val shareRewardId: String =
        UUID.nameUUIDFromBytes("gam-share-reward".toByteArray()).toString().replaceRange(14, 15, "4")
}
