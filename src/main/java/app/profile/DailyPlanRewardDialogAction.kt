package app.profile

import app.callbacks3.ActionCallback
import android.graphics.Color.TRANSPARENT
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.splash.PlanStudyDailyActivity
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.helper.drawableCardCornerRadiusTopNoColor
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import audio.GradientOrientation
import dailymission.DailyMissionManager
import app.support3.AppHelpers

/**
 * Type 1 of the R8-merged DeferredAction, moved here because nothing in the tree creates it (creators pass
 * 0 and 4): PlanStudyDailyActivity's daily-plan reward dialog (reads activity.lessonId, absent in the tree's PlanStudyDailyActivity). The lines are as they stood there.
 */
class DailyPlanRewardDialogAction(
    private val target: Any,
    private val extra: Boolean
) : ActionCallback {
    override fun execute() {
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
                val bgDrawable = android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(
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
}
