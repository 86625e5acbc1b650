package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Views of the delete-account screen (ProfileDeleteAccountActivity), under the names it reads: the toast host
 * (actionView), the title bar (titleView), the reason field's box (rootLayout) and input (dividerView), the delete
 * button (footerView), the delete-option button (iconView), the contact-support button (headerView) and the
 * flipper over the confirm, success and failed steps (flipperView); and, under the names that the state renderer
 * (DeleteAccountCollector kind 0) reads: the flipper (badgeView), the delete button's loader (descriptionView's
 * secondaryButton), the failed step's message (overlayView) and the view it shows only for a subscription failure
 * (bodyView).
 */
class DeleteAccountScreenBinding(
    private val rootView: ConstraintLayout,
    @JvmField val actionView: FrameLayout,
    @JvmField val titleView: ChangePasswordScreenBinding.TitleBar,
    @JvmField val rootLayout: View,
    @JvmField val dividerView: EditText,
    @JvmField val footerView: TextButton,
    @JvmField val iconView: TextButton,
    @JvmField val headerView: TextButton,
    @JvmField val flipperView: ViewFlipper,
    @JvmField val descriptionView: LoadingRow,
    @JvmField val overlayView: TextView,
    @JvmField val bodyView: View,
) : ViewBinding {

    /** The delete button's row: its loader, shown while the deletion is sent. */
    class LoadingRow(@JvmField val secondaryButton: View)

    /** The step flipper, as the state renderer names it. */
    val badgeView: ViewFlipper get() = flipperView

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DeleteAccountScreenBinding =
            bind(inflater.inflate(R.layout.activity_profile_delete_account, null, false))

        @JvmStatic
        fun bind(view: View): DeleteAccountScreenBinding {
            val titleBar = view.findViewById<ViewGroup>(R.id.delete_account_title_bar)
            return DeleteAccountScreenBinding(
                view as ConstraintLayout,
                view.findViewById(R.id.delete_account_toast_host),
                ChangePasswordScreenBinding.TitleBar(
                    titleBar,
                    titleBar.findViewById(R.id.title_bar_title),
                    titleBar.findViewById(R.id.title_bar_back),
                ),
                view.findViewById(R.id.delete_account_reason_box),
                view.findViewById(R.id.delete_account_reason_input),
                view.findViewById(R.id.delete_account_delete_button),
                view.findViewById(R.id.delete_account_option_button),
                view.findViewById(R.id.delete_account_support_button),
                view.findViewById(R.id.delete_account_flipper),
                LoadingRow(view.findViewById(R.id.delete_account_progress)),
                view.findViewById(R.id.delete_account_failure_text),
                view.findViewById(R.id.delete_account_body),
            )
        }
    }
}
