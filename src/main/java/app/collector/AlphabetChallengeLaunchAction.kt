package app.collector

import alphabet.challenge.ChallengeSuspendBlock
import alphabet.challenge.PlatinumAlphabetChallengeBottomSheet
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The last (else) kind of the R8-merged ActionDispatcher, moved here because nothing in the tree creates it:
 * PlatinumAlphabetChallengeBottomSheet launching the R8 lambda ChallengeSuspendBlock (in no file). The lines are as they stood there.
 */
class AlphabetChallengeLaunchAction(val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
                val viewModel = (target as PlatinumAlphabetChallengeBottomSheet).viewModel
                viewModel.viewModelScope.launch(block = ChallengeSuspendBlock(viewModel, null, 3))
                return Unit
    }
}
