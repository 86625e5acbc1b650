/*
 * Serves the settings sheet both as a plain callback and as an activity-result handler: execute
 * either requests a rating or dismisses the sheet, and onActivityResult reacts to one result code.
 * The sheet creates it with kind 0 for its result launcher and kind 2 for the close button, so the
 * close button reaches the dismiss branch.
 */
package app.settings2

import androidx.lifecycle.lifecycleScope
import app.support3.AppHelpers
import org.greenrobot.eventbus.EventBus
import app.trophy.AchievementListener
import app.util5.AppUtils
import app.callbacks3.ActionCallback
import kotlinx.coroutines.launch

class ResultAction(
    private val fragment: SettingsBottomSheet,
    private val kind: Int,
) : androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>, ActionCallback {

    override fun execute() {
        when (kind) {
            1 -> {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    val vm = fragment.getViewModel()
                    val result = vm.requestRating()
                    if (result.shouldEarnAchievement) {
                        AppHelpers.postIntPairEvent(5, 46, EventBus.getDefault())
                    }
                }
            }

            else -> fragment.dismiss()
        }
    }

    override fun onActivityResult(result: androidx.activity.result.ActivityResult) {
        // Any other code, including a cancelled result, is ignored; the listener call also needs
        // the found activity to implement AchievementListener.
        if (result.resultCode == 112) {
            AppUtils.findActivity(fragment.requireContext())?.let {
                (it as? AchievementListener)?.onPremiumClicked()
            }
        }
    }
}
