/*
 * Records that the user has seen a study mode's how-to screen, then starts a background
 * NotebookTask for modes that sync.
 */
package app.activation

import app.vocab.notebook2.GameSessionRepository
import app.vocab.notebook2.NotebookTask
import app.coroutines.CoroutineLauncher
import syrevel.StudyMode
import javax.inject.Inject

class VocabHowtoTracker @Inject constructor(
    val repository: GameSessionRepository
) {

    /**
     * The flag key is per user and per mode: user 42 with mode key "quiz" gives
     * "vocab_notebook_u_game_howto_seen_42_quiz".
     */
    fun markHowtoSeen(mode: StudyMode) {
        val local = repository.preferencesDataSource
        val userId = repository.userIdProvider()
        val type = mode.key
        local.prefs.putValue(
            true,
            "vocab_notebook_u_game_howto_seen_${userId}_$type"
        )
        // The local flag is written before this check, so it is stored even when no sync follows.
        if (!mode.shouldSync()) return
        CoroutineLauncher.launch(
            repository.scope,
            null,
            NotebookTask(repository, mode, null, 1),
            3
        )
    }
}
