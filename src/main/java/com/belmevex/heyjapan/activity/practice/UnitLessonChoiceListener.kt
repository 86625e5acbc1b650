package com.belmevex.heyjapan.activity.practice

import app.callbacks3.IndexListener
import app.sort.CallbackAdapter
import billing.FrameTier
import com.belmevex.heyjapan.utils.instance.AppPreferences

/**
 * The choice made in the unit screen's lesson dialog for lesson [arg]: 0 opens the lesson after
 * one ad, 1 keeps the lesson pending and opens the premium sheet. This was the onIndexSelected
 * role of the R8-merged app.dispatch5.TaggedListener, moved here beside its owner because it reads
 * members of a newer UnitActivity than the one in the tree; the lines are as they stood there.
 */
class UnitLessonChoiceListener(val owner: Any, val arg: Int) : IndexListener {
    override fun onIndexSelected(index: Int) {
        val act = (owner as CallbackAdapter).target
        val unitActivity = act as UnitActivity
        AppPreferences.getInstance().setCountShowDialogFullAds(1)
        // Index 0 opens lesson arg and shows one ad, preferring adManager. Index 1 keeps arg as
        // the pending lesson and opens the premium sheet. Other indices do nothing.
        if (index == 0) {
            unitActivity.openLesson(arg)
            val adManager = unitActivity.adManager
            if (adManager != null) {
                adManager.showAd("unit")
                // Returning here keeps the fallback manager from showing a second ad.
                return
            }
            unitActivity.fallbackAdManager?.showAd("unit")
        } else if (index == 1) {
            unitActivity.pendingLesson = arg
            com.bumptech.glide.UiHelpers2.showUpgradeSheet(
                unitActivity.supportFragmentManager,
                FrameTier.PREMIUM,
                "unit_lesson"
            )
        }
    }
}
