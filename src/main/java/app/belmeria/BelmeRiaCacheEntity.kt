/*
 * Holds a cached JSON body string along with its owner key, cache key, language and timestamp.
 */
package app.belmeria

data class BelmeRiaCacheEntity(
    val ownerKey: String,
    val cacheKey: String,
    val language: String,
    val bodyJson: String,
    val cachedAt: Long
)
