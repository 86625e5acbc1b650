package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel

/** The kinds of MatchLevel that the vocabulary notebook's callers name. */
enum class MatchLevel {
    FULL,
    HAS_WORD,
}
