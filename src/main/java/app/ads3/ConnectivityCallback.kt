package app.ads3

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities

/**
 * A wrong target for the given type throws ClassCastException on the first callback. Type 0
 * expects NetworkQueueMonitor, 1 ApiClient, 2 VocabSyncSource, 4 NetworkChangeNotifierAutoDetect
 * and 5 NetworkChangeWatcher. In onLost, every type above 4 is also cast to NetworkChangeWatcher.
 */
class ConnectivityCallback(
    val target: Any,
    val type: Int
) : ConnectivityManager.NetworkCallback() {

    // The 'type' value selects which owner 'target' is and how it reacts
    override fun onAvailable(network: Network?) {
        when (type) {
            // kinds 0-5 moved to app.ads3.ConnectivityCallbackUncreatedKinds (nothing creates them).

            else -> super.onAvailable(network)
        }
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        when (type) {

            // kinds 0-5 moved to app.ads3.ConnectivityCallbackUncreatedKinds (nothing creates them).
            else -> super.onCapabilitiesChanged(network, networkCapabilities)
        }
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        when (type) {
            // kinds 0-5 moved to app.ads3.ConnectivityCallbackUncreatedKinds (nothing creates them).

            else -> super.onLinkPropertiesChanged(network, linkProperties)
        }
    }

    override fun onLost(network: Network) {
        when (type) {
            // kinds 0-5 moved to app.ads3.ConnectivityCallbackUncreatedKinds (nothing creates them).
            else -> super.onLost(network)

        }


    }

}