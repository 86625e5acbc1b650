package app.billing

import app.coroutine.state.ApiResult
import com.belmevex.heyjapan.model.user.UserProfile

/** Where voucher lookups go: the signed-in user and requests to the voucher service. */
interface VoucherDataSource {

    /** The stored signed-in user, or null when signed out or unreadable. */
    fun getUser(): UserProfile.User?

    /**
     * POSTs [params] to [endpoint] and parses the answer as [responseClass]; a null parse gives
     * [fallback]'s value.
     */
    suspend fun <T> requestAndParse(
        endpoint: String,
        params: Map<String, Any?>,
        responseClass: Class<T>,
        fallback: () -> Any?
    ): ApiResult<T>
}
