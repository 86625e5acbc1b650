package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel

/** The kinds of ToastTone that the vocabulary notebook's callers name. */
enum class ToastTone {
    INFO,
    SUCCESS,
    ERROR,
}
