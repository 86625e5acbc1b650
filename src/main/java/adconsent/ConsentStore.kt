package adconsent

import org.json.JSONObject

/**
 * The last GDPR consent object handed to the ad networks (InMobi's updateGDPRConsent), kept for
 * the process so a later consent change can be compared with it.
 */
object ConsentStore {
    @JvmField
    var storedConsent: JSONObject? = null
}
