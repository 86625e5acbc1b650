package app.platinum

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import billing.OfferTier
import app.blackfriday.PlanTier
import expiry.PopupSource
import expiry.ReturnOffer
import pricing.ExpiryOffer

/** State của popup, lưu trong SavedStateHandle để sống sót qua xoay màn & process-death. */
class PlatinumPopupViewModel(val handle: SavedStateHandle) : ViewModel() {

    /**
     * This removes every popup field, including the selected tier.
     */
    fun clearPopupKeys() {
        // Lọc key ra danh sách trước rồi mới xoá, tránh vừa xoá vừa lặp.
        val stalePopupKeys = handle.keys().filter { it.startsWith("ptc_p4_popup_") }
        stalePopupKeys.forEach { handle.remove<Any>(it) }
    }

    fun readPopupState(): ExpiryPopup? {
        val fromPush = PopupSource.fromValue(handle.get<String>("ptc_p4_popup_from_push"))
        // A missing tier, or a stored name no longer in OfferTier, restores no popup.
        val tierName = handle.get<String>("ptc_p4_popup_offer_tier") ?: return null
        val tier = OfferTier.entries.firstOrNull { it.name == tierName } ?: return null
        val owner = handle.get<String>("ptc_p4_popup_offer_owner") ?: return null
        val offer = ExpiryOffer(
            platinumTier = tier,
            price = handle.get<String>("ptc_p4_popup_offer_price"),
            originalPrice = handle.get<String>("ptc_p4_popup_offer_original"),
            discountPercent = handle.get<Int>("ptc_p4_popup_offer_discount"),
            ownerGhostIdentifier = owner,
        )
        // A kind other than "before" or "after", or no kind, gives null. Price fields may stay
        // null, but days and owners are required.
        return when (handle.get<String>("ptc_p4_popup_kind")) {
            "before" -> {
                val days = handle.get<Int>("ptc_p4_popup_days_left") ?: return null
                ExpiryPopupBefore(days = days, offer = offer, fromPush = fromPush)
            }
            "after" -> {
                val returnDays = handle.get<Int>("ptc_p4_popup_return_term") ?: return null
                val returnOwner = handle.get<String>("ptc_p4_popup_return_owner") ?: return null
                val returnOffer = ReturnOffer(
                    price = handle.get<String>("ptc_p4_popup_return_price"),
                    originalPrice = handle.get<String>("ptc_p4_popup_return_original"),
                    discountPercent = handle.get<Int>("ptc_p4_popup_return_discount"),
                    daysSinceExpired = returnDays,
                    ownerGhostIdentifier = returnOwner,
                )
                ExpiryPopupAfter(offer = offer, returnOffer = returnOffer, fromPush = fromPush)
            }
            else -> null
        }
    }

    /**
     * A missing or unknown name falls back to PLATINUM.
     */
    fun readSelectedTier(): PlanTier =
        handle.get<String>("ptc_p4_popup_selected")
            ?.let { n -> PlanTier.entries.firstOrNull { it.name == n } }
            ?: PlanTier.PLATINUM

    fun saveOfferState(offer: ExpiryOffer) {
        // The tier is stored by enum name because readPopupState matches on name.
        handle["ptc_p4_popup_offer_tier"] = offer.platinumTier.name
        handle["ptc_p4_popup_offer_price"] = offer.price
        handle["ptc_p4_popup_offer_original"] = offer.originalPrice
        handle["ptc_p4_popup_offer_discount"] = offer.discountPercent
        handle["ptc_p4_popup_offer_owner"] = offer.ownerGhostIdentifier
    }
}
