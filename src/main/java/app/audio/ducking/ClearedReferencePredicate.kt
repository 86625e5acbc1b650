package app.audio.ducking

import java.lang.ref.WeakReference

/**
 * Returns true once the weak referent has been cleared. Both variants behave identically.
 */
class ClearedReferencePredicate(@JvmField val variant: Int) : (Any) -> Any {
    override operator fun invoke(p: Any): Any {
        return when (this.variant) {
            0 -> (p as WeakReference<*>).get() == null
            else -> (p as WeakReference<*>).get() == null
        }
    }

    companion object {
        @JvmField
        val REFERENCE_CLEARED = ClearedReferencePredicate(0)

        /**
         * A separate instance with the same behaviour as REFERENCE_CLEARED.
         */
        @JvmField
        val REFERENCE_CLEARED_COPY: ClearedReferencePredicate = ClearedReferencePredicate(1)

        /** The same predicate under the name the ducking coroutine reads. */
        @JvmField
        val INSTANCE: ClearedReferencePredicate = REFERENCE_CLEARED
    }
}
