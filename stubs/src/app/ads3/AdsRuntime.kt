// Stand-in for the Chartboost SDK's runtime (its dependency container, which starts the SDK and holds its
// services), under the name the app's copy of the SDK's consent code uses (app.ads3.AdsRuntime); the
// Chartboost SDK is not served by Maven Central. Only what consent2.DataUseConsentManager reads: the ready
// check, the start, the session executor and the event tracker with its privacy store (the consents by
// privacy standard, saved in the SDK's preferences). The tracker records no events.
package app.ads3

import android.content.Context
import android.content.SharedPreferences
import consent.ConsentValue
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object AdsRuntime {
    @Volatile
    private var services: Services? = null

    /** The started runtime's services; only valid once [isReady] is true. */
    @JvmStatic
    val serviceLocator: Services
        get() = services ?: throw IllegalStateException("Chartboost SDK is not initialized")

    @JvmStatic
    fun isReady(): Boolean = services != null

    /** Starts the runtime for the application of [context]; a second call keeps the first runtime. */
    @JvmStatic
    @Synchronized
    fun initialize(context: Context) {
        if (services == null) {
            services = Services(context.applicationContext ?: context)
        }
    }

    class Services(context: Context) {
        val sessionState = SessionState()
        val adCacheStore: Lazy<AdCache> = lazy { AdCache(context) }
    }

    class SessionState {
        private val executor: Executor = Executors.newSingleThreadExecutor()

        fun executor(): Executor = executor
    }

    class AdCache(context: Context) {
        val repository: Lazy<Repository> = lazy { Repository(context) }
    }

    class Repository(context: Context) {
        val tracker = Tracker(PrivacyStore(context.getSharedPreferences("cbPrefs", Context.MODE_PRIVATE)))
    }

    /** The SDK's event tracker: holds the privacy store; events are not sent anywhere. */
    class Tracker(val vocabDataSource: PrivacyStore) {
        fun attachContext(event: ErrorEvent) {
        }
    }

    /** The consents by privacy standard, and the preferences they are saved in. */
    class PrivacyStore(val preferences: SharedPreferences?) {
        val content: HashMap<String?, ConsentValue> = HashMap()
    }
}
