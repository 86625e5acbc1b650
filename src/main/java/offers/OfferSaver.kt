package offers

import app.command.PlatinumOffer

/** Keeps the offer QuasaLiaGate.refreshAnchor fetched, for later popups. */
interface OfferSaver {
    fun saveOffer(offer: PlatinumOffer)
}
