/*
 * Observes result-screen state, with kind choosing the handling: a boolean turns the back-press
 * callback on or off, and an award state updates the water entry of the award row.
 */
package app.ultimate.dialogue

import app.ui.widget.AwardType as WidgetAwardType
import app.gamification5.GamificationAwardUiState
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationAwardRowView

class FragmentStateListener(private val owner: DravoVexResultFragment, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val rewards = value as List<*>? ?: return Unit
                if (rewards.isEmpty()) return Unit
                owner.javaClass
            }
            1 -> {
                val win = value as Boolean
                // True lets the fragment's own back callback handle back presses, and false lets
                // them pass on to other handlers.
                owner.backPressCallback.isEnabled = win
            }
            else -> {
                // The award state is null while no award is shown (ActivityRecordViewModel.statusState).
                val uiState = value as GamificationAwardUiState? ?: return Unit
                val binding = owner.binding!!
                (binding.group as GamificationAwardRowView).setAward(WidgetAwardType.WATER, uiState.water)
            }
        }
        return Unit
    }
}
