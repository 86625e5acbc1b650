/*
 * Checks whether a subscription's expiry can be tracked and, if so, builds a server-sourced anchor
 * from its expiry time and term. findAnchor screens out lifetime and trial plans, gets the term
 * from parseMonths, then validates the expiry timestamp.
 */
package app.quasalia

import app.platinum.PlatinumTerms
import billing.SubscriptionDetail

object ExpiryRules {
	
	// Product ids containing any of these words are never tracked.
	val skipWords = listOf(
		"try", "days", "trial",
	                                  )
	
	/**
	 * True only for keys starting with u: that are not exactly u:?.
	 */
	fun isUserOwnerKey(ownerKey: String): Boolean =
			ownerKey.startsWith("u:") && ownerKey != "u:?"
	
	/**
	 * Case-insensitive substring match, checked in order, so pro_12m gives 12 if
	 * PlatinumTerms.supportedMonths contains 12, while any id containing forever or trial gives
	 * null.
	 */
	fun parseMonths(productId: String?): Int? {
		val pid = productId?.lowercase()?.ifBlank { null } ?: return null
		if (pid.contains("forever")) return null
		if (skipWords.any { pid.contains(it) }) return null
		val n = when {
			pid.contains("12months") || pid.contains("12m") -> 12
			pid.contains("6months")                         -> 6
			pid.contains("3months") || pid.contains("3m")   -> 3
			else                                            -> return null
		}
		return if (n in PlatinumTerms.supportedMonths) n else null
	}
	
	fun findAnchor(detail: SubscriptionDetail): ExpiryAnchorResult {
		// A missing premium, expiry or a non-positive expiry gives NoExpiry. Lifetime, trial or
		// an unparsable term gives Untrackable.
		val premium = detail.premium ?: return NoExpiry
		if (detail.subscriptionDetails?.isLifetime == true) return Untrackable
		if (detail.subscriptionDetails?.isTrial == true) return Untrackable
		val months = parseMonths(premium.productId) ?: return Untrackable
		val exp = premium.timeExpired ?: return NoExpiry
		if (exp <= 0) return NoExpiry
		return Found(
			QuasaLiaAnchor(
				exp,
			                    months,
			                    QuasaLiaAnchorSource.SERVER,
			                    ),
		                  )
	}
	
}
