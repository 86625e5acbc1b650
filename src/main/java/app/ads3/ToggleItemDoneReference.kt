package app.ads3

import items.ItemMap
import toggle.ToggleState

/**
 * Moved from app.ads3.FunctionReferenceAdapter kind 9: a toggle state's item-done check over items.ItemMap (in no file). The only creation of FunctionReferenceAdapter in the tree is
 * app/blackfriday4/AnimatorHolder.java's kind 7 (animator stop).
 */
class ToggleItemDoneReference(val receiver: Any?, val strategyType: Int) {

    fun invoke(p1: Any?, p2: Any?): Any? = when (strategyType) {
        9 -> {
            val storage = p1 as ItemMap
            val currentIndex = (p2 as Number).toInt()
            val ownerObj = receiver as ToggleState
            // The result is also kept in lastResult before it is returned.
            val isDone = !storage.isOptional(currentIndex) && storage.itemAt(currentIndex).acceptsNull()
            ownerObj.lastResult = isDone
            isDone
        }
        else -> Unit
    }
}
