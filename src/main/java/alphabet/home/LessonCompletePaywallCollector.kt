package alphabet.home

import adconfig.InterstitialTrigger
import adstate.AppStateHolder
import app.paywall.StateObject
import kotlinx.coroutines.flow.FlowCollector
import tls.CompatUtils
import app.lesson.question.LessonCompleteFragment
import app.util4.CommonUtils
import app.base.ThrowingAction

/**
 * Kind 25 of the R8-merged alphabet.home.UiActionCollector, moved here because its only creation is
 * app.lesson.question.LifecycleCollectLambda kind 0, which only that class's kind 1 creates, and nothing
 * creates kind 1 (LessonCompleteFragment launches LessonCompleteTask; BelmeRiaTask builds kinds 2/3):
 * the lesson-complete paywall events of a LessonCompleteFragment of another version. The lines are as
 * they stood there.
 */
class LessonCompletePaywallCollector(@JvmField val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        onLessonCompleteEvent(value)
    }

    /**
     * Same flow as onTheoryCompleteEvent, with the lesson complete ad placement.
     */
    private fun onLessonCompleteEvent(value: Any?) {
        val state = value as StateObject
        val b = target as LessonCompleteFragment
        when (state) {
            StateObject.Idle -> b.handleIdle()
            StateObject.Loading -> b.exitScreen()
            StateObject.Ready -> {
                val nextScreen = b.completeViewModel().hasNext
                if (b.adsManager?.isReady() == true) {
                    val canShow = (b.appState.value as AppStateHolder).shouldSkipAds()
                    if (!canShow) {
                        val action = ThrowingAction(nextScreen, b, 3)
                        val adsManager = b.adsManager
                        if (adsManager != null) adsManager.showInterstitial(action) else action.invoke()
                    } else {
                        CompatUtils.showInterstitialPaywallDialog(b.childFragmentManager, InterstitialTrigger.LESSON_COMPLETE)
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
