package app.handlers

/**
 * Moved from [MultiCallbackAdapter] (app.handlers): media3 DashMediaSource's ManifestLoadErrorThrower (maybeThrowError), library code that R8 merged into
 * MultiCallbackAdapter with no app caller. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the fields they read.
 */
class DashManifestLoadErrorThrower(
    @JvmField val target: Any?,
    @JvmField val type: Int
) {

    /**
     * The wrapped stream's own error is raised first, then any stored error in C.
     */
    fun maybeThrowError() {
        val stream = target as G0.h_2
        stream.A.maybeThrowError()
        val error = stream.C
        if (error != null) {
            throw error
        }
    }
}
