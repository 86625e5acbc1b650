package app.audio.ducking

import adplayer.AdHandle
import java.lang.ref.WeakReference

/**
 * Matches references that are cleared or point to target. The target check uses identity (===),
 * not equals.
 */
class ReferenceTargetPredicate(@JvmField val target: AdHandle, @JvmField val variant: Int) :
    (Any) -> Any {
    override operator fun invoke(p: Any): Any {
        return when (this.variant) {
            0 -> (p as WeakReference<*>).get() == null || (p as WeakReference<*>).get() === target
            else -> (p as WeakReference<*>).get() == null || (p as WeakReference<*>).get() === target
        }
    }
}
