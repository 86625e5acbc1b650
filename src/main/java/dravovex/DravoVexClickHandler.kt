/*
 * Handles the hub screen's click actions for DravoVexFragment, and caseIndex, fixed at
 * construction, picks which action a given instance runs. Every branch reads state from the
 * fragment and its view models, then logs an analytics event, shows a sheet or dialog, starts an
 * activity, or writes a view-model field that DravoVexStateObserver reacts to. The credit branch
 * works in two steps: it turns the paywall flow and the plan state into a PlanSheetType, then
 * shows the sheet that type selects.
 */
package dravovex

import billing.FrameTier
import android.content.Context
import android.content.Intent
import app.blackfriday.PlanTier
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexViewAllActivity
import createlesson.CreateLessonSheet
import app.paywall.PaywallKind
import feature.FeatureId
import app.ads3.CommonUtils
import paywall.PaywallFlow
import app.card.PlanSheetType
import app.util5.AppUtils

class DravoVexClickHandler(private val fragment: DravoVexFragment, private val caseIndex: Int) :
    () -> Unit {

    override fun invoke() {
        val t = fragment
        when (caseIndex) {
            0 -> {
                t.analytics.tracker.logEvent("ult_hub_credit_click", null)

                val feature = FeatureId.ULTIMATE_LESSON
                // A feature missing from the paywallFlows map falls back to PaywallFlow.LEGACY.
                val paywallFlow = t.paywallViewModel.paywallFlows.value[feature]
                    ?: PaywallFlow.LEGACY

                val isPremium = t.isShowPaywallPlatinumEnabledUseCase.invoke()
                // True only when a quota exists and its remaining count is zero or less. With no
                // quota loaded, or with 3 remaining, this is false, so a premium user gets
                // EARLYBIRD_HAS_QUOTA.
                val isQuotaZero = t.viewModel.quota?.remaining?.let { it <= 0 } == true

                // Branches follow the declaration order of PaywallFlow
                val resolvedType = when (paywallFlow.ordinal) {
                    // For the first flow, a user for whom the platinum paywall is not enabled gets
                    // CREDIT_DIALOG; otherwise the quota chooses between the two early-bird
                    // sheets.
                    0 -> {
                        if (!isPremium) PlanSheetType.CREDIT_DIALOG
                        else if (isQuotaZero) PlanSheetType.EARLYBIRD_NO_QUOTA
                        else PlanSheetType.EARLYBIRD_HAS_QUOTA
                    }
                    1 -> PlanSheetType.PLATINUM_SHEET
                    2 -> PlanSheetType.NONE
                    else -> throw NoWhenBranchMatchedException()
                }

                // Branches follow the declaration order of PlanSheetType
                when (resolvedType.ordinal) {
                    0 -> {
                        val fm = t.childFragmentManager
                        val tier = FrameTier.PLATINUM
                        // The source is tracked under the feature's key before the upgrade sheet
                        // opens.
                        t.paywallViewModel.sourceTracker.track(feature, feature.key)
                        com.bumptech.glide.UiHelpers2.showUpgradeSheet(fm, tier, feature.key)
                    }
                    1 -> {
                        AppUtils.showDravoVexPaywall(t.childFragmentManager, PaywallKind.EARLYBIRD_NO_QUOTA, feature.key) {}
                    }
                    2 -> {
                        AppUtils.showDravoVexPaywall(t.childFragmentManager, PaywallKind.EARLYBIRD_HAS_QUOTA, feature.key) {}
                    }
                    3 -> {
                        t.showCreditsSheet()
                    }
                    4 -> {

                    }
                }
            }
            1 -> {
                t.logCreateClick("")
                // Creating a lesson requires sign-in; signed-out users only see the login dialog.
                if (!t.viewModel.accountManager.isSignedIn) {
                    t.showLoginDialog()
                } else {
                    val quota = t.viewModel.quota
                    // A quota that is not loaded yet does not block creation; only a loaded quota
                    // with 0 or fewer remaining sends the user to the credits sheet.
                    if (quota == null || quota.remaining > 0) {
                        val fm = t.childFragmentManager
                        // Submitted topics reach DravoVexStateObserver case 10, which loads the
                        // topic with the DIALOG source, so its loading and error states come back
                        // to this sheet.
                        val listener = DravoVexStateObserver(t, 10)
                        var sheet: CreateLessonSheet? = null
                        // Showing a dialog after the state was saved would throw
                        if (!fm.isStateSaved) {
                            sheet = CreateLessonSheet()
                            sheet.onTopicSubmit = listener
                            sheet.show(fm, sheet.tag)
                        }
                        // Stored even when null, so a skipped show also drops any older sheet that
                        // DravoVexStateObserver case 14 would otherwise update.
                        t.sheetController = sheet
                    } else {
                        t.showCreditsSheet()
                    }
                }
            }
            2 -> {
                t.viewModel.bannerState.setValue(null)
            }
            3 -> {
                // Auth is launched only while the fragment is attached to an activity; otherwise
                // the click does nothing.
                val activity = t.activity
                if (activity != null) {
                    CommonUtils.launchAuth(activity, "ultimate_lesson_screen", null, null)
                }
            }
            4 -> {
                val context: Context?
                val intent: Intent
                t.analytics.tracker.logEvent("ult_hub_my_courses_view_all_click", null)
                // The click is logged even when the fragment has no context, and in that case no
                // activity starts.
                context = t.context
                if (context != null) {
                    // The view_all_type extra tells DravoVexViewAllActivity which list to show;
                    // the curated branch below differs only in its event name and this value.
                    intent = Intent(context, DravoVexViewAllActivity::class.java)
                    intent.putExtra("view_all_type", "my_courses")
                    context.startActivity(intent)
                    return
                }
            }
            5 -> {
                val context: Context?
                val intent: Intent
                t.analytics.tracker.logEvent("ult_hub_curated_view_all_click", null)
                context = t.context
                if (context != null) {
                    intent = Intent(context, DravoVexViewAllActivity::class.java)
                    intent.putExtra("view_all_type", "curated")
                    context.startActivity(intent)
                    return
                }
            }
            else -> {
                // Every caseIndex other than 0 to 5 lands here.
                t.analytics.tracker.logEvent("ult_hub_chat_now_click", null)
                if (!t.viewModel.accountManager.isSignedIn) {
                    t.showLoginDialog()
                } else {
                    // DravoVexStateObserver case 7 consumes this true value, opens the chat and
                    // resets the event to null.
                    t.viewModel.openChatEvent.setValue(true)
                }
            }
        }
    }
}
