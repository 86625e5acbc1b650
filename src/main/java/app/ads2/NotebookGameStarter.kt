package app.ads2

import app.adapter3.CallbackAdapter
import app.vocab.notebook2.BelmeRiaGate
import app.vocab.notebook2.BelmeRiaRepository2
import app.vocab.notebook2.GameSessionRepository
import app.vocab.notebook2.NotebookSessionRepository
import belmeria.GameStartRequest
import belmeria.GameStartResponse
import javax.inject.Inject
import javax.inject.Named
import syrevel.ClientRecordId
import syrevel.GameConfig
import syrevel.GameStart
import syrevel.GameTimers
import syrevel.StudyMode
import syrevel.Strings

/**
 * Starts a notebook game of the asked mode on the session the mode picker opened
 * (BelmeRiaRepository2.buildGameSession cached it under the current user): a fresh start replays
 * that session on the server in the mode first (NotebookSessionRepository.createSession), then the
 * game gets the session's words, the mode's settings from the notebook config, the how-to flag,
 * a new client record id for its result, the locally cached audio and the user's display mode.
 */
class NotebookGameStarter @Inject constructor(
    private val sessions: BelmeRiaRepository2,
    private val replays: NotebookSessionRepository,
    private val gate: BelmeRiaGate,
    private val games: GameSessionRepository,
    @Named("notebook_display_mode") private val displaySettings: CallbackAdapter,
) : VocabGameStarter {

    override suspend fun startGame(request: GameStartRequest): Result<GameStartResponse> {
        // A session that is no longer cached (e.g. after the process died) fails with
        // StudySessionExpiredError.
        val opened = sessions.findSession(request.sessionId).getOrElse { return Result.failure(it) }
        val session = if (request.fresh) {
            // The replay's client record id is new for each fresh start, so the server opens a new
            // round of the session rather than taking it as a repeat of the last one.
            replays.createSession(Strings.generate(), request.mode, opened).getOrElse { return Result.failure(it) }
        } else {
            opened
        }
        val config = configFor(request.mode, gate.loadConfig().gameTimers)
            ?: return Result.failure(IllegalArgumentException("no game settings for mode ${request.mode.key}"))
        val start = GameStart(
            session = session,
            mode = request.mode,
            words = session.words,
            config = config,
            showHowTo = !games.hasSeenGameHowto(request.mode),
            clientRecordId = ClientRecordId(Strings.generate()),
            audioPaths = games.resolveLocalFiles(session.words),
            displayMode = displaySettings.getDisplayMode(),
        )
        // Only sessions the server let start reach here (a blocked session is never cached:
        // BelmeRiaRepository2.cacheEntry), so no paywall context is set.
        return Result.success(GameStartResponse(start, null))
    }

    /**
     * The settings of the game [mode] runs. The whack screen runs its session under VOCAB_NOTEBOOK
     * and the conveyor screen under DEFAULT (their view models' controller modes). Every game's own
     * block is carried along, since the screens and GameSessionController read the memory match
     * warning seconds and the whack settings whatever the game; the combo thresholds are slash's,
     * the only game that has them. Null for a mode with no game settings.
     */
    private fun configFor(mode: StudyMode, timers: GameTimers): GameConfig? {
        val (timerSec, hintQuota) = when (mode) {
            StudyMode.SLASH -> timers.slash.timerSec to timers.slash.hintQuota
            StudyMode.CONVEYOR, StudyMode.DEFAULT -> timers.conveyor.timerSec to timers.conveyor.hintQuota
            StudyMode.WHACK, StudyMode.VOCAB_NOTEBOOK -> timers.whack.timerSec to timers.whack.hintQuota
            StudyMode.MEMORY_MATCH -> timers.memoryMatch.timerSec to timers.memoryMatch.hintQuota
            else -> return null
        }
        return GameConfig(
            mode = mode,
            timerSeconds = timerSec,
            comboThresholds = timers.slash.comboThresholds,
            conveyorCrossMs = timers.conveyor.crossMs,
            dragThresholdDp = timers.conveyor.dragThresholdDp,
            whack = timers.whack,
            memoryMatch = timers.memoryMatch,
            hintQuota = hintQuota,
            slash = timers.slash,
        )
    }
}
