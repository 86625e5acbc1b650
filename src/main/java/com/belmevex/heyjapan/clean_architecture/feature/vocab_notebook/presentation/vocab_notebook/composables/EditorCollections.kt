package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.vocab_notebook.composables

import syrevel.Collection2

/**
 * The collections the add-to-notebook editor offers: those that can still take a word (a collection
 * holds at most 200 words), with the selected one kept first even when it is full.
 */
fun limitEditorCollections(collections: List<Collection2>, selectedCollectionId: String?): List<Collection2> {
    val selected = collections.firstOrNull { it.collectionId == selectedCollectionId }
    val open = collections.filter { it.collectionId != selectedCollectionId && it.wordCount < 200 }
    return if (selected != null) listOf(selected) + open else open
}
