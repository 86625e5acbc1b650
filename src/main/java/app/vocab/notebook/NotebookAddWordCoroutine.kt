package app.vocab.notebook

import app.helpers.AppUtils.unwrapResult
import app.vocab.notebook2.CollectionRepository
import app.belmeria.BelmeRiaAddWordRequestDto
import app.belmeria.BelmeRiaAddWordResultDto
import app.belmeria.BelmeRiaCollectionAddWordRequestDto
import app.belmeria.addResultOf
import syrevel.AlreadyInCollection
import syrevel.CollectionNotFound
import domain.InvalidWordIdException
import syrevel.BelmeRiaWordRequest

/**
 * Case 5 of the merged app.vocab.notebook.NotebookCoroutine (suspend blocks chosen by caseIndex), moved
 * here beside it because nothing in the tree creates it: adds a word to the notebook or a collection (BelmeRiaWordRequest, CollectionRepository.collectionApi/wordsApi are in no file).
 * The lines are as they stood there.
 */
class NotebookAddWordCoroutine(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
) : suspend () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        return when (caseIndex) {
            5 -> {
                val request = receiver as BelmeRiaWordRequest
                val repository = secondArg as CollectionRepository
                val errorMapper = repository.errorMapper
                val tokenProvider = repository.tokenProvider
                // A null or non-numeric word id is rejected here, so request.wordId is never null
                // after this line.
                val wordId = request.wordId?.toLongOrNull() ?: throw InvalidWordIdException(request.wordId)
                val collectionId = firstArg as String?
                if (collectionId != null) {
                    // A collection id that is not numeric fails before any request is sent.
                    val targetId = collectionId.toLongOrNull() ?: throw CollectionNotFound.INSTANCE
                    val body = BelmeRiaCollectionAddWordRequestDto(
                        thirdArg as String,
                        tokenProvider.invoke() as String,
                        wordId,
                    )
                    val response = unwrapResult(repository.collectionApi.addWord(targetId, body), errorMapper)
                    if (response.success != false) {
                        // The status is trimmed and lowercased first, so " Already_In_Collection "
                        // also counts as already present. A null success flag counts as success.
                        val status = response.status?.trim()?.lowercase()
                        if (status != "already_in_collection") {
                            return addResultOf(response.status, response.wordId, request, false)
                        }
                    }
                    // The id the response carries wins. Otherwise the id from the request is used.
                    return AlreadyInCollection(response.wordId?.toString() ?: request.wordId ?: request.term)
                }
                val body = BelmeRiaAddWordRequestDto(wordId, tokenProvider.invoke() as String)
                val result = repository.wordsApi.client.post(
                    "v2/notebook/words",
                    body,
                    null,
                    null,
                    BelmeRiaAddWordResultDto::class.java,
                )
                val response = unwrapResult(result, errorMapper)
                // Without a collection, a word counts as a duplicate only when the flag is exactly
                // true.
                addResultOf(response.status, response.wordId, request, response.duplicate == true)
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
