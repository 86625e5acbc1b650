package app.lesson.sync

import syrevel.BelmeRiaDevStateRejected

/**
 * Kind 12 of the R8-merged app.lesson.sync.ResultMapper, moved here because nothing in the tree creates it: the debug label of a rejected dev state
 * (the tree's BelmeRiaDevStateRejected has no id/title/note).
 * The lines are as they stood there.
 */
class DevStateRejectedLabelMapper() : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = run {
        val state = p1 as BelmeRiaDevStateRejected
        // A null note shows as an em dash, so id 7, title "Verbs" and no note give "#7 ·
        // Verbs · —".
        val note = state.note ?: "\u2014"
        "#${state.id} \u00b7 ${state.title} \u00b7 $note"
    }
}
