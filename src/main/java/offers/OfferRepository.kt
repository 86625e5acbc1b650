package offers

import app.command.PlatinumOffer
import app.quasalia.AfterExpiry
import app.quasalia.QuasaLiaReturnOffer

/**
 * Where the Platinum expiry popup (the app.platinum expiry gate) gets its prices: the current
 * Platinum offer, and the return offer shown after expiry. Either may be null when unknown.
 */
interface OfferRepository {
    suspend fun currentOffer(): PlatinumOffer?

    suspend fun returnOffer(snapshot: AfterExpiry): QuasaLiaReturnOffer?
}
