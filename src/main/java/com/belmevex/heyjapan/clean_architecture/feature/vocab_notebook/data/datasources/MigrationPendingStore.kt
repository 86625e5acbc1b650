/*
 * Stores an owner's pending migration import batches as one JSON entry in preferences, under a key
 * built per owner by pendingKey.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import com.google.gson.Gson
import app.prefs.PreferencesHelper
import app.belmeria.BelmeRiaMigrationPendingDto
import app.belmeria.BelmeRiaMigrationImportRequestDto

class MigrationPendingStore(
    internal val storage: PreferencesHelper,
) {
    internal val gson = Gson()

    fun savePending(owner: String, records: List<BelmeRiaMigrationImportRequestDto>) {
        // An empty list removes the entry instead of saving an empty batch list.
        if (records.isEmpty()) {
            storage.removeValue(pendingKey(owner))
            return
        }
        storage.putValue(
            key = pendingKey(owner),
            value = gson.toJson(BelmeRiaMigrationPendingDto(batches = records)),
        )
    }

    companion object {
        fun pendingKey(owner: String) = "vocab_notebook_migration_pending_$owner"
    }
}
