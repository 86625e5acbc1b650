/*
 * Fetches one collection by id, validating the id before the GET and mapping the detail response
 * into a CollectionInfo; safeApiCall wraps the whole call into a Result.
 */
package app.vocab.notebook2

import app.belmeria.BelmeRiaCollectionDetailDto
import app.syrevel.CollectionInfo
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.fetch

internal suspend fun CollectionRepository.fetchCollectionById(id: String): Result<CollectionInfo> =
    safeApiCall(remoteDataSource) { fetchCollectionInfo(id) }

private suspend fun CollectionRepository.fetchCollectionInfo(requestedId: String): CollectionInfo {
    // The checked id builds the path, but requestedId is passed on unchanged for the mapping.
    val id = requireCollectionId(requestedId)
    return collectionDataSource.client.fetch(
        "v2/notebook/collections/$id",
        BelmeRiaCollectionDetailDto::class.java
    ).unwrapResult(remoteDataSource).toCollectionInfo(requestedId)
}

// Blank texts count as missing; the cover falls back to the second image and the word count is never negative.
private fun BelmeRiaCollectionDetailDto.toCollectionInfo(requestedId: String): CollectionInfo {
    // A null response id falls back to the requested one, e.g. request "42" with no id in the
    // response gives "42".
    val resolvedId = id?.toString() ?: requestedId
    val resolvedName = name ?: ""
    val resolvedDescription = description?.takeUnless { it.isBlank() }
    val image = coverUrl?.takeUnless { it.isBlank() }
        ?: imageUrl?.takeUnless { it.isBlank() }
    val count = wordCount?.coerceAtLeast(0)
    return CollectionInfo(count, resolvedId, resolvedName, resolvedDescription, image)
}
