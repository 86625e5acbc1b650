package com.belmevex.heyjapan.activity

import app.dispatch.AppUtils
import com.belmevex.heyjapan.dialog.PremiumDialogs
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
import java.util.function.Consumer

/**
 * Receives the content of one of MainViewModel's request events (the source or key that asked)
 * and carries the request out on the main screen; kind names the event.
 */
class MainEventObserver(private val activity: OldMainActivity, private val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> activity.openPremium()
            1 -> activity.selectPage(OldMainNavigationView.TAB_VIDEO)
            2 -> activity.selectPage(OldMainNavigationView.TAB_ACCOUNT)
            3 -> activity.selectPage(OldMainNavigationView.TAB_MORE)
            4 -> activity.selectPage(OldMainNavigationView.TAB_ULTIMATE_LESSON)
            5 -> activity.openPlanStudyDaily()
            6 -> {
                activity.dialogQueue.add("preview_survey")
                activity.showNextQueuedDialog()
            }
            7 -> PremiumDialogs.show(activity, true)
            8 -> activity.openPlatinum()
            9 -> activity.openExam()
            10 -> activity.openAlphabetTab()
            11 -> activity.openHomeTab()
            12 -> AppUtils.showSignInSheetOnce(activity.supportFragmentManager, value as? String ?: "home", null)
            13 -> OldMainActivity.openTopic(value as? String ?: "")
        }
    }
}
