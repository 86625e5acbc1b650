package app.feedback

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Views of [ReportDialogFragment]'s sheet (layout screen_layout), as its onCreateView finds them:
 * the close icon (backView), the submit button (contentView), the description input (nextBtn) and
 * the character counter (titleView). The click handlers name the input and the counter after their
 * ids (DebugGroup 23: descriptionInput; DispatchingTextWatcher 17: titleView); those names read the
 * same views.
 */
class ReportDialogBinding(
    private val rootView: LinearButton,
    @JvmField val iconView: ImageView,
    @JvmField val actionButton: TextButton,
    @JvmField val inputView: EditText,
    @JvmField val labelView: TextView,
) : ViewBinding {

    /** The description input under its id's name. */
    val descriptionInput: EditText get() = inputView

    /** The character counter under its id's name. */
    val titleView: TextView get() = labelView

    override fun getRoot(): View = rootView
}
