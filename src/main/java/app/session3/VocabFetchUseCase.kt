package app.session3

import app.vocab.notebook2.VocabSyncRepository2

/**
 * A thin wrapper: each call forwards straight to the repository with nothing cached.
 */
class VocabFetchUseCase(val repository: VocabSyncRepository2) {
    suspend fun fetchAllItems() = repository.syncFavorites()

    suspend fun fetchByCollectionId(id: String) = repository.loadWordsForUser(id)
}
