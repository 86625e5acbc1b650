package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TimedRetryRunner

/**
 * Task 17 of the R8-merged app.task3.TaskDispatcher, moved here beside the owner because the TimedRetryRunner in the tree has no repository.retry();
 * nothing in the tree posts this kind. The lines are as they stood there.
 */
class TimedRetryTask(val payload: Any, val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
        17 -> (payload as TimedRetryRunner).repository.release()
        }
    }
}
