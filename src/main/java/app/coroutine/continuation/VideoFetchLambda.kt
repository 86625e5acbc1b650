/*
 * Fetches shorts (kind 0) or topic videos, then clears that kind's loading flag.
 */
package app.coroutine.continuation

internal suspend fun DraneRenViewModel.fetchForKind(kind: Int, query: String) {
    if (kind == 0) {
        fetchShorts(query)
        shortsLoading = false
    } else {
        fetchTopic(query)
        videosLoading = false
    }
}
