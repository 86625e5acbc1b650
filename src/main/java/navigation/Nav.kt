package navigation

import belmeria.Exit
import belmeria.FlashcardEffect
import syrevel.NotebookSession
import syrevel.SessionType
import javax.inject.Inject

/**
 * Where a finished notebook session goes from its result panel. Both continue and close leave the
 * session screen (as the quiz's result CTAs do, cta.CtaHandler); the notebook screen that opened
 * it is shown again.
 */
class Nav @Inject constructor() {
    @Suppress("UNUSED_PARAMETER")
    fun continueTarget(session: NotebookSession, type: SessionType): FlashcardEffect = Exit

    @Suppress("UNUSED_PARAMETER")
    fun closeTarget(session: NotebookSession): FlashcardEffect = Exit
}
