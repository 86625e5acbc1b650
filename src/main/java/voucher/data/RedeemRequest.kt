package voucher.data

/**
 * Request to redeem the voucher [code] for [packageKey]. [accountId] names the account for the
 * test service; the server takes the account from the Authorization header instead. [platform],
 * [appVersion] and [country] go to the server with the request.
 */
data class RedeemRequest(
    val code: String,
    val packageKey: String,
    val accountId: String? = null,
    val platform: String = "android",
    val appVersion: String? = null,
    val country: String? = null,
)
