package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import app.vocab.notebook2.VocabSyncRepository2
import syrevel.BelmeRiaWord

/**
 * Moved from [ApiClient2] (nothing in the tree creates that kind or calls these members): kind 23, the notebook words repository's processWord (VocabSyncRepository2.runOnIo, absent).
 * [target] and [kind] are the fields it read; the lines are as they stood there.
 */
class NotebookWordIoCall(
    var target: Any?,
    val kind: Int,
) {
    constructor(repository: VocabSyncRepository2) : this(repository, 23)

    suspend fun processWord(word: BelmeRiaWord): Result<Any?> =
        (target as VocabSyncRepository2).runOnIo(word)
}
