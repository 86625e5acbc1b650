/*
 * Groups suspend helpers for cleanup and connectivity work. cleanup calls the state's cleanupStore
 * once and logs either its result or the error message at level 4 under one tag. waitForOffline
 * sends OFFLINE once the connection check fails. retryMigration and submitAnswer forward to their
 * collaborators and return their results.
 */
package eventcleanup

import app.session3.AnswerSubmitUseCase
import app.coroutine.state.ConnectionState
import app.vocab.notebook2.VocabSyncManager
import audio.LogUtil
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import connectivity.ConnectivityMonitor
import dp.EventChannel2
import kotlinx.coroutines.delay
import syrevel.MigrationState
import syrevel.BelmeRiaAnswerSubmission

internal class RetiredEventCleanupCoroutine {
    internal suspend fun cleanup(state: RetiredEventCleanupState) {
        // runCatching also catches CancellationException, so a cancelled sync is logged as a
        // failure instead of propagating.
        runCatching {
            state.cleanupStore.syncNotificationState()
        }.onSuccess { result ->
            LogUtil.log(
                4,
                "RetiredEventCleanup: $result",
                "RetiredEventCleanup"
            )
        }.onFailure { throwable ->
            LogUtil.log(
                4,
                "RetiredEventCleanup: l\u1ed7i - " + throwable.message,
                "RetiredEventCleanup"
            )
        }

    }

    // Polls every 250 ms and reports OFFLINE once the connection check fails
    internal suspend fun waitForOffline(
        store: SavedStateStore, eventChannel: EventChannel2
    ) {
        while (true) {
            // store.content must be a ConnectivityMonitor or this cast throws.
            if (!(store.content as ConnectivityMonitor).connectionCheck.invoke()) {
                eventChannel.send(ConnectionState.OFFLINE)
                return
            }
            // While the check keeps passing the loop never ends; cancellation at delay is its
            // other exit.
            delay(250)
        }
    }

    internal suspend fun retryMigration(state: MigrationState, store: VocabSyncManager) =
        store.retryLoop(state)

    internal suspend fun submitAnswer(
        submission: BelmeRiaAnswerSubmission, useCase: AnswerSubmitUseCase
    ) = useCase.submitAnswerWithRetry(submission)
}
