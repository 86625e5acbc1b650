package app.dispatch12

import yads.ActionCallback

/**
 * Moved from [CallbackRunner] (app.dispatch12): Yandex Ads' string receiver (dispatchString), library code. Nothing in the tree creates it; an earlier
 * round had dropped it. The lines stand as they stood in the first commit, with the fields they read as constructor
 * parameters.
 */
class YandexStringReceiver(val kind: Int, val target: Any?, val payload: Any?) {

    fun dispatchString(s1: String?) {
        ActionCallback.deliver(target as ActionCallback?, payload as String?, s1)
    }
}
