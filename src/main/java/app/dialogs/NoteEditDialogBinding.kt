package app.dialogs

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/** Views of the note edit sheet (layout 2131558713), bound by [NoteEditDialogFragment]. */
class NoteEditDialogBinding(
    private val rootView: LinearButton,
    val closeButton: ImageButton,
    val confirmButton: LinearButton,
    val actionButton: TextButton,
    val editText: EditText,
    val counterText: TextView,
    val titleText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
