package app.purchase2

import app.session.SessionSource
import billing.EntitlementNone
import billing.PremiumGranted
import billing.PurchaseState
import billing.RateLimited
import app.purchase.IapRepositoryImpl
import app.state.EventChannel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.security.MessageDigest

internal class PurchaseSyncManager(
    private val repository: IapRepositoryImpl,
    private val authRepository: SessionSource,
    private val purchaseSyncedSignal: EventChannel,
) {


    private val clock: () -> Long = { System.currentTimeMillis() }
    /**
     * Serializes syncs so cache reads and writes never interleave.
     */
    private val mutex = Mutex()
    private var cache: SyncCacheEntry? = null

    /** Sends the owned purchases to the backend; returns the delay in ms until the next sync, or null. */
    suspend fun syncPurchases(): Long? = mutex.withLock {
        val currentUser = authRepository.getCurrentUser()
        val accessToken = currentUser?.accessToken
        if (currentUser == null || accessToken == null || accessToken.isBlank()) {
            // Without a usable session, cached state is dropped.
            cache = null
            return@withLock null
        }

        // SHA-256 hex of the token, so a new token starts a fresh cache.
        val tokenKey = MessageDigest.getInstance("SHA-256")
            .digest(accessToken.toByteArray())
            .joinToString("") { "%02x".format(it) }

        val c = cache?.takeIf { it.tokenKey == tokenKey }
            ?: SyncCacheEntry(tokenKey).also { cache = it }

        val now = clock()
        // While rate-limited, return the remaining wait without querying purchases.
        if (now < c.retryAt) return@withLock c.retryAt - now

        val purchases = repository.queryPurchases()
            .filter {
                it.purchaseState == PurchaseState.PURCHASED &&
                    !it.purchaseToken.trim().startsWith("fake_")
            }
        // At most 10 tokens go out; sorting makes the list order-independent.
        val batch = purchases.take(10)
        val tokenListNew = batch
            .map { it.purchaseToken }
            .sorted()
            .joinToString(",")

        // Nothing owned and nothing synced before, so there is nothing to send.
        if (purchases.isEmpty() && c.tokenList == null) return@withLock null
        // Same tokens before the next check: report the wait, or null if never.
        if (tokenListNew == c.tokenList && now < c.nextCheckAt) {
            return@withLock c.nextCheckAt.takeIf { it != Long.MAX_VALUE }?.minus(now)
        }

        // A failed call (null) counts as no answer.
        when (val r = repository.fetchDeviceEntitlement(batch) ?: EntitlementNone) {
            is PremiumGranted -> {
                c.tokenList = tokenListNew

                // Expiry from the backend, capped at 1h; non-positive values are ignored.
                val expiresIn = r.expiresInMs?.coerceAtMost(3_600_000L)?.takeIf { it > 0L }

                // Example: expiry in 20 min re-checks in 15; in 2 min, in 1.
                val nextMs = if (batch.isEmpty()) {
                    Long.MAX_VALUE // nothing to verify, never re-check
                } else if (expiresIn != null) {
                    // 5 min before the expiry, but at least 1 min from now.
                    (expiresIn - 300_000L).coerceAtLeast(60_000L) + now
                } else {
                    if (r.hasUnverified) now + 300_000L else now + 3_600_000L
                }

                c.nextCheckAt = nextMs

                // Signal only when the level rises above both the last synced and the account's level.
                fun level(p: Boolean, l: Boolean) = if (l) 2 else if (p) 1 else 0
                // Levels: 2 platinum, 1 premium, 0 free.
                val before = level(currentUser.isPremium == true, currentUser.isPlatinum == true)
                val after = level(r.isPremium, r.isPlatinum)
                if (after > c.lastStatus && after > before) purchaseSyncedSignal.events.tryEmit(Unit)
                // Updated even when the level drops, so a later rise signals again.
                c.lastStatus = after

                // A delay is returned only with an expiry or recheck request.
                if (expiresIn != null || r.hasUnverified) {
                    c.nextCheckAt.takeIf { it != Long.MAX_VALUE }?.minus(now)
                } else {
                    null
                }
            }

            is RateLimited -> {
                // Example: retryAfterSeconds 30 blocks syncing for 30,000 ms.
                val retryAt = now + r.retryAfterSeconds * 1000
                c.retryAt = retryAt
                retryAt - now
            }

            // EntitlementNone, the only other PremiumState (an interface, so the when needs else).
            else -> {
                // Blocks syncing for one minute but tells the caller nothing.
                c.retryAt = now + 60_000
                null
            }
        }
    }
}
