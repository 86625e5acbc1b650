package audio

/**
 * Class names of screens that are started under another class of the same package, read by
 * BaseActivity.redirectIntent. No screen is redirected.
 */
object ActivityRedirects {
    @JvmField
    val redirects: Map<String, String> = emptyMap()
}
