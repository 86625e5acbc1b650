/*
 * Bundles what a study game needs to start: session, mode, words, config, how-to flag, record id
 * and audio data.
 */
package syrevel

data class BelmeRiaGameStart(
    val session: NotebookSession,
    val mode: StudyMode,
    val words: List<NotebookSessionWord>,
    val config: GameConfig,
    val showHowTo: Boolean,
    val clientRecordId: ClientRecordId,
    val audioPaths: Map<String, String>,
    val displayMode: DisplayMode,
) {
    /**
     * Builds the path by passing the word and its kana to displayMode.format; the audioPaths map
     * is not consulted here.
     */
    fun audioPathFor(word: NotebookSessionWord): String =
        this.displayMode.format(word.word, word.wordKana)
}
