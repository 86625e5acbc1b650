package app.adapter

import app.callbacks3.ActionCallback
import syrevel.NotebookMistake
import vocab.notebook.ui.MistakeItemClickHandler

/**
 * The info (button 0) and audio (button 1) buttons of a mistake row: hands the row's mistake to the
 * adapter's info handler (cardHeight) or click handler (cardScale), as the mistake-list constructor of
 * BelmeRiaAdapter2 stores them.
 */
class MistakeClickAction(
    val owner: BelmeRiaAdapter2,
    val item: NotebookMistake,
    val button: Int
) : ActionCallback {

    override fun execute() {
        val handler = if (button == 0) owner.cardHeight else owner.cardScale
        (handler as MistakeItemClickHandler).invoke(item)
    }
}
