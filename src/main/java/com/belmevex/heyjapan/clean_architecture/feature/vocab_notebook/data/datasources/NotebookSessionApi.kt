/*
 * Client for the notebook session endpoints: completing a session, opening a replay and posting an
 * answer. Each method puts the session id into the v2 path, sends the DTO as the body and names
 * the class the response is read into. The first two go through client.send, the last through the
 * post helper, and each returns whatever that call returns.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.post
import app.belmeria.BelmeRiaCompleteRequestDto
import app.belmeria.BelmeRiaCompleteResultDto
import app.belmeria.BelmeRiaAnswerRequestDto
import app.belmeria.BelmeRiaAnswerResultDto
import app.belmeria.BelmeRiaReplayRequestDto
import app.belmeria.BelmeRiaSessionDto

class NotebookSessionApi(private val client: HttpClient) {
    /**
     * The result type is whatever client.send gives for a BelmeRiaCompleteResultDto body.
     */
    suspend fun completeSession(
        sessionId: String,
        dto: BelmeRiaCompleteRequestDto,
    ) = client.send(
        url = "v2/notebook/sessions/$sessionId/complete",
        body = dto,
        clazz = BelmeRiaCompleteResultDto::class.java,
    )

    /** Opens a replay of the session; the server answers with the replayed session. */
    suspend fun createReplay(
        sessionId: String,
        dto: BelmeRiaReplayRequestDto,
    ) = client.send(
        url = "v2/notebook/sessions/$sessionId/replay",
        body = dto,
        clazz = BelmeRiaSessionDto::class.java,
    )

    /** Posts one answer of the session. */
    suspend fun postAnswer(
        sessionId: String,
        dto: BelmeRiaAnswerRequestDto,
    ) = client.post("v2/notebook/sessions/$sessionId/answers", dto, BelmeRiaAnswerResultDto::class.java)
}
