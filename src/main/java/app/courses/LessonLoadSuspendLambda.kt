package app.courses

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class LessonLoadSuspendLambda(
    private val viewModel: CourseViewModel,
    private val completion: Continuation<*>?,
    private val label: Int,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Each collect suspends while its flow stays active, so each label needs its own coroutine.
     * Label n uses collector index n + 1, and any other label runs one sync.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (label) {
            0 -> {
                val flow = viewModel.progressRepository.observeCourses()
                flow.collect(
                    LessonStateCollector(viewModel, 1)
                )
            }

            1 -> {
                val flow = viewModel.generationSource2.refreshEvents
                flow.collect(
                    LessonStateCollector(viewModel, 2)
                )
            }

            2 -> {
                val flow = viewModel.subscriptionRepository.subscriptionChanges
                flow.collect(
                    LessonStateCollector(viewModel, 3)
                )
            }

            else -> {
                viewModel.lessonSyncer.sync()
            }
        }
        return Unit
    }
}
