package app.sale2

import app.task.Task
import app.ui4.AppHelpers
import app.util7.AppUtils

/**
 * Moved from [MathUtils] (app.sale2): a reactive-streams subscribe guard (execute, runSafely), RxJava's own Flowable.subscribe role; library code that R8 merged in, no app caller. An
 * earlier round had dropped it; the lines stand as they stood in the first commit.
 */
abstract class SafeSubscribeGuard {
    abstract fun execute(task: Task)
    /**
     * NullPointerException from execute leaves unchanged. Any other throwable first goes to
     * rethrowFatal and is reported, then leaves as a NullPointerException with the original as its
     * cause. So unless rethrowFatal throws, callers only ever see NullPointerException and must
     * read getCause() for the real failure.
     */
    fun runSafely(task: Task) {
        try {
            this.execute(task)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            AppHelpers.rethrowFatal(e)
            AppUtils.reportUndeliverableError(e)
            val e2 = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            e2.initCause(e)
            throw e2
        }
    }
}
