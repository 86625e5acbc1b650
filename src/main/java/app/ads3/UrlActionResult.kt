package app.ads3

/**
 * Result from executing a URL action
 */
data class UrlActionResult(
    val actionName: String
)
