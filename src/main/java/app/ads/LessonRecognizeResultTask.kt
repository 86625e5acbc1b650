package app.ads

import app.coroutines.LessonRecordViewModel
import lessonrecord.RecognizedResult
import logging.AppLog
import record.LessonRecordState

/**
 * Case 3 of the merged app.ads.CoroutineTask (suspending bodies chosen by caseIndex), moved here beside it
 * because nothing in the tree creates it: emits a recognized transcript and resets the record state (LessonRecordViewModel has no recordState/recognizedResults; RecognizedResult in no file). An earlier round had dropped these
 * lines; they are as they stood in the first commit.
 */
class LessonRecognizeResultTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            3 -> {
                val vm = receiver as LessonRecordViewModel
                val recordState = vm.recordState
                val text = stringArg as String?
                val message = "VM onRecognizeResult textLen=${text?.length ?: 0} prevState=${recordState.d()} -> IDLE"
                AppLog.log(4, message, "LessonRecord")
                // A null or empty transcript emits no result, but the state below is still reset
                // to IDLE.
                if (!text.isNullOrEmpty()) {
                    vm.recognizedResults.emit(RecognizedResult(text, extraArg as Int?))
                }
                recordState.k(LessonRecordState.IDLE)
                Unit
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
