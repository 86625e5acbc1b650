/*
 * Loads reports from the reported-content list endpoint and from a single-report endpoint, and
 * maps them to domain Report values. fetchReports and fetchLegacyReports both call fetchReported
 * with a different source, request page 1 with a given size and map entries under a different
 * AccountType; only the app feed drops some auto reports. findReportedContent and getReports build
 * on those two, and every method passes Failure through and re-creates IdleState.
 */
package app.progress

import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.HttpError
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import app.network.RequestPresets
import app.report3.AccountType
import app.report3.Report
import app.report3.ReportType
import report.ReportSource
import remote.ReportContentModel
import app.reports.ReportListResponse
import app.util6.CelebrationDialogs
import remote.ReportMapper
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import javax.inject.Inject

class ReportedContentRepository @Inject constructor(
    val client: HttpClient,
) {
    suspend fun fetchReports(
        query: Map<String, Any?>,
        page: Int,
    ): ApiResult<List<Report>> {
        // page becomes pageQuery's limit, so it sets pageSize while page stays 1; map plus keeps
        // right-hand values, so these override any paging keys already in query.
        val mergedQuery = query + pageQuery(page)

        return when (val result = fetchReported("app", mergedQuery)) {
            is Success ->
                Success(
                    result.data
                        .reports
                        .orEmpty()
                        .filter { report ->
                            if (report.source != "auto") return@filter false
                            // A 24-char id starts with its creation time in seconds as 8 hex digits;
                            // auto reports whose id is more than 10 s newer than createdAt are skipped.
                            val idSeconds =
                                report.id
                                    .takeIf { it.length == 24 }
                                    ?.take(8)
                                    ?.toLongOrNull(16)
                                    ?: return@filter true
                            // Ids that aren't 24 chars or don't start with 8 hex digits were
                            // already kept above, and an unparsable createdAt keeps the report
                            // too.
                            val createdMillis = CelebrationDialogs.parseTimestamp(report.createdAt)
                            // E.g. an id time of 1,000,011 s against a createdAt of 1,000,000,000
                            // ms (1,000,000 s) gives 11 and drops the report; a gap of 10 or any
                            // negative gap keeps it.
                            createdMillis == null || idSeconds - createdMillis / 1000 <= 10L
                        }.map { ReportMapper.toReport(it, AccountType.HEY_ADMIN) },
                )
            is Failure -> result
            is IdleState -> IdleState()
        }
    }

    suspend fun fetchLegacyReports(
        query: Map<String, Any?>,
        page: Int,
    ): ApiResult<List<Report>> {
        // Same paging as fetchReports, but legacy entries are mapped without filtering.
        val mergedQuery = query + pageQuery(page)

        return when (val result = fetchReported("legacy", mergedQuery)) {
            is Success ->
                Success(
                    result.data
                        .reports
                        .orEmpty()
                        .map { ReportMapper.toReport(it, AccountType.HEYJAPAN_V2) },
                )
            is Failure -> result
            is IdleState -> IdleState()
        }
    }

    suspend fun fetchReport(reportId: Int): ApiResult<Report> {
        val result =
            client.fetch(
                url = "report/$reportId",
                clazz = ReportContentModel::class.java,
            )
        return when (result) {
            is Success -> Success((result.data as ReportContentModel).toDomainModel())
            is Failure -> result
            is IdleState -> IdleState()
        }
    }

    suspend fun findReportedContent(searchedId: String): ApiResult<Report> {
        // Only the first 20 search results are checked, so a match ranked later comes back as not
        // found.
        val query = mapOf("search" to searchedId) + pageQuery(limit = 20)
        return when (val result = fetchReported("app", query)) {
            is Success -> {
                val report = result.data.reports.orEmpty().firstOrNull { it.id == searchedId }
                if (report != null) {
                    Success(ReportMapper.toReport(report, AccountType.HEY_ADMIN))
                } else {
                    // A successful search without that exact id becomes an HTTP 404 failure.
                    Failure(HttpError(404, null))
                }
            }
            is Failure -> result
            is IdleState -> IdleState()
        }
    }

    suspend fun fetchReported(
        type: String,
        query: Map<String, Any?>,
    ): ApiResult<ReportListResponse> {
        // query is added after source, so a source key in query replaces type.
        val result = client.send(
            url = "projects/hey_japan/reported-content",
            queryParams = mapOf("source" to type) + query,
            body = RequestPresets.reportedContent,
            clazz = ReportListResponse::class.java,
        )
        return when (result) {
            is Success -> Success(result.data as ReportListResponse)
            is Failure -> result
            is IdleState -> IdleState()
        }
    }

    /**
     * The report viewer's list of [type]'s section (ReportFilterViewModel): one page of [pageSize] from the feed
     * that carries that section's reports -- automatic reports from the app feed, user reports from the legacy
     * feed. A failed request gives an empty list.
     */
    suspend fun getReports(type: ReportType, pageSize: Int): List<Report> {
        // pageSize goes in as the page argument, which pageQuery turns back into the page size.
        val result = when (type.source) {
            ReportSource.AUTO -> fetchReports(emptyMap(), pageSize)
            else -> fetchLegacyReports(emptyMap(), pageSize)
        }
        // IdleState yields an empty list just as Failure does.
        return (result as? Success<List<Report>>)?.data.orEmpty()
    }

    companion object {
        /**
         * Paging map shared by all list calls, with page always 1; e.g. limit 20 gives page=1,
         * pageSize=20.
         */
        @JvmStatic
        fun pageQuery(limit: Int): Map<String, Any?> =
            mapOf(
                "page" to 1,
                "pageSize" to limit,
            )
    }
}
