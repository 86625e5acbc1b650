package app.quasalia

/** What ExpiryRules.findAnchor gives: a [Found] anchor, [NoExpiry] or [Untrackable]. */
sealed interface ExpiryAnchorResult

/** No premium, or no positive expiry time. */
object NoExpiry : ExpiryAnchorResult

/** Lifetime, trial or an unparsable term: nothing to track. */
object Untrackable : ExpiryAnchorResult
