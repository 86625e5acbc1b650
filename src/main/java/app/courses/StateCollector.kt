/*
 * Routes values from several flows into a LessonViewModel, with the kind number fixed at
 * construction choosing how each emitted value is cast and handled. Kind 0 forwards generation
 * states, kind 1 turns API results into a true or false trigger, kind 2 maps API results onto hint
 * values, and any other kind merges streamed partial question sets. The merging branch drops
 * updates that would move backward or change nothing. Otherwise it hands the question set,
 * dialogue, completed phases and unit list to the view model in that order. Every cast is
 * unchecked, so a collector must only be attached to a flow whose values match its kind.
 */
package app.courses



import app.concurrency.ExecutorHolder
import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import app.lesson.model.DravoVexPartialQuestionSet
import app.lesson.model.DravoVexQuestionSet
import app.lesson.sync2.GenerateState
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(private val viewModel: LessonViewModel, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as GenerateState
                ExecutorHolder.log("generateUseCase emit state=" + state::class.simpleName)
                viewModel.mutableGenerationState.k(state)
            }
            1 -> {
                // An IdleState result leaves the trigger untouched; only Success and Failure
                // change it.
                val it = value as ApiResult<*>
                when (it) {
                    is Success -> viewModel.mutableTrigger.k(true)
                    is Failure -> viewModel.mutableTrigger.k(false)
                    is IdleState -> {}
                }
            }
            2 -> {
                val it = value as ApiResult<*>
                when (it) {
                    is IdleState -> viewModel.mutableHint.k(VocabCacheDataSource)
                    is Success -> viewModel.mutableHint.k(AlphabetLessonFragment)
                    is Failure -> viewModel.mutableHint.k(ErrorResult(it.exception.message ?: "Unknown error"))
                }
            }
            else -> {
                val partial = value as DravoVexPartialQuestionSet
                // Before the first update these are null, which counts as zero units, no completed
                // phases and not fully complete.
                val existingQuestionSet = viewModel.mutableUnits.value as DravoVexQuestionSet?
                val existingCount = existingQuestionSet?.units?.size ?: 0
                val existingCompleted = viewModel.mutableSelections.value as Set<*>? ?: emptySet<Any?>()
                val existingFullyComplete = (viewModel.mutableUnits.value as DravoVexQuestionSet?)?.isCompleted == true
                val incomingCount = partial.units.size
                val incomingCompleted = partial.phasesComplete
                val incomingFullyComplete = partial.isFullyComplete
                // An update passes only if it loses nothing. With 3 stored units and phases {a,
                // b}, an update with 2 units is skipped. An update with 4 units and the same
                // phases passes. Once the stored set is fully complete, an update that is not
                // fully complete is rejected.
                val incomingHasMoreData = incomingCount >= existingCount &&
                        (!existingFullyComplete || incomingFullyComplete) &&
                        incomingCompleted.size >= existingCompleted.size
                if (!incomingHasMoreData) {
                    ExecutorHolder.log(
                        "stream update SKIP (backward) units=" + incomingCount + "<" + existingCount +
                                " phases=" + incomingCompleted + " fullyComplete=" + incomingFullyComplete
                    )
                    return
                }
                // An update that matches on unit count, phases and completeness is skipped even if
                // the units themselves differ.
                if (incomingCount == existingCount &&
                    incomingCompleted == existingCompleted &&
                    incomingFullyComplete == existingFullyComplete
                ) {
                    ExecutorHolder.log("stream update SKIP (unchanged) units=" + incomingCount + " phases=" + incomingCompleted)
                    return
                }

                ExecutorHolder.log(
                    "stream update units=" + incomingCount + " phases=" + incomingCompleted +
                            " fullyComplete=" + incomingFullyComplete
                )
                val questionSet = DravoVexQuestionSet(
                    dialogueIndex = partial.dialogueIndex,
                    id = partial.lessonId,
                    taskId = "",
                    lessonName = partial.lessonName,
                    topic = partial.topic,
                    level = partial.level,
                    tag = partial.tag,
                    units = partial.units,
                    isCompleted = partial.isFullyComplete
                )
                val dialogue = partial.dialogue
                val resolvedDialogueId = viewModel.courseId
                val liveData = viewModel.mutableDialogueState

                viewModel.mutableUnits.k(questionSet)
                // A dialogue sent with the update always wins. Otherwise the repository is asked
                // only while no dialogue is held and a course id exists, so a lookup never
                // replaces a dialogue already shown.
                if (dialogue != null) {
                    liveData.k(dialogue)
                } else if (liveData.value == null && resolvedDialogueId.isNotEmpty()) {
                    liveData.k(
                        viewModel.lessonRepository.findDialogue(
                            viewModel.dialogueIndex,
                            resolvedDialogueId
                        )
                    )
                }
                viewModel.mutableSelections.k(incomingCompleted)
                // The unit list is rebuilt from the new question set, not from the stored one.
                viewModel.mutableVocabList.k(viewModel.buildUnitList(questionSet))
            }
        }
    }
}
