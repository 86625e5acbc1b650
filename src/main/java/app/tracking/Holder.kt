package app.tracking

import android.content.Context

/**
 * One holder whose callers each keep their own objects in it: [primary] and [secondary] hold
 * whatever the caller put there, and [validData] the data saved for the open unit. Each caller
 * casts what it reads back to the type it stored.
 */
class Holder @javax.inject.Inject constructor() {

    @JvmField var primary: Any? = null

    @JvmField var secondary: Any? = null

    @JvmField var validData: Any? = null

    /** Drops everything held, so the next reader starts empty. */
    fun clearAll() {
        primary = null
        secondary = null
        validData = null
    }

    companion object {
        @Volatile
        private var instance: Holder? = null

        /** The one app-wide holder; [context] is not kept. */
        @JvmStatic
        fun getInstance(context: Context): Holder =
            instance ?: synchronized(this) { instance ?: Holder().also { instance = it } }
    }
}
