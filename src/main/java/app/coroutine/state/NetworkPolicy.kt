/*
 * Chooses timeout budgets for requests: the companion's classifyUrl reduces a URL to a UrlCategory
 * by substring checks, and timeoutsFor maps that category to one of four shared
 * NetworkTimeoutBudget constants. The checks in classifyUrl run in a fixed order and the first hit
 * wins, so a URL found in several lists takes the earliest list's category. classifyUrl itself
 * never returns FALLBACK.
 */
package app.coroutine.state

/**
 * Picks timeout budgets for requests by URL category.
 */
internal class NetworkPolicy {
    /**
     * These fields only alias the companion constants, so every NetworkPolicy hands out the same
     * budget objects.
     */
    private val shortTimeouts = SHORT_TIMEOUTS
    private val mediumTimeouts = MEDIUM_TIMEOUTS
    private val extendedTimeouts = EXTENDED_TIMEOUTS
    private val defaultHighTimeouts = DEFAULT_HIGH_TIMEOUTS
    private val fallbackTimeouts = FALLBACK_TIMEOUTS

    /**
     * Returns the timeout budget to use for the supplied category.
     */
    fun timeoutsFor(category: UrlCategory): NetworkTimeoutBudget = when (category) {
        UrlCategory.DEFAULT -> shortTimeouts
        UrlCategory.COURSE_SCORING -> mediumTimeouts
        UrlCategory.LONG -> extendedTimeouts
        UrlCategory.SCORING -> defaultHighTimeouts
        UrlCategory.FALLBACK -> fallbackTimeouts
    }

    companion object {
        private val SHORT_TIMEOUTS = NetworkTimeoutBudget(
            connectMs = 5_000,
            readMs = 5_000,
            writeMs = 5_000,
            totalMs = 5_000
        )

        private val MEDIUM_TIMEOUTS = NetworkTimeoutBudget(
            connectMs = 15_000,
            readMs = 15_000,
            writeMs = 15_000,
            totalMs = 15_000
        )

        /**
         * This is the only budget with a null totalMs, so LONG calls carry no overall figure.
         */
        private val EXTENDED_TIMEOUTS = NetworkTimeoutBudget(
            connectMs = 15_000,
            readMs = 60_000,
            writeMs = 60_000,
            totalMs = null
        )

        private val DEFAULT_HIGH_TIMEOUTS = NetworkTimeoutBudget(
            connectMs = 30_000,
            readMs = 30_000,
            writeMs = 30_000,
            totalMs = 30_000
        )

        /**
         * This is the same instance as MEDIUM_TIMEOUTS, so FALLBACK and COURSE_SCORING both get 15
         * 000 ms for every limit.
         */
        private val FALLBACK_TIMEOUTS = MEDIUM_TIMEOUTS

        private val courseScoringEndpoints = listOf(
            "/v2/course/practice/evaluate"
        )

        // Only the path prefix before the attempt id placeholder is matched.
        private val defaultHighEndpointPaths = listOf(
            "/" + "v2/course/practice/attempts/%s/analyze".substringBefore("%s")
        )

        /**
         * The host is matched anywhere in the lowercased URL, so any path on it goes to SCORING
         * unless an earlier list matches first.
         */
        private val scoringHosts = listOf(
            "scoring.service.example"
        )

        private val longCallPaths = listOf(
            "/purchase/",
            "/v2/vouchers/",
            "/v2/ai-chat",
            "/v2/ai-lessons",
            "/v2/course", "/alphabet/v2/", "/test/testbyidslesson", "/theorize/listtheory",
            "/practice/evaluate",
            "/pronunassess", "/v2/speaking/score",
            "/report/reportget", "/reported-content", "/v2/notebook/sessions/sync", "/v2/vocabulary/resolve", "/v2/notebook/words/ingest", "/v2/notebook/migration/import", "/v2/notebook/dev/state", "/v2/notebook/courses",
            "/v2/gamification/streak/",
            "mazii.net/api/search",
            "/account/login","/account/register",
            "/account/initlogin",
            "/account/logout",
        )

        /**
         * Classifies a request URL to determine the correct timeout budget category.
         */
        fun classifyUrl(url: String): UrlCategory {
            val targetSegment = url.substringBefore('?').lowercase()
            return when {
                courseScoringEndpoints.any { targetSegment.contains(it) } -> UrlCategory.COURSE_SCORING
                defaultHighEndpointPaths.any { targetSegment.contains(it) } -> UrlCategory.DEFAULT
                scoringHosts.any { targetSegment.contains(it) } -> UrlCategory.SCORING
                longCallPaths.any { targetSegment.contains(it) } -> UrlCategory.LONG
                else -> UrlCategory.DEFAULT
            }
        }
    }
}
