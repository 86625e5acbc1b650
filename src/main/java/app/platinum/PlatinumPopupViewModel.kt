/*
 * Keeps an expiry popup's state in a SavedStateHandle under keys prefixed "ptc_p4_popup_" and
 * rebuilds the popup from them. saveOfferState writes the five offer keys that readPopupState
 * reads back. readPopupState also needs a kind key and kind-specific keys, and returns null if any
 * required one is absent. clearPopupKeys removes every key with the shared prefix.
 */
package app.platinum

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.blackfriday.PlanTier
import billing.FrameTier
import app.command.PlatinumOffer
import app.quasalia.ExpiryPushType
import app.quasalia.QuasaLiaReturnOffer

/** State của popup, lưu trong SavedStateHandle để sống sót qua xoay màn & process-death. */
class PlatinumPopupViewModel(val handle: SavedStateHandle) : ViewModel() {

    fun clearPopupKeys() {
        // Lọc key ra danh sách trước rồi mới xoá, tránh vừa xoá vừa lặp.
        val stalePopupKeys = handle.keys().filter { it.startsWith("ptc_p4_popup_") }
        stalePopupKeys.forEach { handle.remove<Any>(it) }
    }

    /**
     * Tier, owner and kind are required, plus days left for "before" or return term and owner for
     * "after"; price, original price and discount may stay null.
     */
    fun readPopupState(): ExpiryProvider? {
        val fromPush = ExpiryPushType.findByName(handle.get<String>("ptc_p4_popup_from_push"))
        // A missing tier, or a stored name no longer in PlanTier, restores no popup.
        val tierName = handle.get<String>("ptc_p4_popup_offer_tier") ?: return null
        val tier = PlanTier.entries.firstOrNull { it.name == tierName } ?: return null
        val owner = handle.get<String>("ptc_p4_popup_offer_owner") ?: return null
        val offer = PlatinumOffer(
            tier = tier,
            priceText = handle.get<String>("ptc_p4_popup_offer_price"),
            originalPriceText = handle.get<String>("ptc_p4_popup_offer_original"),
            discountPercent = handle.get<Int>("ptc_p4_popup_offer_discount"),
            ownerKey = owner,
        )
        // Only "before" and "after" build a popup; a missing or other kind gives null even when
        // the offer keys are present.
        return when (handle.get<String>("ptc_p4_popup_kind")) {
            "before" -> {
                val days = handle.get<Int>("ptc_p4_popup_days_left") ?: return null
                BeforeExpiry(daysLeft = days, offer = offer, fromPush = fromPush)
            }
            "after" -> {
                // The stored return term is passed on as termMonths.
                val returnDays = handle.get<Int>("ptc_p4_popup_return_term") ?: return null
                val returnOwner = handle.get<String>("ptc_p4_popup_return_owner") ?: return null
                val returnOffer = QuasaLiaReturnOffer(
                    priceText = handle.get<String>("ptc_p4_popup_return_price"),
                    originalPriceText = handle.get<String>("ptc_p4_popup_return_original"),
                    discountPercent = handle.get<Int>("ptc_p4_popup_return_discount"),
                    termMonths = returnDays,
                    ownerKey = returnOwner,
                )
                AfterExpiry(platinumOffer = offer, premiumOffer = returnOffer, fromPush = fromPush)
            }
            else -> null
        }
    }

    /**
     * A missing name, or one not among FrameTier's entries, falls back to PLATINUM.
     */
    fun readSelectedTier(): FrameTier =
        handle.get<String>("ptc_p4_popup_selected")
            ?.let { n -> FrameTier.entries.firstOrNull { it.name == n } }
            ?: FrameTier.PLATINUM

    /**
     * Writes only the offer keys, so a later read still depends on the kind and its keys already
     * being stored.
     */
    fun saveOfferState(offer: PlatinumOffer) {
        // Stored by name so readPopupState can match it against PlanTier's entries.
        handle["ptc_p4_popup_offer_tier"] = offer.tier.name
        handle["ptc_p4_popup_offer_price"] = offer.priceText
        handle["ptc_p4_popup_offer_original"] = offer.originalPriceText
        handle["ptc_p4_popup_offer_discount"] = offer.discountPercent
        handle["ptc_p4_popup_offer_owner"] = offer.ownerKey
    }
}
