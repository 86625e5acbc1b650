/*
 * Handles the two buttons of GamificationRepairBottomSheet: action 0 is the primary button and any
 * other value the secondary. Each button first maps the view model's current selection to a
 * RepairAction or RepairDismissAction, then acts on it. The primary button submits an offer,
 * retries a failed one or leaves for the lesson, while the secondary declines an open offer. A
 * sheet where shouldBeCancelable is true simply closes from either button.
 */
package app.debug.testmode

import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.widget.RepairAction
import app.ui.widget.RepairDismissAction
import app.gamification5.FailedResult
import app.gamification5.Offer
import app.gamification5.RepairNoneState
import app.gamification5.SuccessResult
import kotlinx.coroutines.launch

internal class RepairDialogClickListener(
    private val dialog: GamificationRepairBottomSheet,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val dialog = dialog
                // A cancelable sheet closes on the primary button without looking at the state.
                if (dialog.shouldBeCancelable()) {
                    dialog.dismissAllowingStateLoss()
                    return
                }
                val result = dialog.viewModel.selectionReadOnly.value
                val isOffer = result is Offer
                // Offer maps to REPAIR, FailedResult to RETRY and SuccessResult to GO_TO_LESSON;
                // any other state, null included, does nothing.
                val repairAction = when {
                    isOffer -> RepairAction.REPAIR
                    result is FailedResult -> RepairAction.RETRY
                    result is SuccessResult -> RepairAction.GO_TO_LESSON
                    else -> RepairAction.NONE
                }
                when (repairAction) {
                    RepairAction.REPAIR -> {
                        // REPAIR is chosen only for an Offer, so this cast matches. The event
                        // carries the offer's days, free flag and price.
                        val offer = result as? Offer
                        offer?.let {
                            dialog.analytics.track(
                                name = "gam_repair_click",
                                params = mapOf(
                                    Pair("days", it.streakDays),
                                    Pair("free", it.free),
                                    Pair("price", it.price)
                                )
                            )
                        }
                        dialog.viewModel.submitSelection()
                    }

                    RepairAction.RETRY -> {
                        val viewModel = dialog.viewModel
                        val selection = viewModel.selection
                        // Puts back the Offer stored inside the FailedResult before resubmitting,
                        // so the same offer is sent again. Without one, the current state is
                        // submitted unchanged.
                        val backup = (selection.value as? FailedResult)?.offer
                        if (backup != null) {
                            selection.value = backup
                        }
                        viewModel.submitSelection()
                    }

                    RepairAction.GO_TO_LESSON -> {
                        // The flag is set before dismissal; this branch is reached only from
                        // SuccessResult.
                        dialog.goToLesson = true
                        // dismissAllowingStateLoss avoids the IllegalStateException that dismiss
                        // throws once the fragment state has been saved.
                        dialog.dismissAllowingStateLoss()
                    }

                    RepairAction.NONE -> Unit
                }
            }

            else -> {
                val dialog = dialog
                val result = dialog.viewModel.selectionReadOnly.value
                val dismissAction = when {
                    // Cancelable takes priority, so even an Offer just dismisses. Only an Offer or
                    // FailedResult on a non-cancelable sheet counts as a decline.
                    dialog.shouldBeCancelable() -> RepairDismissAction.DISMISS
                    result is Offer || result is FailedResult -> RepairDismissAction.DECLINE
                    else -> RepairDismissAction.NONE
                }
                when (dismissAction) {
                    RepairDismissAction.DISMISS -> dialog.dismissAllowingStateLoss()
                    RepairDismissAction.DECLINE -> {
                        dialog.analytics.track("gam_repair_dismiss", emptyMap())
                        val viewModel = dialog.viewModel
                        val selection = viewModel.selection
                        // The shown state is captured and checked again before being replaced,
                        // because declineRepair needs that Offer or FailedResult.
                        val previous = selection.value
                        if (previous is Offer || previous is FailedResult) {
                            // The selection is cleared at once, before the suspend call runs, so a
                            // second tap finds RepairNoneState and does nothing.
                            selection.value = RepairNoneState
                            // Runs in viewModelScope, so declineRepair carries on after the sheet
                            // is gone and stops only when the view model is cleared.
                            viewModel.viewModelScope.launch {
                                viewModel.declineRepair(previous)
                            }
                        }
                    }

                    RepairDismissAction.NONE -> Unit
                }
            }
        }
    }
}
