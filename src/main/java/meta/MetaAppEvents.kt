package meta

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** Sends app events to Meta (Facebook) through the SDK's AppEventsLogger. */
@Singleton
class MetaAppEvents @Inject constructor(@ApplicationContext context: Context) {

    private val logger: AppEventsLogger by lazy { AppEventsLogger.newLogger(context) }

    /** Each parameter goes into the event's Bundle as text; a null value is left out. */
    fun logEvent(name: String, params: Map<String, Any?>) {
        val bundle = Bundle()
        for ((key, value) in params) {
            when (value) {
                null -> Unit
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        logger.logEvent(name, bundle)
    }
}
