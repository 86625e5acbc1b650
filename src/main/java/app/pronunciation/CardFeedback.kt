package app.pronunciation

import app.pronunciation3.RedirectInput
import model.FeedbackResult
import speech2.EngineKind

/**
 * The feedback shown on one pronunciation card: the question [key], the engine that scored it,
 * the server's [feedback] and whether it was restored from the cache rather than scored now.
 */
data class CardFeedback(
    val key: RedirectInput,
    val source: EngineKind,
    val feedback: FeedbackResult,
    val restored: Boolean,
)
