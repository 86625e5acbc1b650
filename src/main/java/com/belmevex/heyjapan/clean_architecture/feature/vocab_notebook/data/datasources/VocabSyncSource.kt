/*
 * Tracks whether the default network has validated Internet access and lets callers wait for it.
 * At construction it seeds the flag from the active network's capabilities, then registers a
 * lasting default-network callback that updates the flag on capability changes and clears it on
 * loss; a missing ConnectivityManager or a SecurityException leaves the flag unset. awaitNetwork
 * checks the active network directly and otherwise suspends on a temporary callback until
 * validated access appears or the timeout passes. isEnabled and isCacheFresh only read the flag.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Theo dõi mạng mặc định. Giữ một cờ "mạng dùng được" được cập nhật qua callback mạng:
 *  - [isCacheFresh] cho biết cờ còn mới trong [SYNC_RETRY_COOLDOWN_MS];
 *  - [awaitNetwork] chờ tới khi có mạng Internet đã xác thực, hoặc hết thời hạn.
 */
class VocabSyncSource(private val context: Context) {

    private val flag = DeferredFlag()

    init {
        context.getSystemService(ConnectivityManager::class.java)?.let { cm ->
            try {
                flag.setActive(hasValidatedInternet(cm.getNetworkCapabilities(cm.activeNetwork)))
                cm.registerDefaultNetworkCallback(
                    object : ConnectivityManager.NetworkCallback() {
                        override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
                            flag.setActive(hasValidatedInternet(caps))
                        }

                        override fun onLost(network: Network) {
                            // Losing the default network counts as unusable until a later
                            // capability change reports validated access.
                            flag.setActive(false)
                        }
                    }
                )
            } catch (_: SecurityException) {
                // Không có quyền đọc trạng thái mạng: bỏ qua.
            }
        }
    }

    suspend fun awaitNetwork(timeoutMillis: Long): Boolean {
        val cm = context.getSystemService(ConnectivityManager::class.java) ?: return false
        // Fast path: an already validated network returns true without registering a callback.
        if (hasValidatedInternet(cm.getNetworkCapabilities(cm.activeNetwork))) return true
        // Holds the temporary callback outside the coroutine so the finally block can unregister
        // it after a normal resume, not only on cancellation.
        val callback = Ref.ObjectRef<ConnectivityManager.NetworkCallback?>()
        return try {
            withTimeoutOrNull(timeoutMillis) {
                suspendCancellableCoroutine<Boolean> { cont ->
                    val registered = object : ConnectivityManager.NetworkCallback() {
                        override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
                            // The isActive check keeps repeated capability updates from resuming
                            // the continuation twice.
                            if (hasValidatedInternet(caps) && cont.isActive) cont.resume(true)
                        }
                    }
                    callback.element = registered
                    cm.registerDefaultNetworkCallback(registered)
                    // A timeout cancels this block, so this runs too; both unregister calls are
                    // wrapped because unregistering an already removed callback throws.
                    cont.invokeOnCancellation {
                        runCatching { cm.unregisterNetworkCallback(registered) }
                    }
                }
            } ?: false
        } catch (_: SecurityException) {
            false
        } finally {
            callback.element?.let { runCatching { cm.unregisterNetworkCallback(it) } }
        }
    }

    /** Whether a validated Internet connection is up now, as the network callback last reported. */
    fun isEnabled(): Boolean = flag.isActive()

    fun isCacheFresh(): Boolean {
        val cachedAt = flag.cachedValue ?: return false
        // A difference of exactly 15_000 still counts as fresh; 15_001 does not.
        return flag.value() - cachedAt <= SYNC_RETRY_COOLDOWN_MS
    }

    private companion object {
        const val SYNC_RETRY_COOLDOWN_MS = 15_000L

        /**
         * Requires both INTERNET and VALIDATED, so a captive or unverified network counts as
         * unavailable; null capabilities give false.
         */
        fun hasValidatedInternet(capabilities: NetworkCapabilities?): Boolean =
            capabilities?.run {
                hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } ?: false
    }
}
