package belmeria

/** One-shot events of the notebook speaking session for its screen. */
sealed class BelmeRiaSpeech {

    /** Leave the session after showing the message. */
    data class ExitEvent(val messageRes: Int) : BelmeRiaSpeech()

    object CloseEvent : BelmeRiaSpeech() {
        override fun toString(): String = "CloseEvent"
    }

    /** A speaking cue to play. */
    data class Speaking(val cue: SpeakingCue) : BelmeRiaSpeech()

    object SessionExpired : BelmeRiaSpeech() {
        override fun toString(): String = "SessionExpired"
    }

    class ShowLoginPrompt : BelmeRiaSpeech() {
        override fun toString(): String = "ShowLoginPrompt"
    }

    class SessionUnavailable : BelmeRiaSpeech() {
        override fun toString(): String = "SessionUnavailable"
    }

    /** A screen event of the speaking step (speech commands, the microphone dialog), passed on as is. */
    data class ScreenEvent(val event: session.SessionEvent) : BelmeRiaSpeech()
}

/** Cues played around a speaking turn. */
enum class SpeakingCue {
    Prepare,
}
