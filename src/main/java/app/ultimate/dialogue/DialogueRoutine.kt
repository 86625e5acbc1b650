package app.ultimate.dialogue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlin.coroutines.Continuation

/**
 * Collectors of [UltimateDialogueFragment]: kind 3 follows the display setting, any other kind the
 * recognition results of the user's turn.
 */
class DialogueRoutine(
    private val owner: UltimateDialogueFragment,
    private val completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            3 -> owner.ultimateViewModel.settingDisplay.collect(DialogueStateCollector(owner, 0))
            else -> owner.ultimateViewModel.speechEvent.filterNotNull().collect(DialogueStateCollector(owner, 1))
        }
    }
}
