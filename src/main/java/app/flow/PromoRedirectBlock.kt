package app.flow

import app.ads3.RedirectResolver
import app.ads3.RedirectLogger
import app.ads3.RedirectTarget
import redirect.AppLog
import app.ads3.RedirectException
import app.pronunciation3.RedirectInput

/**
 * Moved from app.flow.PromoNotificationCoroutine kind 2: follows a url's redirects (at most 10), logs the outcome and navigates to the final url.
 * Nothing in the tree creates PromoNotificationCoroutine with 2. The lines are as they stood there.
 */
class PromoRedirectBlock(
    val caseIndex: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val enabled: Boolean,
    val auxiliary: Any?,
) : suspend (Any?) -> Any? {

    /**
     * The logger is stored as secondary and the url as tertiary, the reverse of their order in
     * this constructor's parameters.
     */
    constructor(
        resolver: RedirectResolver,
        url: String,
        logger: RedirectLogger,
        target: RedirectTarget,
        enabled: Boolean,
    ) : this(2, resolver, logger, url, enabled, target)

    override suspend fun invoke(parameter: Any?): Any? {
        return when (caseIndex) {
            2 -> {
                val logger = secondary as RedirectLogger
                val resolver = primary as RedirectResolver
                val url = tertiary as String
                // follows at most 10 redirects
                val outcome = resolver.redirector.follow(10, url)
                outcome.fold(
                    onSuccess = { resolved ->
                        logger.logSuccess("Redirection successful from $url to $resolved")
                        AppLog.info("Redirection successful from $url to $resolved", null)
                    },
                    onFailure = { error ->
                        logger.logFailure("Redirection failed for $url: $error")
                        AppLog.warn("Redirection failed for $url: $error", null)
                    }
                )
                // a failed redirect may still carry the last reached url
                val finalUrl = outcome.getOrElse { error ->
                    if (error is RedirectException) error.url else url
                }
                resolver.navigate(RedirectInput(finalUrl, auxiliary as RedirectTarget, enabled), logger)
                Unit
            }
            else -> Unit
        }
    }
}
