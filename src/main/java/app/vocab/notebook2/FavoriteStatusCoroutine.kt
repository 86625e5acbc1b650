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
        // The parsed id only builds the URL. The result falls back to requestedId unchanged.
        val notebookId = repository.parseId(requestedId)
        // When true, this sends a PUT to the favorite path. When false, it only GETs it.
        val response = if (defaultFavorite) {
            HttpClient.putWithDefaults(
                client = localSource.client,
                url = NotebookHomeApi.notebookPath(notebookId) + "/favorite",
                responseClass = BelmeRiaFavoriteDto::class.java
            )
        } else {
            HttpClient.getWithDefaults(
                client = localSource.client,
                url = NotebookHomeApi.notebookPath(notebookId) + "/favorite",
                responseClass = BelmeRiaFavoriteDto::class.java
            )
        }
        val favoriteDto = AppUtils.unwrapResult(response, repository.dispatcher)

        // Null response fields fall back to the requested id and defaultFavorite. The count is
        // passed through as returned.
        val resolvedId = favoriteDto.id?.toString() ?: requestedId
        val isFavoriteValue = favoriteDto.isFavorite ?: defaultFavorite
        return BelmeRiaFavoriteResult(
            favoriteDto.count,
            resolvedId,
            isFavoriteValue
        )
    }
}
