package app.ads3

/**
 * Kind of the active connection, as reported by MathUtils.getNetworkType.
 */
enum class NetworkType {
    WIFI,
    CELLULAR_5G,
    CELLULAR_4G,
    CELLULAR_3G,
    CELLULAR_2G,
    CELLULAR_UNKNOWN,
    UNKNOWN,
}
