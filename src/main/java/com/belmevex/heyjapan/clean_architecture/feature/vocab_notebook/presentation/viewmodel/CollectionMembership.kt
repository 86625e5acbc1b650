package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel

/** The kinds of CollectionMembership that the vocabulary notebook's callers name. */
enum class CollectionMembership {
    IN_NOTEBOOK,
    IN_OPENED_COLLECTION,
    NONE,
}
