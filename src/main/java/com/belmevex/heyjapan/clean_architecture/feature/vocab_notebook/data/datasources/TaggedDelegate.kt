package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.belmeria.BelmeRiaAddWordRequestDto
import app.belmeria.BelmeRiaAddWordResultDto
import app.belmeria.BelmeRiaCacheEntity
import app.belmeria.mapResult
import app.helpers.AppUtils
import app.vocab.notebook2.CollectionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import syrevel.BelmeRiaDictionaryEntry
import syrevel.BlockedExternalLimit
import syrevel.Collection2
import syrevel.MissingWordIdentity
import syrevel.PaywallBlockedError
import syrevel.VocabAddResult

/**
 * One wrapper that several data sources share, each around its own [delegate]: the database's
 * BelmeRia cache accessor (built with the database itself) and the data sources the view models
 * receive. Callers cast [delegate] to the type they put in. Written from its callers; the members
 * that only some roles use are added with those roles.
 */
class TaggedDelegate(@JvmField val delegate: Any?) {

    /** Cache accessor role: the vocab_notebook_cache row of one owner, key and language, or null. */
    suspend fun getEntity(cacheKey: String, ownerKey: String, language: String): BelmeRiaCacheEntity? =
        performSuspending(delegate as RoomDatabase, true, false) { connection ->
            val statement = connection.prepare(
                "SELECT owner_key, cache_key, language, body_json, cached_at FROM vocab_notebook_cache " +
                    "WHERE owner_key = ? AND cache_key = ? AND language = ? LIMIT 1"
            )
            try {
                statement.bindText(1, ownerKey)
                statement.bindText(2, cacheKey)
                statement.bindText(3, language)
                if (statement.step()) {
                    BelmeRiaCacheEntity(
                        statement.getText(0),
                        statement.getText(1),
                        statement.getText(2),
                        statement.getText(3),
                        statement.getLong(4)
                    )
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }

    /** Cache accessor role: writes the row, replacing any row with the same owner, key and language. */
    suspend fun saveEntity(entity: BelmeRiaCacheEntity) {
        performSuspending(delegate as RoomDatabase, false, true) { connection ->
            val statement = connection.prepare(
                "INSERT OR REPLACE INTO vocab_notebook_cache (owner_key, cache_key, language, body_json, cached_at) " +
                    "VALUES (?, ?, ?, ?, ?)"
            )
            try {
                statement.bindText(1, entity.ownerKey)
                statement.bindText(2, entity.cacheKey)
                statement.bindText(3, entity.language)
                statement.bindText(4, entity.bodyJson)
                statement.bindLong(5, entity.cachedAt)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /** Cache accessor role: removes every cached row of one owner (all keys and languages). */
    suspend fun markDeletedAll(ownerKey: String) {
        performSuspending(delegate as RoomDatabase, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM vocab_notebook_cache WHERE owner_key = ?")
            try {
                statement.bindText(1, ownerKey)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /** Cache accessor role: removes the cached rows of one owner and key, in every language. */
    suspend fun deleteEntity(ownerKey: String, cacheKey: String) {
        performSuspending(delegate as RoomDatabase, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM vocab_notebook_cache WHERE owner_key = ? AND cache_key = ?")
            try {
                statement.bindText(1, ownerKey)
                statement.bindText(2, cacheKey)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Eligibility role (LessonPronunciationViewModel.eligibilityPolicy): course pronunciation scores
     * [item] only when it is a pronunciation question (it has a key) and no take is being recorded
     * ([recording]); during a take its cached feedback is not shown.
     */
    fun isEligible(recording: Boolean, item: app.exercise.ExerciseItem?): Boolean =
        !recording && item?.key != null

    /**
     * Add-form role (AddFormViewModel.repository, over the collection repository): the user's
     * collections as the form's tags. The list known without a request comes first, then the first
     * page fetched now, and the page again after each notebook change; a failed fetch emits nothing.
     */
    fun observeTags(): Flow<List<Collection2>> = flow {
        val repository = delegate as CollectionRepository
        emit(repository.cachedCollections())
        if (repository.fetchCollectionPage(1).isSuccess) emit(repository.cachedCollections())
        repository.cacheDataSource.changeFlow.collect {
            if (repository.fetchCollectionPage(1).isSuccess) emit(repository.cachedCollections())
        }
    }

    /**
     * Add-form role: adds [entry] to the notebook by its vocabulary id (the entry id when it has
     * none), then puts the word into [tag] when one is chosen. The server's status gives the result
     * (mapResult); a paywall block on the add gives BlockedExternalLimit. An entry with no numeric
     * id fails before any request, and any other failure is thrown.
     */
    suspend fun addEntryToNotebook(entry: BelmeRiaDictionaryEntry, tag: Collection2?): VocabAddResult {
        val repository = delegate as CollectionRepository
        val id = (entry.vocabularyId ?: entry.entryId).trim().toLongOrNull() ?: throw MissingWordIdentity.INSTANCE
        val response = try {
            AppUtils.unwrapResult(
                repository.collectionDataSource.client.send(
                    "v2/notebook/words",
                    BelmeRiaAddWordRequestDto(id, repository.tokenProvider()),
                    null,
                    null,
                    BelmeRiaAddWordResultDto::class.java,
                ),
                repository.errorMapper,
            ) as BelmeRiaAddWordResultDto
        } catch (blocked: PaywallBlockedError) {
            return BlockedExternalLimit(blocked.reason, null)
        }
        val result = mapResult(response.result, response.vocabularyId, entry, response.isScheduled == true)
        if (tag != null) {
            repository.addWordToCollection(tag.collectionId, result.vocabularyId ?: id.toString()).getOrThrow()
        }
        return result
    }
}
