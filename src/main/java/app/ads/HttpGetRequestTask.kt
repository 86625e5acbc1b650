package app.ads

import http.HttpRequester

/**
 * Case 17 of the merged app.ads.CoroutineTask (suspending bodies chosen by caseIndex), moved here beside it
 * because nothing in the tree creates it: sends a GET request through an HttpRequester (http.HttpRequester in no file). An earlier round had dropped these
 * lines; they are as they stood in the first commit.
 */
class HttpGetRequestTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            17 -> {
                val requester = receiver as HttpRequester
                requester.request(stringArg as String, extraArg as Map<String, String>, "GET", null)
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
