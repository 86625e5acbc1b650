/*
 * Starts one child coroutine per unit sync in the receiver scope, after dropping duplicate ids and
 * ids the VocabSyncManager already lists as active; it returns without waiting for them.
 */
package app.session3

import app.ai.syncUnit
import app.dispatch.AppHelpers
import app.vocab.notebook2.VocabSyncManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.pendingUnitsSync(unitIds: List<String>, context: AppHelpers, reviewMode: Boolean) {
    val distinctIds = unitIds.distinct()

    val secondaryManager = context.secondary as VocabSyncManager

    // Skip units whose sync is already running.
    val idsToLoad = distinctIds.filterNot(secondaryManager.activeKeys::contains)

    for (id in idsToLoad) {
        launch {
            context.syncUnit(id, reviewMode)
        }
    }
}
