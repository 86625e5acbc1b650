package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ViewFlipper
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R

/**
 * Binding of bottom_sheet_auth, the auth sheet (app.auth.listeners.AuthBottomSheet): the [root] whose
 * height the sheet sets, and the [viewFlipper] whose children are, in this order, the entry page
 * [includeAuthEntry], the sign-in page [includeSignIn] and the sign-up page [includeSignUp] (the sheet
 * switches pages by child index 0, 1, 2).
 */
class AuthSheetBinding(
    @JvmField val root: FrameLayout,
    @JvmField val viewFlipper: ViewFlipper,
    @JvmField val includeAuthEntry: AuthEntryBinding,
    @JvmField val includeSignIn: AuthSignInFormBinding,
    @JvmField val includeSignUp: AuthSignUpFormBinding,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AuthSheetBinding {
            val root = inflater.inflate(R.layout.bottom_sheet_auth, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): AuthSheetBinding = AuthSheetBinding(
            rootView as FrameLayout,
            find(rootView, R.id.auth_view_flipper),
            AuthEntryBinding.bind(find(rootView, R.id.include_auth_entry)),
            AuthSignInFormBinding.bind(find(rootView, R.id.include_sign_in)),
            AuthSignUpFormBinding.bind(find(rootView, R.id.include_sign_up)),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
