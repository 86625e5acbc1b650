package app.ads3

/**
 * The render engine an ad's ExtensionModel names. Written from its one user, which only needs the
 * UNKNOWN default.
 */
enum class ValueType {
    UNKNOWN
}
