package contentrepo

/** The content config; [ContentConfig.settings] is what content sources resolve against. */
interface ConfigRepository {
    fun getConfig(): ContentConfig
}

/** The current content config. */
data class ContentConfig(
    val settings: Any?,
)
