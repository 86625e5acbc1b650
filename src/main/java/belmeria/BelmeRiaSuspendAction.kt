package belmeria

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Work launched for [BelmeRiaGameViewModel]: kind 0 syncs and finishes, any other kind fetches results. */
internal class BelmeRiaSuspendAction(
    private val owner: BelmeRiaGameViewModel,
    private val continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Any kind other than 0, including negative values, fetches from the results repository.
        when (kind) {
            0 -> owner.syncAndFinish()
            else -> owner.resultsRepository.fetchFromRepository()
        }
    }
}
