/*
 * Turns a dev-tool request (a SetWordsResult) into a list of dev-state operation DTOs and wraps
 * them with the client id and a caller-supplied record id. The request goes through
 * localSource.syncStateRequest inside safeApiCall, which is given the error mapper. A successful
 * Result is returned as it is. A failure is reclassified so callers can tell a forbidden tool
 * apart from a disabled endpoint and from any other error. Each request kind maps to at most one
 * operation.
 */
package app.vocab.notebook2

import app.helpers.hasErrorCode
import app.helpers.AppUtils.safeCallSuspend as safeApiCall
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookClientHolder
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookErrorMapper
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.syncStateRequest
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaChangeHub
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaLocalSource
import app.provider.ApiValueSupplier
import app.provider.FlagSupplier
import app.provider.UserIdentitySupplier
import app.belmeria.BelmeRiaDevResetOpDto
import app.belmeria.BelmeRiaDevSetAccountOpDto
import app.belmeria.BelmeRiaDevSetWordsOpDto
import app.belmeria.BelmeRiaDevShiftDaysOpDto
import app.belmeria.BelmeRiaDevStateRequestDto
import belmeria.defaultResetScopes
import syrevel.DevToolDisabled
import syrevel.DevToolForbidden
import syrevel.NoOps
import syrevel.ResetAll
import syrevel.ServerError
import syrevel.SetAccount
import syrevel.SetWordsDueToday
import syrevel.SetWordsResult
import syrevel.SetWordsState
import syrevel.ShiftDays
import syrevel.WordFlag

class RecordSyncer(
    private val remoteSource: NotebookClientHolder,
    private val localSource: NotebookClientHolder,
    private val cacheSource: BelmeRiaLocalSource,
    private val dispatcherStore: BelmeRiaChangeHub,
    private val mapperSource: NotebookErrorMapper,
    private val clientIdProvider: ApiValueSupplier,
    private val deviceIdProvider: UserIdentitySupplier,
    private val authProvider: FlagSupplier
) {

    /**
     * Gửi các thao-tác dev-state ứng với [requestData] kèm [clientRecordId].
     *
     * Lỗi map: có mã `DEV_TOOL_FORBIDDEN` → [DevToolForbidden]; [ServerError] 404 với mã
     * `ROUTE_NOT_FOUND` hoặc không có mã → [DevToolDisabled]; khác → giữ nguyên.
     */
    suspend fun syncRecord(requestData: SetWordsResult, clientRecordId: String): Result<Any> {
        // The user id is passed to syncStateRequest as its own argument and is not put in the
        // body; the client id does go into the body.
        val userId = deviceIdProvider()
        val clientId = clientIdProvider()
        val ops = when (requestData) {
            // NoOps still sends a request, with an empty operation list.
            NoOps -> emptyList<Any>()
            is ShiftDays -> listOf(
                BelmeRiaDevShiftDaysOpDto(days = requestData.days)
            )
            is SetWordsDueToday -> {
                // Ids that do not parse as Long are dropped without an error, so ["12","abc"]
                // sends [12]; dueInDays 0 makes them due today.
                listOf(
                    BelmeRiaDevSetWordsOpDto(
                        vocabularyIds = requestData.vocabularyIds.mapNotNull { it.toLongOrNull() },
                        dueInDays = 0
                    )
                )
            }
            is SetAccount -> {
                // A null tier is sent as tier = null and is not left out.
                listOf(
                    BelmeRiaDevSetAccountOpDto(tier = requestData.tier?.value)
                )
            }
            // The reset always uses the shared defaultResetScopes; no scope is taken from the
            // request.
            ResetAll -> {
                listOf(
                    BelmeRiaDevResetOpDto(defaultResetScopes)
                )
            }
            is SetWordsState -> listOf(
                BelmeRiaDevSetWordsOpDto(
                    vocabularyIds = requestData.vocabularyIds.mapNotNull { it.toLongOrNull() },
                    level = requestData.level,
                    dueInDays = requestData.dueInDays,
                    // Theo thứ-tự hằng của WordFlag.
                    completed = when (requestData.flag.ordinal) {
                        // These cases depend on the order of the WordFlag constants: ordinals 1
                        // and 2 set completed on and off, and 3 and 4 set mastery on and off.
                        // Reordering the enum changes what is sent.
                        1 -> true
                        2 -> false
                        else -> null
                    },
                    hasReachedMastery = when (requestData.flag.ordinal) {
                        3 -> true
                        4 -> false
                        else -> null
                    },
                    scheduled = when (requestData.flag) {
                        // scheduled is only ever false or null here, so no flag sends true.
                        WordFlag.UNSCHEDULED -> false
                        else -> null
                    }
                )
            )
            // SetWordsResult is not sealed (two of its kinds are Java classes), so the compiled
            // exhaustive when's fallback is written out.
            else -> throw NoWhenBranchMatchedException()
        }
        // Argument order is operations, client id, then the caller's record id.
        val request =
            BelmeRiaDevStateRequestDto(ops, clientId, clientRecordId)
        val result = safeApiCall(mapperSource) {
            localSource.syncStateRequest(request, requestData, userId)
        }
        // On success the same Result object is returned without being wrapped again.
        val error = result.exceptionOrNull() ?: return result
        return Result.failure(
            when {
                // The forbidden-code check runs first, so an error carrying DEV_TOOL_FORBIDDEN
                // maps to DevToolForbidden even when it is also a 404 ServerError.
                error.hasErrorCode("DEV_TOOL_FORBIDDEN") -> DevToolForbidden.INSTANCE
                error is ServerError -> {
                    // For example, a 404 with code null or "ROUTE_NOT_FOUND" becomes
                    // DevToolDisabled; a 404 with any other code, or a 500, is returned as the
                    // original error.
                    if (error.httpCode == 404 && error.code in listOf(
                            "ROUTE_NOT_FOUND",
                            null
                        )
                    ) {
                        DevToolDisabled.INSTANCE
                    } else {
                        error
                    }
                }
                else -> error
            }
        )
    }

}
