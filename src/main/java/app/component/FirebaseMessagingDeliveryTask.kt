package app.component

import java.util.concurrent.Callable
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import java.util.ArrayDeque
import messaging.AnswerState
import messaging.BillingSession

/**
 * Kind 9 of the merged app.component.BackgroundTask, moved here beside it: Firebase Messaging's service delivery (with buildServiceIntent and deliverToService) - a library role R8
 * merged into the class, no app caller. An earlier round had dropped these lines; they are as they stood in
 * the first commit.
 */
class FirebaseMessagingDeliveryTask(kind: Int, first: Any?, second: Any?) : Callable<Any> {
    @JvmField val kind: Int;
    @JvmField val first : Any?;

    @JvmField val second : Any?;

    init {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }


private fun buildServiceIntent(firebaseInstance: BillingSession): Intent {
    val context = this.first as Context
    val wakefulIntent = this.second as Intent
    if (Log.isLoggable("FirebaseMessaging", 3)) {
        Log.d("FirebaseMessaging", "Starting service")
    }
    (firebaseInstance.pendingIntents as ArrayDeque<Intent>).offer(wakefulIntent)
    val targetIntent = Intent("com.google.firebase.MESSAGING_EVENT")
    targetIntent.setPackage(context.packageName)
    val receiverAction: String?
    synchronized(firebaseInstance) {
        // The resolved class name is cached on the session, so the lookup runs only while it is
        // still null, under the session lock.
        var action = firebaseInstance.serviceClassName as String?
        if (action == null) {
            val resolveInfo = context.packageManager.resolveService(targetIntent, 0)
            val serviceInfo = resolveInfo?.serviceInfo
            if (serviceInfo != null) {
                val className = serviceInfo.name
                // A service from another package, or one without a name, is not pinned, so the
                // intent stays scoped by action and package only.
                if (context.packageName != serviceInfo.packageName || className == null) {
                    Log.e(
                        "FirebaseMessaging",
                        "Error resolving target intent service, skipping classname enforcement. Resolved service was: " + serviceInfo.packageName + "/" + serviceInfo.name
                    )
                } else {
                    // A name starting with "." is relative to the package, so ".Svc" in package
                    // "com.x" becomes "com.x.Svc".
                    firebaseInstance.serviceClassName =
                        if (className.startsWith(".")) context.packageName + serviceInfo.name else serviceInfo.name
                    action = firebaseInstance.serviceClassName as String?
                }
            } else {
                Log.e(
                    "FirebaseMessaging",
                    "Failed to resolve target intent service, skipping classname enforcement"
                )
            }
        }
        receiverAction = action;
    }
    if (receiverAction != null) {
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Restricting intent to a specific service: $receiverAction")
        }
        targetIntent.setClassName(context.packageName, receiverAction)
    }
    return targetIntent
}

/**
 * Returns -1 when the service started, 404 when none matched, 401 on SecurityException and 402
 * when a background start is refused.
 */
private fun deliverToService(): Int {
    val instance = BillingSession.getInstance();
    val targetIntent = this.buildServiceIntent(instance);

    try {
        val componentName : ComponentName?
        if (instance.hasWakeLockPermission(this.first as Context)) {
            componentName = AnswerState.startWakefulService(this.first, targetIntent)
        } else
        {
            componentName = (this.first as Context).startService(targetIntent)
            Log .d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed")
        }

        if (componentName == null) {
            Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.")
            return 404
        } else {
            return -1
        }
    } catch (security: SecurityException) {
        Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", security)
        return 401
    } catch (illegalState: IllegalStateException) {
        Log.e("FirebaseMessaging", "Failed to start service while in background: $illegalState")
        return 402
    }
}

    override fun call(): Any? {
        when(this.kind) {
            9 -> {
                return this.deliverToService();
            }
        }

        return null;
    }
}
