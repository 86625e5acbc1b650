package alphabet.home

import adconfig.InterstitialTrigger
import adstate.AppStateHolder
import app.paywall.StateObject
import kotlinx.coroutines.flow.FlowCollector
import tls.CompatUtils
import app.util4.CommonUtils
import app.base.ThrowingAction
import app.base.TheoryCompleteFragment

/**
 * Kind 5 of the R8-merged alphabet.home.UiActionCollector, moved here because its only creation is in
 * app.base.ProcessStateCollector, which nothing creates: routes the theory-complete paywall events of a
 * TheoryCompleteFragment of another version (handleIdle/exitScreen/completeViewModel/adsManager). The lines are as they stood there.
 */
class TheoryCompletePaywallCollector(@JvmField val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        onTheoryCompleteEvent(value)
    }

    private fun onTheoryCompleteEvent(value: Any?) {
        val paywallState = value as StateObject
        val holder = target as TheoryCompleteFragment
        when (paywallState) {
            StateObject.Idle -> holder.handleIdle()
            StateObject.Loading -> holder.exitScreen()
            // An interstitial is shown only when ads are ready and shouldSkipAds() is false. The
            // action receives hasNext so it can continue afterwards.
            StateObject.Ready -> {
                val showNext = holder.completeViewModel().hasNext
                if (holder.adsManager?.isReady() == true) {
                    val canShow = (holder.appState.value as AppStateHolder).shouldSkipAds()
                    if (!canShow) {
                        val action = ThrowingAction(showNext, holder, 0)
                        val adsManager = holder.adsManager
                        // If adsManager became null since the readiness check, the action runs
                        // directly without an ad.
                        if (adsManager != null) adsManager.showInterstitial(action) else action.invoke()
                    } else {
                        CompatUtils.showInterstitialPaywallDialog(holder.childFragmentManager, InterstitialTrigger.THEORY_COMPLETE)
                    }
                } else if (showNext) holder.completeViewModel().moveNext()
                else holder.exitScreen()
            }
            // dialogShown is set before each result dialog is shown.
            StateObject.Failed -> { holder.dialogShown = true; CommonUtils.showFailedDialog(holder.childFragmentManager, holder.completeViewModel().resultData) }
            StateObject.Expired -> { holder.dialogShown = true; CommonUtils.showExpiredDialog(holder.childFragmentManager, holder.completeViewModel().resultData) }
            StateObject.Hidden -> { holder.dialogShown = true; CommonUtils.showHiddenDialog(holder.childFragmentManager, holder.completeViewModel().resultData) }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
