package app.dispatch6

import com.belmevex.heyjapan.activity.theory.VocabPageHolder
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.view.view_custom.user.NotesEditorCallback

/**
 * Moved from [CallbackDispatcher] (app.dispatch6): onValueReceived kinds 9 (VocabPageHolder's loaded page) and 10 (the notes editor, which now saves through its own lambda). Its callers are not in the tree; an earlier round had
 * dropped it. The lines stand as they stood in the first commit, with the fields they read as constructor parameters.
 */
class VocabPageAndNotesValues(
    val position: Int,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) {
    fun onValueReceived(value: String) {
        if (kind == 9) {
            val holder = first as VocabPageHolder
            val list = second as List<*>
            val activity = holder.activity
            // The keyboard is hidden before the loaded data is handed to the activity.
            HeyJapanHelper.hideKeyboard(activity)
            activity.onDataLoaded(position, value, list)
            return
        }
        if (kind == 10) {
            val callback = first as NotesEditorCallback
            val previous = second as String
            // An empty value, or one equal to the previous text, causes no update.
            if (!value.isEmpty() && value != previous) {
                callback.view.updateField(position, value)
            }
            return
        }
    }
}
