package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import adtracking.ErrorEvent
import adtracking.ErrorType
import adtracking.EventTracker
import adtracking.SdkLog
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONException
import privacy.CcpaConsent
import consent.CcpaSaleOption
import privacy.ConsentEntry
import consent.CoppaConsent
import privacy.CustomConsent
import consent.GdprConsent
import privacy.GdprLevel
import privacy.LgpdConsent

/**
 * Moved from [SavedStateStore]: the constructor restoring an ad SDK's saved privacy consents (COPPA, LGPD, GDPR, US privacy) from its preferences, library code that R8 merged into SavedStateStore with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read and a constructor that sets them.
 */
class AdPrivacyConsentRestore {
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    val second: Any?

    /**
     * Restores the privacy consents saved in [preferences], reporting entries that cannot be read.
     */
    constructor(preferences: SharedPreferences, tracker: EventTracker) {
        kind = 3
        val consents = HashMap<String, ConsentEntry>()
        first = consents
        second = preferences
        // A missing key reads as "", which skips parsing and leaves the consent map empty.
        val stored = preferences.getString("privacy_standards", "") ?: ""
        if (stored.isNotEmpty()) {
            try {
                val array = JSONArray(stored)
                val length = array.length()
                // A missing key or a non-object entry throws JSONException. That stops the loop,
                // and entries added before it are kept.
                for (i in 0 until length) {
                    val json = array.getJSONObject(i)
                    val standard = json.getString("privacyStandard")
                    val consentValue = json.getString("consent")
                    // coppa and lgpd read consent as a boolean, gdpr accepts only "1" or "0", and
                    // us_privacy accepts only "1YN-" or "1YY-". Any other standard is kept as a
                    // custom string pair.
                    val consent: ConsentEntry? = when (standard) {
                        "coppa" -> CoppaConsent(json.getBoolean("consent"))
                        "lgpd" -> {
                            val granted = json.getBoolean("consent")
                            val lgpd = LgpdConsent()
                            lgpd.standard = "lgpd"
                            lgpd.consent = granted
                            lgpd
                        }
                        "gdpr" -> when (consentValue) {
                            "1" -> GdprConsent(GdprLevel.BEHAVIORAL)
                            "0" -> GdprConsent(GdprLevel.NON_BEHAVIORAL)
                            else -> null
                        }
                        "us_privacy" -> when (consentValue) {
                            "1YN-" -> CcpaConsent(CcpaSaleOption.OPT_IN_SALE)
                            "1YY-" -> CcpaConsent(CcpaSaleOption.OPT_OUT_SALE)
                            else -> null
                        }
                        else -> CustomConsent(json.getString("privacyStandard"), json.getString("consent"))
                    }
                    if (consent != null) {
                        // Entries are keyed by their standard, so a later entry for the same
                        // standard replaces an earlier one.
                        consents.put(consent.standard, consent)
                    } else {
                        // Unrecognised gdpr or us_privacy values are reported and logged instead
                        // of stored.
                        tracker.track(ErrorEvent(ErrorType.PERSISTED_DATA_READING_ERROR, standard, "", "", null, 48, 1))
                        SdkLog.error("Failed to load consent: $standard", null)
                    }
                }
            } catch (e: JSONException) {
                val message = e.message!!
                tracker.track(ErrorEvent(ErrorType.DECODING_ERROR, message, "", "", null, 48, 1))
                e.printStackTrace()
            }
        }
    }
}
