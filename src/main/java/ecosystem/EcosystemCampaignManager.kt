package ecosystem

import app.enums.compat.SaleRepositoryImpl
import app.sale2.EcosystemGiftCampaign
import javax.inject.Inject

/**
 * Picks the ecosystem gift campaign the home screen may show now: the in-house ads' gift campaign
 * while its window (start and end inclusive) is open, not yet taken, and not shown again within its
 * frequency (e.g. 2 "day" keeps it away for 48 hours after it was shown).
 */
class EcosystemCampaignManager @Inject constructor(
    private val saleRepository: SaleRepositoryImpl,
    private val popupHelper: EcosystemGiftPopupHelper,
) {
    fun findActiveCampaign(now: Long): EcosystemGiftCampaign? {
        val campaign = saleRepository.getSaleSettings()?.giftCampaign ?: return null
        if (campaign.name.isBlank() || campaign.image.isBlank()) return null
        if (campaign.startDate <= 0L || campaign.endDate <= 0L || now < campaign.startDate || now > campaign.endDate) return null
        if (popupHelper.isDone(campaign.name)) return null
        // A missing or non-positive frequency, or an unknown unit, sets no pause between showings.
        val pauseMs: Long? = campaign.frequencyValue?.takeIf { it > 0 }?.let { amount ->
            when (campaign.frequencyUnit?.trim()?.lowercase()) {
                "day" -> amount * 86400000L
                "hour" -> amount * 3600000L
                else -> null
            }
        }
        if (pauseMs != null) {
            val shownAt = popupHelper.lastShownAt(campaign.name)
            if (shownAt > 0L && now - shownAt in 0L until pauseMs) return null
        }
        return campaign
    }
}
