package vocab.notebook.ui

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NetworkStatusDataSource

/**
 * Moved from [BelmeRiaActionInvoker] kind 27 (nothing in the tree creates it): the network status data source's connected check (NetworkStatusDataSource.context).
 * The lines stand as they stood there; the bound receiver and the kind are constructor parameters.
 */
class NetworkConnectedCheckAction(private val receiver: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            27 -> {
                val receiver = this.receiver as NetworkStatusDataSource
                // Defaults to connected when the service is unavailable or the query throws
                // SecurityException.
                var connected = true
                try {
                    val connectivityManager = receiver.context.getSystemService(ConnectivityManager::class.java)
                    if (connectivityManager != null) {
                        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                        // No active network yields null capabilities, which counts as
                        // disconnected, as does a network without internet capability.
                        if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                            connected = false
                        }
                    }
                } catch (e: SecurityException) {
                }
                connected
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
