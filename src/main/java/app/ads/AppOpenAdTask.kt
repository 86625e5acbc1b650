package app.ads

import app.ads.AppOpenAdHolder
import com.belmevex.heyjapan.activity.OldMainActivity

/**
 * Task 14 of the R8-merged app.task3.TaskDispatcher, moved here beside the owner because app.ads.AppOpenAdHolder is not in the tree;
 * nothing in the tree posts this kind. The lines are as they stood there.
 */
class AppOpenAdTask(val payload: Any, val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
        14 -> (payload as AppOpenAdHolder).let {
            (it.owner as OldMainActivity).playMissionPopupAnimation()
        }
        }
    }
}
