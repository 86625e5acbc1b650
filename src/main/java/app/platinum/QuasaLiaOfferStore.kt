package app.platinum

import app.command.PlatinumOffer
import app.coroutine6.TouchpointEligibilityRepository
import app.prefs.PreferencesHelper
import app.quasalia.AfterExpiry
import app.quasalia.QuasaLiaReturnOffer
import app.state.OwnerKeyStore
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import offers.OfferRepository
import offers.OfferSaver

/**
 * The Platinum expiry popup's prices (QuasaLiaGate's offer repository and saver): the offer the
 * gate last saved for the current owner, kept in the app's preferences, else the owner's offer
 * without prices (their plan tier). No return price is known in the app, so the after-expiry
 * popup's return offer is unknown and the gate shows its term without prices.
 */
class QuasaLiaOfferStore @Inject constructor(
    private val preferences: PreferencesHelper,
    private val eligibility: TouchpointEligibilityRepository,
) : OfferRepository, OfferSaver {

    override suspend fun currentOffer(): PlatinumOffer? {
        val owner = OwnerKeyStore.currentOwnerKey ?: "guest"
        val saved = withContext(Dispatchers.IO) { preferences.getString(KEY_OFFER) }
            ?.let { runCatching { Gson().fromJson(it, PlatinumOffer::class.java) }.getOrNull() }
        // An offer saved for another owner is never shown.
        if (saved != null && saved.ownerKey == owner) return saved
        return eligibility.resolveSession()
    }

    override suspend fun returnOffer(snapshot: AfterExpiry): QuasaLiaReturnOffer? = null

    override fun saveOffer(offer: PlatinumOffer) {
        preferences.putString(KEY_OFFER, Gson().toJson(offer))
    }

    private companion object {
        const val KEY_OFFER = "quasalia_popup_offer"
    }
}
