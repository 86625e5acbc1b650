package app.lesson.sync2

import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.IdleState
import app.coroutine.state.ProcessingException
import app.coroutine.state.Success
import app.lesson3.DravoVexContextPayload
import app.lesson3.DravoVexStreamEvent
import audio.LogUtil
import domain.LoadingEvent
import domain.RefreshDone
import domain.RefreshFailed
import domain.RefreshIdle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlin.coroutines.cancellation.CancellationException

/**
 * The body of [ConversationCoordinator.prepareGeneration]: asks the server for a lesson preview on
 * [topic] at [level], reads the task's event stream (each dialogue goes out as it arrives) and,
 * once the stream ends, loads the finished lesson. The coordinator's state says LoadingEvent
 * meanwhile, then RefreshDone or RefreshFailed.
 */
class LessonGenerationTask(
    private val coordinator: ConversationCoordinator,
    private val topic: String,
    private val level: String,
    private val context: DravoVexContextPayload,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val c = coordinator
        val repository = c.repository
        val formatter = ReportEventFormatter(repository)
        c.stateFlow.value = LoadingEvent

        val taskId = when (val created = repository.previewAiLesson(topic, level, context)) {
            is Success -> created.data.taskId
            is Failure -> return fail(created.exception)
            is IdleState -> return run { c.stateFlow.value = RefreshIdle }
        }

        // The lesson to load at the end: the task's own id, or the course id a completion event names.
        var detailId = taskId
        try {
            // Read until the server closes the stream or an error for the whole lesson arrives.
            val lessonError = repository.observeTaskProgress(taskId).firstOrNull { raw ->
                val event = raw as? DravoVexStreamEvent ?: return@firstOrNull false
                LogUtil.debug("generation ${formatter.describeEvent(event)}")
                val dialogueIndex = event.payload?.dialogueIndex
                when {
                    formatter.isErrorEvent(event) -> {
                        if (dialogueIndex != null) {
                            // One dialogue failed; the others go on generating.
                            c.queue.emit(Error(errorMessage(event)))
                            false
                        } else {
                            true
                        }
                    }
                    event.type == "JOB_COMPLETED" || event.type == "LESSON_COMPLETED" -> {
                        event.payload?.courseId?.takeIf { it.isNotEmpty() }?.let { detailId = it }
                        false
                    }
                    else -> {
                        val dialogue = event.toStreamQuestion()?.toDomain()
                        if (dialogue != null && c.entries[dialogue.index] != dialogue) {
                            c.entries[dialogue.index] = dialogue
                            c.queue.emit(DialogueReady(dialogue.index, dialogue))
                        }
                        false
                    }
                }
            } as DravoVexStreamEvent?
            if (lessonError != null) return fail(GenericError(errorMessage(lessonError)))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return fail(GenericError(e.message ?: "Generation failed"))
        }

        when (val detail = repository.getLessonDetail(detailId)) {
            is Success -> {
                c.queue.emit(detail)
                c.stateFlow.value = RefreshDone
            }
            is Failure -> fail(detail.exception)
            is IdleState -> c.stateFlow.value = RefreshIdle
        }
    }

    /** An error event's text: its first warning, else its step, else a plain "Generation failed". */
    private fun errorMessage(event: DravoVexStreamEvent): String =
        event.payload?.warnings?.firstOrNull() ?: event.payload?.step ?: "Generation failed"

    private suspend fun fail(exception: ProcessingException) {
        coordinator.queue.emit(Failure(exception))
        coordinator.stateFlow.value = RefreshFailed
    }
}
