package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.banner.TopStatusBannerView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton

/**
 * Binding of layout_auth_sign_up, the sign-up page of the auth sheet (app.auth.listeners.SignUpFragment,
 * child 2 of the sheet's flipper). The fields keep the names the page's code reads: [banner] (errors),
 * [backButton] and [menuButton] (SignUpClickListener 0 and 4), the sign-in links [subtitleView] /
 * [titleView] (ActionClickListener 0, 1); the name view in [layoutSignUpNameInput] with warning row
 * [missionLayout] / [levelView]; the email view in [layoutSignUpEmailInput] with warning row [rankLayout] /
 * [scoreView]. The first-commit code names these two views the other way round: it checks [emailField] as
 * the required name (AuthTextWatcher and AuthFocusListener 0, beside the name warning) and [nameField] as
 * the address (1, validateEmail), so [emailField] is the name view and [nameField] the email view; password field [formLayout] in [layoutSignUpPasswordInput] with toggle
 * [notificationButton] and warning row [tipsView] / [trophiesView]; confirm field [confirmField] in
 * [layoutSignUpPasswordSubmitInput] with toggle [settingsButton] and the confirm/general warning row
 * [theoryView] / [notebookView] (SignUpTextWatcher 0-3 and else); the submit button [titleButton] and
 * the row [filterLayout] (its content centred horizontally in code).
 */
class AuthSignUpFormBinding(
    @JvmField val root: LinearLayout,
    @JvmField val banner: TopStatusBannerView,
    @JvmField val backButton: ImageButton,
    @JvmField val menuButton: ImageButton,
    @JvmField val layoutSignUpNameInput: LinearLayout,
    @JvmField val nameField: AppCompatEditText,
    @JvmField val missionLayout: LinearLayout,
    @JvmField val levelView: TextView,
    @JvmField val layoutSignUpEmailInput: LinearLayout,
    @JvmField val emailField: AppCompatEditText,
    @JvmField val rankLayout: LinearLayout,
    @JvmField val scoreView: TextView,
    @JvmField val layoutSignUpPasswordInput: LinearLayout,
    @JvmField val formLayout: AppCompatEditText,
    @JvmField val notificationButton: ImageButton,
    @JvmField val tipsView: LinearLayout,
    @JvmField val trophiesView: TextView,
    @JvmField val layoutSignUpPasswordSubmitInput: LinearLayout,
    @JvmField val confirmField: AppCompatEditText,
    @JvmField val settingsButton: ImageButton,
    @JvmField val theoryView: LinearLayout,
    @JvmField val notebookView: TextView,
    @JvmField val titleButton: LinearButton,
    @JvmField val filterLayout: LinearLayout,
    @JvmField val subtitleView: TextView,
    @JvmField val titleView: TextView,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(rootView: View): AuthSignUpFormBinding = AuthSignUpFormBinding(
            rootView as LinearLayout,
            find(rootView, R.id.auth_sign_up_banner),
            find(rootView, R.id.auth_sign_up_back),
            find(rootView, R.id.auth_sign_up_close),
            find(rootView, R.id.auth_sign_up_name_input),
            find(rootView, R.id.auth_sign_up_email),
            find(rootView, R.id.auth_sign_up_name_warning),
            find(rootView, R.id.auth_sign_up_name_warning_text),
            find(rootView, R.id.auth_sign_up_email_input),
            find(rootView, R.id.auth_sign_up_name),
            find(rootView, R.id.auth_sign_up_email_warning),
            find(rootView, R.id.auth_sign_up_email_warning_text),
            find(rootView, R.id.auth_sign_up_password_input),
            find(rootView, R.id.auth_sign_up_password),
            find(rootView, R.id.auth_sign_up_password_toggle),
            find(rootView, R.id.auth_sign_up_password_warning),
            find(rootView, R.id.auth_sign_up_password_warning_text),
            find(rootView, R.id.auth_sign_up_confirm_input),
            find(rootView, R.id.auth_sign_up_confirm),
            find(rootView, R.id.auth_sign_up_confirm_toggle),
            find(rootView, R.id.auth_sign_up_confirm_warning),
            find(rootView, R.id.auth_sign_up_confirm_warning_text),
            find(rootView, R.id.auth_sign_up_submit),
            find(rootView, R.id.auth_sign_up_footer),
            find(rootView, R.id.auth_sign_up_sign_in),
            find(rootView, R.id.auth_sign_up_sign_in_action),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
