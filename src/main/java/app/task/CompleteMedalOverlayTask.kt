package app.task

import app.dispatch4.DispatchTask
import com.belmevex.heyjapan.activity.CompleteActivity
import com.belmevex.heyjapan.new_jlpt.utils.MultiModeAsyncTask
import android.os.AsyncTask
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Kind 28 of app.task.TaskRunnable (removing the lesson-complete medal overlay and running the
 * snapshot task), moved here: its only creator,
 * com.belmevex.heyjapan.activity.practice.answer.CompleteActivityTask, is itself created by
 * nothing. The lines are as they stood there.
 */
class CompleteMedalOverlayTask : Runnable {
    val target: Any?
    val kind: Int
    val argument: Any?
    val extra: Any?
    
    constructor(target: Any?, argument: Any?, extra: Any?, kind: Int) {
        this.target = target
        this.kind = kind
        this.argument = argument
        this.extra = extra;
    }
    
    override fun run() {
        when (kind) {
            28 ->  {
                val context: CompleteActivity = (this.target as CompleteActivity)
                val cloneData: View? = this.argument as View?
                val bundle: View? = this.extra as View?
                (context.binding.rootLayout as ConstraintLayout).removeView(cloneData)
                // This mirrors case 20: remove the argument view, then run the task on the
                // thread-pool executor with the extra view.
                MultiModeAsyncTask(context, DispatchTask(
                    28,
                    context,
                    bundle
                )).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    *(arrayOf<View?>(bundle))
                )
            }
        }
    }
}
