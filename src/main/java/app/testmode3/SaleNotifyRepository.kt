package app.testmode3

import app.coroutine.state.Success
import app.testmode.TestModeConfig

/** Where the test-mode email sign-in gets its one-time key: the server's super key. */
class SaleNotifyRepository(private val config: TestModeConfig) {

    /** The trimmed super key, or null when fetching it failed (a blank key already comes back as a failure). */
    suspend fun loadSaleActionId(): String? = (config.fetchSuperKey() as? Success<*>)?.data as String?
}
