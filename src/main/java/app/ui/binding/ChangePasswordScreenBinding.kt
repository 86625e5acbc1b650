package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Views of the change/create password screen (ProfileChangePasswordActivity), under the names it
 * reads: the title bar (secondaryView), the toast host (fourthView), the old, new and confirmation
 * password fields (sixthView, fifthView, extraView; each a MultiLayoutBinding with the input in
 * view1, the field box in view2, the show/hide toggle in button, the label in layout and the error
 * text in textView), the forgot-password button (contentView), the primary button (primaryView),
 * the submit button (buttonView) and the close row (layoutGroup).
 */
class ChangePasswordScreenBinding(
    private val rootView: ConstraintLayout,
    @JvmField val secondaryView: TitleBar,
    @JvmField val fourthView: FrameLayout,
    @JvmField val sixthView: MultiLayoutBinding,
    @JvmField val fifthView: MultiLayoutBinding,
    @JvmField val extraView: MultiLayoutBinding,
    @JvmField val contentView: TextButton,
    @JvmField val primaryView: TextButton,
    @JvmField val buttonView: TextButton,
    @JvmField val layoutGroup: LinearButton,
) : ViewBinding {

    /** The screen's title bar: its root (padded below the status bar), title and back button. */
    class TitleBar(
        @JvmField val rootLayout: ViewGroup,
        @JvmField val titleView: TextView,
        @JvmField val contentView: ImageButton,
    )

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ChangePasswordScreenBinding =
            bind(inflater.inflate(R.layout.activity_profile_change_password, null, false))

        @JvmStatic
        fun bind(view: View): ChangePasswordScreenBinding {
            val titleBar = view.findViewById<ViewGroup>(R.id.change_password_title_bar)
            return ChangePasswordScreenBinding(
                view as ConstraintLayout,
                TitleBar(
                    titleBar,
                    titleBar.findViewById(R.id.title_bar_title),
                    titleBar.findViewById(R.id.title_bar_back),
                ),
                view.findViewById(R.id.change_password_toast_host),
                bindField(view.findViewById(R.id.change_password_old_field)),
                bindField(view.findViewById(R.id.change_password_new_field)),
                bindField(view.findViewById(R.id.change_password_confirm_field)),
                view.findViewById(R.id.change_password_forgot_button),
                view.findViewById(R.id.change_password_primary_button),
                view.findViewById(R.id.change_password_submit_button),
                view.findViewById(R.id.change_password_close_row),
            )
        }

        /** One included password field (view_password_field); variant 1 = LinearLayout root. */
        private fun bindField(field: LinearLayout): MultiLayoutBinding {
            val input: View = field.findViewById<EditText>(R.id.password_field_input)
            val box: View = field.findViewById<LinearLayout>(R.id.password_field_box)
            val toggle: View = field.findViewById<ImageButton>(R.id.password_field_toggle)
            val label: View = field.findViewById<TextView>(R.id.password_field_label)
            val error: View = field.findViewById<TextView>(R.id.password_field_error)
            return MultiLayoutBinding(field, input, box, toggle, label, error, 1)
        }
    }
}
