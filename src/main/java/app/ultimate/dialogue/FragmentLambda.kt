/*
 * Supplies result-screen actions chosen by kind: reading debug results from the arguments,
 * finishing the host activity, opening the upgrade sheet, and dismissing the plan card. The last
 * two work through the result view model's analytics, preferences, card state and clock.
 */
package app.ultimate.dialogue

import app.card.PlanFetchJob
import app.command.CardType
import app.coroutines.CoroutineLauncher
import billing.FrameTier
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.UiHelpers2
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity

class FragmentLambda(private val owner: DravoVexResultFragment, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            // Null when there are no arguments or no int array under that key.
            0 -> return owner.arguments?.getIntArray("arg_ptc_debug_results")
            1 -> {
                val listener = owner.callback
                if (listener != null) {
                    val activity = listener as DravoVexQuestionsActivity
                    // Treats the callback as a DravoVexQuestionsActivity, and with no callback
                    // nothing happens.
                    activity.finish()
                }
                return Unit
            }
            2 -> {
                val fragmentManager = owner.parentFragmentManager
                val tier = FrameTier.PLATINUM
                val tracker = owner.resultViewModel.analytics
                val card = CardType.RESULT_CARD
                // The card click is tracked before the upgrade sheet opens, with the card's own source passed
                // to both calls.
                tracker.logSourceClick(card, card.source)
                UiHelpers2.showIapUpgradeSheet(fragmentManager, tier, null, card.source)
                return Unit
            }
            else -> {
                val viewModel = owner.resultViewModel
                // The dismissal is saved and the card is cleared from state before a plan fetch is
                // launched on the view model scope with the current server time.
                viewModel.preferences.put("ptc_p2_card_dismissed", true)
                viewModel.cardState.value = null
                val now = viewModel.clock.currentServerTimeMillis()
                CoroutineLauncher.launch(viewModel.viewModelScope, null, { PlanFetchJob(1, viewModel, now).run() }, 3)
                return Unit
            }
        }
    }
}
