/*
 * Deletes each given word id from one collection with one server request per id, and builds a
 * removal summary. Ids that cannot be parsed, successful deletions and "not in notebook" errors
 * are all appended to the caller-supplied `words` list. The latest word count from the server is
 * kept in `scoreRef`. Any other error stops the loop and is thrown; ids handled before it stay in
 * `words`.
 */
package app.vocab.notebook2

import api.ApiError
import api.ApiNoResponse
import api.ApiSuccess
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.delete
import domain.Failure
import domain.NoResponseException
import syrevel.RemoveWordsResult
import syrevel.RemovedWordRef
import syrevel.WordNotInNotebookError
import syrevel.WordsNotInNotebook
import kotlin.jvm.internal.Ref
import models.CollectionWordResponse
import models.parseWordId

internal class CollectionWordsLoader(
    private val repository: CollectionRepository,
    private val collectionId: String,
    private val wordIds: List<String>,
    private val words: ArrayList<String>,
    private val scoreRef: Ref.ObjectRef<Int?>,
    private val progress: bp.A_2,
) {
    suspend fun load(): RemoveWordsResult {
        val collection = repository.parseCollectionId(collectionId)

        // Traiter les mots
        for (id in wordIds) {
            // A null result means the id cannot be parsed: it is counted as removed without
            // sending a request.
            val entryId = parseWordId(id)
            if (entryId == null) {
                words.add(id)
                continue
            }

            // Envoyer la demande au serveur
            val response = repository.service.client.delete(
                "v2/notebook/collections/$collection/words/$entryId",
                null,
                CollectionWordResponse::class.java
            )

            // Vérifier le résultat
            when (response) {
                is ApiSuccess -> {
                    // Ajouter l'identifiant à la liste des mots supprimés
                    words.add(id)
                    // Successes without a count leave the earlier value, so the last reported
                    // count wins; a negative count is clamped, e.g. -2 becomes 0.
                    response.data.wordCount?.let { count ->
                        scoreRef.element = count.toInt().coerceAtLeast(0)
                    }
                }

                is ApiError -> {
                    // Both "not in notebook" failures count as removed, so an id already gone does
                    // not abort the batch.
                    val error: Failure = repository.errorMapper.toFailure(response.exception)
                    when (error) {
                        is WordNotInNotebookError, is WordsNotInNotebook -> words.add(id)
                        else -> throw error
                    }
                }

                is ApiNoResponse -> throw NoResponseException()
            }
        }
        // The count is the full size of `words`, including anything it held before this call; the
        // score is whatever `scoreRef` last held, possibly null.
        return RemoveWordsResult(words.size, scoreRef.element, words.map { w -> RemovedWordRef(w) })
    }
}
