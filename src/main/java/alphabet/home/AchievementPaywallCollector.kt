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
 * Kind 26 of the R8-merged alphabet.home.UiActionCollector, created by AchievementFragment.collectEvents()
 * (app/lesson/question/FlowCollectingCoroutine.kt), which the fragment's onViewCreated starts: the test-out-complete
 * paywall events. The lines are as they stood there, pointed at the fragment's members as kind 25 is at
 * LessonCompleteFragment's (the paywall's dialog flag is pendingUpdate, which the paywall dialog's result reads).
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
            StateObject.Idle -> b.notifyHostReady()
            StateObject.Loading -> b.notifyHostReady()
            StateObject.Ready -> {
                val nextScreen = b.completeViewModel().hasNext
                if (b.paywallDialog?.canShowInterstitial() == true) {
                    val canShow = (b.trophyViewModel.uiState.value as AppStateHolder).shouldSkipAds()
                    if (!canShow) {
                        val action = ThrowingAction(nextScreen, b, 4)
                        val adsManager = b.paywallDialog
                        if (adsManager != null) adsManager.showInterstitial { action.invoke() } else action.invoke()
                    } else {
                        CompatUtils.showInterstitialPaywallDialog(b.childFragmentManager, InterstitialTrigger.TEST_OUT_COMPLETE)
                    }
                } else if (nextScreen) b.completeViewModel().moveNext()
                else b.notifyHostReady()
            }
            StateObject.Failed -> { b.pendingUpdate = true; CommonUtils.showHighPerformancePaywall(b.childFragmentManager, b.completeViewModel().resultData) }
            StateObject.Expired -> { b.pendingUpdate = true; CommonUtils.showRemainingNoAdsPaywall(b.childFragmentManager, b.completeViewModel().resultData) }
            StateObject.Hidden -> { b.pendingUpdate = true; b.listener?.onOpenPremium() }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
