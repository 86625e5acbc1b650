package vocab.notebook.ui

import belmeria.BelmeRiaViewModel4

/** Moved from [Cta] kind 17 (nothing creates it): speaks the session word. */
class SessionSpeakWordCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
                val sessionHost = (receiver as BelmeRiaViewModel4).sessionHost
                val session = sessionHost.currentSession()
                if (session != null && session.isActive()) {
                    val host = sessionHost.host
                    val word = host.currentWord()
                    if (word != null) {
                        host.speakWord(word)
                    }
                }
    }
}
