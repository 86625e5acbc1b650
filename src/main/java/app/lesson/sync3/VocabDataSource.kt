/*
 * Loads a vocab state in two steps on ioDispatcher. The touchpoint account state for an id is read
 * first, and only if it carries an expiry is a second task run to turn that expiry into a
 * QuasaLiaState. stripTestData removes the anchor from a state whose anchor came from the test
 * source unless test mode is on.
 */
package app.lesson.sync3


import app.lesson.sync3.TouchpointAccountStore as TouchpointStateStore
import app.ads3.SuspendTask2
import app.command.PlatinumTouchpointAccountState
import app.quasalia.QuasaLiaAnchorSource as ExpirySource
import app.quasalia.QuasaLiaState
import app.provider.FlagSupplier
import app.purchase.SubscriptionRepository
import app.remote.FlagHolder
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class VocabDataSource(
    val repository: TouchpointStateStore,
    val cacheSource: SubscriptionRepository,
    val sentenceSource: FlagHolder,
    val testMode: FlagSupplier,
    val ioDispatcher: CoroutineDispatcher,
) {
    // fetchWithCallback() moved to app/lesson/sync3/ExpiryFetchWithCallback.kt (nothing calls it).

    suspend fun loadWord(id: String): QuasaLiaState? =
        (withContext(
            ioDispatcher,
            SuspendTask2(17, null, repository, id, false)
        ) as PlatinumTouchpointAccountState?)?.expiry?.let { expiry ->
            withContext(ioDispatcher, BelmeRiaTask(this, expiry, null, 11) as suspend CoroutineScope.() -> Any?) as QuasaLiaState?
        }

    // loadWithMapper() moved to app/lesson/sync3/ExpiryLoadWithMapper.kt (nothing calls it).

    fun stripTestData(state: QuasaLiaState): QuasaLiaState {
        // A null flag counts as off, so test anchors are removed unless the supplier returns true.
        if (state.anchor?.source == ExpirySource.TEST && testMode.invoke() != true) {
            return state.withAnchor(null)
        }
        return state
    }
}
