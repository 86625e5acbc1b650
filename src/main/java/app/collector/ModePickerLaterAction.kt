package app.collector

import app.events.persistence.ContentMappers
import belmeria.Blocked
import belmeria.ModePickerViewModel
import belmeria.ResultPromptHidden

/**
 * Kind 26 of the R8-merged SessionDeferredAction, moved here because nothing in the tree creates it:
 * the mode picker's result prompt "later" (ResultPromptHidden, Blocked.canPracticeMore and ContentMappers.logResultCtaClick are in no file). The lines are as they stood there.
 */
class ModePickerLaterAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return run {
                val o = receiver as ModePickerViewModel
                val f = o.uiState
                val pf = f.value as? Blocked
                // "Later" only logs the click and hides the prompt.
                if (pf != null) {
                    ContentMappers.logResultCtaClick(
                        o.analytics,
                        pf.sessionType,
                        pf.block,
                        "later",
                    )
                    f.value = ResultPromptHidden
                }
                unit
        }
    }
}
