/*
 * Hands the given intent's extras straight to the activity's V, with no check first.
 */
package permissions

import com.onesignal.core.activities.PermissionsActivity

class PermissionsActivityIntentHandler(private val activity: PermissionsActivity, private val intent: android.content.Intent) {
    suspend fun handleIntent() {
        activity.V(intent.getExtras())
    }
}
