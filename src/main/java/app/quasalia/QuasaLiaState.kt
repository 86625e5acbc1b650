/*
 * Expiry notification state tied to one anchor. withAnchor keeps progress while the expiry time is
 * unchanged and otherwise resets it, carrying over only the last upsell price.
 */
package app.quasalia

data class QuasaLiaState(
	val anchor: QuasaLiaAnchor? = null,
	val firedPushes: Set<ExpiryPushType> = emptySet(),
	val beforeShownDay: Int? = null,
	val afterShownDay: Int? = null,
	val openedFromPushDay: Map<ExpiryPushType, Int> = emptyMap(),
	val lastUpsellPriceText: String? = null,
                              ) {
	fun withAnchor(newAnchor: QuasaLiaAnchor?): QuasaLiaState {
		// A null anchor clears progress but, through copy, keeps lastUpsellPriceText. A different
		// expiry time restarts from initial.
		if (newAnchor == null) {
			return copy(anchor = null, firedPushes = emptySet(), beforeShownDay = null,
			            afterShownDay = null, openedFromPushDay = emptyMap())
		}
		val cur = anchor
		return if (cur != null && cur.expiryAtMillis == newAnchor.expiryAtMillis) {
			copy(anchor = newAnchor)
		}
		else initial.copy(anchor = newAnchor, lastUpsellPriceText = lastUpsellPriceText)
	}
	
	companion object {
		val initial = QuasaLiaState()
	}
}
