package app.profile

import V.C0_2
import V.w_2
import android.content.Intent
import android.view.View
import app.account.state.ProfileUiState
import app.callbacks3.ActionCallback
import app.coroutine4.ActionLambda
import app.dispatch.AppUtils
import app.ui.binding.MultiViewBinding
import com.bumptech.glide.c_2
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileActivity
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileChangePasswordActivity
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileDeleteAccountActivity
import app.callbacks3.ResultListener
import h.a_2

/**
 * Central event handler for [ProfileActivity].
 */
class ProfileEventHandler(
    val activity: ProfileActivity,
    val what: Int,
) : ActionCallback, w_2, ResultListener {

    /**
     * what picks the action: 0 closes the screen, 1 refreshes, 2 opens password change, 3 opens
     * account deletion, and any other value runs the account action.
     */
    override fun execute() {
        when (what) {
            0 -> {
                activity.finish()
            }
            1 -> {
                activity.viewModel.refresh()
            }
            2 -> {
                val launcher = activity.resultLauncher
                // The password mode is passed as its enum name in extra_password_mode.
                val e = (activity.viewModel.stateHolder.state.value as ProfileUiState).account.passwordMode
                val intent = Intent(activity, ProfileChangePasswordActivity::class.java)
                    .putExtra("extra_password_mode", e.name)
                launcher.a(intent, null)
            }
            3 -> {
                activity.startActivity(Intent(activity, ProfileDeleteAccountActivity::class.java))
            }
            else -> {
                val state = activity.viewModel.stateHolder.state.value as ProfileUiState
                // Signed-in users get the account action; everyone else sees the sign-in sheet
                // tagged "profile".
                if (state.account.isSignedIn) {
                    c_2.E(activity, ActionLambda(activity, 7))
                } else {
                    val fm = activity.supportFragmentManager
                    AppUtils.showSignInSheet(fm, "profile", null, null)
                }
            }
        }
    }

    override fun f(v: View, insets: C0_2): C0_2 {
        // The bottom button is VISIBLE (0) only when o(8) is false, and GONE (8) otherwise.
        val consumed = insets.a.o(8)
        (activity.binding.bottomButton as LinearButton).setVisibility(if (!consumed) 0 else 8)
        return insets
    }

    override fun onActivityResult(result: Any?) {
        val r = result as a_2
        // Any r.b other than -1 ends here, as does a missing or zero message resource. A toast
        // appears only for a non-zero resource id.
        if (r.b != -1) return
        val msgRes = r.c?.getIntExtra("result_success_message_res", 0) ?: 0
        if (msgRes == 0) return
        val ctx = activity.toastController.viewBinding as MultiViewBinding
        // The message is resolved through the toast button's context.
        val message = (ctx.toastButton as LinearButton).getContext().getString(msgRes)
        activity.toastController.show(
            message,
            2131231694,
            2130968771,
            2130968767,
            2130969143,
        )
    }
}
