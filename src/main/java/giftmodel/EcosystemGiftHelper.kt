package giftmodel

import ecosystem.gift.AnalyticsParams
import ecosystem.gift.GiftPayload

object EcosystemGiftHelper {
    /** The gift's analytics params: its plan tier and term. */
    fun buildAnalyticsParams(payload: GiftPayload): Map<String, String> = AnalyticsParams.buildSubscriptionParams(payload)
}
