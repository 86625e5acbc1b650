package paywall.model

import app.remoteconfig.RemoteConfigOverrides
import flags.RemoteFlag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

/** The paywall's remote config switches, read through [config] (test-mode values win there). */
class PaywallRemoteSource @Inject constructor(private val config: RemoteConfigOverrides) {

    suspend fun isEnabled(flag: RemoteFlag): Boolean = withContext(Dispatchers.IO) { config.getBoolean(flag.key) }

    /** Every switch with its current value. */
    suspend fun fetchPaywallState(): Map<RemoteFlag, Boolean> =
        RemoteFlag.entries.associateWith { isEnabled(it) }
}
