package app.provider

import app.gamification2.GamificationStateDto
import app.gamification2.PendingEventDto
import app.gamification2.StreakRepairDto
import app.testmode.TestModeConfig
import com.bumptech.glide.d_2

class FlagSupplier(
    private val variant: Int,
    private val config: TestModeConfig,
) : () -> Any? {
    override fun invoke(): Any? = when (variant) {
        0 -> config.store.isTestModeActive()
        1 -> config.store.isTestModeActive()
        2 -> config.store.isTestModeActive()
        3 -> config.store.isTestModeActive()
        // True when the dev domain is on, or a custom domain is on and non-blank; missing or
        // mistyped settings count as false.
        4 -> {
            val store = config.store
            (store.settings.read("test_mode_domain_dev_active") as? Boolean ?: false) ||
                ((store.settings.read("test_mode_custom_domain_active") as? Boolean ?: false) &&
                    (store.settings.read("test_mode_custom_domain") as? String).orEmpty().isNotBlank())
        }
        5 -> {
            val raw = config.getFakeGamification()
            val fake = raw.parseProgressState()
            // Fake state applies only while test mode is active and the stored fake progress
            // parses.
            if (!config.store.isTestModeActive() || fake == null) {
                null
            } else {
                // completedSlots is at least 14: streak 3 gives 14, streak 20 gives 20.
                GamificationStateDto(
                    gardenType = null,
                    evolutionStage = fake.streak,
                    completedSlots = fake.streak.coerceAtLeast(14),
                    fullFlowerMaturity = fake.stage,
                    isFirstStreakCompleted = fake.todayDone,
                    hasUnlockedLunarNewYearPlumTree = fake.bottles,
                    hasUnlockedLunarNewYearPeachTree = fake.water,
                    sharedProgress = fake.monthLearned,
                    hasShownVipPetUnlock = if (fake.pendingEvent == "auto_watered") 1 else 0,
                    hasShownFullFlowerAnimation = true,
                    hasOpenedGardenTab = null,
                    streakRepairStatus = fake.repairDays.takeIf { it > 0 }?.let {
                        // Built only when repairDays is positive; that count becomes missedDate,
                        // at a fixed cost of 999.
                        StreakRepairDto(
                            isEligible = true,
                            missedDate = it,
                            isFreeEligible = fake.repairFree,
                            goldCost = 999,
                        )
                    },
                    pendingEvents = fake.pendingEvent?.let {
                        // A pending event becomes a type-8 PendingEventDto; viewed is 1 for
                        // auto_watered, otherwise null.
                        d_2.m(PendingEventDto(type = 8, path4 = it, viewed = if (it == "auto_watered") 1 else null))
                    },
                )
            }
        }
        else -> config.store.isTestModeActive()
    }
}
