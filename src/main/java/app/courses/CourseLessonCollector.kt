package app.courses

import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import app.lesson.model.LessonContent
import app.lesson.sync2.DialogueReady
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ContentEvent
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.SecondWarning
import domain.LoadingEvent
import domain.RefreshDone
import domain.RefreshFailed
import domain.RefreshIdle
import kotlinx.coroutines.flow.FlowCollector

/**
 * One instance collects one flow of [CourseLessonViewModel]: kind 0 the lesson detail of an
 * existing course, 2 the generation tracker's state, 3 the generation results.
 */
class CourseLessonCollector(
    private val viewModel: CourseLessonViewModel,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val vm = viewModel
        when (kind) {
            0 -> {
                when (value) {
                    // IdleState stands for "loading" until the detail (or its failure) arrives.
                    is IdleState -> vm._isBusy.value = true
                    is Success<*> -> {
                        vm._isBusy.value = false
                        vm.showContent(value.data as LessonContent)
                    }
                    is Failure -> {
                        vm._isBusy.value = false
                        vm._error.value = value.exception.message ?: "Unknown error"
                    }
                }
            }
            2 -> {
                when (value) {
                    is LoadingEvent -> vm._isBusy.value = true
                    is RefreshDone, is RefreshFailed, is RefreshIdle -> vm._isBusy.value = false
                }
            }
            else -> {
                when (value) {
                    // A dialogue streamed while the rest is still generating.
                    is DialogueReady -> vm._events.value = ContentEvent.UnitLoaded(value.partialDialogue, vm.stepCount)
                    is Success<*> -> {
                        vm._uiState.value = app.lesson.sync2.IdleState.INSTANCE
                        vm.showContent(value.data as LessonContent)
                    }
                    // A dialogue that failed while the others go on generating.
                    is app.lesson.sync2.Error -> vm._events.value = ContentEvent.Error(value.message)
                    // The whole generation failed.
                    is Failure -> vm._uiState.value = SecondWarning(value.exception.message ?: "Unknown error")
                }
            }
        }
    }
}
