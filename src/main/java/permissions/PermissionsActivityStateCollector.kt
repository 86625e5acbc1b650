/*
 * Feeds each value of W().e to V, and collectLatest cancels an unfinished call when a newer value
 * arrives.
 */
package permissions

import com.onesignal.core.activities.PermissionsActivity
import kotlinx.coroutines.flow.collectLatest

class PermissionsActivityStateCollector(private val activity: PermissionsActivity) {
    suspend fun collectState() {
        activity.W().e.collectLatest { state -> activity.V(state) }
    }
}
