package belmeria

import android.util.Log
import app.ads2.VocabGameStarter
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import syrevel.AccountSessionExpired
import syrevel.LoginRequired
import javax.inject.Inject

/**
 * Runs the one game-start load of a game screen: a failed start that needs a sign-in asks for the
 * login, a started game goes to onSuccess. Ending the session cancels a load still running.
 */
class GameLoadController @Inject constructor() {
    private var currentLoad: Job? = null

    suspend fun loadSession(
        service: VocabGameStarter,
        request: GameStartRequest,
        onLogin: () -> Unit,
        onSuccess: (GameStartResponse) -> Unit,
    ) {
        currentLoad = currentCoroutineContext()[Job]
        val result = service.startGame(request)
        currentLoad = null
        result
            .onSuccess(onSuccess)
            .onFailure { error ->
                if (error === AccountSessionExpired.INSTANCE || error is LoginRequired) onLogin()
                else Log.w("GameLoadController", "game start failed: ${request.mode.key}", error)
            }
    }

    fun endCurrentSession() {
        currentLoad?.cancel()
        currentLoad = null
    }
}
