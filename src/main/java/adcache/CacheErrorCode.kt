package adcache

/** The ad SDK's cache-error code (SavedStateStore kind 2 prints its name); only the code its callers pass. */
enum class CacheErrorCode {
    SESSION_NOT_STARTED,
}
