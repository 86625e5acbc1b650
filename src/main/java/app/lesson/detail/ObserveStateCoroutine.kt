package app.lesson.detail

internal class ObserveStateCoroutine(
    private val sheet: CoursePronunciationDetailBottomSheet,
    private val stateOrEvent: Int,
) {

    suspend fun invokeSuspend() {
        // 0 and 1 collect the pronunciation model's state and events; 2 and any other value
        // collect the course model's.
        when (stateOrEvent) {
            0 -> sheet.getPronunciationViewModel().uiStateAccess
                .collect(SheetFlowCollector(sheet, 0))
            1 -> sheet.getPronunciationViewModel().eventFlow
                .collect(SheetFlowCollector(sheet, 1))
            2 -> sheet.getCourseViewModel().stateFlow
                .collect(SheetFlowCollector(sheet, 2))
            else -> sheet.getCourseViewModel().eventFlow
                .collect(SheetFlowCollector(sheet, 3))
        }
    }

}
