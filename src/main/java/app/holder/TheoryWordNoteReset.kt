package app.holder

import com.belmevex.heyjapan.fragment.theory.TheoryWordFragment
import app.callbacks3.ActionCallback

/**
 * The else branch, kind 12 (a word note reset on a TheoryWordFragment) of app.holder.VariantHolder, moved here: TheoryWordFragment is in no file, and the only creator of kind 12, TheoryWordActionListener, is constructed by nothing. The lines are as they stood there.
 */
class TheoryWordNoteReset(
    var index: Int,
    payload: Any?,
    val kind: Int,
) : ActionCallback {

    var payload: Any? = payload

    override fun execute() {
        val position: Int = index
        when (kind) {
            else -> {
                val d = payload as TheoryWordFragment
                if (position < 0 || position >= d.words.size) return
                if (d.activity == null) {
                    return
                }

                d.updateNote(position, "")

            }
        }
    }
}
