package app.ai

import app.dispatch.AppHelpers
import syrevel.SyncChanges

/**
 * Moved from app/ai/StateSyncCoroutine.kt AppHelpers.syncUnit: batch-syncs one unit's collection; its only caller is
 * app/session3/PendingUnitsSync.kt's pendingUnitsSync, which nothing calls, and AppHelpers has no such slots
 * (primary.getCollection, secondary.syncBatch/activeKeys).
 */
internal suspend fun AppHelpers.syncUnit(id: String, isDefaultUnit: Boolean) {
    // If the lookup fails or finds nothing, the unit is skipped silently.
    var collection = primary.getCollection(id).getOrNull() ?: return

    // Non-default units sync without image data but keep URLs, strokes and sync data.
    if (!isDefaultUnit) {
        collection = SyncChanges(
            imageData = emptyList(),
            imageUrls = collection.imageUrls,
            strokes = collection.strokes,
            syncData = collection.syncData,
        )
    }

    // The id becomes active only after a successful batch.
    if (secondary.syncBatch(collection)) {
        secondary.activeKeys.add(id)
    }
}
