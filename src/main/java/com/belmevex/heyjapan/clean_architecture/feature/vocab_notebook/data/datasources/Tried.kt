/*
 * Signature and time of the last backfill try for one lesson.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

data class Tried(
    val signature: String,
    val atMs: Long,
)
