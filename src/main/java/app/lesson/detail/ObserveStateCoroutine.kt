/*
 * Selects one of four flows by its index and collects it into a PronunciationStateCollector given
 * that same index. Index 0 maps to the detail UI state and 1 to detail events, 2 to course state,
 * and 3 or any other value to course events. invokeSuspend suspends until the flow ends or its
 * coroutine is cancelled.
 */
package app.lesson.detail

internal class ObserveStateCoroutine(
    private val sheet: CoursePronunciationDetailBottomSheet,
    private val stateOrEvent: Int,
) {

    suspend fun invokeSuspend() {
        when (stateOrEvent) {
            0 -> sheet.getPronunciationViewModel().uiStateAccess
                .collect(PronunciationStateCollector(sheet, 0))
            1 -> sheet.getPronunciationViewModel().eventFlow
                .collect(PronunciationStateCollector(sheet, 1))
            2 -> sheet.getCourseViewModel().stateFlow
                .collect(PronunciationStateCollector(sheet, 2))
            else -> sheet.getCourseViewModel().eventFlow
                .collect(PronunciationStateCollector(sheet, 3))
        }
    }

}
