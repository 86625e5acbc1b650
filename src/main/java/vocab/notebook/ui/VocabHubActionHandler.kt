/*
 * Runs one of four hub actions on the host's vocab view model, chosen by caseIndex, and returns
 * Unit in every case. Case 0 handles the login banner, case 1 restores a saved pending target and
 * refreshes loudly, case 2 acts on the reminder's call to action, and any other index starts a
 * review once after Bootstrap sets its flag.
 */
package vocab.notebook.ui

import app.collector.Bootstrap
import belmeria.RefreshMode
import belmeria.BelmeRiaContent
import belmeria.BelmeRiaUiEvent

class VocabHubActionHandler(
    val host: BelmeRiaFragment,
    val caseIndex: Int,
) : Function0<Any> {

    override operator fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                val vm = host.vocabViewModel
                // Case 1 reads this same key before removing it, so both key strings must match.
                vm.savedStateHandle.remove("vocab_notebook_hub_pending_target")
                vm.analytics.trackEvent(
                    "vnb_hub_login_click",
                    mapOf(Pair("source", "vocab_notebook_hub_banner")),
                )
                vm.sendEvent(BelmeRiaUiEvent.OpenLogin("vocab_notebook_hub_banner"))
            }
            1 -> {
                val vm = host.vocabViewModel
                // remove returns the stored value, or null if none is saved, so a later call gets
                // null unless the key is saved again.
                vm.pendingTarget = vm.savedStateHandle.remove("vocab_notebook_hub_pending_target") as String?
                vm.refresh(RefreshMode.LOUD, false)
            }
            2 -> {
                val vm = host.vocabViewModel
                val analytics = vm.analytics
                val uiState = vm.uiState.value
                val content = uiState as? BelmeRiaContent
                // If uiState is not BelmeRiaContent, the reminder is null or ctaEnabled is false,
                // nothing is tracked or sent.
                if (content != null) {
                    val today = content.today
                    val reminder = content.reminder
                    if (reminder != null) {
                        val enabledReminder = if (reminder.ctaEnabled) reminder else null
                        if (enabledReminder != null) {
                            // Branches on the enum ordinal, so reordering its constants changes
                            // the action taken. With today null, case 0 logs due_total 0 and
                            // reviewed 0, and case 1 passes false.
                            when (enabledReminder.ctaAction.ordinal) {
                                0 -> {
                                    val due = today?.dueTotal ?: 0
                                    val reviewed = today?.reviewed ?: 0
                                    analytics.trackEvent(
                                        "vnb_hub_review_click",
                                        mapOf(Pair("due_total", due), Pair("reviewed", reviewed)),
                                    )
                                    vm.sendEvent(BelmeRiaUiEvent.StartReview)
                                }
                                1 -> {
                                    analytics.trackEvent("vnb_hub_practice_more_click", emptyMap())
                                    vm.sendEvent(BelmeRiaUiEvent.StartPracticeMore((today?.dueTotal ?: 0) > 0))
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                }
            }
            else -> {
                val f = host
                val onReturn = Bootstrap.initialized
                // Clearing the flag after reading it means a repeat call does nothing until the
                // flag is set true again.
                Bootstrap.initialized = false
                if (onReturn) {
                    val vm = f.vocabViewModel
                    if (vm.session.isLoggedIn()) {
                        vm.sendEvent(BelmeRiaUiEvent.StartReview)
                    }
                }
            }
        }
        return Unit
    }
}
