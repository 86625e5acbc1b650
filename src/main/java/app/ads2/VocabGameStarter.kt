package app.ads2

import belmeria.GameStartRequest
import belmeria.GameStartResponse

/** Starts a notebook game session: the words, config and session of one game of the asked mode. */
interface VocabGameStarter {
    suspend fun startGame(request: GameStartRequest): Result<GameStartResponse>
}
