package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel

/** The kinds of SaveAction that the vocabulary notebook's callers name. */
enum class SaveAction {
    PICK_COLLECTION,
    SAVE,
    SAVING,
}
