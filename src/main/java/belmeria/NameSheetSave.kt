package belmeria

import app.belmeria.BelmeRiaCollectionDto
import app.belmeria.BelmeRiaCreateCollectionRequestDto
import app.belmeria.BelmeRiaUpdateCollectionRequestDto
import app.dispatch10.DispatchWrapper
import app.helpers.AppUtils
import app.session.SessionSource
import app.tagged.TaggedDelegate
import app.vocab.notebook2.CollectionRepository
import localization.NameResult
import localization.NotebookMode
import syrevel.CoverKey

/**
 * What the notebook name sheet's session (a [TaggedDelegate] over the [SessionSource], its kind 13) allows: a cover is
 * offered only to a signed-in user, as a guest's save goes to the login gate, whose request carries no cover.
 */
internal class NameSheetSettings(private val session: SessionSource) {
    fun isCoverSelectionEnabled(): Boolean = session.isSignedIn
}

internal val TaggedDelegate.settings: NameSheetSettings
    get() = NameSheetSettings(delegate as SessionSource)

/**
 * The name sheet's save through a [DispatchWrapper] over the [CollectionRepository]: creates the collection named [raw]
 * (trimmed) with the chosen cover under the client record id [recordId] (the server refuses a reused id with
 * IdempotencyKeyReused), or renames the collection [collectionId]; the words of a renamed collection are left as they
 * are. Server errors come back mapped by the repository's error mapper. The saved collection is returned as the
 * sheet's result; a response without a collection id fails.
 */
internal suspend fun DispatchWrapper.parseRawResponse(
    raw: String,
    cover: CoverKey?,
    recordId: String,
    mode: NotebookMode,
    collectionId: String?,
): Result<NameResult> {
    val repository = delegate as CollectionRepository
    val name = raw.trim()
    return AppUtils.safeCallSuspend(repository.errorMapper) {
        val query = mapOf("timezone" to repository.tokenProvider())
        val client = repository.collectionDataSource.client
        val response = when (mode) {
            NotebookMode.CREATE -> client.send(
                "v2/notebook/collections",
                BelmeRiaCreateCollectionRequestDto(name = name, clientRecordId = recordId, coverKey = cover?.key),
                query,
                null,
                BelmeRiaCollectionDto::class.java,
            )
            // No vocabulary ids are sent (Gson leaves nulls out), so only the name changes.
            NotebookMode.RENAME -> client.put(
                "v2/notebook/collections/" + repository.requireCollectionId(collectionId.orEmpty()),
                BelmeRiaUpdateCollectionRequestDto(name = name),
                query,
                null,
                BelmeRiaCollectionDto::class.java,
            )
        }
        val dto = AppUtils.unwrapResult(response, repository.errorMapper) as BelmeRiaCollectionDto
        val saved = with(AppUtils) { dto.toWcModelOrNull() } ?: throw NoSuchElementException("collection $collectionId")
        NameResult(
            mode = mode,
            collectionId = saved.collectionId,
            name = saved.name.ifEmpty { name },
            wordCount = saved.wordCount,
            dueTodayCount = saved.dueTodayCount,
            coverKey = (cover ?: saved.coverKey)?.key,
            createdAt = saved.createdAt,
            createdAtMs = saved.createdAtMs,
            updatedAt = saved.updatedAt,
        )
    }
}
