package app.flow4

import app.helpers.AppUtils.toWcModelOrNull
import domain.CollectionRepositoryContract
import syrevel.BelmeRiaStoreWord
import syrevel.Collection2
import javax.inject.Inject

/** The notebook's collection steps the add-to-notebook sheet runs: list the collections, put a word into one. */
class NotebookUseCase @Inject constructor(
    private val collectionRepository: CollectionRepositoryContract,
) {

    /** The user's collections from the first page of the collection list; null when they cannot be loaded. */
    suspend fun loadCollections(): List<Collection2>? =
        collectionRepository.fetchCollectionPage(1).getOrNull()
            ?.collections
            ?.mapNotNull { it.toWcModelOrNull() }

    /**
     * Adds the word to the chosen collection; the repository's failure is thrown so the caller can show
     * its message. With no collection chosen there is nothing to add to.
     */
    suspend fun save(word: BelmeRiaStoreWord, collectionName: String?, collectionId: String?) {
        if (collectionId == null) return
        collectionRepository.addWordToCollection(collectionId, word.vocabularyId).getOrThrow()
    }
}
