package app.billing

import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient

/**
 * Holds only the HTTP client and exposes no members.
 */
class VoucherNetworkHolder(
    private val networkClient: HttpClient
)
