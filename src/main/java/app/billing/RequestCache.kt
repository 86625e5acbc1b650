/*
 * Runs billing lookups and keeps each key's outcome in concurrent maps: a success clears the
 * stored failure, a failure replaces it.
 */
package app.billing

import billing.IapAckFailure
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

class RequestCache(store: CoroutineScope?) {
    /**
     * Latest failure per key, removed once that key succeeds.
     */
    val errors = ConcurrentHashMap<String, IapAckFailure>()
    val inFlightKeys: ConcurrentHashMap.KeySetView<String, Boolean> =
        ConcurrentHashMap.newKeySet<String>()
    val store = store
    val values = ConcurrentHashMap<String, Any>()

    companion object {
        /**
         * Runs [state]; a null result counts as success. Otherwise runs [onCoroutine]
         * and marks [tactics] done only if it returns true, else stores the failure.
         */
        @JvmStatic
        suspend fun fetchAndCache(
            cache: RequestCache,
            tactics: String,
            state: KeyedLookup,
            onCoroutine: KeyedLookup
        ): Boolean {
            val value: IapAckFailure? = try {
                // A null result is success; a thrown exception, including a failed cast, becomes
                // failure code -200.
                state.invoke() as IapAckFailure?
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation propagates rather than being recorded as a
                // failure.
                throw e
            } catch (e: Exception) {
                IapAckFailure(-200, e.message ?: "")
            }
            val shouldCache = if (value != null) {
                try {
                    // Only an explicit true counts; null, false or an exception keep the failure.
                    onCoroutine.invoke() as Boolean? == true
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    false
                }
            } else {
                true
            }
            if (shouldCache) {
                cache.inFlightKeys.add(tactics)
                cache.errors.remove(tactics)
            } else {
                // value is non-null here, since shouldCache is false only when value was non-null.
                cache.errors.put(tactics, value!!)
            }
            return shouldCache
        }
    }
}
