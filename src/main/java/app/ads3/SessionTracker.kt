package app.ads3

/**
 * Tab-click tracking state of the alphabet home pager. [ignoreNextPageChange] is set before the
 * page is moved from code, so the page selection that follows logs no tab-click event; the pager
 * listener clears it on every selection.
 */
class SessionTracker {
    @JvmField
    var ignoreNextPageChange: Boolean = false
}
