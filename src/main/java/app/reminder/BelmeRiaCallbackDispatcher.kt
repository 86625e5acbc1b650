package app.reminder

import android.content.Intent
import android.text.TextPaint
import android.util.TypedValue
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import bonus.BonusBadges
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.debug.PlatinumTouchpointDebugLauncherActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.debug.BelmeRiaDebugLauncherActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaGroupCardView
import coursepicker.CoursePickerDialog
import courses.LessonOption
import editor.EditorViewModel
import eventparams.EventParams
import kotlin.concurrent.withLock
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.course.model.LabelProvider
import observers.ObserverRegistry
import reveal.RevealFactory
import settings.SwitchController
import touchpoints.TouchpointEntry
import touchpoints.TouchpointGroup
import validation.FieldErrors
import syrevel.CardFace
import syrevel.DisplayMode
import vocabgame.FlipLocked
import vocabgame.FlipMatched
import vocabgame.FlipMismatched
import vocabgame.FlipOpened
import vocabgame.GameEndReason
import vocabgame.GameMode
import vocabgame.GameSound
import app.blackfriday.HitOutcome
import vocabgame.HoleState
import syrevel.JlptLevel
import vocabgame.MismatchReason
import vocabgame.WhackHitResult
import syrevel.WordGroup
import vocabnavigation.AddToCollectionRoute
import vocabnavigation.AddWordsRoute
import vocabnavigation.CollectionRoute
import vocabnavigation.CollectionsRoute
import vocabnavigation.CourseRoute
import vocabnavigation.CoursesRoute
import vocabnavigation.CreateCollectionRoute
import vocabnavigation.FavoritesRoute
import vocabnavigation.GroupRoute
import vocabnavigation.JlptRoute
import vocabnavigation.JlptUnitsRoute
import vocabnavigation.PracticeRoute
import vocabnavigation.StatusRoute
import vocabnavigation.TopicUnitsRoute
import vocabnavigation.TopicsRoute
import vocabnavigation.BelmeRiaRoute
import vocabnavigation.VocabularyRoute
import belmeria.ChoiceInput
import belmeria.CourseQuizViewModel
import belmeria.DeletedWordsViewModel
import belmeria.FeedbackEffect
import belmeria.FlashcardViewModel
import belmeria.JlptLevelsViewModel
import belmeria.ListeningViewModel
import belmeria.MatchFeedback
import belmeria.MemoryGameViewModel
import belmeria.NavigateEffect
import belmeria.NoPrompt
import belmeria.PlateGameViewModel
import belmeria.PlatePhase
import belmeria.PlateStatus
import belmeria.PlaySoundEffect
import belmeria.SlashGameViewModel
import belmeria.SlashPhase
import belmeria.SlashStep
import belmeria.SpeakFeedback
import belmeria.TileStatus
import belmeria.TypingInput
import belmeria.WhackFeedback
import belmeria.WhackFeedbackKind
import belmeria.WhackPhase
import belmeria.WhackViewModel
import belmeria.WordPickerViewModel
import belmeria.WordSearchViewModel
import belmeria.WordsViewModel
import vocabrules.MemoryBoardRules
import vocabscreens.AddWordsFragment
import vocab.notebook.ui.CollectionDetailFragment
import vocabscreens.CollectionsFragment
import vocabscreens.CourseDetailFragment
import vocabscreens.CoursesFragment
import vocabscreens.CreateCollectionFragment
import vocabscreens.FavoritesFragment
import vocabscreens.GroupWordsFragment
import vocabscreens.JlptFragment
import vocabscreens.PracticeFragment
import vocabscreens.StatusFragment
import vocabscreens.TopicsFragment
import vocabscreens.UnitsFragment
import vocabscreens.VocabularyDetailFragment

// One function-reference object shared by many single-argument callbacks; functionId selects the target.
class BelmeRiaCallbackDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val functionId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    private fun onWhackHoleTapped(p1: Any?): Any {
        val holeId = p1 as String
        val viewModel = boundReceiver as WhackViewModel
        val uiState = viewModel.uiState
        val session = viewModel.session
        // These early returns leave state untouched and play no sound; only the shown-time checks
        // below give miss feedback.
        if (!viewModel.isPlaying()) return Unit
        val setup = session.setup
        val effects = session.effects
        if (setup == null) return Unit
        val config = setup.config
        val round = viewModel.round ?: return Unit
        val board = round.board
        val timeWindow = session.timeWindow ?: return Unit
        val speed = viewModel.currentSpeed() ?: return Unit
        val hammerMs = speed.hammerMs
        val now = session.now()
        val hole = uiState.value.holes.firstOrNull { it.id == holeId } ?: return Unit
        // A missing elapsed time counts as 0, so the tap is checked against shownAt as if the
        // round had just started.
        val elapsed = viewModel.elapsedInRound(now) ?: 0L
        if (hole.state == HoleState.UP) {
            // A hole can only be hit while its word is actually shown.
            if (elapsed < hole.shownAt) {
                viewModel.playSound(GameSound.HAMMER_MISS)
                return Unit
            }
            val hiddenAt = hole.hiddenAt
            if (hiddenAt != null && elapsed >= hiddenAt) {
                viewModel.playSound(GameSound.HAMMER_MISS)
                return Unit
            }
        }
        val card = board?.cardById(holeId)
        // Only an unanswered round whose tapped card is up gets judged. Anything else yields
        // IGNORED, which the code below turns into no state change and no sound.
        val result = if (board != null && !round.answered && round.currentWord() != null && card != null &&
            card.state == HoleState.UP
        ) {
            val cardId = card.id
            val judged = viewModel.answerJudge.judge(round.streak, board.promptId, card.word.id)
            val streak = judged.streak
            val bonusMs = config.timeBonusMs()
            // Right and wrong hits alike add the configured time bonus to the window, and a
            // negative bonus counts as 0. With extraMs 2000 and a 1500 bonus the window gets 3500,
            // and the timeout test uses this extended window.
            val extended = timeWindow.copy(extraMs = timeWindow.extraMs + (if (bonusMs < 0L) 0L else bonusMs))
            val timedOut = extended.remaining(now) <= 0L
            if (!judged.isCorrect) {
                val nextRound = round.copy(board = board.withCardState(cardId, HoleState.WRONG), streak = streak)
                WhackHitResult(HitOutcome.WRONG, nextRound, extended, if (timedOut) GameEndReason.TIMEOUT else null)
            } else {
                val nextRound = round.copy(
                    board = board.withCardState(cardId, HoleState.RIGHT),
                    streak = streak,
                    answered = true,
                )
                val words = nextRound.words
                // answered was just set to true, so the current word counts as done. With 5 words
                // and index 4, 4 + 1 = 5 reaches the size and the round is COMPLETED. An empty
                // word list never completes, and completion takes precedence over a timeout
                // reached on the same hit.
                val endReason = if (words.isNotEmpty() &&
                    (nextRound.index + (if (nextRound.answered) 1 else 0)).coerceIn(0, words.size) >= words.size
                ) {
                    GameEndReason.COMPLETED
                } else if (timedOut) {
                    GameEndReason.TIMEOUT
                } else {
                    null
                }
                WhackHitResult(HitOutcome.CORRECT, nextRound, extended, endReason)
            }
        } else {
            WhackHitResult(HitOutcome.IGNORED, round, timeWindow, null)
        }
        val outcome = result.outcome
        if (outcome != HitOutcome.IGNORED) {
            val nextRound = result.round
            viewModel.round = nextRound
            val nextWindow = result.timeWindow
            session.timeWindow = nextWindow
            val nextBoard = nextRound.board
            val hitCard = nextBoard?.cardById(holeId)
            val cardIndex = hitCard?.index
            val autoAdvance = uiState.value.autoAdvance
            viewModel.hammerUntil = session.deadline(hammerMs, now)
            viewModel.swingUntil = session.deadline(450L, now)
            val remaining = nextWindow.remaining(now)
            viewModel.playSound(GameSound.HAMMER)
            if (outcome == HitOutcome.CORRECT) {
                viewModel.pendingHoleId = null
                // With auto-advance, the reveal lasts only as long as the hammer and the combo
                // updates at once. Without it, the reveal uses the speed's revealMs and the game
                // waits for the player to continue.
                viewModel.revealUntil = session.deadline(if (autoAdvance) hammerMs else speed.revealMs, now)
                viewModel.awaitingNext = !autoAdvance
                if (autoAdvance) {
                    viewModel.combo = nextRound.streak.combo()
                }
                val cards = nextBoard?.cards ?: emptyList()
                // The hit hole hides max(300, hammerMs - 220) ms after the tap: a 600 ms hammer
                // gives 380 ms, while 400 ms is floored at 300. Every other hole hides no later
                // than now, and one with no scheduled hide gets the current elapsed time. Holes no
                // longer on the board drop out of the map.
                viewModel.hideAt = cards.associate { other ->
                    val hide = if (other.id == holeId) {
                        maxOf(300L, hammerMs - 220L) + elapsed
                    } else {
                        minOf(viewModel.hideAt[other.id] ?: elapsed, elapsed)
                    }
                    other.id to hide
                }
                uiState.update { current ->
                    val holes = if (nextBoard != null) viewModel.buildHoles(nextBoard) else current.holes
                    val reveal = if (hitCard != null) {
                        RevealFactory.create(hitCard.word, session.setup?.displayMode ?: DisplayMode.KANJI)
                    } else {
                        null
                    }
                    WhackViewModel.withTimers(
                        current.copy(
                            phase = WhackPhase.FEEDBACK,
                            holes = holes,
                            hitIndex = cardIndex,
                            combo = viewModel.combo,
                            bonusBadge = if (config.timeBonusMs() > 0L) {
                                BonusBadges.withBonus(current.bonusBadge, config.timeBonusMs())
                            } else {
                                current.bonusBadge
                            },
                            reveal = reveal,
                            showReveal = true,
                        ),
                        remaining,
                        setup,
                    )
                }
                if (!autoAdvance) {
                    // Spoken feedback is posted only without auto-advance. The audio is looked up
                    // by the prompt id and is null when that word has no entry.
                    effects.post(FeedbackEffect(SpeakFeedback(setup.audioByWordId[nextBoard?.promptId])))
                }
            } else {
                viewModel.missUntil = session.deadline(300L, now)
                val penaltyEnd = elapsed + 300L
                val hideAt = viewModel.hideAt
                val previous = hideAt[holeId]
                // A wrong hit can only move the hole's hide time earlier. An existing earlier time
                // is kept, and a missing or later one becomes elapsed + 300.
                viewModel.hideAt = hideAt + (holeId to minOf(previous ?: penaltyEnd, penaltyEnd))
                uiState.update { current ->
                    val holes = if (nextBoard != null) viewModel.buildHoles(nextBoard) else current.holes
                    // The badge is refreshed only for a positive bonus, on wrong hits as on right
                    // ones.
                    val bonusBadge = if (config.timeBonusMs() > 0L) {
                        BonusBadges.withBonus(current.bonusBadge, config.timeBonusMs())
                    } else {
                        current.bonusBadge
                    }
                    WhackViewModel.withTimers(
                        current.copy(
                            holes = holes,
                            wrongHoleId = holeId,
                            hitIndex = cardIndex,
                            bonusBadge = bonusBadge,
                            feedback = WhackFeedback(WhackFeedbackKind.WRONG),
                        ),
                        remaining,
                        setup,
                    )
                }
                if (!autoAdvance) {
                    effects.post(FeedbackEffect(WrongFeedback))
                }
            }
            // Only TIMEOUT finishes the session in this handler, and it passes the time left on
            // the extended window.
            if (result.endReason == GameEndReason.TIMEOUT) {
                session.finish(GameEndReason.TIMEOUT, remaining)
            }
        }
        return Unit
    }

    private fun measureLabelWidth(p1: Any?): Any {
        val textSizeSp = (p1 as Number).toInt()
        val view = boundReceiver as BelmeRiaGroupCardView
        val binding = view.binding
        // The view's paint is copied so that changing the text size here does not alter the
        // displayed label.
        val paint = TextPaint(binding.lineBox.paint)
        // sp is scaled by the display metrics; at font scale 1 and density 2, 14 sp becomes a 28
        // px text size.
        paint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            textSizeSp.toFloat(),
            view.resources.displayMetrics,
        )
        // Returns a Float width in pixels for the label's current text drawn on one line.
        return paint.measureText(binding.lineBox.text.toString())
    }

    private fun notifyObservers(p1: Any?): Any {
        val tables = p1 as Set<*>
        val registry = boundReceiver as ObserverRegistry
        // The observers are copied under the lock and notified after it is released. An observer
        // that registers or unregisters during notification therefore does not change this pass,
        // and a slow observer does not hold the lock.
        val snapshot = registry.lock.withLock { registry.observers.values.toList() }
        snapshot.forEach { it.notifyTables(tables) }
        return Unit
    }

    private fun isSingleCharacter(p1: Any?): Any {
        // length counts UTF-16 units, so an empty string is false. A character outside the Basic
        // Multilingual Plane takes two units and is also false.
        return (p1 as String).length == 1
    }

    private fun isSingleCharacterInput(p1: Any?): Any {
        // Same rule as isSingleCharacter.
        return (p1 as String).length == 1
    }

    private fun onTermChanged(p1: Any?): Any {
        val value = p1 as String
        val viewModel = boundReceiver as EditorViewModel
        val state = viewModel.state
        // The new term and the updated errors go out in one copy, so observers never see the text
        // without the matching error change.
        state.value = state.value.copy(term = value, errors = FieldErrors.clearing(state.value.errors, 6))
        return Unit
    }

    private fun onReadingChanged(p1: Any?): Any {
        val value = p1 as String
        val viewModel = boundReceiver as EditorViewModel
        val state = viewModel.state
        state.value = state.value.copy(reading = value, errors = FieldErrors.clearing(state.value.errors, 5))
        return Unit
    }

    /**
     * Each id casts boundReceiver and p1 to fixed types, so pairing an id with a different
     * receiver throws ClassCastException. Ids outside 0..28 fall through to the meaning edit. Most
     * branches return Unit; 11, 21, 22, 23, 25 and 26 return a value.
     */
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            0 -> {
                (boundReceiver as BelmeRiaDebugLauncherActivity).openTarget(p1 as BelmeRiaDebugTarget)
                Unit
            }
            1 -> {
                val answer = p1 as String
                val viewModel = boundReceiver as CourseQuizViewModel
                val uiState = viewModel.uiState
                val typing = uiState.value.input as? TypingInput
                // Submissions are ignored while a check is running. A whitespace-only answer shows
                // the empty error and starts no check.
                if (typing != null && !typing.isChecking) {
                    if (answer.isBlank()) {
                        uiState.update { it.copy(input = typing.copy(showEmptyError = true)) }
                    } else {
                        // isChecking is set before the coroutine starts, so a second submit
                        // arriving meanwhile is dropped by the guard above.
                        uiState.update { it.copy(input = typing.copy(showEmptyError = false, isChecking = true)) }
                        viewModel.viewModelScope.launch { viewModel.checkTypedAnswer(typing, answer) }
                    }
                }
                Unit
            }
            2 -> {
                val answer = p1 as String
                val viewModel = boundReceiver as CourseQuizViewModel
                val uiState = viewModel.uiState
                val choice = uiState.value.input as? ChoiceInput
                if (choice != null) {
                    val isChecking = choice.isChecking
                    if (!isChecking) {
                        // A matching option becomes the selection with isChecking still false, and
                        // no check starts. An unmatched answer locks the input and is checked
                        // asynchronously.
                        val match = viewModel.answerMatcher.match(answer, null, uiState.value.options)
                        if (match != null) {
                            uiState.update { it.copy(input = ChoiceInput(match, isChecking)) }
                        } else {
                            uiState.update { it.copy(input = ChoiceInput(null, true)) }
                            viewModel.viewModelScope.launch { viewModel.checkChoiceAnswer(answer, choice) }
                        }
                    }
                }
                Unit
            }
            3 -> {
                (boundReceiver as SwitchController).onSwitchChanged(p1 as Boolean)
                Unit
            }
            4 -> {
                val answer = p1 as String
                val viewModel = boundReceiver as ListeningViewModel
                val uiState = viewModel.uiState
                val typing = uiState.value.input as? TypingInput
                if (typing != null && !typing.isChecking) {
                    if (answer.isBlank()) {
                        uiState.update { it.copy(input = typing.copy(showEmptyError = true)) }
                    } else {
                        uiState.update { it.copy(input = typing.copy(showEmptyError = false, isChecking = true)) }
                        viewModel.viewModelScope.launch { viewModel.checkTypedAnswer(typing, answer) }
                    }
                }
                Unit
            }
            5 -> {
                (boundReceiver as WordSearchViewModel).search(p1 as String)
                Unit
            }
            6 -> {
                val plateId = p1 as String
                val viewModel = boundReceiver as PlateGameViewModel
                val session = viewModel.session
                val uiState = viewModel.uiState
                if (viewModel.isPlaying()) {
                    val state = uiState.value
                    val plate = state.plates.firstOrNull { it.id == plateId }
                    // Taps are ignored on missing plates, on plates no longer NORMAL, and on
                    // plates left over from an earlier round.
                    if (plate == null || plate.status != PlateStatus.NORMAL || plate.round != state.round) {
                        return Unit
                    }
                    val now = session.now()
                    // A hovered plate already played the pick sound, so the sound is not repeated
                    // on the pick.
                    if (viewModel.hoveredPlateId != plateId) {
                        viewModel.playSound(GameSound.PLATE_PICK)
                    }
                    viewModel.selectedPlateId = plateId
                    viewModel.isJudging = true
                    // The time window is frozen at the pick so the 400 ms judging phase does not
                    // use up play time.
                    viewModel.timeWindow = viewModel.timeWindow?.frozenAt(now)
                    viewModel.judgeUntil = session.deadline(400L, now)
                    uiState.update { current ->
                        viewModel.normalize(
                            current.copy(
                                phase = PlatePhase.JUDGING,
                                plates = PlateGameViewModel.withPlateStatus(current.plates, plateId, PlateStatus.FLYING),
                                throwProgress = viewModel.throwProgress(now),
                                isLocked = true,
                            )
                        )
                    }
                }
                Unit
            }
            7 -> {
                val plateId = p1 as String
                val viewModel = boundReceiver as PlateGameViewModel
                if (viewModel.isPlaying()) {
                    val plates = viewModel.uiState.value.plates
                    if (plates.any { it.id == plateId && it.status == PlateStatus.NORMAL }) {
                        viewModel.hoveredPlateId = plateId
                        viewModel.playSound(GameSound.PLATE_PICK)
                    }
                }
                Unit
            }
            8 -> {
                val plateId = p1 as String
                val viewModel = boundReceiver as PlateGameViewModel
                val uiState = viewModel.uiState
                val session = viewModel.session
                // Leaving a plate other than the hovered one does nothing.
                if (viewModel.hoveredPlateId == plateId) {
                    viewModel.hoveredPlateId = null
                    // The return sound is skipped for the picked plate. Resuming happens only
                    // while still PLAYING, so leaving a plate after a pick does not restart the
                    // clock during judging.
                    if (viewModel.selectedPlateId != plateId && session.isRunning()) {
                        viewModel.playSound(GameSound.PLATE_RETURN)
                    }
                    if (session.isRunning() && uiState.value.phase == PlatePhase.PLAYING) {
                        viewModel.resumeAt(session.now())
                    }
                }
                Unit
            }
            9 -> {
                (boundReceiver as WordPickerViewModel).onWordPicked(p1 as String)
                Unit
            }
            10 -> {
                val wordId = p1 as String
                val viewModel = boundReceiver as DeletedWordsViewModel
                val item = viewModel.uiState.value.items.firstOrNull { it.id == wordId }
                // isRestoring is set before the coroutine starts, so repeated taps do not restore
                // the same word twice.
                if (item != null && !item.isRestoring) {
                    viewModel.analytics.logEvent("vnb_deleted_word_restore_click", emptyMap())
                    viewModel.setRestoring(wordId, true)
                    viewModel.viewModelScope.launch { viewModel.restoreWord(item, wordId) }
                }
                Unit
            }
            // toInt truncates any fraction before the number is formatted as a decimal string.
            11 -> {
                (p1 as Number).toInt().toString()
            }
            12 -> {
                val level = p1 as JlptLevel
                val viewModel = boundReceiver as JlptLevelsViewModel
                // A level missing from the current list is not navigated to.
                if (viewModel.uiState.value.levels.any { it.level == level }) {
                    viewModel.effects.post(NavigateEffect(JlptUnitsRoute(level, null)))
                }
                Unit
            }
            13 -> {
                val cardId = p1 as String
                val viewModel = boundReceiver as MemoryGameViewModel
                val uiState = viewModel.uiState
                val session = viewModel.session
                // When the flip is refused but canFlip(true) allows it, the locked sound plays;
                // otherwise the tap is silent.
                if (!viewModel.canFlip(false)) {
                    if (viewModel.canFlip(true)) {
                        viewModel.playSound(GameSound.MEMORY_LOCKED)
                    }
                } else {
                    val board = viewModel.board
                    if (board != null) {
                        val memoryConfig = session.setup?.config?.memory
                        if (memoryConfig != null) {
                            val card = board.cardById(cardId)
                            // A flip needs no pending mismatch, an unfinished board and a
                            // face-down card. Tapping an open or matched card yields FlipLocked.
                            val result = if (board.mismatch == null && !board.isComplete() && card != null &&
                                card.face == CardFace.BACK
                            ) {
                                val openedId = card.id
                                val word = card.word
                                val wordId = word.id
                                val seen = board.seenWordIds + wordId
                                val first = board.cardById(board.firstCardId)
                                if (first == null) {
                                    FlipOpened(
                                        MemoryBoardRules.withFaces(board, setOf(openedId), CardFace.OPEN)
                                            .copy(firstCardId = card.id, seenWordIds = seen),
                                        openedId,
                                    )
                                } else {
                                    val firstWord = first.word
                                    val firstId = first.id
                                    val pair = setOf(firstId, openedId)
                                    // Two cards match when they carry the same word id; every flip
                                    // adds its word to the seen set.
                                    if (firstWord.id == wordId) {
                                        val matched = MemoryBoardRules.withFaces(board, pair, CardFace.MATCHED).copy(
                                            firstCardId = null,
                                            matchedWordIds = board.matchedWordIds + wordId,
                                            seenWordIds = seen,
                                        )
                                        FlipMatched(matched, wordId, matched.isComplete())
                                    } else {
                                        // Both word ids are recorded as missed. While mismatch is
                                        // set, every further flip is FlipLocked by the check
                                        // above.
                                        val mismatched = MemoryBoardRules.withFaces(board, pair, CardFace.WRONG).copy(
                                            firstCardId = null,
                                            mismatch = MismatchReason.MISMATCH,
                                            seenWordIds = seen,
                                            missedWordIds = board.missedWordIds + firstWord.id + wordId,
                                        )
                                        FlipMismatched(mismatched, firstId, openedId)
                                    }
                                }
                            } else {
                                FlipLocked(board)
                            }
                            when (result) {
                                is FlipLocked -> viewModel.playSound(GameSound.MEMORY_LOCKED)
                                is FlipOpened -> {
                                    val next = result.board
                                    viewModel.board = next
                                    uiState.update { viewModel.withBoard(it, next) }
                                    viewModel.playSound(GameSound.MEMORY_FLIP)
                                }
                                is FlipMatched -> {
                                    val next = result.board
                                    viewModel.board = next
                                    uiState.update { viewModel.withBoard(it, next) }
                                    viewModel.playSound(GameSound.MEMORY_FLIP)
                                    viewModel.viewModelScope.launch { viewModel.playFeedback(MatchFeedback) }
                                    // Matches are reported only once the board is complete, using
                                    // the total matched count.
                                    if (result.isComplete) {
                                        val current = viewModel.board
                                        if (current != null) {
                                            session.reportMatches(current.matchedWordIds.size, false)
                                        }
                                    }
                                }
                                is FlipMismatched -> {
                                    val next = result.board
                                    viewModel.board = next
                                    // The wrong pair stays up for mismatchDelayMs before unflipAt
                                    // is due.
                                    viewModel.unflipAt = session.deadline(memoryConfig.mismatchDelayMs, session.now())
                                    uiState.update { viewModel.withBoard(it.copy(showMismatch = true), next) }
                                    viewModel.playSound(GameSound.MEMORY_FLIP)
                                    viewModel.viewModelScope.launch { viewModel.playFeedback(WrongFeedback) }
                                }
                            }
                        }
                    }
                }
                Unit
            }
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
            15 -> {
                (boundReceiver as FlashcardViewModel).onWordSelected(p1 as String)
                Unit
            }
            16 -> {
                (boundReceiver as FlashcardViewModel).onWordSelected(p1 as String)
                Unit
            }
            17 -> onWhackHoleTapped(p1)
            18 -> {
                val group = p1 as WordGroup
                val viewModel = boundReceiver as WordsViewModel
                val uiState = viewModel.uiState
                // Picking the already selected group does nothing; otherwise the choice is saved
                // before the list reloads.
                if (group != uiState.value.selectedGroup) {
                    viewModel.preferences.putString("vocab_notebook_words_selected_group", group.key)
                    viewModel.analytics.logEvent("vnb_words_chip_change", EventParams.forGroup(group))
                    uiState.update { it.copy(selectedGroup = group) }
                    viewModel.loadWords()
                }
                Unit
            }
            19 -> {
                val lesson = p1 as LessonOption
                val dialog = boundReceiver as CoursePickerDialog
                val viewModel = dialog.viewModel
                val selection = viewModel.selection.value
                val resolver = viewModel.resolver
                val currentCourse = viewModel.currentCourse
                val courseId = selection?.courseId
                // With no selection, the course id is passed as an empty string and the level as
                // null.
                val pick = resolver.resolve(currentCourse, courseId ?: "", selection?.level, lesson.lessonKey)
                val lessonKey = pick.lessonKey
                dialog.analytics.logger.logLessonPicked(lessonKey)
                // The result is posted before the dialog is dismissed. The level is sent by name
                // and is null when the pick has none.
                dialog.parentFragmentManager.setFragmentResult(
                    "home_learning_course_picker_result",
                    bundleOf(
                        "course_key_id" to pick.courseKey,
                        "sub_level" to pick.level?.name,
                        "lesson_key_id" to lessonKey,
                        "change_course" to pick.changeCourse,
                    ),
                )
                dialog.dismiss()
                Unit
            }
            20 -> {
                val entry = p1 as TouchpointEntry
                val activity = boundReceiver as PlatinumTouchpointDebugLauncherActivity
                // Group entries reopen this activity with the entry id as the target; other
                // entries launch directly.
                if (entry.kind is TouchpointGroup) {
                    val intent = Intent(activity, PlatinumTouchpointDebugLauncherActivity::class.java)
                    intent.putExtra("extra_platinum_touchpoint_debug_target", entry.id)
                    activity.startActivity(intent)
                } else {
                    activity.launchTouchpoint(entry)
                }
                Unit
            }
            21 -> {
                // Builds the fragment for the route with its arguments. AddToCollectionRoute and
                // AddWordsRoute share AddWordsFragment and differ only in arguments. Nullable
                // values such as variant, openUnitId and preselect are stored as null.
                when (val route = p1 as BelmeRiaRoute) {
                    is StatusRoute -> StatusFragment().apply {
                        arguments = bundleOf("arg_vocab_notebook_status_variant" to route.variant?.name)
                    }
                    is GroupRoute -> GroupWordsFragment().apply {
                        arguments = bundleOf("arg_vocab_notebook_group" to route.group.key)
                    }
                    is VocabularyRoute -> VocabularyDetailFragment().apply {
                        val args = buildList<Pair<String, Any?>> {
                            add("arg_vocab_notebook_vocabulary_id" to route.vocabularyId)
                            // The read-only key is left out entirely when readOnly is false.
                            if (route.readOnly) {
                                add("arg_vocab_notebook_read_only" to true)
                            }
                        }.toTypedArray()
                        arguments = bundleOf(*args)
                    }
                    CollectionsRoute -> CollectionsFragment()
                    CreateCollectionRoute -> CreateCollectionFragment()
                    is CollectionRoute -> CollectionDetailFragment().apply {
                        arguments = bundleOf(
                            "arg_vocab_notebook_collection_id" to route.collectionId,
                            "arg_vocab_notebook_collection_name" to route.name,
                        )
                    }
                    is AddToCollectionRoute -> AddWordsFragment().apply {
                        arguments = bundleOf(
                            "arg_vocab_notebook_collection_id" to route.collectionId,
                            "arg_vocab_notebook_collection_name" to route.name,
                        )
                    }
                    is AddWordsRoute -> AddWordsFragment().apply {
                        arguments = bundleOf("arg_vocab_notebook_add_words_favorite_default" to route.favoriteDefault)
                    }
                    FavoritesRoute -> FavoritesFragment()
                    TopicsRoute -> TopicsFragment()
                    is TopicUnitsRoute -> UnitsFragment().apply {
                        arguments = bundleOf(
                            "arg_vocab_notebook_units_source_type" to "topic",
                            "arg_vocab_notebook_units_source_id" to route.sourceId,
                            "arg_vocab_notebook_units_title" to route.title,
                            "arg_vocab_notebook_units_open_unit_id" to route.openUnitId,
                        )
                    }
                    JlptRoute -> JlptFragment()
                    is JlptUnitsRoute -> UnitsFragment().apply {
                        // The level key serves as both the source id and the title.
                        val levelKey = route.level.key
                        arguments = bundleOf(
                            "arg_vocab_notebook_units_source_type" to "jlpt",
                            "arg_vocab_notebook_units_source_id" to levelKey,
                            "arg_vocab_notebook_units_title" to levelKey,
                            "arg_vocab_notebook_units_open_unit_id" to route.openUnitId,
                        )
                    }
                    CoursesRoute -> CoursesFragment()
                    is CourseRoute -> CourseDetailFragment().apply {
                        arguments = bundleOf(
                            "arg_vocab_notebook_course_id" to route.courseId,
                            "arg_vocab_notebook_course_name" to route.courseName,
                            "arg_vocab_notebook_course_open_lesson_id" to route.openLessonId,
                        )
                    }
                    is PracticeRoute -> PracticeFragment().apply {
                        arguments = bundleOf("arg_vocab_notebook_practice_preselect" to route.preselect?.key)
                    }
                }
            }
            22 -> measureLabelWidth(p1)
            23 -> (boundReceiver as LabelProvider).labelFor((p1 as Number).toInt())
            24 -> notifyObservers(p1)
            25 -> isSingleCharacter(p1)
            26 -> isSingleCharacterInput(p1)
            27 -> onTermChanged(p1)
            28 -> onReadingChanged(p1)
            else -> {
                val value = p1 as String
                val viewModel = boundReceiver as EditorViewModel
                val state = viewModel.state
                state.value = state.value.copy(meaning = value, errors = FieldErrors.clearing(state.value.errors, 3))
                Unit
            }
        }
    }
}
