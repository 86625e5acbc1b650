/*
 * Mutable sync bookkeeping kept for one hashed access token.
 */
package app.purchase2

class SyncCacheEntry(val tokenKey: String) {
    var tokenList: String? = null
    var nextCheckAt: Long = 0L
    var retryAt: Long = 0L
    var lastStatus: Int = 0 // 0=free, 1=premium, 2=platinum
}
