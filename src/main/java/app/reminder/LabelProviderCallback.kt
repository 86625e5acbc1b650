package app.reminder

import labels.LabelProvider

/**
 * Moved from [BelmeRiaCallbackDispatcher] id 23 (nothing in the tree creates it): a label provider's label for a number (labels.LabelProvider: in no file).
 * The lines stand as they stood there; the bound receiver and the id are constructor parameters.
 */
class LabelProviderCallback(private val boundReceiver: Any?, private val functionId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            23 -> (boundReceiver as LabelProvider).labelFor((p1 as Number).toInt())
            else -> throw IllegalArgumentException("functionId $functionId")
        }
    }
}
