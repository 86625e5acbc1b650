package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import app.vocab.notebook2.VocabSyncRepository

/**
 * Moved from [ApiClient2] (nothing in the tree creates that kind or calls these members): kind 28, getTopic's else branch: deletes the trimmed collection id through VocabSyncRepository (in no file).
 * [target] and [kind] are the fields it read; the lines are as they stood there.
 */
class CollectionDeleteCall(
    var target: Any?,
    val kind: Int,
) {
    constructor(repository: VocabSyncRepository) : this(repository, 28)

    suspend fun getTopic(collectionId: String): Result<Any?> = when (kind) {
        else -> {
            val trimmed = collectionId.trim()
            if (trimmed.isEmpty()) Result.success(emptyList<Any?>()) else (target as VocabSyncRepository).deleteCollection(
                trimmed
            )
        }
    }
}
