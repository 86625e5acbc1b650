// Moved from ConnectivityCallback kinds 0-5: nothing creates these kinds.
package app.ads3

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import androidx.work.Logger
import app.ads.WebViewPreviewCoroutine
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.VocabSyncSource
import app.coroutines.CoroutineLauncher
import constraints.NetworkChangeWatcher
import constraints.NetworkStateUtils
import threading.UiThreadHelper

import org.chromium.net.NetworkChangeNotifierAutoDetect

/**
 * Moved from [ConnectivityCallback] (app.ads3) kinds 0 to 5. Nothing in the tree creates a
 * ConnectivityCallback with any kind (the only reference is DispatchRunnable kind 6, which kind 3
 * itself posts). Kind 0 is an SDK's offline-queue monitor, 3 Glide's connectivity receiver, 4
 * Cronet's NetworkChangeNotifierAutoDetect and 5 WorkManager's network state tracker (library roles
 * R8 merged in); kinds 1 and 2 duplicate the callbacks ApiClient and VocabSyncSource register
 * themselves. The lines stand as they stood in the first commit.
 *
 * A wrong target for the given type throws ClassCastException on the first callback. Type 0
 * expects NetworkQueueMonitor, 1 ApiClient, 2 VocabSyncSource, 4 NetworkChangeNotifierAutoDetect
 * and 5 NetworkChangeWatcher. In onLost, every type above 4 is also cast to NetworkChangeWatcher.
 */
class ConnectivityCallbackUncreatedKinds(
    val target: Any,
    val type: Int
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network?) {
        when (type) {
            0 -> {
                // Missing capabilities count as no internet, so the flag is set to false.
                val networkCapabilities = (target as NetworkQueueMonitor).connectivityManager.getNetworkCapabilities(network)
                val hasNetwork =
                    networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        ?: false
                (target as NetworkQueueMonitor).isNetworkAvailable = hasNetwork
                // The queue is retried only when the network reports internet capability.
                if (hasNetwork) {
                    (target as NetworkQueueMonitor).queueProcessor?.run {
                        AnalyticsLogger.log(
                            "Network is available. Attempting to process queue.",
                            null
                        )
                        CoroutineLauncher.launch(
                            scope, null,
                            WebViewPreviewCoroutine(this, null, 15), 3
                        )

                    }

                }

            }

            1 -> {
                (target as ApiClient).okHttpClient.connectivityState.refresh()
            }

            3 -> {
                // Posting moves the reaction onto the main thread instead of the connectivity
                // callback thread; true marks availability.
                val dispatchRunnable = DispatchRunnable(6, this, true)
                UiThreadHelper.uiHandler().post(dispatchRunnable)
            }

            4 -> {
                if (NetworkChangeNotifierAutoDetect.e(target as NetworkChangeNotifierAutoDetect)) {
                    NetworkChangeNotifierAutoDetect.g(target as NetworkChangeNotifierAutoDetect)
                }
            }

            else -> super.onAvailable(network)
        }
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        when (type) {

            2 -> {
                (target as VocabSyncSource).connectionState.update(VocabSyncSource.isConnected(networkCapabilities))
            }
            5 -> {
                Logger.get().debug(NetworkStateUtils.TAG, "Network capabilities changed: $networkCapabilities")
                (target as NetworkChangeWatcher).updateState(NetworkStateUtils.currentState((target as NetworkChangeWatcher).connectivityManager))
            }
            else -> super.onCapabilitiesChanged(network, networkCapabilities)
        }
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        when (type) {
            4 -> {
                // Type 4 reuses the onAvailable path with a null network, which its branch never
                // reads.
                onAvailable(null)
            }

            else -> super.onLinkPropertiesChanged(network, linkProperties)
        }
    }

    override fun onLost(network: Network) {
        when (type) {
            0 -> {

                (target as NetworkQueueMonitor).isNetworkAvailable = false
                // The flag is cleared either way; the log is written only when a queue processor
                // exists.
                if ((target as NetworkQueueMonitor).queueProcessor != null) AnalyticsLogger.log(
                    "Network is lost. Will wait for onNetworkAvailable().",
                    null
                )
            }

            1 -> {

                (target as ApiClient).okHttpClient.connectivityState.refresh()
            }

            2 -> {

                (target as VocabSyncSource).connectionState.update(false)
            }

            3 -> {

                val handler = UiThreadHelper.uiHandler()
                // Same dispatch as onAvailable, with false marking loss.
                val dispatchRunnable = DispatchRunnable(6, this, false)
                handler.post(dispatchRunnable)
            }

            4 -> {

                // Loss runs the same check as availability for type 4.
                onAvailable(null)
            }

            else -> {
                // Rereads the current state from the connectivity manager rather than assuming
                // disconnection.
                Logger.get().debug(NetworkStateUtils.TAG, "Network connection lost")
                (target as NetworkChangeWatcher).updateState(NetworkStateUtils.currentState((target as NetworkChangeWatcher).connectivityManager))

            }


        }
    }
}
