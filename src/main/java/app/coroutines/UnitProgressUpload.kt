package app.coroutines

import app.model2.LessonDetailUnit

/**
 * Moved from app.coroutines.UnitSyncCoroutine.unitSyncOne: nothing in the tree calls it (the three UnitSyncCoroutine(...) calls in the tree pass
 * argument lists this class has no constructor for); pushes a unit's stored items to the remote store; UnitSyncSource is in no file.
 */
class UnitProgressUpload {

    // Loads the stored items for the unit and pushes them to the remote store; failures are ignored
    suspend fun unitSyncOne(source: UnitSyncSource) {
        runCatching {
            val record = source.localStore.loadHistoryItems(source.unitKey)
            // A missing record sends an empty list to the remote store.
            val normalized = (record ?: emptyList()).map { LessonDetailUnit(it.id, it.word, it.lessonId) }
            source.remoteStore.saveProgress(source.unitKey, normalized, false)
        }
    }
}
