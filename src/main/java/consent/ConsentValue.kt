package consent

import android.util.Log

/**
 * A data-use consent: key names its privacy standard, rawValue holds what the user chose.
 */
public abstract class ConsentValue {
    var key: String? = null
        protected set

    protected var rawValue: Any? = null

    /** The privacy standard this consent is stored under. */
    val privacyStandard: String?
        get() = key

    abstract val value: Any

    protected fun reportInvalid(message: String) {
        Log.e("ConsentValue", message)
    }
}
