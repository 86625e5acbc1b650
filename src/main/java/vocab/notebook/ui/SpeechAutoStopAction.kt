package vocab.notebook.ui

import app.logging.Logger
import app.speech.SpeechRecognizerController

/**
 * Moved from [BelmeRiaActionInvoker] kind 14 (nothing in the tree creates it): the speech recognizer's auto-stop (app.speech.SpeechRecognizerController).
 * The lines stand as they stood there; the bound receiver and the kind are constructor parameters.
 */
class SpeechAutoStopAction(private val receiver: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            14 -> {
                val receiver = this.receiver as SpeechRecognizerController
                val activeSession = receiver.activeSession
                // With no active session there is nothing to finish; otherwise it ends with the
                // transcript collected so far.
                if (activeSession != null) {
                    val log = Logger.forest
                    log.tag("SpeakEngine")
                    log.debug("auto-stop: Google h\u1ebft c\u00e2u")
                    receiver.finishWith(activeSession.transcript)
                }
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
