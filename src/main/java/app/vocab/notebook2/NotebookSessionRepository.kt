package app.vocab.notebook2

import app.belmeria.BelmeRiaAnswerResultDto
import syrevel.BelmeRiaAnswerSubmission
import syrevel.NotebookSession
import syrevel.StudyMode

/** A notebook study session on the server: opening (replaying) it, answering in it and completing it. */
interface NotebookSessionRepository {
    suspend fun createSession(sessionId: String, studyMode: StudyMode?, session: NotebookSession): Result<NotebookSession>

    suspend fun sendAnswer(submission: BelmeRiaAnswerSubmission): Result<BelmeRiaAnswerResultDto>

    suspend fun completeSession(sessionId: String, studyMode: StudyMode, backEndSession: NotebookSession): Result<NotebookSession>
}
