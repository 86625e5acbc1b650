package app.session3

import app.vocab.notebook2.NotebookRepository
import syrevel.JlptLevel

class PendingFetchUseCase(val repository: NotebookRepository) {
    suspend fun fetchPendingItems() = repository.getTopics()

    /**
     * The level is passed unchanged to getJlptLessons.
     */
    suspend fun fetchWithRequest(request: JlptLevel) = repository.getJlptLessons(request)
}
