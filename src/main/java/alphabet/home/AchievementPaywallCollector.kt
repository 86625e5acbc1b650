package alphabet.home

import adconfig.InterstitialTrigger
import adstate.AppStateHolder
import app.paywall.StateObject
import kotlinx.coroutines.flow.FlowCollector
import tls.CompatUtils
import app.lesson.question.AchievementFragment
import app.util4.CommonUtils
import app.base.ThrowingAction

/**
 * Kind 26 of the R8-merged alphabet.home.UiActionCollector, moved here because its only creation is in
 * AchievementFragment.collectEvents() (app/lesson/question/FlowCollectingCoroutine.kt), which nothing calls:
 * the test-out-complete paywall events of an AchievementFragment of another version. The lines are as they stood there.
 */
class AchievementPaywallCollector(@JvmField val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        onAchievementEvent(value)
    }

    /**
     * Same flow as onTheoryCompleteEvent, with the test-out complete ad placement.
     */
    private fun onAchievementEvent(value: Any?) {
        val state = value as StateObject
        val b = target as AchievementFragment
        when (state) {
            StateObject.Idle -> b.handleIdle()
            StateObject.Loading -> b.exitScreen()
            StateObject.Ready -> {
                val nextScreen = b.completeViewModel().hasNext
                if (b.adsManager?.isReady() == true) {
                    val canShow = (b.appState.value as AppStateHolder).shouldSkipAds()
                    if (!canShow) {
                        val action = ThrowingAction(nextScreen, b, 4)
                        val adsManager = b.adsManager
                        if (adsManager != null) adsManager.showInterstitial(action) else action.invoke()
                    } else {
                        CompatUtils.showInterstitialPaywallDialog(b.childFragmentManager, InterstitialTrigger.TEST_OUT_COMPLETE)
                    }
                } else if (nextScreen) b.completeViewModel().moveNext()
                else b.exitScreen()
            }
            StateObject.Failed -> { b.dialogShown = true; CommonUtils.showFailedDialog(b.childFragmentManager, b.completeViewModel().resultData) }
            StateObject.Expired -> { b.dialogShown = true; CommonUtils.showExpiredDialog(b.childFragmentManager, b.completeViewModel().resultData) }
            StateObject.Hidden -> { b.dialogShown = true; CommonUtils.showHiddenDialog(b.childFragmentManager, b.completeViewModel().resultData) }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
