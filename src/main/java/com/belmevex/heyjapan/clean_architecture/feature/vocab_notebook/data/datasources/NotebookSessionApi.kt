package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import app.belmeria.BelmeRiaCompleteRequestDto
import app.belmeria.BelmeRiaCompleteResultDto

class NotebookSessionApi(private val client: HttpClient) {
    /**
     * The session id goes into the path as is, so it must already be safe as a path segment.
     */
    suspend fun completeSession(
        sessionId: String,
        dto: BelmeRiaCompleteRequestDto,
    ) = client.send(
        url = "v2/notebook/sessions/$sessionId/complete",
        body = dto,
        clazz = BelmeRiaCompleteResultDto::class.java,
    )
}
