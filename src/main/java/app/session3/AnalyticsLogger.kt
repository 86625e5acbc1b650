package app.session3

import android.os.Bundle
import app.vocab.notebook2.ReviewDataSourceHolder
import app.vocab.notebook2.VocabSyncRepository
import sg.d_2
import zg.a_2

class AnalyticsLogger : a_2 {

    /**
     * Each constructor stores a different type. Every method casts this to the type it needs, and
     * a mismatch throws ClassCastException.
     */
    private val clientProvider: Any

    constructor(repository: ReviewDataSourceHolder) {
        clientProvider = repository
    }

    constructor(repository: VocabSyncRepository) {
        clientProvider = repository
    }

    constructor(clientProvider: d_2) {
        this.clientProvider = clientProvider
    }

    /**
     * Needs the VocabSyncRepository constructor. A blank detail is sent as null.
     */
    suspend fun recordEvent(event: String, detail: String?) =
        (clientProvider as VocabSyncRepository).uploadCollection(
            event.trim(),
            detail?.trim()?.takeIf { it.isNotEmpty() }
        )

    /**
     * Needs the d_2 constructor.
     */
    override fun d(bundle: Bundle) {
        (clientProvider as d_2).a("clx", "_ae", bundle)
    }
}
