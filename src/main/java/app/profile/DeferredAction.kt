package app.profile

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color.TRANSPARENT
import android.net.Uri
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.edit
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.splash.PlanStudyDailyActivity
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileDeleteAccountActivity
import com.belmevex.heyjapan.fragment.home.HomeFragment
import com.belmevex.heyjapan.fragment.home.MainHomeFragment
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.helper.drawableCardCornerRadiusTopNoColor
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.callbacks3.ActionCallback
import audio.GradientOrientation
import dailymission.DailyMissionManager
import app.support3.AppHelpers
import app.callbacks3.ToggleListener

/**
 * The type decides both the behaviour and the class that target is cast to. A mismatched pair
 * throws ClassCastException in execute().
 */
class DeferredAction(
    private val type: Int,
    private val target: Any,
    private val extra: Boolean
) : ActionCallback {

    /**
     * Always builds type 0, the delete-account behaviour.
     */
    constructor(extra: Boolean, activity: ProfileDeleteAccountActivity) : this(0, activity, extra)

    override fun execute() {
        // Any type above 3 passes extra straight to the target's toggle listener.
        when(type) {
            0 -> {
                val activity = target as ProfileDeleteAccountActivity
                if (extra) {
                    // Only ActivityNotFoundException shows a toast. Any other failure from
                    // startActivity is dropped without a message.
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
            1 -> {
                val activity = target as PlanStudyDailyActivity
                val planTime = AppPreferences.getInstance().getTimeDefaultPlan()
                // The bonus is 50 for 15, 100 for 30 and 200 for any other plan time. Extra halves
                // it with integer division, so 15 with extra gives 25.
                var bonus = when (planTime) {
                    15 -> 50
                    30 -> 100
                    else -> 200
                }
                if (extra) bonus /= 2

                AppPreferences.getInstance().setExperience(
                    AppPreferences.getInstance().getExperience() + bonus
                )
                // Experience is stored before the event is posted, so listeners read the new
                // total.
                AppHelpers.postIntEvent(2, org.greenrobot.eventbus.EventBus.getDefault())

                val audioPlayer = HeyJapanHelper.audioPlayer
                val dialog = MaterialAlertDialogBuilder(activity, R.style.TransparentDialog)
                val dialogView = activity.layoutInflater.inflate(R.layout.dialog_reward, null)

                val cardContent = dialogView.findViewById<CardView>(R.id.card_content)
                val cardNext = dialogView.findViewById<CardView>(R.id.card_button_next)

                val textEtag = dialogView.findViewById<TextView>(R.id.text_time_clean)

                dialog.setView(dialogView)
                val alertDialog = dialog.create()
                // The window can be null; the transparent background is applied only when it
                // exists.
                if (alertDialog.window != null) {
                    AppHelpers.setWindowBackgroundColor(TRANSPARENT, alertDialog.window!!)
                }

                // Only a literal "200" in the string is replaced. If the text lacks it, the bonus
                // is not shown.
                textEtag.text =
                    activity.getString(R.string.reward_time_clean).replace("200", "$bonus")

                // Card gradient
                val bgResNe = if (activity.lessonId == 0) R.color.ne_gradient1 else R.color.bg_dialog

                // The radius scales 20 by screen density; a density of 2.0 gives 40f pixels.
                val bgDrawable = android.support.v4.media.session.a_2.b0(
                    activity,
                    bgResNe,
                    null, null, null, null,
                    activity.resources.displayMetrics.density * 20f,
                    null, null, null, null,
                    GradientOrientation.LEFT_RIGHT
                )

                cardContent.background = bgDrawable

                val bgCardNext = drawableCardCornerRadiusTopNoColor(activity, 2131099741, 30f)
                cardNext.background = bgCardNext

                // click card next
                cardNext.setOnClickListener {
                    alertDialog.dismiss()
                }

                alertDialog.show()

                // The mission reset and day advance run right after show(), whether or not the
                // dialog is dismissed. The process is then set to -1.
                val dailyMissionManager = DailyMissionManager.getInstance(activity)
                dailyMissionManager.reset()
                AppPreferences.getInstance().setMissionCurrentDay(
                    AppPreferences.getInstance().getMissionCurrentDay() + 1
                )
                AppPreferences.getInstance().setMissionCurrentProcess(-1)
                AppHelpers.postIntEvent(9, org.greenrobot.eventbus.EventBus.getDefault())
            }
            2 -> {
                val fragment = target as MainHomeFragment
                // This is true only when a first device id is stored and differs from the current
                // id; an empty stored value gives false.
                val isFirstLogin = AppPreferences.getInstance().getDeviceFirst().isNotEmpty() &&
                        !AppPreferences.getInstance().getDeviceAndroidId().equals(
                            AppPreferences.getInstance().getDeviceFirst()
                        )
                // Extra only skips the banner reload; the sync below runs in both cases.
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
            3 -> {
                val fragment = target as HomeFragment
                val isFirstLogin = AppPreferences.getInstance().getDeviceFirst().isNotEmpty() &&
                        !AppPreferences.getInstance().getDeviceAndroidId().equals(
                            AppPreferences.getInstance().getDeviceFirst()
                        )
                // Extra only skips the loading display; the sync still runs.
                if (!extra) {
                    fragment.isLoading(false)
                    fragment.binding.isLoading.show()
                }
                RetrofitRouter.getInstance()
                    .sendWithFlags(
                        fragment.observer,
                        AppPreferences.getInstance().getOnlySyncProcessForPremium(),
                        isFirstLogin,
                        AppPreferences.getInstance().isPremiumActive()
                    )
            }
            else -> (target as ToggleListener).onToggled(extra)
        }
    }

    // (onSuccess, Firebase Messaging's proxy-retention preference write ("proxy_retention" through
    // its obfuscated preferences getter ie.i_2), stood here: library code R8 merged in; nothing
    // uses a DeferredAction as an OnSuccessListener.)
}
