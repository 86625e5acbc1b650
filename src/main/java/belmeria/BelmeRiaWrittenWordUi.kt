package belmeria

/**
 * One word written during a session, as the unscored result shows it: the UI form of an entry of
 * NotebookUnscoredResult.writtenWords (a plain word string there).
 */
data class BelmeRiaWrittenWordUi(val word: String)
