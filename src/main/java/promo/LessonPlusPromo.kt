package promo

import android.app.Activity
import androidx.annotation.StringRes
import app.config4.PromoTrigger
import app.config4.SupportedLanguages
import app.di.AppComponent
import app.analytics.AnalyticsTracker
import app.promo.data.UltPromoRepository
import app.purchase2.PremiumHolder
import vocab.notebook.dialog.ActionDispatcher
import com.belmevex.heyjapan.activity.BaseActivity
import bottomsheets.ConfirmBottomSheet
import com.belmevex.heyjapan.utils.instance.AppPreferences

/**
 * Shows the Lesson+ ult promotion dialog, at most once per [PromoTrigger].
 */
object LessonPlusPromo {

    /** Set when a lesson was quit as a promo candidate; the main screen then shows the promo once. */
    @JvmField
    var promoShown: Boolean = false

    /** Analytics parameters of that quit (course level, course key, unit), handed to the promo. */
    @JvmField
    var promoDialogTask: Map<String, String>? = null

    /**
     * Shows the Lesson+ intro dialog for the given [trigger].
     *
     * The promo is considered only when:
     * - The host [activity] is a [BaseActivity] whose fragment state is not saved.
     * - The promo configuration is active and the user is not premium.
     * - The device language is supported.
     * - The promo has not yet been shown for this specific trigger.
     *
     * @param activity   the host Activity (must be a [BaseActivity]).
     * @param trigger    the context that qualifies this call.
     * @param titleRes   string resource ID for the dialog text.
     * @param onDismiss  called when the dialog is dismissed.
     * @param params     analytics parameters.
     * @return `true` if the promo was marked as shown, `false` if skipped.
     */
    @JvmStatic
    fun showLessonPlusPromo(
        activity: Activity,
        trigger: PromoTrigger,
        @StringRes titleRes: Int,
        onDismiss: () -> Unit,
        params: Map<String, String>
    ): Boolean {
        // Guard: only BaseActivity hosts qualify
        val host = activity as? BaseActivity
            ?: return false
        // Adding a fragment after state is saved throws, so the promo is skipped before any
        // preference is read or written.
        if (host.supportFragmentManager.isStateSaved) return false

        val appComponent = AppComponent.of(
            activity.applicationContext
        )
        val repository = appComponent.ultPromoRepositoryProvider.get() as UltPromoRepository
        val cacheHelper = PremiumHolder(appComponent.subscriptionRepositoryProvider.get())
        val config = repository.dataSource.loadUltPromoConfig()?.toConfig()

        // A missing config counts as inactive.
        if (config?.active != true) return false
        if (cacheHelper.isPremium()) return false

        if (AppPreferences.getInstance().languageDevice in SupportedLanguages.LANGUAGES) {
            // Check frequency capping
            val preferences = repository.dataSource.preferences
            val shownKey = when (trigger) {
                PromoTrigger.DUBBING -> "ult_promo_shown_dubbing"
                PromoTrigger.CONVERSATION -> "ult_promo_shown_conversation"
                PromoTrigger.LESSON_QUIT -> "ult_promo_shown_lesson_quit"
            }
            // A missing or non-Boolean stored value counts as not yet shown.
            val alreadyShown = (preferences.getValue(shownKey) as? Boolean
                ?: false)
            if (alreadyShown) return false


            // Mark the promo as shown for this trigger
            val shownPreferences = (appComponent.ultPromoRepositoryProvider.get() as UltPromoRepository).dataSource.preferences
            // These keys must match the ones read above, or the once-per-trigger cap would read
            // one entry and write another.
            val shownKey1 = when (trigger) {
                PromoTrigger.DUBBING -> "ult_promo_shown_dubbing"
                PromoTrigger.CONVERSATION -> "ult_promo_shown_conversation"
                PromoTrigger.LESSON_QUIT -> "ult_promo_shown_lesson_quit"
            }
            // The flag is written before the dialog is created or shown, so later calls for this
            // trigger return false even if nothing is displayed below.
            shownPreferences.putValue(
                true,
                shownKey1
            )

            // The view event is logged before display, e.g. "ult_promo_dialog_<eventKey>_view"
            // with the caller's params.
            appComponent.instance(AnalyticsTracker::class.java).logger.logEvent(
                "ult_promo_dialog_${trigger.eventKey}_view", params
            )

            // Show the dialog
            val fragmentManager = host.supportFragmentManager
            val title = activity.getString(titleRes)
            val dialog = ActionDispatcher(                activity,
                trigger,
                params, 8)
            // The flag and view event are already recorded, so true here means marked as shown,
            // not displayed.
            if (fragmentManager.isStateSaved) return true // state already saved, can't add dialog

            val sheet = ConfirmBottomSheet()
            sheet.text = title
            sheet.viewModel = dialog
            sheet.onDismissCallback = onDismiss
            sheet.show(fragmentManager, "LessonPlusIntroDialog")
            return true
        } else {
            return false
        }
    }
}
