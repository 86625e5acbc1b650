package sessions

/** Data collection state of an optional SDK (performance, crash reporting). */
enum class DataCollectionState {
    COLLECTION_SDK_NOT_INSTALLED,
    COLLECTION_ENABLED,
    COLLECTION_DISABLED,
}
