package app.support3

import textutil.TextConcat
import java.util.HashMap

/**
 * Members of the merged app.support3.TestModeController, moved here beside it: Google datatransport's
 * EventInternal builder role (addAutoMetadata and build of a TransportEvent) - library code R8 merged in,
 * no app caller. An earlier round had dropped these lines; they are as they stood in the first commit,
 * with the controller's untyped fields they read.
 */
class TransportEventBuilder {
    /**
     * Each field is cast to the type its role needs at the point of use, so a value of the wrong
     * type throws ClassCastException there.
     */
    @JvmField var cardAction2State: Any? = null
    @JvmField var localPrefsAccessor: Any? = null
    @JvmField var contextActionBridge: Any? = null
    @JvmField var cardStateClearer: Any? = null
    @JvmField var moduleDelegate: Any? = null
    @JvmField var contextState: Any? = null
    @JvmField var clientTimeClock: Any? = null
    @JvmField var touchpointHandler: Any? = null
    @JvmField var expiryPushHandler: Any? = null
    @JvmField var billingSession: Any? = null

    @Suppress("UNCHECKED_CAST")
    fun addAutoMetadata(key: String, value: String) {
        // autoMetadata must be set before keys are added; the map is changed in place.
        val metadata = touchpointHandler as HashMap<String, String>?
            ?: throw IllegalStateException("Property \"autoMetadata\" has not been set")
        metadata[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    fun build(): TransportEvent {
        // Gathers every missing required property so one exception names them all, e.g. "
        // transportName eventMillis".
        var missing = if ((cardAction2State as String?) == null) " transportName" else ""
        if ((moduleDelegate as PayloadData?) == null) {
            missing = missing + " encodedPayload"
        }
        if ((contextState as Long?) == null) {
            missing = TextConcat.concat(missing, " eventMillis")
        }
        if ((clientTimeClock as Long?) == null) {
            missing = TextConcat.concat(missing, " uptimeMillis")
        }
        if ((touchpointHandler as HashMap<String, String>?) == null) {
            missing = TextConcat.concat(missing, " autoMetadata")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        // Only the five properties checked above are required; the others may be null.
        return TransportEvent(
                cardAction2State as String?,
                contextActionBridge as Int?,
                moduleDelegate as PayloadData?,
                contextState as Long?,
                clientTimeClock as Long?,
                touchpointHandler as HashMap<String, String>?,
                cardStateClearer as Int?,
                localPrefsAccessor as String?,
                expiryPushHandler as ByteArray?,
                billingSession as ByteArray?,
        )
    }
}
