package app.session3

// Moved from VocabFetchUseCase.fetchAllItems: nothing in the tree calls it, and the VocabSyncRepository2.syncFavorites it
// forwards to moved to app/vocab/notebook2/VocabSyncRepository2Uncalled.kt (it needs data-source members that no api class
// has). The line is as it stood there.

    suspend fun fetchAllItems() = repository.syncFavorites()
