package app.remoteconfig

/**
 * When remote config was last fetched and how that fetch ended: -1 success, 1 failure,
 * 2 throttled, anything else not fetched yet.
 */
data class FetchInfo(val timestamp: Long, val code: Int)
