/*
 * Prepares a notebook session for writing practice. It builds kanji and kana conversions for each
 * word, drops and reports words whose kanji form is excluded, and then restores saved position,
 * mode and progress from savedState into the view model. After that it switches the screen to
 * WRITING and logs a view event. If no word remains eligible, the session is finished instead.
 */
package belmeria

import session.SessionScreen as Destination
import kotlinx.coroutines.flow.update
import syrevel.NotebookSession
import syrevel.ScriptMode
import syrevel.StudyMode
import jalrinia.AppHelpers.Companion.logWritingCharUnsupported

internal class WritingLoader(
    private val viewModel: BelmeRiaWritingViewModel,
    private val session: NotebookSession,
) {
    suspend fun load() {
        val analytics = viewModel.analytics
        val savedState = viewModel.savedState
        // When collectSessionProgress returns false, load returns without changing any state.
        if (viewModel.lessonController.collectSessionProgress(session, StudyMode.WRITING)) {
            val words = session.words
            // Each word is converted twice with the session's block, once per script mode.
            val plans = words.map { word ->
                viewModel.progressRepository.convertText(
                    wordId = word,
                    mode = ScriptMode.KANJI,
                    block = session.block
                ).let { kanji ->
                    WordPlans(
                        word = word,
                        kanjiPlan = kanji,
                        kanaPlan = viewModel.progressRepository.convertText(word, ScriptMode.KANA, session.block)
                    )
                }
            }
            // Words whose kanji plan is excluded are reported and left out of the writing session
            val excluded = plans.filter { (_, kanji) -> kanji.isExcluded }
            val eligible = plans.filter { (_, kanji) -> !kanji.isExcluded }
            // One event is logged per excluded word; ScriptMode.valueOf throws
            // IllegalArgumentException if the plan's mode name has no matching entry.
            excluded.forEach { (_, kanji) ->
                logWritingCharUnsupported(analytics, kanji.unsupportedChars.size, ScriptMode.valueOf(kanji.mode.name))
            }
            // Excluded ids are recorded even when every word is excluded and the session then
            // finishes.
            viewModel.excludedWords = excluded.map { (wordId, _) -> wordId.vocabularyId }
            if (!eligible.isEmpty()) {
                viewModel.words = eligible
                viewModel.strokePrefetcher.prefetch(eligible.map { (wordId, _) -> wordId })
                viewModel.lastTouchMillis = viewModel.clock.now()
                // A saved index is kept only inside 0 until words.size: with 3 words a stored 5
                // becomes null, so practice starts at word 0.
                val storedWord = savedState.get<Int>("vocab_notebook_writing_word_index")?.takeIf { it >= 0 && it < viewModel.words.size }
                viewModel.ghostOn = savedState.get<Boolean>("vocab_notebook_writing_ghost_on") ?: true
                val knownIds = viewModel.words.map { (wordId, _) -> wordId.vocabularyId }.toSet()
                val restored = savedState
                    .get<List<String>>("vocab_notebook_writing_completed_ids")
                    .orEmpty()
                    .filter { it in knownIds }
                // Saved completed ids are limited to the current eligible words and deduplicated
                // before they are added.
                viewModel.completedWords.addAll(restored.distinct())
                val storedMode = savedState.get<String>("vocab_notebook_writing_mode")?.let { name ->
                    ScriptMode.entries.firstOrNull { scriptMode -> scriptMode.name == name }
                }
                viewModel.wordIndex = storedWord ?: 0
                // A saved mode is applied only together with a valid saved word index; otherwise
                // changeMode gets null.
                viewModel.changeMode(storedMode.takeIf { storedWord != null })
                storedWord?.let {
                    viewModel.wordTouched = savedState.get<Boolean>("vocab_notebook_writing_word_touched") ?: false
                    // A word saved as done jumps to its last character and is marked done, so char
                    // index and strokes are not restored.
                    if (savedState.get<Boolean>("vocab_notebook_writing_word_done") == true) {
                        viewModel.charIndex = viewModel.findLastCharIndex()
                        viewModel.markWordDone(true)
                    } else {
                        // A saved char index is used only if that character exists and has a
                        // stroke SVG; otherwise charIndex is left unchanged.
                        viewModel.currentCharSet()?.let { charSet ->
                            savedState
                                .get<Int>("vocab_notebook_writing_char_index")
                                ?.takeIf { index -> charSet.chars.getOrNull(index)?.hasStrokeSvg == true }
                                ?.let { viewModel.charIndex = it }
                        }
                        // Saved strokes are clamped to the current character's count after
                        // charIndex is restored: 7 saved with 5 strokes gives 5, and a missing
                        // value gives 0.
                        viewModel.strokeCount = (savedState.get<Int>("vocab_notebook_writing_strokes") ?: 0).coerceIn(0, viewModel.getCurrentCharStrokeCount())
                        viewModel.charTouched = savedState.get<Boolean>("vocab_notebook_writing_char_touched") ?: false
                    }
                }
                // The previous sessionType is kept when the view model has no session.
                viewModel.stateFlow.update { state ->
                    state.copy(
                        destination = Destination.WRITING,
                        sessionType = viewModel.session?.sessionType ?: state.sessionType,
                    )
                }
                // The UI is refreshed only after all saved values are restored.
                viewModel.updateUiState()
                // word_count counts eligible words only, and is_replay is true whenever replayOf
                // is set.
                analytics.trackEvent(
                    "vnb_writing_view",
                    mapOf(
                        "word_count" to viewModel.words.size,
                        "script_mode" to toAnalyticsValue(viewModel.scriptMode),
                        "is_replay" to (session.replayOf != null),
                    )
                )
            } else {
                // Reached when every word was excluded, so the writing screen is never shown.
                viewModel.finish()
            }
        }
    }

}
