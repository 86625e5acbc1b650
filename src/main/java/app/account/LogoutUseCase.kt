/*
 * Sends a logout request and reduces the client's reply to a Boolean result: any Success becomes
 * Success(true), a Failure keeps its exception, and an idle reply stays idle.
 */
package app.account

import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import app.support2.SystemInfoHelper
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient

class LogoutUseCase(
    val apiClient: HttpClient,
    private val systemInfoHelper: SystemInfoHelper
) {

    @Suppress("UNCHECKED_CAST")
    suspend fun logout(): ApiResult<Boolean> {
        val deviceId = SystemInfoHelper.getCachedLanguage()
        // The map is mutable so the removal below can run; a null device id leaves the request
        // body empty.
        val body = mutableMapOf<String, Any?>(
            "device_id" to deviceId
        )
        // Drop entries that carry no value
        body.entries.removeIf { it.value == null }

        return when (val response = apiClient.send("account/logout", body, clazz = Any::class.java)) {
            is Success -> Success(true)
            is Failure -> Failure(response.exception)
            is IdleState -> IdleState() as ApiResult<Boolean>
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
