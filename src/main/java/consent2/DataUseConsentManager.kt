/*
 * Stores a privacy consent for the ads runtime, initializing the runtime first if it isn't ready.
 * A consent with a non-empty standard name and one of five accepted types replaces any entry for
 * that standard in the tracker's shared map. The whole map is then rewritten as JSON to
 * preferences. Other types and empty names are only reported as errors and logged.
 */
package consent2

import android.content.Context
import android.content.SharedPreferences
import app.ads3.AdsRuntime
import app.session3.AnalyticsLogger
import app.ads3.ErrorCode
import app.ads3.ErrorEvent
import app.startup2.StartupTask
import consent.BooleanFlagConsent
import consent.ConsentValue
import consent.CoppaConsent
import consent.GdprConsent
import consent.LegacyConsent
import consent.UsPrivacyConsent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object DataUseConsentManager {
    @JvmField
    var cachedValue: String? = null

    /**
     * Add or update a data-use consent (e.g. GDPR/US Privacy/COPPA)
     */
    @JvmStatic
    fun addDataUseConsent(
        context: Context,
        dataUseConsent: ConsentValue
    ) {
        // The startup task is only handed to the session executor, so it may not have finished by
        // the check below.
        if (!AdsRuntime.isReady()) {
            AdsRuntime.initialize(context)
            AdsRuntime.serviceLocator.sessionState.executor()
                .execute(StartupTask(context, 5))
        }
        // Initialization may still not have completed; nothing is recorded then
        if (!AdsRuntime.isReady()) {
            return
        }
        // This tracker holds the consent store and also receives the error events in both
        // rejection branches.
        val tracker = AdsRuntime.serviceLocator.adCacheStore.value.repository.value.tracker
        if (!dataUseConsent.privacyStandard.isNullOrEmpty()) {
            // Any other ConsentValue subclass is rejected here even when its standard name is
            // valid.
            if (dataUseConsent is GdprConsent || dataUseConsent is UsPrivacyConsent || dataUseConsent is CoppaConsent || dataUseConsent is BooleanFlagConsent || dataUseConsent is LegacyConsent
            ) {
                // Expects the store's content to be a HashMap of consents and its preferences a
                // SharedPreferences or null; other types make the casts throw.
                val store = tracker.vocabDataSource
                AnalyticsLogger.info(
                    "Added privacy standard: ${dataUseConsent.privacyStandard} with consent: ${dataUseConsent.value}",
                    null
                )

                // Add the privacy standard to the map
                @Suppress("UNCHECKED_CAST")
                val standards = store.content as HashMap<String?, ConsentValue>
                // An existing consent for the same standard is replaced, so each standard appears
                // once.
                standards[dataUseConsent.privacyStandard] = dataUseConsent

                // Without preferences the update stays in memory only.
                val prefs = store.preferences as SharedPreferences?
                if (prefs != null) {
                    // Every stored consent is re-serialized, so with GDPR already stored, adding
                    // US Privacy writes a two-element array.
                    val array = JSONArray()
                    for (consent in standards.values) {
                        val entry = JSONObject()
                        // A failure is only printed; the entry is appended anyway and may lack
                        // fields.
                        try {
                            entry.put("privacyStandard", consent.privacyStandard)
                            entry.put("consent", consent.value)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        array.put(entry)
                    }
                    // Replaces the whole previous value; apply() writes to disk asynchronously.
                    prefs.edit().putString("privacy_standards", array.toString()).apply()
                }
            } else {
                try {
                    tracker.attachContext(
                        ErrorEvent(
                            ErrorCode.SUBCLASSING_ERROR, dataUseConsent.javaClass.name, "", "",
                            null
                        )
                    )
                } catch (ignored: Exception) {
                }
                AnalyticsLogger.warn(
                    "Attempt to addDataUseConsent. Context and DataUseConsent cannot be null.",
                    null
                )
            }
        } else {
            // Nothing is stored, and reporting failures are swallowed so the error is still
            // logged.
            try {
                tracker.attachContext(
                    ErrorEvent(
                        ErrorCode.PERSISTENCE_ERROR, "", "", "", null, 48, 1
                    )
                )
            } catch (ignored: Exception) {
            }
            AnalyticsLogger.error("addDataUseConsent failed", null)
        }
    }

    // hasDataUseConsent() moved to consent2/DataUseConsentCheck.kt (nothing calls it).
}
