/*
 * Passes the activity's intent extras to V, but only while W().g is still null.
 */
package permissions

import com.onesignal.core.activities.PermissionsActivity

class PermissionsActivityExtrasHandler(private val activity: PermissionsActivity) {
    suspend fun handleExtras() {
        if (activity.W().g == null) {
            activity.V(activity.getIntent().getExtras())
        }
    }
}
