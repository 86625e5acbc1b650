package app.testmode2

import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestModeActivity

/**
 * Branch 8 of [TestModeMenuAction], moved here because its sheet, app.debug.testmode.TestModeFragment (the
 * gamification test-data sheet), is left out: the test mode menu opening that sheet once. The lines are as they
 * stood there.
 */
class GamificationTestDataMenuKind(val activity: TestModeActivity) : ActionCallback {

    override fun execute() {
                val fm = activity.supportFragmentManager
                if (!fm.isStateSaved) {
                    val vcMails = fm.findFragmentByTag("GamificationTestDataBottomSheet")
                    if (vcMails == null) {
                        app.debug.testmode.TestModeFragment().show(fm, "GamificationTestDataBottomSheet")
                    }
                }
    }
}
