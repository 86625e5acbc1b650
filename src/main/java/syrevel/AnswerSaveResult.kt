package syrevel

import app.belmeria.BelmeRiaAnswerResultDto

/** How saving one answer of a notebook session ended. */
sealed interface AnswerSaveResult

/** The server has the answer. */
class AnswerSaved(val response: BelmeRiaAnswerResultDto) : AnswerSaveResult

/** No reply within the time limit; the same submission can be sent again. */
object AnswerSaveTimeout : AnswerSaveResult

/** The session is no longer active on the server. */
object AnswerSessionGone : AnswerSaveResult

/** Any other failure, as the repository reported it. */
class AnswerSaveFailed(val error: Throwable) : AnswerSaveResult
