package app.adapter3

import android.os.Handler
import android.os.Looper
import app.callbacks3.StrokeListener
import com.belmevex.heyjapan.activity.practice.StrokeLoadTask
import com.belmevex.heyjapan.activity.practice.TestOutActivity
import com.belmevex.heyjapan.model.StrokeObject
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

/**
 * The StrokeListener role of the R8-merged app.adapter3.CallbackAdapter, moved here because
 * nothing in the tree creates it (no creation of CallbackAdapter passes a TestOutActivity): runs a
 * StrokeLoadTask on the test-out activity's executor. [target] is the TestOutActivity. The lines
 * are as they stood there.
 */
class TestOutStrokeListener(@JvmField var target: Any?) : StrokeListener {
    override fun onStrokeAction(
        mainStroke: StrokeObject, firstOption: Boolean, secondOption: Boolean, thirdOption: Boolean
    ) {
        val handler: Handler = Handler(Looper.getMainLooper())
        val executorService: Executor = (target as TestOutActivity).executor
        val task: StrokeLoadTask =
            StrokeLoadTask(
                this, mainStroke, handler, firstOption, secondOption, thirdOption, 2
            )
        try {
            executorService.execute(task)
        } catch (e: RejectedExecutionException) {
        }
    }
}
