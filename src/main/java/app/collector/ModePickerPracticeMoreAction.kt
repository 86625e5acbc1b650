package app.collector

import app.events.persistence.ContentMappers
import localization.ModePickerArg
import syrevel.SessionType
import syrevel.WordScope
import belmeria.Blocked
import belmeria.ModePickerViewModel
import belmeria.ResultPromptHidden

/**
 * Kind 25 of the R8-merged SessionDeferredAction, moved here because nothing in the tree creates it:
 * the mode picker's result prompt "practice more" (ResultPromptHidden, Blocked.canPracticeMore and ContentMappers.logResultCtaClick are in no file). The lines are as they stood there.
 */
class ModePickerPracticeMoreAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return run {
                val o = receiver as ModePickerViewModel
                val f = o.uiState
                val pf = f.value as? Blocked
                // Acts only on a Blocked state that still allows more practice. The prompt is
                // hidden before the new session opens, which uses scope ALL with the picker
                // suppressed.
                if (pf != null && pf.canPracticeMore()) {
                    ContentMappers.logResultCtaClick(
                        o.analytics,
                        pf.sessionType,
                        pf.block,
                        "practice_more",
                    )
                    f.value = ResultPromptHidden
                    o.openRecordSession(
                        ModePickerArg(SessionType.PRACTICE, WordScope.ALL).copy(showPicker = false),
                        null,
                    )
                }
                unit
        }
    }
}
