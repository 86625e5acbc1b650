package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

/**
 * Remembers which lessons a backfill was already tried for, and with which signature.
 */
interface BackfillTriedRegistry {
    fun enqueue(lessonId: String, nowMs: Long, signature: String)

    fun tryEnqueue(lessonId: String, nowMs: Long, signature: String): Boolean
}
