/*
 * Wraps the listener's owner activity in a weak reference and runs the listener's action only when
 * ReferenceChecker.check returns false for it.
 */
package activity.lifecycle

import java.lang.ref.WeakReference
import references.ReferenceChecker

object ActivityRefCheck : (ActivityActionListener) -> Unit {
    override fun invoke(listener: ActivityActionListener) {
        val activityStoringWeakReference = WeakReference(listener.owner.activity)
        
        if (!ReferenceChecker.check(activityStoringWeakReference)) {
            listener.action.run()
        }
    }
}
