package app.proxy

/**
 * The API proxy settings from remote config "config_api_proxy": whether the proxy is on, whether
 * the client may switch to it by itself, the device languages it applies to (null for all), how
 * many minutes a switch sticks, the daily cap of proxied calls and the probe timeout.
 */
data class PageCache(
    val enabled: Boolean,
    val clientSwitch: Boolean,
    val languages: List<String>?,
    val stickyMinutes: Int,
    val dailyCap: Int,
    val probeTimeoutMs: Long,
) {
    companion object {
        /** Used when the config is missing or unreadable: proxy off, the field defaults otherwise. */
        @JvmField
        val DEFAULT = PageCache(false, true, null, 10, 1000, 5000L)
    }
}
