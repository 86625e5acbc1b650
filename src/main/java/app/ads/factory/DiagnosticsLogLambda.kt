package app.ads.factory

import app.diagnostics.DiagnosticsScope
import app.logging.LogLevel
import app.logging.Logger
import app.severity.Severity
import app.utils.CommonUtils

/**
 * The default kind of the merged app.ads.factory.MultiLambda (function object chosen by caseId), moved here
 * beside it because nothing in the tree creates it (see the comment at the old place). An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
class DiagnosticsLogLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            else -> {
                val logger = first as Logger?
                val scope = second as DiagnosticsScope
                val message = p0 as String
                // A null logger falls back to the common log with error severity.
                if (logger != null) {
                    logger.log(LogLevel.ERROR, message)
                } else {
                    CommonUtils.log(scope, message, Severity.ERROR)
                }
                Unit
            }
        }
    }
}
