/*
 * Collects the settings sheet's view-model flows: kind 0 reacts to logout and reset events with an
 * app restart, sign-outs, bus events and toasts, and any other kind submits incoming lists to the
 * sheet's adapter. The sheet launches one collector of each kind in its view lifecycle scope.
 */
package app.settings2

import android.app.Activity
import android.content.Intent
import app.logout.LogOutCompleted
import app.logout.LogOutEvent
import app.logout.LogOutFailed
import app.logout.ResetStudyProgressFailed
import app.logout.RestartApp
import app.util5.AppUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.splash.SplashActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import events.SignInEvent
import event.AccountSignOutEvent
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.flow.FlowCollector
import app.toast.ToastType

class StateCollector(
    private val fragment: SettingsBottomSheet,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val event = value as LogOutEvent
                // Events arriving while the sheet is detached are dropped, since requireContext
                // and getString below need an attached fragment.
                if (!fragment.isAdded) return
                when (event) {
                    is RestartApp -> {
                        val activity: Activity? =
                            AppUtils.findActivity(fragment.requireContext())
                        // The restart runs only on a live activity; the new-task and clear-task
                        // flags replace the whole task with SplashActivity, and finish closes the
                        // current activity.
                        if (activity != null &&
                            !activity.isFinishing &&
                            !activity.isDestroyed
                        ) {
                            val intent = Intent(
                                activity,
                                SplashActivity::class.java,
                            ).addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK,
                            )
                            activity.startActivity(intent)
                            activity.finish()
                        }
                    }

                    is ResetStudyProgressFailed -> {
                        // The failure's message is appended in parentheses after the generic error
                        // text.
                        AppUtils.showStyledToast(
                            fragment.requireContext(),
                            fragment.getString(R.string.error_occurred) + " (" + event.message + ")",
                            ToastType.ERROR,
                            60,
                        )
                    }

                    is LogOutCompleted -> {
                        if (event.shouldGoogleSignOut) {
                            // A Google client built with the web client id and email scope is
                            // signed out; the returned task is not awaited, so the toast and
                            // events below do not wait for it.
                            val options = GoogleSignInOptions
                                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .requestIdToken(
                                    fragment.getString(R.string.web_client_id),
                                )
                                .requestEmail()
                                .build()
                            GoogleSignIn.getClient(
                                fragment.requireContext(),
                                options,
                            ).signOut()
                        }
                        // Order is: the optional SignInEvent, then the success toast, then
                        // AccountSignOutEvent last.
                        if (event.shouldNotifyMemberPackageChanged) {
                            EventBus.getDefault().post(SignInEvent(2))
                        }
                        AppUtils.showStyledToast(
                            fragment.requireContext(),
                            fragment.getString(R.string.success),
                            ToastType.SUCCESS,
                            60,
                        )
                        EventBus.getDefault().post(AccountSignOutEvent())
                    }

                    is LogOutFailed -> {
                        // Unlike the reset failure, this toast carries no detail from the event.
                        AppUtils.showStyledToast(
                            fragment.requireContext(),
                            fragment.getString(R.string.error_occurred),
                            ToastType.ERROR,
                            60,
                        )
                    }
                }
            }

            else -> {
                // Lists arriving before the adapter exists or after onDestroyView cleared it are
                // dropped.
                @Suppress("UNCHECKED_CAST")
                val adapter = fragment.adapter ?: return
                // The value is cast to a nullable list, so a null emission is passed straight to
                // submitList.
                adapter.submitList(value as List<*>?)
            }
        }
    }
}
