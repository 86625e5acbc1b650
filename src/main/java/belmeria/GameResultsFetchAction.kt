package belmeria

import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [BelmeRiaSuspendAction] the last (else) kind (nothing in the tree creates it: BelmeRiaGameViewModel, its only
 * creator, builds kind 0). [owner] is the game view model that kind read; the line is as it stood there.
 */
internal class GameResultsFetchAction(
    private val owner: BelmeRiaGameViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
            owner.resultsRepository.fetchFromRepository()
    }
}
