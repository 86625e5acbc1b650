/*
 * Routes fragment results, action callbacks and activity results of the theory completion screen
 * back to that fragment, choosing behaviour by mode. Fragment results either end the host activity
 * with result code 1002 when premium was chosen, go back, or request premium. Actions chain the
 * award, premium and celebration dialogs. Mode 0 has its own fragment-result branch, but its
 * execute falls to the last branch.
 */
package app.base

import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import app.callbacks3.ActionCallback
import app.theory2.TheoryActivityHelper
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity
import com.belmevex.heyjapan.dialog.PremiumDialogs

// One instance serves a single callback of the theory screen, chosen by mode.
class TheoryActionHandler(private val owner: TheoryCompleteFragment, private val mode: Int) : FragmentResultListener, ActionCallback,
    ActivityResultCallback<ActivityResult> {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (mode) {
            0 -> {
                val theory = owner
                val upgrade = bundle.getBoolean("result_key_open_premium", false)
                // pendingFlag is cleared in both branches, so a later result does not repeat the
                // back action.
                if (upgrade) {
                    theory.pendingFlag = false
                    (theory.host as NewTheoryActivity?)?.apply {
                        setResult(1002)
                        finish()
                    }
                } else if (theory.pendingFlag) {
                    theory.pendingFlag = false
                    theory.handleBack()
                }
            }
            else -> {
                val theory = owner
                // Values other than 0 and 1 do nothing.
                when (bundle.getInt("paywall_ads_or_upgrade_value", 0)) {
                    0 -> theory.handleBack()
                    1 -> theory.progressViewModel.requestPremium()
                }
            }
        }
    }

    override fun execute() {
        when (mode) {
            1 -> {
                val theory = owner
                theory.awardDialogShown = false
                // After an award dialog closes, the next pending award is shown; the premium
                // dialog appears only when none remain.
                if (theory.pendingAwardIds.isEmpty()) {
                    PremiumDialogs.show(theory.activity, false)
                } else {
                    theory.showNextAward()
                }
            }

            4 -> {
                val theory = owner
                theory.analytics.tracker.trackTheoryAction()
                theory.theoryHelper?.let {
                    TheoryActivityHelper.resetTheory(it)
                }
            }

            // Mode 5 and the fallback differ only in finishOnExit, which is set before
            // showCelebration runs.
            5 -> {
                val theory = owner
                theory.finishOnExit = false
                theory.showCelebration()
            }

            else -> {
                val theory = owner
                theory.finishOnExit = true
                theory.showCelebration()
            }
        }
    }

    /**
     * Ignores mode; it goes back only while the binding exists and no celebration is pending.
     */
    override fun onActivityResult(result: ActivityResult) {
        val theory = owner
        if (theory.binding != null && !theory.celebrationPending) {
            theory.handleBack()
        }
    }
}
