package app.task

import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.activity.exam.JLPTResultExamActivity
import com.belmevex.heyjapan.new_jlpt.utils.MultiModeAsyncTask
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import android.os.AsyncTask
import android.view.View
import android.widget.FrameLayout

/**
 * Kind 20 of app.task.TaskRunnable (removing the JLPT certificate overlay view and sharing the snapshot),
 * moved here: its only creator, DelegateHolder's execute() (moved to
 * com.belmevex.heyjapan.utils.instance.JLPTCertificateShareAction), is itself created by nothing. The lines are as
 * they stood there.
 */
class JLPTCertificateOverlayTask : Runnable {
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
            20 ->  {
                val callback1: DelegateHolder = this.target as DelegateHolder
                val clickRewardRunnable: View? = this.argument as View?
                val clickRewardRunnable1: View? = this.extra as View?
                val context1: JLPTResultExamActivity =
                    (callback1.owner as JLPTResultExamActivity)
                (context1.binding.overlayLayout as FrameLayout).removeView(clickRewardRunnable)
                // The argument view is removed first. The task then runs on the shared thread-pool
                // executor, not the serial one, with the extra view as its only parameter.
                MultiModeAsyncTask(context1, ActionCallback(
                    14,
                    callback1,
                    clickRewardRunnable1
                )).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    *(arrayOf<View?>(clickRewardRunnable1))
                )
            }
        }
    }
}
