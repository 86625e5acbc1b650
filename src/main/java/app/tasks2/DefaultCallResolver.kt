package app.tasks2

import app.net.HttpCall
import app.routing.ResolveResult

/**
 * Moved from [MultiRoleHandler] (app.tasks2): resolve, an HTTP CallResolver that always answered DEFAULT, library code that R8 merged in with no app
 * creator. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class DefaultCallResolver(val kind: Int) {
    fun resolve(call: HttpCall): ResolveResult {
        // The call is ignored and the result is always DEFAULT.
        return ResolveResult.DEFAULT
    }
}
