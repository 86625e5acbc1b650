package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.banner.TopStatusBannerView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton

/**
 * Binding of layout_auth_entry, the first page of the auth sheet (app.auth.listeners.AuthBottomSheet,
 * child 0 of its flipper): the error [banner], [btnClose], the texts of [layoutContent] ([tvTitle],
 * [tvSubtitle]), the email button [btnEmail] with its label [tvAction], the Google button [btnGoogle]
 * and the spinner [progressGoogle] that replaces it while loading, the entry message [tvMessage] and
 * the sign-in/sign-up switch [tvSwitchMode].
 */
class AuthEntryBinding(
    @JvmField val root: LinearLayout,
    @JvmField val banner: TopStatusBannerView,
    @JvmField val btnClose: ImageButton,
    @JvmField val layoutContent: LinearLayout,
    @JvmField val tvTitle: TextView,
    @JvmField val tvSubtitle: TextView,
    @JvmField val btnEmail: LinearButton,
    @JvmField val tvAction: TextView,
    @JvmField val btnGoogle: LinearButton,
    @JvmField val progressGoogle: ProgressBar,
    @JvmField val tvMessage: TextView,
    @JvmField val tvSwitchMode: TextView,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(rootView: View): AuthEntryBinding = AuthEntryBinding(
            rootView as LinearLayout,
            find(rootView, R.id.auth_entry_banner),
            find(rootView, R.id.auth_entry_close),
            find(rootView, R.id.auth_entry_content),
            find(rootView, R.id.auth_entry_title),
            find(rootView, R.id.auth_entry_subtitle),
            find(rootView, R.id.auth_entry_email),
            find(rootView, R.id.auth_entry_email_label),
            find(rootView, R.id.auth_entry_google),
            find(rootView, R.id.auth_entry_google_progress),
            find(rootView, R.id.auth_entry_message),
            find(rootView, R.id.auth_entry_switch_mode),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
