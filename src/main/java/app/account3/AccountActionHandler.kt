/*
 * Turns taps and selections on the account screen into actions: analytics events, smooth scrolls
 * of the fragment's scroll view, key strings posted to the fragment's view model, started
 * activities and bottom-sheet dialogs. One class implements several callback interfaces, and the
 * type passed at construction decides which branch each callback takes, so the class is created
 * once per widget or dialog with a different number. All work goes through the held fragment, and
 * every activity launch is guarded by a check that the fragment still has an activity.
 * onFlagChanged creates further handlers with types 10 and 9 and passes them to the trophy dialogs
 * it opens.
 */
package app.account3

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import app.callbacks3.ActionCallback
import app.callbacks3.IdTextCallback
import app.callbacks3.IndexListener
import app.callbacks3.IndexToggleListener
import app.callbacks3.ValueListener
import app.callbacks3.ViewClickListener
import app.trophy.AchievementListener
import app.util6.Utils.Companion.deleteResultItem
import app.util6.Utils.Companion.existsResultItem
import app.util6.Utils.Companion.showListDialog
import billing.SubscriptionUtils.hasSubscription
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
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileActivity
import com.belmevex.heyjapan.dialog.BsDetailRankUser
import com.belmevex.heyjapan.dialog.BsGetCertificateHeyJapan
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject
import com.belmevex.heyjapan.new_jlpt.utils.MultiModeAsyncTask
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import com.belmevex.heyjapan.view.view_custom.user.AccountNotebookView
import com.belmevex.heyjapan.view.view_custom.user.AccountProcessPracticeView
import com.belmevex.heyjapan.view.view_custom.user.AccountTrophiesView
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import svg.util.SvgUtils.concatTwo

/**
 * type never changes after construction; it selects the branch in onIndexSelected, onResult,
 * onIdChanged and execute, while onFlagChanged and onViewClicked ignore it.
 */
class AccountActionHandler(
    private val fragment: AccountFragment,
    private val type: Int
) : IndexListener, ValueListener, IdTextCallback, ActionCallback, ViewClickListener,
    IndexToggleListener, callbacks.TrophyCallback {

    /**
     * For type 0 the index picks an account-screen action from 0 to 8, and any other index does
     * nothing; type 4 forwards the index to the vocabulary/grammar list screen; every other type
     * shows the certificate sheet for that index.
     */
    override fun onIndexSelected(index: Int) {
        when (type) {
            0 -> {
                when (index) {
                    0 -> {
                        AnalyticsManager.getInstance()
                            .trackEvent(null, "account_progress_click")
                        val loc = IntArray(2)
                        (fragment.binding.progressPracticeView as AccountProcessPracticeView)
                            .getLocationOnScreen(loc)
                        // The target scroll offset is the section's on-screen top minus a third of
                        // the stored screen height, so the section lands about a third of the way
                        // down; e.g. a top at 1500 with screenHeight 1800 gives 1500 - 600 = 900.
                        // Indices 1 and 2 repeat this for the trophies and notebook views.
                        val y =
                            loc[1] - AppPreferences.getInstance().screenHeight / 3
                        (fragment.binding.scrollView as NestedScrollView).smoothScrollTo(0, y)
                    }
                    1 -> {
                        AnalyticsManager.getInstance()
                            .trackEvent(null, "account_trophy_scr_view")
                        val loc = IntArray(2)
                        (fragment.binding.trophiesView as AccountTrophiesView).getLocationOnScreen(loc)
                        val y =
                            loc[1] - AppPreferences.getInstance().screenHeight / 3
                        (fragment.binding.scrollView as NestedScrollView).smoothScrollTo(0, y)
                    }
                    2 -> {
                        val loc = IntArray(2)
                        (fragment.binding.notebookView as AccountNotebookView).getLocationOnScreen(loc)
                        val y =
                            loc[1] - AppPreferences.getInstance().screenHeight / 3
                        (fragment.binding.scrollView as NestedScrollView).smoothScrollTo(0, y)
                    }
                    3 -> {
                        // A fragment that is no longer attached has no activity, and starting an
                        // activity from it would throw, so the tap is ignored instead.
                        if (fragment.activity != null) {
                            AnalyticsManager.getInstance().trackEvent(null, "account_tip_click")
                            fragment.startActivity(
                                Intent(
                                    fragment.activity,
                                    MoreTipsLearningActivity::class.java
                                )
                            )
                        }
                    }
                    4 -> {
                        AnalyticsManager.getInstance().trackEvent(null, "account_test_click")
                        // The exam, premium, setting and chart actions start no screen here; they
                        // only post a key string to the view model.
                        fragment.viewModel.postTitle("exam")
                    }
                    5 -> {
                        AnalyticsManager.getInstance().trackEvent(null, "account_upgrade_click")
                        // After the upgrade click event, a second event, premium_scr_view, is
                        // logged with event_source "account_upgrade" in its bundle.
                        val b = Bundle()
                        b.putString("event_source", "account_upgrade")
                        AnalyticsManager.getInstance().trackEvent(b, "premium_scr_view")
                        fragment.viewModel.postTitle("premium_profile")
                    }
                    6 -> fragment.viewModel.postTitle("setting")
                    7 -> {
                        AnalyticsManager.getInstance()
                            .trackEvent(null, "account_community_dialog_view")
                        // No dialog is shown when the context is gone or when getSocialLinks
                        // returns null or an empty list; the analytics event above is still logged
                        // in those cases.
                        if (fragment.context != null) {
                            val list = fragment.dataSource.getSocialLinks()
                            if (!list.isNullOrEmpty()) {
                                // The fragment's context is Hilt's wrapper around its host activity.
                                showListDialog(fragment.context as FragmentContextWrapper, list)
                            }
                        }
                    }
                    8 -> {
                        AnalyticsManager.getInstance().trackEvent(null, "account_chart_click")
                        fragment.viewModel.postTitle("charts")
                    }
                }
            }
            // The index goes into the extra as a string, e.g. index 1 becomes "1".
            4 -> {
                if (fragment.activity != null) {
                    val intent = Intent(fragment.activity, MoreVocabuGrammarActivity::class.java)
                    intent.putExtra(
                        "TYPE_VOCABULARY_GRAMMAR",
                        index.toString()
                    )
                    fragment.startActivity(intent)
                }
            }
            else -> {
                // Reached for any type other than 0 and 4; the sheet gets the stored theme, action
                // bar height and user name plus the index, with a callback that does nothing.
                val f = BsGetCertificateHeyJapan.newInstance(
                    AppPreferences.getInstance().themeValue,
                    AppPreferences.getInstance().actionBarHeight,
                    index,
                    AppPreferences.getInstance().userName,
                    app.callbacks3.ActionCallback {}
                )
                // show, and requireActivity on a detached fragment, can throw
                // IllegalStateException; catching it means the tap shows nothing instead of
                // crashing.
                try {
                    if (!f.isAdded) {
                        f.show(
                            fragment.requireActivity().supportFragmentManager,
                            f.tag
                        )
                    }
                } catch (e: IllegalStateException) {
                    // Showing the dialog failed; nothing to do.
                }
            }
        }
    }

    /**
     * Picks a trophy dialog from flag and the subscription state, and does nothing once the
     * fragment has no activity.
     */
    override fun onFlagChanged(trophData: Int, flag: Boolean) {
        if (fragment.activity == null) return
        
        val isSubscribed = hasSubscription(AppPreferences.getInstance().prefs)
        
        // Cases: flag true opens the trophy dialog whatever the subscription; subscribed with flag
        // false opens nothing; not subscribed with flag false opens the premium dialog for premium
        // V1 trophies, the Halloween event dialog for Halloween trophies, and nothing otherwise.
        // The type-10 handler has no case in execute, so its execute falls back to
        // sectionsListener.onIndexSelected(8); the type-9 handlers' execute posts "premium".
        if (isSubscribed || flag) {
            if (flag) {
                HeyJapanHelper.showTrophyDialog(
                    fragment.requireActivity(), trophData,
                    AccountActionHandler(fragment, 10)
                )
            }
        } else {
            if (TrophyJSONObject.isTrophyPremiumV1(trophData)) {
                HeyJapanHelper.showPremiumTrophiesDialog(
                    fragment.requireActivity(),
                    AccountActionHandler(fragment, 9)
                )
            } else if (TrophyJSONObject.isTrophyPremiumHalloween(trophData)) {
                // isSubscribed is always false on this path, so the event dialog receives false.
                HeyJapanHelper.showTrophyEventDialog(
                    fragment.getString(R.string.trophy_halloween),
                    TrophyJSONObject.getListTrophiesHalloween(),
                    isSubscribed,
                    fragment.requireActivity(),
                    AccountActionHandler(fragment, 9)
                )
            }
        }
    }

    /**
     * Type 1 opens the rank sheet, 3 the notebook list, 5 the word details and every other type
     * the writing screen; text is passed through unchanged, including null.
     */
    override fun onResult(text: String?) {
        when (type) {
            1 -> {
                val f = BsDetailRankUser.newInstance(
                    AppPreferences.getInstance().themeValue,
                    AppPreferences.getInstance().actionBarHeight,
                    text,
                    app.callbacks3.ActionCallback {}
                )
                try {
                    if (!f.isAdded) {
                        // This sheet uses the fragment's child manager, unlike the certificate
                        // sheet, which uses the activity's.
                        f.show(fragment.childFragmentManager, f.tag)
                    }
                } catch (e: IllegalStateException) {
                    // Showing the dialog failed; nothing to do.
                }
            }
            3 -> {
                if (fragment.activity != null) {
                    val intent = Intent(fragment.activity, MoreNotebookActivity::class.java)
                    intent.putExtra("DATA_LESSON", text)
                    fragment.startActivity(intent)
                }
            }
            5 -> {
                if (fragment.activity != null) {
                    val intent = Intent(fragment.activity, DetailWordActivity::class.java)
                    intent.putExtra("word", text)
                    fragment.startActivity(intent)
                }
            }
            else -> {
                if (fragment.activity != null) {
                    val intent = Intent(fragment.activity, WritingActivity::class.java)
                    intent.putExtra("JSON_WORD", text)
                    fragment.startActivity(intent)
                }
            }
        }
    }

    /**
     * Type 2 opens the theory screen for the unit id; all other types open the question screen
     * with both the id and the position.
     */
    override fun onIdChanged(position: Int, id: String?) {
        when (type) {
            2 -> {
                if (fragment.activity != null) {
                    val version = AppPreferences.getInstance().getVersionUnit2024(id)
                    // Here position is compared with the unit's stored version: when the stored
                    // version is lower and the connection check passes, the cached word and
                    // grammar results for the unit are deleted first. E.g. stored 3, position 4,
                    // online: both deleted; stored 4, position 4: kept. Offline, the cached
                    // results stay.
                    if (version < position && RetrofitRouter.getInstance()
                            .checkConnection(fragment.activity)
                    ) {
                        val idRemoveWord = concatTwo(id, "word")
                        val idRemoveGrammar = concatTwo(id, "grammar")
                        if (existsResultItem(idRemoveGrammar)) {
                            deleteResultItem(idRemoveGrammar)
                        }
                        if (existsResultItem(idRemoveWord)) {
                            deleteResultItem(idRemoveWord)
                        }
                    }

                    // The theory screen opens whether or not anything was deleted.
                    val intent = Intent(fragment.activity, TheoryActivity::class.java)
                    intent.putExtra("ID", id)
                    fragment.startActivity(intent)
                }
            }
            else -> {
                if (fragment.activity != null) {
                    val intent =
                        Intent(fragment.activity, AnswerQuestionActivity::class.java)
                    intent.putExtra("ID", id)
                    intent.putExtra("POS", position)
                    fragment.startActivity(intent)
                }
            }
        }
    }

    /**
     * Runs MultiModeAsyncTask with the clicked view as its parameter on AsyncTask's shared thread
     * pool, so it can run alongside other tasks instead of waiting on the default serial executor.
     */
    override fun onViewClicked(view: View?) {
        if (fragment.activity != null) {
            MultiModeAsyncTask(fragment.requireActivity()).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                view
            )
        }
    }

    /**
     * Each listed type maps to one action; any type without a case, such as 10, calls
     * sectionsListener.onIndexSelected(8). Type 13 repeats what index 3 does in onIndexSelected.
     */
    override fun execute() {
        when (type) {
            6 -> {
                if (fragment.activity != null) {
                    val intent = Intent(fragment.activity, ProfileActivity::class.java)
                    fragment.startActivity(intent)
                }
            }
            7 -> {
                // The is check also fails when activity is null, so a detached fragment does
                // nothing here.
                if (fragment.activity is AchievementListener) {
                    (fragment.activity as AchievementListener).onStop2()
                }
            }
            9 -> fragment.viewModel.postTitle("premium")
            12 -> {
                if (fragment.activity != null) {
                    fragment.startActivity(
                        Intent(
                            fragment.activity,
                            MoreHistoryUnitActivity::class.java
                        )
                    )
                }
            }
            13 -> {
                if (fragment.activity != null) {
                    AnalyticsManager.getInstance().trackEvent(null, "account_tip_click")
                    fragment.startActivity(
                        Intent(
                            fragment.activity,
                            MoreTipsLearningActivity::class.java
                        )
                    )
                }
            }
            15 -> {
                if (fragment.activity != null) {
                    val intent =
                        Intent(fragment.activity, PlanStudyDailyActivity::class.java)
                    intent.putExtra("IS_MAIN", true)
                    intent.putExtra("SCREEN_SOURCE", "account")
                    fragment.startActivity(intent)
                }
            }
            17 -> {
                if (fragment.activity != null) {
                    fragment.startActivity(
                        Intent(
                            fragment.activity,
                            AchievementActivity::class.java
                        )
                    )
                }
            }
            else -> fragment.sectionsListener.onIndexSelected(8)
        }
    }
}
