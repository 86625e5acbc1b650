package app.callback

import app.util2.toJson
import androidx.lifecycle.lifecycleScope

import app.ui.list2.ItemClickAction
import actions.LessonLaunchTask
import app.adapter.ItemAdapter
import android.app.Activity
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.http.UrlResponseInfo
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Consumer
import app.auth6.AuthSuccessResult
import ui.banner.BannerItemView
import billing.AvailableProduct
import app.ui.binding.ScreenBinding2
import app.callbacks3.ActionCallback
import callbacks.CheckboxListener
import app.callbacks3.ProgressListener
import app.callbacks3.ToggleListener
import app.callbacks3.ValueListener
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.activity.practice.UnitActivity
import com.belmevex.heyjapan.activity.CompleteActivity
import com.belmevex.heyjapan.activity.CompleteTestOutActivity
import com.belmevex.heyjapan.activity.splash.SplashActivity
import com.belmevex.heyjapan.activity.user.MoreNotebookActivity
import com.belmevex.heyjapan.adapter.conversation.VocabularyConversationAdapter
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout
import com.belmevex.heyjapan.fragment.BottomSheetTheory
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject
import com.belmevex.heyjapan.model.remote_config.AppThemeObject
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject
import com.belmevex.heyjapan.model.user.ObjectRemoveFcm
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.UserRepository
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import config.FlowResultListener
import copy.CopyResetRunnable
import app.course.model.Course
import app.course.model.LessonRef
import app.course.model.LanmelixLesson
import app.course.model.TestInfo
import app.course.model.UnitInfo
import app.jlpt.handlers.DeferredUiAction
import dialogs.AppUtils
import app.dispatch8.ActionRunnable
import download.DownloadCallbackHolder
import download.DownloadUiAction
import ecogift.GiftAnalytics
import ecogift.GiftCode
import events.LessonEvent
import fg.R0_2
import fg.W_2
import app.coroutine2.EcosystemGiftSheetDialog
import app.coroutine2.SuspendTask
import app.quiz.ui.OptionCallback
import app.support3.AppHelpers
import app.ui.adapter.LinearViewHolder
import app.dispatch6.HomeFragmentAction
import app.dispatch6.HomeLearningFragment
import app.dispatch6.ShowResultsAction
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.screenshot.impl.d0
import io.appmetrica.analytics.screenshot.impl.g0_2
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import home.adapter.HomeLessonAdapter
import home.adapter.LinearButtonViewHolder
import message.AppUtils2
import navigation.GameAction
import payment.BankTransferFragment
import app.dialog3.PaywallBottomSheet
import app.option.OptionItem
import app.auth.listeners.ResultCallback
import app.settings2.LifecycleAction
import review.LifecycleFallbackAction
import app.furigana.SentenceView
import app.lesson2.ConfirmSheetFragment
import app.lesson2.TestOutDialog
import theme.ThemeUiAction
import app.toast.ToastType
import app.common.BaseDecoderUtils
import user.UserInfoHolder
import app.util2.MiscUtils
import Yo.s_2

// One callback object for many listeners; [kind] selects what each callback does with the captured objects.
class `MultiActionTask`(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) : ValueListener, Continuation<Any?, Any?>, FunctionWithThrowable<Any?, Any?>, ActionCallback, OnSuccessListener<Any?>, OnCompleteListener<Any?>, CheckboxListener, Consumer<Any?>, ToggleListener, Rp.F_2, S0.n_2, ResultCallback, ProgressListener {

    /**
     * Argument order differs from the primary constructor: the fragment becomes target, status
     * goes in first and game in second, which is the order kind 6 in execute() reads them.
     */
    constructor(game: UnitInfo, status: LessonRef, fragment: HomeLearningFragment, flag: Boolean) : this(fragment, status, game, 6)

    /**
     * Location goes in first and responseInfo in second, matching the cast order in the else
     * branch of run() (kind 17).
     */
    constructor(callback: Rp.q_2, responseInfo: UrlResponseInfo, location: String) : this(callback, location, responseInfo, 17)

    override fun onRangeChanged(value: Int, limit: Int) {
        when (kind) {
            13 -> {
                val state = target as SentenceView
                val unitId = first as String
                val unitTitle = second as String
                SentenceView.handleRangeChanged(state, unitId, unitTitle)
            }
            else -> {
                val activity = target as OldMainActivity
                val buffer = first as Array<String>
                val trophy = second as DailyMissionObject.Trophy
                // buffer works as an out-parameter. The title is written only when there is no
                // limit (0) or the value is still below it. For example, value 3 with limit 5
                // writes it, but value 5 with limit 5 does not.
                if (limit == 0 || value < limit) {
                    buffer[0] = TrophyJSONObject.getTrophyTitle(activity, trophy.id, true)
                }
            }
        }
    }

    override fun accept(t: Any?) {
        val builder = target as P0.L
        val info = first as P0.E_2
        val adRequest = second as P0.A_2
        (t as P0.M_2).c(builder.a, info, adRequest)
    }

    override fun apply(t: Any?): Any? {
        return d0.a(target as g0_2, first as d0, second as io.appmetrica.analytics.screenshot.impl.n_2, t as ActivityManager)
    }

    override fun onValue(value: String?) {
        val walletRepository = target as UserRepository
        val userId = first as String
        val LOG_TAG = second as String
        // The incoming value is ignored; only the captured userId and log tag are used.
        UserRepository.postAction("process_week", userId, UserRepositoryCallback(walletRepository, LOG_TAG))
    }

    override fun d(rendererIndex: Int, group: TrackGroup, support: IntArray): R0_2 {
        val locale = target as S0.j_2
        val action = first as String
        val sessionId = second as String
        val builder = W_2.i()
        // One entry is built per track in the group, each paired with the support flag at the same
        // index. support must be at least group.length long.
        for (i in 0 until group.length)
            builder.c(S0.m(rendererIndex, group, i, locale, support[i], action, sessionId))
        val dispatcher = builder.g()
        return dispatcher
    }

    override fun onFinished(success: Boolean) {
        when (kind) {
            15 -> {
                val callbackHolder = target as DownloadCallbackHolder
                val assets = first as File
                val publicRoot = second as File
                val context = callbackHolder.activity
                // Success alone is not enough; the assets directory must also exist. Otherwise the
                // failure action (1) is posted.
                if(success && assets.isDirectory) {
                    if (publicRoot.exists()) {
                        publicRoot.delete()
                    }
                    // UI updates are posted to the main thread because this callback may arrive
                    // elsewhere.
                    context.runOnUiThread(DownloadUiAction(callbackHolder, 0))
                } else {
                    context.runOnUiThread(DownloadUiAction(callbackHolder, 1))
                }
            }
            21 -> {
                val fragment = target as BankTransferFragment
                val url = first as String
                val config = second as AppThemeObject
                // A detached fragment has no activity; in that case nothing is posted.
                if (fragment.activity != null) {
                    fragment.activity!!.runOnUiThread(ThemeUiAction(fragment, success, url, config, 2))
                }
            }
            25 -> {
                val activity = target as UnitActivity
                val lessonId = first as ArrayList<String>
                val listHardWord = second as ArrayList<String>
                // The failure message is stored under code 1010 only when the step failed. The
                // LessonEvent is posted either way.
                if (!success) {
                    if (AppHelpers.isAlternateLocale()) {
                        AppPreferences.getInstance(activity).setMessage(1010, activity.getString(R.string.unknown_failed))
                    } else {
                        AppPreferences.getInstance(activity).setMessage(1010, activity.getString(R.string.failed))
                    }
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(LessonEvent(1, lessonId, listHardWord))
            }
            27 -> {
                val activity = target as CompleteTestOutActivity
                val lessonId = first as ArrayList<String>
                val listHardWord = second as ArrayList<String>
                // Loading is cleared and flags[0] is set before checkFinish, so checkFinish sees
                // this step as done even after a failure.
                activity.setLoading(false)
                if (!success) {
                    activity.handleFailure(lessonId, listHardWord)
                }
                activity.flags[0] = true
                activity.checkFinish()
            }
            else -> {
                val activity = target as SplashActivity
                val list = first as ArrayList<ObjectRemoveFcm>
                val data = second as ObjectRemoveFcm
                // On failure nothing changes, so the token stays in the persisted list for a later
                // attempt.
                if(success) {
                    list.remove(data)
                    val preferences = AppPreferences.getInstance(activity)
                    val json = list.toJson()
                    // The shrunken list is saved before removeFcmTokens continues with the
                    // remaining entries.
                    preferences.sharedPreferences.edit().putString("listTokenFcmError", json).apply()
                    activity.removeFcmTokens(list)
                }
            }
        }
    }

    override fun execute() {
        when (kind) {
            3 -> {
                val holder = target as LinearButtonViewHolder
                val adapter = first as HomeLessonAdapter
                val course = second as Course
                val result = holder.binding
                // A visible arrow marks the row as expandable, so the tap toggles it. Otherwise
                // the tap opens the course through onItemClick.
                if ((result.expandArrow as ImageView).visibility == View.VISIBLE) {
                    val container = result.flowLayout as FlowLayout
                    val expandArrow = result.expandArrow as ImageView
                    if (container.visibility == View.VISIBLE) {
                            BaseDecoderUtils.startCollapse(container)
                            // The fade and the arrow rotation both take 200 ms so they finish
                            // together. The arrow sits at 180° when collapsed and 0° when
                            // expanded.
                            container.animate()
                                .alpha(0f)
                                .setDuration(200)
                                .withEndAction(ActionRunnable(holder, 24))
                                .start()
                            expandArrow.animate()
                                .rotation(180f)
                                .setDuration(200)
                                .start()
                    } else {
                            BaseDecoderUtils.expand(container)
                            expandArrow.animate()
                                .rotation(0f)
                                .setDuration(200)
                                .start()
                    }
                } else {
                    val listener = adapter.onItemClick
                    if (listener != null) {
                        listener.invoke(course.id, null)
                    }
                }
            }
            6 -> {
                    val fragment = target as HomeLearningFragment
                    val status = first as LessonRef
                    val game = second as UnitInfo
                    // A missing position becomes -1, the same anchor used for Locked.
                    val anchor = game.position ?: -1
                    val retryCount = game.name ?: ""
                    val stateLabel = when(status) {
                        LessonRef.ACTIVE -> "active"
                        LessonRef.INACTIVE -> "inactive"
                        LessonRef.INACTIVE_PREMIUM -> "inactive premium"
                        LessonRef.DONE -> "done"
                        LessonRef.IN_PROGRESS -> "inprogress"
                    }
                    // Analytics are logged before the status check, so taps on locked entries are
                    // counted too.
                    fragment.analyticsHelper().tracker.logLessonClick(1, retryCount, stateLabel, "game")
                    fragment.analyticsHelper().tracker.logGameOpen()
                    when(status) {
                        LessonRef.ACTIVE -> {
                        }
                        // Locked and LockedPremium dispatch their own GameAction and return. Every
                        // other status falls through to the normal dispatch below.
                        LessonRef.INACTIVE -> {
                            fragment.gameViewModel().dispatch(GameAction(-1, false))
                            return
                        }
                        LessonRef.INACTIVE_PREMIUM -> {
                            fragment.gameViewModel().dispatch(GameAction(anchor, true))
                            return
                        }
                        LessonRef.DONE -> {
                        }
                        LessonRef.IN_PROGRESS -> {
                        }
                    }
                    fragment.gameViewModel().dispatch(GameAction(anchor, false))
                    return
            }
            7 -> {
                    val fragment = target as HomeLearningFragment
                    val status = first as LessonRef
                    val lanmelix = second as LanmelixLesson
                    val id = lanmelix.id
                    val lanmelixLesson = fragment.conversationViewModel().findLesson(id)
                    // Analytics are skipped when the lesson is not found, but the status handling
                    // below still runs.
                    if (lanmelixLesson != null) {
                        val retryCount = lanmelixLesson.title ?: ""
                        val stateLabel = when(status) {
                            LessonRef.ACTIVE -> "active"
                            LessonRef.INACTIVE -> "inactive"
                            LessonRef.INACTIVE_PREMIUM -> "inactive premium"
                            LessonRef.DONE -> "done"
                            LessonRef.IN_PROGRESS -> "inprogress"
                        }
                        fragment.analyticsHelper().tracker.logLessonClick(1, retryCount, stateLabel, "conversation")
                        fragment.analyticsHelper().tracker.logConversationOpen()
                    }
                    when(status) {
                        LessonRef.ACTIVE -> {
                        }
                        LessonRef.INACTIVE -> {
                            val childFragmentManager = fragment.childFragmentManager
                            val action = HomeFragmentAction(fragment, 9)
                            if (childFragmentManager.isStateSaved) {
                                return
                            }
                            val sheet = ConfirmSheetFragment()
                            sheet.onConfirm = action
                            sheet.show(childFragmentManager, sheet.tag)
                            return
                        }
                        LessonRef.INACTIVE_PREMIUM -> {
                            val unlockId = fragment.conversationViewModel().findLesson(id)?.title ?: ""
                            AppUtils.showPremiumDialog(fragment.childFragmentManager, unlockId, HomeFragmentAction(fragment, 10))
                            return
                        }
                        LessonRef.DONE -> {
                        }
                        // InProgress throws here, unlike the game and review branches, where it is
                        // treated like Active.
                        LessonRef.IN_PROGRESS -> throw NoWhenBranchMatchedException()
                    }
                    // The lesson is looked up again; the launch is skipped if it is not found.
                    val lessonData = fragment.conversationViewModel().findLesson(id)
                    if (lessonData != null) {
                        bp.C_2.w(
                            fragment.lifecycleScope,
                            null,
                            LessonLaunchTask(
                                fragment,
                                id,
                                lessonData,
                                status,
                                null,
                                9,
                            ),
                            3,
                        )
                    }
                    return
            }
            8 -> {
                    val fragment = target as HomeLearningFragment
                    val status = first as LessonRef
                    val test = second as TestInfo
                    val id = test.id
                    val proTestResultIds = test.testOutIds
                    val testResultIds = test.lessonIds
                    val reviewIds = test.title
                    // A missing count becomes 0.
                    val retryCount = test.count ?: 0
                    val stateLabel = when(status) {
                        LessonRef.ACTIVE -> "active"
                        LessonRef.INACTIVE -> "inactive"
                        LessonRef.INACTIVE_PREMIUM -> "inactive premium"
                        LessonRef.DONE -> "done"
                        LessonRef.IN_PROGRESS -> "inprogress"
                    }
                    fragment.analyticsHelper().tracker.logLessonClick(1, id, stateLabel, "review")
                    fragment.analyticsHelper().tracker.logReviewOpen()
                    when(status) {
                        LessonRef.ACTIVE -> {
                        }
                        LessonRef.INACTIVE -> {
                            // Without a context no toast is shown, but the method still returns.
                            fragment.context?.let { context ->
                                AppUtils2.showToast(context, fragment.getString(R.string.msg_locked_test), ToastType.ERROR, 44)
                            }
                            return
                        }
                        LessonRef.INACTIVE_PREMIUM -> {
                            AppUtils.showPremiumDialog(fragment.childFragmentManager, id, HomeFragmentAction(fragment, 3))
                            return
                        }
                        LessonRef.DONE -> {
                        }
                        LessonRef.IN_PROGRESS -> {
                        }
                    }
                    // With confirmation disabled the test starts at once, and null id lists are
                    // replaced by empty lists.
                    if (!AppPreferences.getInstance().isTestOutConfirmEnabled()) {
                        fragment.startTest(proTestResultIds ?: emptyList(), testResultIds ?: emptyList(), id, reviewIds, retryCount)
                    } else {
                        val childFragmentManager = fragment.childFragmentManager
                        val testOutIds = proTestResultIds ?: emptyList()
                        // The confirm action receives the id lists as they are, including null.
                        // Only the dialog arguments use the empty-list fallback.
                        val action = ShowResultsAction(fragment, proTestResultIds, testResultIds, id, reviewIds, retryCount)
                        // The dialog is shown only when childFragmentManager.N() is false;
                        // otherwise the tap does nothing.
                        if (!childFragmentManager.isStateSaved) {
                            val dialog = TestOutDialog()
                            val bundle = AppHelpers.stringBundle("lessonId", id)
                            bundle.putStringArrayList("testOutIds", ArrayList(testOutIds))
                            dialog.arguments = bundle
                            dialog.onOptionSelected = action
                            dialog.show(childFragmentManager, dialog.tag)
                        }
                    }
                    return
            }
            11 -> {
                val holder = target as UserInfoHolder
                val item = first as BannerItemView
                val context = second as Context
                BannerItemView.onBannerAction(holder, item, context)
            }
            12 -> {
                    val dialog = target as EcosystemGiftSheetDialog
                    val app = first as GiftCode
                    val config = app.giftApp
                    val btnCopyPickup = (second as ScreenBinding2).copyButton
                    val resetCopyState = dialog.copyResets
                    val ctx = dialog.context
                    // Nothing happens without a context or a clipboard service.
                    if (ctx != null) {
                        (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.let { clipboard ->
                            val targetPkg = app.code
                            // The clip label is the target app id and the clip text is the gift
                            // code.
                            clipboard.setPrimaryClip(ClipData.newPlainText(config.id, targetPkg))
                            val tracker = dialog.analytics.tracker
                            val params = GiftAnalytics.sheetParams(dialog.sheet())
                            tracker.logEvent("ecogift_sheet_copy", params + Pair("target_app", config.id))
                            // Duration 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(ctx, dialog.getString(R.string.ecogift_sheet_toast_copied, targetPkg), 0).show()
                            btnCopyPickup.setText(R.string.ecogift_sheet_copied)
                            btnCopyPickup.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_int_check, 0, 0, 0)
                            (resetCopyState.remove(btnCopyPickup) as? Runnable)?.let(btnCopyPickup::removeCallbacks)
                            val reset = CopyResetRunnable(dialog, btnCopyPickup)
                            // The reset is stored per button so a later tap can find and cancel
                            // it.
                            resetCopyState[btnCopyPickup] = reset
                            btnCopyPickup.postDelayed(reset, 2000L)
                        }
                    }
            }
            19 -> {
                val adapter = target as VocabularyConversationAdapter
                val link = first as String
                val sessionId = second as String
                // The link is forwarded only when both the link and the session id are non-empty.
                if (link.isNotEmpty() && sessionId.isNotEmpty()) {
                    val listener = adapter.listener
                    listener?.onValue(link)
                }
            }
            20 -> {
                    val holder = target as LinearViewHolder
                    val adapter = first as ItemAdapter
                    val course = second as Course
                    val result = holder.binding
                    // Same toggle as kind 3, but with a LinearLayout container and a different end
                    // action.
                    if ((result.expandArrow as ImageView).visibility == View.VISIBLE) {
                        val container = result.container as LinearLayout
                        val expandArrow = result.expandArrow as ImageView
                        if (container.visibility == View.VISIBLE) {
                            BaseDecoderUtils.startCollapse(container)
                            container.animate()
                                .alpha(0f)
                                .setDuration(200)
                                .withEndAction(DeferredUiAction(holder, 26))
                                .start()
                            expandArrow.animate()
                                .rotation(180f)
                                .setDuration(200)
                                .start()
                        } else {
                            BaseDecoderUtils.expand(container)
                            expandArrow.animate()
                                .rotation(0f)
                                .setDuration(200)
                                .start()
                        }
                    } else {
                        val listener = adapter.onItemClick as ItemClickAction?
                        listener?.invoke(course.id, null)
                    }
            }
            22 -> {
                val holder = target as OptionItem
                val handlers = first as OptionCallback
                val fallbackHandler = second as OptionCallback
                // handlers is called with the text only when s_2.h0 rejects it. fallbackHandler is
                // always called with the value afterwards.
                if (!s_2.h0(holder.text))
                    handlers.invoke(holder.text)
                fallbackHandler.invoke(holder.value)
            }
            26 -> {
                val activity = target as CompleteActivity
                val objLearnedWords = first as HashMap<*, *>
                val listMeaning = second as ArrayList<*>
                val listWordLearnedMissed = ArrayList(objLearnedWords.values)
                // Both files are written before the sheet opens: the meaning list goes to the
                // learned file and the map's values go to the review file.
                HeyJapanHelper.saveFile(activity, "nameFileJsonWordLearned.json", Gson().toJson(listMeaning))
                HeyJapanHelper.saveFile(activity, "nameFileJsonWordReview.json", Gson().toJson(listWordLearnedMissed))
                val themeId = AppPreferences.getInstance().getThemeId()
                val bundle = Bundle()
                // The current theme id reaches the sheet through its arguments under THEME_ID.
                bundle.putInt("THEME_ID", themeId)
                val dialog = BottomSheetTheory()
                dialog.setArguments(bundle)
                if (!dialog.isAdded)
                    dialog.show(activity.getSupportFragmentManager(), dialog.getTag())
            }
            else -> {
                val activity = target as MoreNotebookActivity
                val objLearnedWords = first as HashMap<*, *>
                val listMeaning = second as ArrayList<*>
                val listWordLearnedMissed = ArrayList(objLearnedWords.values)
                // Same sequence as kind 26, but for MoreNotebookActivity.
                HeyJapanHelper.saveFile(activity, "nameFileJsonWordLearned.json", Gson().toJson(listMeaning))
                HeyJapanHelper.saveFile(activity, "nameFileJsonWordReview.json", Gson().toJson(listWordLearnedMissed))
                val themeId = AppPreferences.getInstance().getThemeId()
                val bundle = Bundle()
                bundle.putInt("THEME_ID", themeId)
                val dialog = BottomSheetTheory()
                dialog.setArguments(bundle)
                if (!dialog.isAdded)
                    dialog.show(activity.getSupportFragmentManager(), dialog.getTag())
            }
        }
    }

    override fun onAuthSuccess(result: AuthSuccessResult) {
        val callback = target as PaywallBottomSheet
        val selectedProduct = first as AvailableProduct
        val activity = second as Activity
        // The purchase coroutine is tied to the sheet's view lifecycle owner, not to the sheet
        // itself.
        bp.C_2.w(callback.viewLifecycleOwner.lifecycleScope, null, SuspendTask(callback, selectedProduct, activity, null, 17), 3)
    }

    override fun onComplete(task: Task<Any?>) {
        val listener = target as A2.c_2
        val intent = first as Activity
        val activity = second as LifecycleAction
        if (task.isSuccessful) {
            // elapsedRealtime is monotonic, so the duration measured by FlowResultListener is
            // unaffected by wall-clock changes.
            val startTime = SystemClock.elapsedRealtime()
            listener.D(intent, task.result as ag.a_2)
                .addOnCompleteListener(FlowResultListener(startTime, activity, intent))
            return
        }
        // Any unsuccessful first task skips D entirely and posts the fallback action to the
        // activity.
        HeyJapanHelper.postToActivity(intent, LifecycleFallbackAction(activity, 0))
    }

    override fun onSuccess(t: Any?) {
        val activity = target as qh.q_2
        val listener = first as Task<*>
        val gson = second as yg.c_2
        // A Gh.e_2 from publishing is only logged; this listener stays registered and keeps
        // receiving updates.
        try {
            val e = listener.result as Hh.e_2?
            if (e != null) {
                val state = (activity.b as A2.t).u(e)
                (activity.c as Executor).execute(Ih.a_2(gson, state, 1))
            }
        } catch (e: Gh.e_2) {
            Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.", e)
        }
    }

    @Throws(IOException::class)
    override fun run(): Any? {
        when (kind) {
            16 -> {
                val callback = target as Rp.q_2
                val responseInfo = first as UrlResponseInfo
                val buffer = second as ByteBuffer
                // Both branches convert responseInfo with Rp.t.b before handing it on together
                // with callback.b.
                val info = Rp.t.b(responseInfo)
                callback.a.onReadCompleted(callback.b, info, buffer)
            }
            else -> {
                val callback = target as Rp.q_2
                val responseInfo = second as UrlResponseInfo
                val urlRequest = first as String
                val info = Rp.t.b(responseInfo)
                callback.a.onRedirectReceived(callback.b, info, urlRequest)
            }
        }
        // The result is always null; only the side effect on the callback matters.
        return null
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            1 -> {
                val t = target as TaskCompletionSource<Any?>
                val done = first as AtomicBoolean
                val cancellationTokenSource = second as CancellationTokenSource
                if (task.isSuccessful)
                    // trySet* keeps whichever source finishes first; later results are dropped
                    // instead of throwing.
                    t.trySetResult(task.result)
                else if (task.exception != null)
                    t.trySetException(task.exception!!)
                else if (done.getAndSet(true))
                    cancellationTokenSource.cancel()
                // The returned task is always a completed null; callers observe the outcome
                // through the TaskCompletionSource.
                return Tasks.forResult(null)
            }
            4 -> {
                val listener = target as Gh.c_2
                val remoteConfigFetch = first as Task<*>
                val localEtta = second as Task<*>

                // A failed or empty fetch yields false rather than an error, so nothing is
                // activated.
                if (!remoteConfigFetch.isSuccessful || remoteConfigFetch.result == null)
                    return Tasks.forResult(false)

                val localRolloutMetadata = remoteConfigFetch.result as Hh.e_2

                if (localEtta.isSuccessful) {
                    val cachedMetadata = localEtta.result as Hh.e_2?
                    if (cachedMetadata != null && localRolloutMetadata.c == cachedMetadata.c)
                        return Tasks.forResult(false)
                }

                // Only reached when the fetched metadata differs from the cache or no cache could
                // be read.
                return listener.e.d(localRolloutMetadata)
                    .continueWith(listener.c, Gh.a_2(listener))
            }
            else -> {
                val listener = target as Hh.m
                val remoteConfigFetch = first as Task<*>
                val localEtta = second as Task<*>

                // The auth token is checked before the installation ID, so when both fail only the
                // token error is reported.
                return if (!remoteConfigFetch.isSuccessful)
                    Tasks.forException(Gh.d_2("Firebase Installations failed to get installation auth token for config update listener connection.", remoteConfigFetch.exception))
                else if (!localEtta.isSuccessful)
                    Tasks.forException(Gh.d_2("Firebase Installations failed to get installation ID for config update listener connection.", localEtta.exception))
                else {
                    val connection: HttpURLConnection
                    try {
                        var url: URL?
                        try {
                            url = URL(listener.c(listener.n))
                        } catch (exception: MalformedURLException) {
                            Log.e("FirebaseRemoteConfig", "URL is malformed")
                            url = null
                        }
                        connection = url!!.openConnection() as HttpURLConnection

                        // The token comes from the first task and the installation ID from the
                        // second; they are passed to i in that order.
                        val token: String = (remoteConfigFetch.result as lh.a_2).a
                        listener.i(connection, localEtta.result as String, token)
                    } catch (exception: IOException) {
                        return Tasks.forException(Gh.d_2("Failed to open HTTP stream connection", exception))
                    }
                    Tasks.forResult(connection)
                }
            }
        }
    }
}
