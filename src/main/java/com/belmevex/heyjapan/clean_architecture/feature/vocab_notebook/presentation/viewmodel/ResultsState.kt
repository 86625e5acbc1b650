package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel

/** The kinds of ResultsState that the vocabulary notebook's callers name. */
enum class ResultsState {
    LIST,
    LOADING,
    NOT_FOUND,
    OFFLINE,
    WORD,
}
