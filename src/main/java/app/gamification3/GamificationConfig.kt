/*
 * Holds the client-side game rules as one immutable data class, with DEFAULT in the companion as
 * the built-in set. Scalar values for water per activity, perfect-lesson water, experience amounts
 * and a bonus threshold percentage sit beside three lists: tree stages, streak milestones and
 * bottle grants. In DEFAULT, each list ascends by its first argument. Because this is a data
 * class, a variant can be built from DEFAULT with copy, and every field not named keeps its
 * default value.
 */
package app.gamification3

/**
 * Cấu hình "luật chơi" phía client. `waterPerActivity` build sẵn
 * key theo TỪNG `ActivityType`; [DEFAULT] là cấu hình mặc định.
 */
data class GamificationConfig(
    val version: Int,
    val waterPerActivity: Map<ActivityType, Int>,
    val perfectLessonWater: Int,
    val expPerCorrect: Int,
    val expListeningBonus: Int,
    val expSpeakingBonus: Int,
    val expBonusThresholdPct: Int,
    val expAiSituation: Int,
    val treeStages: List<StageThreshold>,
    val streakMilestones: List<StreakReward>,
    val bottleGrants: List<BottleGrant>,
    val bottlePriceWater: Int,
) {
    companion object {
        /**
         * DEFAULT gives BCC_LETTER 20 water and each of the other six listed types 50. Any
         * ActivityType missing from waterPerActivity yields null from a map lookup. A bottle is
         * priced at 500 water.
         */
        val DEFAULT: GamificationConfig = GamificationConfig(
            version = 1,
            waterPerActivity = mapOf(
                ActivityType.UNIT_MAIN to 50,
                ActivityType.THEORY to 50,
                ActivityType.VIDEO to 50,
                ActivityType.BCC_LETTER to 20,
                ActivityType.BCC_REVIEW to 50,
                ActivityType.CHAT_LANMELIX to 50,
                ActivityType.AI_SITUATION to 50,
            ),
            perfectLessonWater = 20,
            expPerCorrect = 1,
            expListeningBonus = 5,
            expSpeakingBonus = 5,
            expBonusThresholdPct = 80,
            expAiSituation = 5,
            treeStages = listOf(
                StageThreshold(1, CelebrationItem.ST01),
                StageThreshold(5, CelebrationItem.ST02),
                StageThreshold(15, CelebrationItem.ST03),
                StageThreshold(30, CelebrationItem.ST04),
                StageThreshold(60, CelebrationItem.ST05),
            ),
            streakMilestones = listOf(
                StreakReward(5, 50),
                StreakReward(15, 150),
                StreakReward(30, 300),
                StreakReward(60, 600),
            ),
            bottleGrants = listOf(
                BottleGrant(1, 1),
                BottleGrant(3, 1),
                BottleGrant(5, 2),
                BottleGrant(10, 2),
                BottleGrant(15, 4),
                BottleGrant(30, 6),
                BottleGrant(60, 10),
            ),
            bottlePriceWater = 500,
        )
    }
}
