package app.tasks2

import android.util.Log
import audio.LogUtil
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Single class that implements several callback interfaces.
 *
 * The [kind] parameter selects which method body and behaviour is active.
 *
 * The library roles R8 merged in moved out, each to a file of its own in app.tasks2 (nothing creates them):
 * TopicSubscribeContinuation (Firebase Messaging topic subscribe, kind 15), EventStoreContextTransform (Datatransport),
 * BillingPurchasesListener (InMobi billing), CodelessEventsSwitch (Facebook FeatureManager), ExtractorsFactoryRole (media3),
 * DefaultCallResolver (HTTP), FirebaseComponentRegistrars (kinds 2, 12, 23, 27, 28) and EventCallbackMarker. Kept here: the
 * Firebase Messaging 402/403 continuation (kind 13) and the app's topic subscribe/unsubscribe logger.
 */
class MultiRoleHandler(val kind: Int) : Continuation<Any?, Any?>, OnCompleteListener<Any?> {

    /**
     * The task is never read: kind 13 always yields 403 and every other kind yields -1.
     */
    override fun then(task: Task<Any?>): Any? {
        //результат не зависит от задачи, только от kind

        val result = if (kind == 13) 403 else -1

        return result
    }

    override fun onComplete(task: Task<Any?>) {
        // Kind 9 reports the subscribe outcome and any other kind the unsubscribe outcome; all
        // four messages use Log.ERROR, success included.
        if(kind == 9){
            if (task.isSuccessful()) {
                LogUtil.log(Log.ERROR, "Subscribed to topic: " + "key_test_mode", null)
            } else {
                LogUtil.log(Log.ERROR, "Failed to subscribe to topic: " + "key_test_mode" + " - " + task.getException(), null)
            }
        }else{
            if (task.isSuccessful()) {
                LogUtil.log(Log.ERROR, "Unsubscribed from topic: " + "key_test_mode", null)
            } else {
                LogUtil.log(Log.ERROR, "Failed to unsubscribe from topic: " + "key_test_mode" + " - " + task.getException(), null)
            }
        }

    }
}
