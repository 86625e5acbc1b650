package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import app.vocab.notebook2.CollectionRepository
import syrevel.NameEmptyError

/**
 * Moved from [ApiClient2] (nothing in the tree creates that kind or calls these members): kind 27, a collection call with a trimmed, non-blank name (CollectionRepository has no (id, name) call).
 * [target] and [kind] are the fields it read; the lines are as they stood there.
 */
class CollectionNameCall(
    var target: Any?,
    val kind: Int,
) {
    constructor(repository: CollectionRepository) : this(repository, 27)

    suspend fun deleteCollectionRaw(collectionId: String, raw: String): Result<Any?> {
        val trimmed = raw.trim()
        // A blank name fails with NameEmptyError and never reaches the repository.
        return if (trimmed.isEmpty()) {
            Result.failure(NameEmptyError.INSTANCE)
        } else {
            (target as CollectionRepository).deleteCollection(collectionId, trimmed)
        }
    }
}
