/*
 * Fetches the favorite status for one item key on the syncer's dispatcher. On success it runs two
 * sync steps, publishes a FavoriteChanged event built from the fetched result, and returns the
 * syncer's withRetry result. On failure it skips both the sync steps and the event. Session and
 * user ids are read once at the start so every later call uses the same pair.
 */
package app.vocab.notebook2

import app.coroutines.SwitchLambda
import kotlinx.coroutines.CoroutineScope
import dravovex.MultiLambda
import syrevel.FavoriteChanged
import syrevel.BelmeRiaFavoriteResult

class VocabSyncContinuation(
    private val syncer: VocabSyncRepository2,
    private val itemKey: String,
    private val isForced: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope?): Result<Any?> {
        val sessionId = syncer.sessionIdProvider.invoke()
        val userId = syncer.userIdProvider.invoke()
        val dispatcher = syncer.dispatcher

        val fetchResult = app.helpers.AppUtils.safeCallSuspend(
            dispatcher
        ) { FavoriteStatusCoroutine(syncer, itemKey, isForced).run() }
        if (fetchResult.isFailure) {
            return syncer.withRetry(
                fetchResult,
                sessionId,
                userId,
                itemKey
            )
        }
        // getOrThrow cannot throw here because the failure case already returned above.
        val favorite: BelmeRiaFavoriteResult = fetchResult.getOrThrow()

        // Errors of the two sync steps are ignored
        runCatching {
            syncer.syncAllWords(sessionId, userId, SwitchLambda(syncer, favorite, 27))
        }
        runCatching {
            syncer.syncFavoriteWords(sessionId, userId, SwitchLambda(syncer, MultiLambda(17, syncer, favorite),26))
        }

        // The event is sent even when a sync step failed, because runCatching has captured that
        // step's exception.
        syncer.cacheSource.dispatchChange(
            FavoriteChanged(
                favoriteCount = favorite.favoriteCount,
                vocabularyId = favorite.vocabularyId,
                isFavorite = favorite.isFavorite
            )
        )

        // Both paths pass the same fetchResult to withRetry, and here it is always a success.
        val result = syncer.withRetry(fetchResult, sessionId, userId, itemKey)
        return result
    }
}
