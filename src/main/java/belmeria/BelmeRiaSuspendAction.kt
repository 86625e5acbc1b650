package belmeria

import kotlinx.coroutines.CoroutineScope

/** Work launched for [BelmeRiaResultsViewModel]: kind 0 reloads, any other kind fetches results. */
class BelmeRiaSuspendAction(
    private val owner: BelmeRiaResultsViewModel,
    private val kind: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Any kind other than 0, including negative values, fetches from the results repository.
        when (kind) {
            0 -> owner.load()
            else -> owner.resultsRepository.fetchFromRepository()
        }
    }
}
