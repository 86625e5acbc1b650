package com.belmevex.heyjapan.activity

import java.util.function.Consumer

/** Receives an achievement request of the main screen (kind 1: the title id to show). */
class MainResultObserver(private val activity: OldMainActivity, private val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        val titleId = (value as? Number)?.toInt() ?: (value as? String)?.toIntOrNull() ?: return
        if (!activity.pendingAchievementIds.contains(titleId)) activity.pendingAchievementIds.add(titleId)
        activity.showNextAchievement()
    }
}
