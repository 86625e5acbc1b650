package belmeria

import localization.PaywallContext
import syrevel.GameStart
import syrevel.StudyMode

/** Asks to start a game of mode; sessionId is the session to resume, fresh forces a new one. */
data class GameStartRequest(
    val mode: StudyMode,
    val sessionId: String?,
    val fresh: Boolean,
)

/** A started game, or the paywall context when the game is locked for this user. */
data class GameStartResponse(
    val session: GameStart?,
    val paywallContext: PaywallContext?,
)
