/*
 * Runs one deferred UI action on an untyped target, with the action picked by a type code and
 * changed by a Boolean. Type 0 treats the target as the delete-account activity and either opens
 * the subscription-management page or starts a support email. Type 2 treats it as the home
 * fragment, may reload its banner, then sends a sync request with flags read from shared
 * preferences.
 */
package app.profile

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileDeleteAccountActivity
import com.belmevex.heyjapan.fragment.home.MainHomeFragment
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import app.callbacks3.ActionCallback
import app.callbacks3.ToggleListener

class DeferredAction(
    private val type: Int,
    private val target: Any,
    private val extra: Boolean
) : ActionCallback {

    /**
     * Builds the type 0 action for the delete-account screen, where extra true opens the
     * subscription page and false sends the support email.
     */
    constructor(extra: Boolean, activity: ProfileDeleteAccountActivity) : this(0, activity, extra)

    override fun execute() {
        // Any type above 3 passes extra straight to the target's toggle listener.
        when(type) {
            0 -> {
                val activity = target as ProfileDeleteAccountActivity
                if (extra) {
                    // runCatching keeps a failed launch from ending the action; only
                    // ActivityNotFoundException, thrown when no app handles the intent, produces a
                    // toast, and other failures show nothing.
                    runCatching {
                        activity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/account/subscriptions")
                            )
                        )
                    }.onFailure { throwable ->
                        if (throwable is ActivityNotFoundException) {
                            activity.toastController.showToast(activity.getString(R.string.error_open_subscription_url))
                        }
                    }
                } else {
                    activity.sendSupportEmail()
                }
            }
            // type 1 moved to app.profile.DailyPlanRewardDialogAction (nothing creates it).
            2 -> {
                val fragment = target as MainHomeFragment
                // First login here means a stored first-device id exists and differs from this
                // device's Android id, so an empty stored id always gives false.
                val isFirstLogin = AppPreferences.getInstance().getDeviceFirst().isNotEmpty() &&
                        !AppPreferences.getInstance().getDeviceAndroidId().equals(
                            AppPreferences.getInstance().getDeviceFirst()
                        )
                // With extra false the banner reload runs first; the sync request below is sent in
                // both cases.
                if (!extra) {
                    // isFromLevel, isOldUser, reloadBanner
                    fragment.updateBanner(false, false, true)
                }
                RetrofitRouter.getInstance()
                    .sendWithFlags(
                        fragment.observer,
                        AppPreferences.getInstance().getOnlySyncProcessForPremium(),
                        isFirstLogin,
                        AppPreferences.getInstance().isPremiumActive()
                    )
            }
            // type 3 moved to app.profile.HomeSyncProcessAction (nothing creates it).
            else -> (target as ToggleListener).onToggled(extra)
        }
    }

    // onSuccess moved to app.profile.ProxyRetentionSuccessListener (nothing uses it).
}
