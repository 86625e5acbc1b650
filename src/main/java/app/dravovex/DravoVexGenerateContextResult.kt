/*
 * Bundles a generated topic, its description, context payload and topic image URL.
 */
package app.dravovex

import app.lesson3.DravoVexContextPayload

data class DravoVexGenerateContextResult(
    val topic: String,
    val description: String,
    val contextPayload: DravoVexContextPayload,
    val topicImageUrl: String,
)
