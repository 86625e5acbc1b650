/*
 * Sets or clears the favorite flag of one vocabulary word over HTTP and turns the reply into a
 * BelmeRiaFavoriteResult. run() parses the requested id, calls the client of the repository's
 * local source on the word's favorite path, and unwraps the result with the repository dispatcher.
 * It then fills any missing id or flag from the constructor values.
 */
package app.vocab.notebook2

import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookHomeApi
import app.belmeria.BelmeRiaFavoriteDto
import app.helpers.AppUtils
import syrevel.BelmeRiaFavoriteResult

internal class FavoriteStatusCoroutine(
    private val repository: VocabSyncRepository2,
    private val requestedId: String,
    private val defaultFavorite: Boolean,
) {
    /** Sends the favorite change for [requestedId] and maps the response, falling back to the requested values. */
    suspend fun run(): BelmeRiaFavoriteResult {
        val localSource = repository.localSource
        // parseId is declared in the scope of VocabSyncRepository2, so it is reachable here only
        // inside this with block.
        val notebookId = with(VocabSyncRepository2) { requestedId.parseId() }
        // When true, this sends a PUT to the favorite path. When false, it DELETEs it.
        val response = if (defaultFavorite) {
            localSource.client.put(
                url = NotebookHomeApi.wordPath(notebookId) + "/favorite",
                clazz = BelmeRiaFavoriteDto::class.java
            )
        } else {
            localSource.client.fetch(
                url = NotebookHomeApi.wordPath(notebookId) + "/favorite",
                clazz = BelmeRiaFavoriteDto::class.java
            )
        }
        // The cast throws ClassCastException if unwrapResult returns anything other than a
        // BelmeRiaFavoriteDto.
        val favoriteDto = AppUtils.unwrapResult(response, repository.dispatcher) as BelmeRiaFavoriteDto

        // If the reply's vocabularyId is 42, the result carries "42". If it is null, requestedId
        // is kept exactly as given.
        val resolvedId = favoriteDto.vocabularyId?.toString() ?: requestedId
        val isFavoriteValue = favoriteDto.isFavorite ?: defaultFavorite
        // favoriteCount is passed straight from the reply with no fallback.
        return BelmeRiaFavoriteResult(
            favoriteCount = favoriteDto.favoriteCount,
            vocabularyId = resolvedId,
            isFavorite = isFavoriteValue
        )
    }
}
