package app.session3

import app.vocab.notebook2.VocabSyncRepository

/**
 * The VocabSyncRepository role of the R8-merged app.session3.AnalyticsLogger (its constructor and
 * recordEvent), moved here because nothing in the tree creates AnalyticsLogger or calls recordEvent
 * (app.vocab.notebook2.VocabSyncRepository is in no file; VocabSyncRepository2 has no uploadCollection).
 * The lines are as they stood there.
 */
class NotebookEventRecorder {

    private val clientProvider: Any

    constructor(repository: VocabSyncRepository) {
        clientProvider = repository
    }

    /**
     * Needs the VocabSyncRepository constructor. A blank detail is sent as null.
     */
    suspend fun recordEvent(event: String, detail: String?) =
        (clientProvider as VocabSyncRepository).uploadCollection(
            event.trim(),
            detail?.trim()?.takeIf { it.isNotEmpty() }
        )
}
