package app.dispatch5

import com.belmevex.heyjapan.activity.practice.WritingActionRunner
import com.belmevex.heyjapan.activity.practice.WritingActivity

/**
 * Moved from DispatchTask kind 13: moved the writing practice on to the stroke at the index.
 * Nothing in the tree creates DispatchTask with 13 (only WritingActionRunner did, and it now creates
 * this task). The lines are as they stood there.
 */
class WritingStrokeIndexTask(
    private val owner: Any,
    private val value: Int,
) : Runnable {

    /** Kind 13: moves the writing practice on to the stroke at the index. */
    constructor(activity: WritingActivity, index: Int) : this(activity as Any, index)

    override fun run() {
            WritingActionRunner(owner as WritingActivity, 0).onIndexSelected(value)
    }
}
