package app.sort

import android.os.Handler
import android.os.Looper
import com.belmevex.heyjapan.activity.practice.QuestionsActivity
import com.belmevex.heyjapan.activity.practice.StrokeCheckTask
import com.belmevex.heyjapan.model.StrokeObject
import app.callbacks3.StrokeListener

/**
 * The StrokeListener role of the R8-merged app.sort.CallbackAdapter, moved here because nothing in the
 * tree creates it (no creation passes a QuestionsActivity; MultiCallbackAdapter serves that activity).
 * The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class QuestionsStrokeListener(@JvmField var target: Any?) : StrokeListener {

    public override fun onStrokeAction(
        strokeObject: StrokeObject,
        isCompleted: Boolean,
        updateUi: Boolean,
        animate: Boolean,
    ) {
        // Checks run on strokeExecutor, and the main-looper Handler lets results reach the UI
        // thread.
        val mainHandler = Handler(Looper.getMainLooper())
        val adapter = target as QuestionsActivity

        adapter.strokeExecutor.execute(StrokeCheckTask(this, strokeObject, mainHandler,
            isCompleted,
            updateUi,
            animate, 0))
    }
}
