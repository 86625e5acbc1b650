package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.belmeria.BelmeRiaCacheEntity
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Cache giá trị dạng JSON trong bảng [BelmeRiaCacheEntity], theo bộ khoá ba chuỗi.
 * Việc chuyển đổi JSON chạy trên [parseDispatcher].
 */
class VocabCacheDataSource(
    private val database: TaggedDelegate,
    private val gson: Gson = Gson(),
    private val clock: () -> Long = { System.currentTimeMillis() },
    private val parseDispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    suspend fun <T> get(cacheKey: String, uid: String, language: String, type: Class<T>): T? {
        val entity = database.getEntity(cacheKey, uid, language) ?: return null
        // Only the Gson parse moves to parseDispatcher; the database read runs on the caller's
        // context.
        return withContext(parseDispatcher) { gson.fromJson(entity.bodyJson, type) }
    }

    suspend fun put(cacheKey: String, uid: String, language: String, value: Any) {
        val json = withContext(parseDispatcher) { gson.toJson(value) }
        database.saveEntity(
            BelmeRiaCacheEntity(uid, cacheKey, language, json, clock())
        )
    }

    suspend fun <T, R : Any> cacheLatest(
        cacheKey: String,
        uid: String,
        language: String,
        type: Class<T>,
        fetch: (T) -> R,
    ): R? {
        // Returns null without calling fetch when nothing is cached, so this only refreshes an
        // entry that already exists.
        val fallback = get(cacheKey, uid, language, type) ?: return null
        val model = fetch(fallback)
        // The refreshed model is written with a new clock() timestamp.
        put(cacheKey, uid, language, model)
        return model
    }

    /**
     * Rewrites one entry through [transform], which gets the cached value or null when nothing is
     * cached; a null result leaves the entry as it was.
     */
    suspend fun <T : Any> update(cacheKey: String, uid: String, language: String, type: Class<T>, transform: (T?) -> T?) {
        val updated = transform(get(cacheKey, uid, language, type)) ?: return
        put(cacheKey, uid, language, updated)
    }

    /** Drops the entry of [cacheKey] for [uid], in every language. */
    suspend fun delete(cacheKey: String, uid: String) {
        database.deleteEntity(uid, cacheKey)
    }
}
