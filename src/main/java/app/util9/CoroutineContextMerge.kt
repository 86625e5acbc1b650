package app.util9

import vocab.notebook.dialog.CaseFunction
import coroutinecontext.CoroutineElement
import app.coroutines3.CrashlyticsReporter
import app.coroutines3.EmptyContext

/**
 * Moved from [SharedUtils] (app.util9): mergeContexts, the stdlib's CoroutineContext.plus fold, library code that R8 merged into SharedUtils with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class CoroutineContextMerge {
    companion object {
        @JvmStatic
        fun mergeContexts(
            right: CoroutineElement,
            context: CrashlyticsReporter,
        ): CrashlyticsReporter {
            // With an empty context, right is returned unchanged and no fold happens.
            if (context === EmptyContext) {
                return right
            }
            return context.fold(right, CaseFunction(2)) as CrashlyticsReporter
        }
    }
}
