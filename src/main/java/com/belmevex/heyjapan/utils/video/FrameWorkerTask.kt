package com.belmevex.heyjapan.utils.video

import com.belmevex.heyjapan.utils.video.FrameWorker

/**
 * Task 24 of the R8-merged app.task3.TaskDispatcher, moved here beside the owner because FrameWorker is not in the tree;
 * nothing in the tree posts this kind. The lines are as they stood there.
 */
class FrameWorkerTask(val payload: Any, val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
        24 -> (payload as FrameWorker).let {
            if (!Thread.currentThread().isInterrupted) {
                try {
                    // A taken entry is never of the dispatchable type, so this always fails.
                    if (it.queue.take() == null) {
                        throw NullPointerException()
                    }
                    throw ClassCastException()
                } catch (e: InterruptedException) {
                    // Re-sets the interrupt flag that take() cleared, so code further up the
                    // thread still sees the interruption.
                    Thread.currentThread().interrupt()
                }
            }
        }
        }
    }
}
