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
 * (Roles that were library code R8 merged in, whose classes are not in the tree and which no app
 * code constructs, are left out: the Firebase Messaging topic-subscribe continuation (kind 15),
 * the Datatransport SQLiteEventStore transport-context reader and event encoder (Transform,
 * kind 0/else), the InMobi billing PurchasesUpdatedListener (kind 3/else), the Facebook
 * FeatureManager codeless-events switch (n_2.f), the media3 ExtractorsFactory (kinds 18/19/else),
 * an HTTP CallResolver that always answered DEFAULT, the Firebase component registrars and
 * executors (kinds 2, 12, 23, 27, 28), and the empty EventCallback/ViewState/Step/
 * ApiCoroutineService/ComponentFactory markers. Kept: the Firebase Messaging 402/403 continuation
 * (kind 13) and the app's topic subscribe/unsubscribe logger.)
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
