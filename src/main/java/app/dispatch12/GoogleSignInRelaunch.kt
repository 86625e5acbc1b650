package app.dispatch12

import activityresult.ActivityResultLauncher
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Moved from [CallbackRunner] (app.dispatch12): the Google sign-in relaunch (onComplete(task)). Nothing in the tree creates it; an earlier
 * round had dropped it. The lines stand as they stood in the first commit, with the fields they read as constructor
 * parameters.
 */
class GoogleSignInRelaunch(val kind: Int, val target: Any?, val payload: Any?) : OnCompleteListener<Any?> {

    /**
     * The task's outcome is not inspected. The sign-in intent launches whenever the task
     * completes, whether it succeeded or failed.
     */
    override fun onComplete(task: Task<Any?>) {
        val launcher = target as ActivityResultLauncher<Intent>
        val client = payload as GoogleSignInClient
        val signInIntent = client.signInIntent
        launcher.launch(signInIntent, null)
    }
}
