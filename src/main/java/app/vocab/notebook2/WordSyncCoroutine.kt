/*
 * Fills a writing-practice screen for one word. Each character's stroke data is loaded, and the
 * view model's UI state gets those characters and a selected index. A one-line summary is then
 * pushed through setSearchQuery. runWords uses only its parameters, not the constructor fields of
 * the same names.
 */
package app.vocab.notebook2

import com.bumptech.glide.BindingHelpers
import format.StrokeCharacterLabel
import kotlinx.coroutines.flow.update
import app.progress2.TestWritingCharacter as PracticeCharacter
import app.progress2.TestWritingWord as PracticeWord
import app.testmode3.BelmeRiaViewModel

internal class WordSyncCoroutine(
    private val word: String?,
    private val viewModel: BelmeRiaViewModel,
    private val entry: PracticeWord,
    private val variant: String
) {
    // run() (the notebook sync; nothing builds WordSyncCoroutine(repository, request)) moved to
    // app.vocab.notebook2.NotebookRemoteSyncCoroutine (nothing creates it).

    /** Loads stroke data for every character of [word], shows it in the writing state and logs a summary. */
    suspend fun runWords(
        viewModel: BelmeRiaViewModel,
        word: String,
        entry: PracticeWord,
        variant: String
    ) {
        // The word is split into per-character strings. Each one is loaded through the stroke
        // source for the given variant, in order.
        val characters = BindingHelpers.charStrings(word)
            .map { character ->
                PracticeCharacter(character, viewModel.strokeSource.load(character, variant))
            }
        // This picks the first character whose svg loaded. It is -1 when none did, and the last
        // step checks for that.
        val loadedIndex = characters.indexOfFirst { it.svg != null }

        // update applies the copy atomically on the state flow and retries if another writer
        // changed the state meanwhile.
        viewModel.uiState.update { it.copy(characters = characters, selectedCharIndex = loadedIndex) }
        val reading = entry.kana
        // If kana is "たべる", the suffix is " (たべる)". Null kana adds nothing to the summary.
        val readingSuffix = if (reading != null) " ($reading)" else null
        val summary = buildString {
            append("── ")
            append(entry.text)
            append(readingSuffix ?: "")
            append(": ")
            // Each character is turned into its label by StrokeCharacterLabel, and the labels are
            // joined with no separator.
            append(characters.joinToString("", transform = StrokeCharacterLabel()))
        }
        viewModel.setSearchQuery(summary)
        // When no character has stroke data, a warning is sent as a second query right after the
        // summary.
        if (loadedIndex < 0) viewModel.setSearchQuery("⚠️ Không ký tự nào có dữ liệu nét")
    }
}
