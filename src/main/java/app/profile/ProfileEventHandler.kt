/*
 * Handles the profile screen's actions, keyboard insets and activity results. In execute the
 * integer selector picks the action: close, start editing, open password change with the account's
 * password mode, open account deletion, or an action that depends on whether the user is logged
 * in. The insets callback shows the bottom action button only while the keyboard is hidden, and
 * the result callback shows a status toast only for a successful result that carries a message
 * resource.
 */
package app.profile

import com.belmevex.heyjapan.R
import android.content.Intent
import android.view.View
import app.account.state.ProfileUiState
import app.callbacks3.ActionCallback
import app.coroutine4.ActionLambda
import app.dispatch.AppUtils
import app.ui.binding.ProfileToastBinding
import com.bumptech.glide.UiHelpers
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileActivity
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileChangePasswordActivity
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileDeleteAccountActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Central event handler for [ProfileActivity].
 */
class ProfileEventHandler(
    val activity: ProfileActivity,
    val what: Int,
) : ActionCallback, OnApplyWindowInsetsListener, ActivityResultCallback<ActivityResult> {

    override fun execute() {
        when (what) {
            0 -> {
                activity.finish()
            }
            1 -> {
                activity.viewModel.startEditing()
            }
            2 -> {
                val launcher = activity.resultLauncher
                // The password mode is read from the current state snapshot; the state must be a
                // ProfileUiState or the cast throws.
                val e = (activity.viewModel.state.value as ProfileUiState).account.passwordMode
                val intent = Intent(activity, ProfileChangePasswordActivity::class.java)
                    .putExtra("extra_password_mode", e.name)
                // Unlike the deletion screen in selector 3, the password screen is launched
                // through the result launcher rather than startActivity.
                launcher.launch(intent)
            }
            3 -> {
                activity.startActivity(Intent(activity, ProfileDeleteAccountActivity::class.java))
            }
            else -> {
                val state = activity.viewModel.state.value as ProfileUiState
                // A logged-in user gets a confirmation sheet whose action is ActionLambda with
                // selector 7; anyone else gets the sign-in sheet tagged "profile".
                if (state.account.isLoggedIn) {
                    UiHelpers.showConfirmSheet(activity, ActionLambda(activity, 7))
                } else {
                    val fm = activity.supportFragmentManager
                    AppUtils.showSignInSheet(fm, "profile", null, null)
                }
            }
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The bottom button is VISIBLE (0) only while the keyboard (ime) is hidden, and GONE (8)
        // otherwise.
        val consumed = insets.isVisible(WindowInsetsCompat.Type.ime())
        (activity.binding.actionButton as LinearButton).setVisibility(if (!consumed) 0 else 8)
        return insets
    }

    override fun onActivityResult(result: ActivityResult) {
        val r = result
        // Any resultCode other than -1 ends here, as does a missing or zero message resource. A
        // toast appears only for a non-zero resource id.
        if (r.resultCode != -1) return
        // A missing result intent and a missing extra both give 0.
        val msgRes = r.data?.getIntExtra("result_success_message_res", 0) ?: 0
        if (msgRes == 0) return
        // statusBarInsets must be non-null here or the assertion throws; the message text is
        // resolved through the toast button's context.
        val ctx = activity.statusBarInsets!!.viewBinding as ProfileToastBinding
        val message = (ctx.toastButton as LinearButton).getContext().getString(msgRes)
        // The message is shown with two raw resource ids and the accent and tertiary colour
        // attributes.
        activity.statusBarInsets!!.show(
            message,
            2131231694,
            2130968771,
            R.attr.accentColor,
            R.attr.color_tertiary,
        )
    }
}
