/*
 * Supplies test-mode values chosen by variant. Variants 0 to 3 and any variant above 5 return
 * whether test mode is active, variant 4 reports whether a development or custom server domain is
 * switched on, and variant 5 builds a fake gamification state. All settings are read through
 * config.store, and the fake state comes from config.getFakeGamification parsed by
 * AppTextViewUtils.parseProgressState.
 */
package app.provider

import app.gamification2.GamificationStateDto
import app.gamification2.PendingEventDto
import app.gamification2.StreakRepairDto
import app.testmode.TestModeConfig
import app.util6.AppTextViewUtils
import com.bumptech.glide.BindingHelpers

class FlagSupplier(
    private val variant: Int,
    private val config: TestModeConfig,
) : () -> Any? {
    override fun invoke(): Any? = when (variant) {
        0 -> config.store.isTestModeActive()
        1 -> config.store.isTestModeActive()
        2 -> config.store.isTestModeActive()
        3 -> config.store.isTestModeActive()
        // True if the dev domain flag is set, or if the custom domain flag is set and the stored
        // domain is not blank. Missing or mistyped values count as false or empty, so a custom
        // flag of true with a blank domain gives false.
        4 -> {
            val store = config.store
            (store.settings.getValue("test_mode_domain_dev_active") as? Boolean ?: false) ||
                ((store.settings.getValue("test_mode_custom_domain_active") as? Boolean ?: false) &&
                    (store.settings.getValue("test_mode_custom_domain") as? String).orEmpty().isNotBlank())
        }
        // Returns null unless test mode is active and the raw config parses. Otherwise it copies
        // the parsed progress and fills fixed values: introSeen is true, while nextMilestone and
        // serverDay are null.
        5 -> {
            val raw = config.getFakeGamification()
            val fake = AppTextViewUtils.parseProgressState(raw)
            // Test mode is checked after parsing, so the parse still runs when test mode is off,
            // but its result is then dropped.
            if (!config.store.isTestModeActive() || fake == null) {
                null
            } else {
                // bestStreak is at least 14: streak 3 gives 14, streak 20 gives 20.
                GamificationStateDto(
                    streak = fake.streak,
                    bestStreak = fake.streak.coerceAtLeast(14),
                    stage = fake.stage,
                    todayDone = fake.todayDone,
                    water = fake.water,
                    bottles = fake.bottles,
                    nextMilestone = null,
                    monthLearned = fake.monthLearned,
                    monthSaved = if (fake.pendingEvent == "auto_watered") 1 else 0,
                    introSeen = true,
                    serverDay = null,
                    streakRepair = fake.repairDays.takeIf { it > 0 }?.let {
                        // Built only when repairDays is positive; that count becomes the streak
                        // days to repair, at a fixed price of 999.
                        StreakRepairDto(
                            available = true,
                            streakDays = it,
                            free = fake.repairFree,
                            priceWater = 999,
                        )
                    },
                    pendingEvents = fake.pendingEvent?.let {
                        // A pending event becomes a PendingEventDto of that type; bottlesUsed is
                        // 1 for auto_watered, otherwise null.
                        BindingHelpers.singletonList(PendingEventDto(type = it, bottlesUsed = if (it == "auto_watered") 1 else null))
                    },
                )
            }
        }
        else -> config.store.isTestModeActive()
    }
}
