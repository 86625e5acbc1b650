/*
 * Routes callbacks from the account screen to screen launches, dialogs, scrolling and view-model
 * title posts, choosing the behavior by the integer `type` fixed at construction. One instance
 * implements several listener interfaces, and each override branches on `type` or on its own
 * argument, so the same class serves different widgets under different codes; the trophy dialogs,
 * for instance, get fresh instances built with codes 6 and 5. Most branches first check that the
 * fragment still has an activity or is added, and do nothing otherwise. Data reaches the target
 * activities only through Intent extras, so the string keys here must match the ones those
 * activities read.
 */
package app.account3

import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.view.View

import androidx.core.widget.NestedScrollView

import app.ads3.CommonUtils
import annotations.SupportsAuthSheet
import app.dispatch.AppUtils
import app.callbacks3.ActionCallback
import app.callbacks3.IdTextCallback
import app.callbacks3.IndexListener
import app.callbacks3.IndexToggleListener
import app.callbacks3.ValueListener
import app.callbacks3.ViewClickListener
import com.belmevex.heyjapan.activity.BaseActivity
import app.transition.ActivityTransitionUtils
import app.util6.Utils
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import svg.util.SvgUtils

import billing.SubscriptionUtils

import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.practice.WritingActivity
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity
import com.belmevex.heyjapan.activity.splash.PlanStudyDailyActivity
import com.belmevex.heyjapan.activity.theory.DetailWordActivity
import com.belmevex.heyjapan.activity.theory.MoreVocabuGrammarActivity
import com.belmevex.heyjapan.activity.theory.TheoryActivity
import com.belmevex.heyjapan.activity.user.AchievementActivity
import com.belmevex.heyjapan.activity.user.MoreHistoryUnitActivity
import com.belmevex.heyjapan.activity.user.MoreNotebookActivity
import com.belmevex.heyjapan.activity.user.MoreTipsLearningActivity
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2
import com.belmevex.heyjapan.clean_architecture.feature.auth.presentation.dialog.AuthEntryHostActivity
import com.belmevex.heyjapan.dialog.BsDetailRankUser
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject
import com.belmevex.heyjapan.new_jlpt.utils.MultiModeAsyncTask
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import com.belmevex.heyjapan.view.view_custom.user.AccountNotebookView
import com.belmevex.heyjapan.view.view_custom.user.AccountProcessPracticeView
import com.belmevex.heyjapan.view.view_custom.user.AccountTrophiesView


/**
 * Holds the fragment it acts on and the `type` code that decides which branch of each callback
 * runs; `type` never changes after construction.
 */
class AccountActionHandler2(
    val accountFragment: AccountFragment2,
    val type: Int,
) :
    ValueListener,
    IdTextCallback,
    IndexListener,
    ActionCallback,
    ViewClickListener,
    IndexToggleListener, callbacks.TrophyCallback {
    /**
     * An achieved trophy opens the trophy dialog whatever the subscription state, while an
     * unachieved one only leads somewhere for non-subscribers. A subscriber tapping an unachieved
     * trophy gets nothing, and so does a non-subscriber whose trophy is neither premium V1 nor
     * Halloween.
     */
    override fun onFlagChanged(trophyId: Int, isAchieved: Boolean) {
        if (accountFragment.activity != null) {
            if (SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs) || isAchieved) {
                if (isAchieved) {
                    // The dialog gets a new handler with type 6, which has no branch of its own in
                    // execute, so a call to execute on it falls to the else branch and selects
                    // section index 8.
                    HeyJapanHelper.showTrophyDialog(
                        accountFragment.activity,
                        trophyId,
                        AccountActionHandler2(accountFragment, 6)
                    )
                }
            } else if (TrophyJSONObject.isTrophyPremiumV1(trophyId)) {
                // The premium V1 check comes before the Halloween one, so a trophy matching both
                // shows this dialog.
                HeyJapanHelper.showPremiumTrophiesDialog(
                    accountFragment.activity,
                    ApiClient2(
                        accountFragment, 7
                    )
                )
            } else if (TrophyJSONObject.isTrophyPremiumHalloween(
                    trophyId
                )
            ) {
                // The handler passed here has type 5, so if the dialog calls execute on it the
                // fragment's view model receives the "premium" title.
                HeyJapanHelper.showTrophyEventDialog(
                    accountFragment.getString(R.string.halloween_premium_week_event),
                    TrophyJSONObject.getListTrophiesHalloween(),
                    SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs),
                    accountFragment.activity,
                    AccountActionHandler2(accountFragment, 5)
                )
            }
        }
    }

    /**
     * The incoming value is passed on unchanged, either to the rank sheet or as a single string
     * extra. Type 0 shows the rank sheet, 2 opens the notebook list, 4 opens word detail, and
     * every other type, 1 and 3 included, opens the writing screen.
     */
    override fun onResult(value: String) {
        when (this.type) {
            0 -> {
                // The rank sheet is given an ActionCallback whose body is empty, so any action the
                // sheet reports back is dropped.
                val userInstance = BsDetailRankUser.newInstance(
                    AppPreferences.getInstance().themeValue,
                    AppPreferences.getInstance().actionBarHeight,
                    value, app.callbacks3.ActionCallback {}
                )
                // show can throw IllegalStateException when the fragment manager has already saved
                // its state; the exception is swallowed, so the sheet simply does not appear.
                try {
                    if (!userInstance.isAdded) {
                        userInstance.show(accountFragment.childFragmentManager, userInstance.tag)
                    }
                } catch (e: IllegalStateException) {
                }
            }

            2 -> if (accountFragment.activity != null) {
                val intent = Intent(accountFragment.activity, MoreNotebookActivity::class.java)
                intent.putExtra("DATA_LESSON", value)
                accountFragment.startActivity(intent)
            }

            4 -> if (accountFragment.activity != null) {
                val intent = Intent(accountFragment.activity, DetailWordActivity::class.java)
                intent.putExtra("word", value)
                accountFragment.startActivity(intent)
            }

            else -> if (accountFragment.activity != null) {
                val intent = Intent(accountFragment.activity, WritingActivity::class.java)
                intent.putExtra("JSON_WORD", value)
                accountFragment.startActivity(intent)
            }
        }
    }

    /**
     * Type 1 opens the theory screen for unit `id`. Every other type opens the answer screen with
     * both the id and the position as extras.
     */
    override fun onIdChanged(position: Int, id: String) {
        if (this.type != 1) {
            if (accountFragment.activity != null) {
                val intent = Intent(accountFragment.activity, AnswerQuestionActivity::class.java)
                intent.putExtra("ID", id)
                intent.putExtra("POS", position)
                accountFragment.startActivity(intent)
            }
        } else if (accountFragment.activity != null) {
            // An outdated unit is cleared from the cache when a connection is available
            if (AppPreferences.getInstance().getVersionUnit2024(id) < position && RetrofitRouter.getInstance()
                .checkConnection(accountFragment.activity)
            ) {
                // The two cache keys are built from the unit id with the suffixes "word" and
                // "grammar".
                val wordKey = SvgUtils.concatTwo(id, "word")
                val grammarKey = SvgUtils.concatTwo(id, "grammar")
                // Each key is checked before deletion, so a missing entry is skipped rather than
                // deleted.
                if (Utils.existsResultItem(grammarKey)) {
                    Utils.deleteResultItem(grammarKey)
                }
                if (Utils.existsResultItem(wordKey)) {
                    Utils.deleteResultItem(wordKey)
                }
            }
            val intent = Intent(accountFragment.activity, TheoryActivity::class.java)
            intent.putExtra("ID", id)
            accountFragment.startActivity(intent)
        }
    }

    /**
     * Type 3 forwards the index to the vocabulary/grammar list as a string extra. Any other type
     * treats the index as an account menu item, and indices outside 0–8 do nothing.
     */
    override fun onIndexSelected(index: Int) {
        when (this.type) {
            3 -> if (accountFragment.activity != null) {
                val intent = Intent(accountFragment.activity, MoreVocabuGrammarActivity::class.java)
                intent.putExtra(
                    "TYPE_VOCABULARY_GRAMMAR",
                    index.toString()
                )
                accountFragment.startActivity(intent)
            }

            else -> when (index) {
                0 -> {
                    AnalyticsManager.getInstance().trackEvent(null, "account_progress_click")
                    // Indices 0–2 scroll so the section sits a third of a screen below the top.
                    // For example, a view at screen y 1500 on an 1800 px screen gives 1500 − 1800
                    // / 3 = 900. The scroll does not dispatch nested scroll.
                    val location = IntArray(2)
                    (accountFragment.binding!!.processPracticeView as AccountProcessPracticeView).getLocationOnScreen(location)
                    (accountFragment.binding!!.scrollView as NestedScrollView).smoothScrollTo(
                        0,
                        location[1] - (AppPreferences.getInstance().screenHeight / 3)
                    )
                }

                // Same scrolling rule as index 0, applied to the trophies section.
                1 -> {
                    AnalyticsManager.getInstance().trackEvent(null, "account_trophy_scr_view")
                    val location = IntArray(2)
                    (accountFragment.binding!!.trophiesView as AccountTrophiesView).getLocationOnScreen(location)
                    (accountFragment.binding!!.scrollView as NestedScrollView).smoothScrollTo(
                        0,
                        location[1] - (AppPreferences.getInstance().screenHeight / 3)
                    )
                }

                // Scrolls to the notebook section; unlike indices 0 and 1 it logs no analytics
                // event.
                2 -> {
                    val location = IntArray(2)
                    (accountFragment.binding!!.notebookView as AccountNotebookView).getLocationOnScreen(location)
                    (accountFragment.binding!!.scrollView as NestedScrollView).smoothScrollTo(
                        0,
                        location[1] - (AppPreferences.getInstance().screenHeight / 3)
                    )
                }

                3 -> if (accountFragment.activity != null) {
                    AnalyticsManager.getInstance().trackEvent(null, "account_tip_click")
                    accountFragment.startActivity(
                        Intent(
                            accountFragment.activity,
                            MoreTipsLearningActivity::class.java
                        )
                    )
                }

                // Indices 4, 5, 6 and 8 post a title string to the view model, and the post is
                // skipped without notice when the view model is null.
                4 -> {
                    AnalyticsManager.getInstance().trackEvent(null, "account_test_click")
                    accountFragment.accountViewModel?.postTitle("exam")
                }

                5 -> {
                    AnalyticsManager.getInstance().trackEvent(null, "account_upgrade_click")
                    accountFragment.accountViewModel?.postTitle("premium_profile")
                }

                6 -> accountFragment.accountViewModel?.postTitle("setting")
                7 -> {
                    AnalyticsManager.getInstance().trackEvent(null, "account_community_dialog_view")
                    if (accountFragment.context != null) {
                        // A null or empty list of social links shows no dialog, though the event
                        // has already been logged.
                        val communityList = accountFragment.analyticsTracker?.getSocialLinks()
                        if (communityList != null && communityList.isNotEmpty()) {
                            // The cast requires the fragment's context to be Hilt's
                            // FragmentContextWrapper; any other context type throws
                            // ClassCastException here.
                            Utils.showListDialog(
                                accountFragment.context as FragmentContextWrapper,
                                communityList
                            )
                        }
                    }
                }

                8 -> {
                    AnalyticsManager.getInstance().trackEvent(null, "account_chart_click")
                    accountFragment.accountViewModel?.postTitle("charts")
                }
            }
        }
    }

    /**
     * Runs the task on the thread pool executor instead of AsyncTask's default serial executor, so
     * tasks from repeated clicks can overlap. The clicked view, which may be null, is the task's
     * only parameter.
     */
    override fun onViewClicked(view: View?) {
        if (accountFragment.activity != null) {
            MultiModeAsyncTask(accountFragment.requireActivity()).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                *arrayOf(view))
        }
    }

    /**
     * Dispatches on `type`. Codes without a branch here, 0 and 6 among them, ask the fragment's
     * sectionsListener to select index 8.
     */
    override fun execute() {
        when (type) {
            5 -> {
                accountFragment.accountViewModel?.postTitle("premium")
                return
            }

            7 -> {
                // requireActivity throws when the fragment is detached, so the isAdded check must
                // come first.
                if (!accountFragment.isAdded) return
                CommonUtils.launchAuth(
                    accountFragment.requireActivity(),
                    "settings_screen",
                    null,
                    null
                )
                return
            }

            8 -> {
                // Tries to show the sign-up sheet inside the current screen and falls back to a
                // separate auth activity when that is not possible.
                if (!accountFragment.isAdded) return
                val activity = accountFragment.requireActivity()

                // Hosts carrying the annotation show the sign-up sheet in place
                val screenHost = activity as? BaseActivity
                if (screenHost != null) {
                    // Walks up the superclass chain because isAnnotationPresent only sees an
                    // ancestor's annotation if that annotation is marked inherited. A subclass of
                    // an annotated activity is therefore matched on the second step, and the loop
                    // ends once the superclass is null.
                    var current: Class<*>? = screenHost.javaClass
                    while (current != null) {
                        if (current.isAnnotationPresent(SupportsAuthSheet::class.java)) {
                            AppUtils.showSignUpSheet(
                                fm = screenHost.supportFragmentManager,
                                screenSource = "settings_screen",
                                dismissListener = null
                            )
                            return
                        }
                        current = current.superclass
                    }
                }

                // The fallback opens the auth host in sign-up mode, tagged with the same screen
                // source as the sheet.
                val intent = Intent(activity, AuthEntryHostActivity::class.java)
                intent.putExtra("extra_mode", "sign_up")
                intent.putExtra("extra_screen_source", "settings_screen")
                activity.startActivity(intent)
                // overridePendingTransition is deprecated from API 34, so newer devices use the
                // helper. Both paths suppress the transition animation, and passing 0 for both
                // resources means no animation.
                if (Build.VERSION.SDK_INT >= 34) {
                    ActivityTransitionUtils.overrideNoTransition(activity)
                } else {
                    activity.overridePendingTransition(0, 0)
                }
                return
            }

            12 -> {
                if (accountFragment.activity != null) {
                    accountFragment.startActivity(
                        Intent(
                            accountFragment.activity,
                            MoreHistoryUnitActivity::class.java
                        )
                    )
                    return
                }
                return
            }

            // Duplicates menu index 3 of onIndexSelected, logging the same event name, so both
            // entry points show up identically in analytics.
            13 -> {
                if (accountFragment.activity != null) {
                    AnalyticsManager.getInstance().trackEvent(null, "account_tip_click")
                    accountFragment.startActivity(
                        Intent(
                            accountFragment.activity,
                            MoreTipsLearningActivity::class.java
                        )
                    )
                    return
                }
                return
            }

            14 -> {
                if (accountFragment.activity != null) {
                    // IS_MAIN is set to true and the source is tagged as "account" for the daily
                    // study plan screen.
                    val intent = Intent(accountFragment.activity, PlanStudyDailyActivity::class.java)
                    intent.putExtra("IS_MAIN", true)
                    intent.putExtra("SCREEN_SOURCE", "account")
                    accountFragment.startActivity(intent)
                    return
                }
                return
            }

            16 -> {
                if (accountFragment.activity != null) {
                    accountFragment.startActivity(
                        Intent(
                            accountFragment.activity,
                            AchievementActivity::class.java
                        )
                    )
                    return
                }
                return
            }

            else -> accountFragment.sectionsListener.onIndexSelected(8)
        }
    }

}
