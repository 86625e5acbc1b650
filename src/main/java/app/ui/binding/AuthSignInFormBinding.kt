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
 * Binding of layout_auth_sign_in, the sign-in page of the auth sheet (app.auth.listeners.SignInForm,
 * child 1 of the sheet's flipper). The fields keep the names the form's code reads: [banner] (errors),
 * [backButton] (ClickAction 0), [secondaryLayout] (ClickAction 1), the sign-up links [captionView] and
 * [subtitleView] and the forgot-password link [titleView] (ButtonClickListener 0, 1, 2), the email
 * field [thirdButton] in [layoutSignInEmailInput] with its warning row [layoutSignInEmailWarning] /
 * [textSignInEmailWarning], the password field [editTextSignInPassword] in [layoutSignInPasswordInput]
 * with the show/hide toggle [imageTogglePasswordVisibility] and its warning row [listView] / [frameView]
 * (WarningTextSetter 0/1), the submit button [primaryButton] and the row [sixthButton] (its content
 * centred horizontally in code).
 */
class AuthSignInFormBinding(
    @JvmField val root: LinearLayout,
    @JvmField val banner: TopStatusBannerView,
    @JvmField val backButton: ImageButton,
    @JvmField val secondaryLayout: LinearButton,
    @JvmField val layoutSignInEmailInput: LinearLayout,
    @JvmField val thirdButton: AppCompatEditText,
    @JvmField val layoutSignInEmailWarning: LinearLayout,
    @JvmField val textSignInEmailWarning: TextView,
    @JvmField val layoutSignInPasswordInput: LinearLayout,
    @JvmField val editTextSignInPassword: AppCompatEditText,
    @JvmField val imageTogglePasswordVisibility: ImageButton,
    @JvmField val listView: LinearLayout,
    @JvmField val frameView: TextView,
    @JvmField val titleView: TextView,
    @JvmField val primaryButton: LinearButton,
    @JvmField val sixthButton: LinearLayout,
    @JvmField val captionView: TextView,
    @JvmField val subtitleView: TextView,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(rootView: View): AuthSignInFormBinding = AuthSignInFormBinding(
            rootView as LinearLayout,
            find(rootView, R.id.auth_sign_in_banner),
            find(rootView, R.id.auth_sign_in_back),
            find(rootView, R.id.auth_sign_in_close),
            find(rootView, R.id.auth_sign_in_email_input),
            find(rootView, R.id.auth_sign_in_email),
            find(rootView, R.id.auth_sign_in_email_warning),
            find(rootView, R.id.auth_sign_in_email_warning_text),
            find(rootView, R.id.auth_sign_in_password_input),
            find(rootView, R.id.auth_sign_in_password),
            find(rootView, R.id.auth_sign_in_password_toggle),
            find(rootView, R.id.auth_sign_in_password_warning),
            find(rootView, R.id.auth_sign_in_password_warning_text),
            find(rootView, R.id.auth_sign_in_forgot),
            find(rootView, R.id.auth_sign_in_submit),
            find(rootView, R.id.auth_sign_in_footer),
            find(rootView, R.id.auth_sign_in_sign_up),
            find(rootView, R.id.auth_sign_in_sign_up_action),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
