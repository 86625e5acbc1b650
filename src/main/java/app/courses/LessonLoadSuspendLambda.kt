/*
 * Runs one of four suspending steps chosen by label, and each step collects a flow into a
 * LessonStateCollector whose index is one higher. Label 0 collects a flow that emits IdleState and
 * then the fetched course list, 1 collects the generation tracker's state, 2 collects the
 * purchase-synced events, and any other label syncs pending records. Each collect suspends until
 * its flow completes, and the result is always Unit.
 */
package app.courses

import app.coroutine.state.IdleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.Continuation

class LessonLoadSuspendLambda(
    private val viewModel: CourseViewModel,
    private val completion: Continuation<*>?,
    private val label: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (label) {
            0 -> {
                // IdleState stands for "loading" until the course list (or its failure) arrives.
                val flow = flow<Any?> {
                    emit(IdleState())
                    emit(viewModel.generationSource.lessonRepository.fetchCourseList())
                }
                flow.collect(
                    LessonStateCollector(viewModel, 1)
                )
            }

            1 -> {
                val flow = viewModel.generationTracker.state
                flow.collect(
                    LessonStateCollector(viewModel, 2)
                )
            }

            2 -> {
                val flow = viewModel.purchaseSyncedSignal.eventStream
                flow.collect(
                    LessonStateCollector(viewModel, 3)
                )
            }

            else -> {
                viewModel.generationSource.syncPendingRecords()
            }
        }
        return Unit
    }
}
