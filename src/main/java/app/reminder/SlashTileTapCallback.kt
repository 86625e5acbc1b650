package app.reminder

import kotlinx.coroutines.flow.update
import reveal.RevealFactory
import vocabgame.GameMode
import vocabgame.GameSound
import belmeria.FeedbackEffect
import belmeria.NoPrompt
import belmeria.PlaySoundEffect
import belmeria.SlashGameViewModel
import belmeria.SlashPhase
import belmeria.SlashStep
import belmeria.SpeakFeedback
import belmeria.TileStatus

/**
 * Moved from [BelmeRiaCallbackDispatcher] id 14 (nothing in the tree creates it): the slash game's tile tap (SlashGameViewModel, SlashStep, vocabgame.*, RevealFactory: in no file).
 * The lines stand as they stood there; the bound receiver and the id are constructor parameters.
 */
class SlashTileTapCallback(private val boundReceiver: Any?, private val functionId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            14 -> {
                val tileId = p1 as String
                val viewModel = boundReceiver as SlashGameViewModel
                val session = viewModel.session
                val uiState = viewModel.uiState
                if (viewModel.isPlaying()) {
                    val round = uiState.value.round
                    if (round != null) {
                        val promptId = round.promptId
                        val tile = round.tiles.firstOrNull { it.id == tileId }
                        if (tile != null) {
                            val id = tile.id
                            if (tile.status == TileStatus.NORMAL) {
                                // The streak is stored for wrong answers too, before the early
                                // return.
                                val judged = viewModel.answerJudge.judge(viewModel.streak, promptId, tile.wordId)
                                val streak = judged.streak
                                viewModel.streak = streak
                                if (!judged.isCorrect) {
                                    uiState.update { current ->
                                        current.copy(
                                            round = current.round?.let {
                                                SlashGameViewModel.withTileStatus(it, id, TileStatus.WRONG)
                                            }
                                        )
                                    }
                                    if (!uiState.value.autoAdvance) {
                                        session.effects.post(FeedbackEffect(WrongFeedback))
                                    }
                                    return Unit
                                }
                                val setup = session.setup
                                val effects = session.effects
                                // When setup is null, a correct hit only updates the streak and
                                // leaves the screen unchanged.
                                if (setup != null) {
                                    val config = setup.config
                                    val count = streak.count
                                    val thresholds = config.comboThresholds
                                    val total = setup.words.size
                                    // A combo milestone is reached when the streak equals one of the configured thresholds.
                                    val milestone = thresholds.firstOrNull { it > 0 && it == count && it <= total }
                                    if (milestone != null) {
                                        viewModel.analytics.logEvent(
                                            "vnb_game_combo",
                                            mapOf("mode" to GameMode.SLASH.key, "milestone" to milestone),
                                        )
                                    }
                                    val now = session.now()
                                    val elapsed = viewModel.elapsedInRound(now)
                                    viewModel.pendingTileId = null
                                    viewModel.pendingUntil = null
                                    viewModel.step = SlashStep.RECALL
                                    viewModel.recallUntil = session.deadline(viewModel.currentSpeed().recallMs, now)
                                    val autoAdvance = uiState.value.autoAdvance
                                    // The reveal shows the word at the current word index, not the
                                    // tapped tile's word.
                                    val word = viewModel.words.getOrNull(viewModel.wordIndex)
                                    uiState.update { current ->
                                        val combo = viewModel.streak.combo()
                                        val hitRound = current.round?.let {
                                            // The hit tile is marked and every still-normal tile
                                            // fades. Since only NORMAL tiles are judged, no
                                            // further tile counts this round.
                                            val marked = SlashGameViewModel.withTileStatus(it, id, TileStatus.HIT)
                                            marked.copy(
                                                tiles = marked.tiles.map { other ->
                                                    if (other.status == TileStatus.NORMAL) {
                                                        other.copy(status = TileStatus.FADED)
                                                    } else {
                                                        other
                                                    }
                                                }
                                            )
                                        }
                                        current.copy(
                                            phase = SlashPhase.FEEDBACK,
                                            round = hitRound,
                                            elapsedMs = elapsed ?: current.elapsedMs,
                                            combo = combo,
                                            showFeedback = true,
                                            reveal = if (word != null) RevealFactory.create(word, setup.displayMode) else null,
                                            milestone = milestone,
                                            isBigMilestone = milestone != null && thresholds.indexOf(milestone) > 0,
                                            prompt = NoPrompt,
                                        )
                                    }
                                    if (!autoAdvance) {
                                        effects.post(FeedbackEffect(SpeakFeedback(setup.audioByWordId[promptId])))
                                    }
                                    if (milestone != null) {
                                        val isBig = thresholds.indexOf(milestone) > 0
                                        effects.post(PlaySoundEffect(if (isBig) GameSound.COMBO_BIG else GameSound.COMBO_SMALL))
                                    }
                                    return Unit
                                }
                            }
                        }
                    }
                }
                Unit
            }
            else -> throw IllegalArgumentException("functionId $functionId")
        }
    }
}
