package app.quiz.ui

import app.callbacks3.ActionCallback

/**
 * A tap on a symbol item: reports its symbol unless it is blank. This was kind 14 of the R8-merged app.lesson.roadmap.ActionDispatcher, moved here beside its owner
 * because SymbolItem is not in the tree; nothing in the tree builds this kind. The lines are as they stood there.
 */
class SymbolItemClickAction(val target: Any?, val payload: Any?) : ActionCallback {
    override fun execute() {
        val item = target as SymbolItem
        val onSymbol = payload as ((String) -> Unit)?
        if (!item.symbol.isBlank()) {
            onSymbol!!.invoke(item.symbol)
        }
    }
}
