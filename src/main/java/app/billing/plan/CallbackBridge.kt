package app.billing.plan

import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import app.account3.AccountFragment
import app.animation2.PlayState
import app.animation2.PlayerStateJob
import app.auth5.AuthRepository
import app.callbacks3.ActionCallback
import app.callbacks3.ConversationListener
import app.callbacks3.IdTextCallback
import app.callbacks3.IndexListener
import app.callbacks3.StringPairListener
import app.callbacks3.ValueListener
import app.data.remote.RemoteBackedRepository
import belmeria.MappingCollector
import app.home.event.LessonSummary
import app.home.event.ListUpdate
import app.home.event.LoadingState
import app.home.event.MessageInfo
import app.home.event.TagSelection
import app.playback.AudioRepository
import app.session.SessionSource
import config.TesterConfigRepository
import billing.SubscriptionUtils
import app.support3.AppHelpers
import app.support6.AppHelper
import com.belmevex.heyjapan.activity.AccountActivity
import com.belmevex.heyjapan.activity.DelayedMainRefresher
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.activity.practice.TestOutActivity
import com.belmevex.heyjapan.activity.CompleteActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.fragment.home.HomeFragment
import com.belmevex.heyjapan.fragment.home.HomeLoginFragment
import com.belmevex.heyjapan.fragment.question.AudioQuestionView
import com.belmevex.heyjapan.fragment.question.FlowWordQuestionView
import com.belmevex.heyjapan.fragment.question.LessonQuestionView
import com.belmevex.heyjapan.fragment.question.ListQuestionView
import com.belmevex.heyjapan.fragment.question.MergeSentenceView
import com.belmevex.heyjapan.fragment.question.QuestionAnswerLayout
import com.belmevex.heyjapan.fragment.question.QuestionContentView
import com.belmevex.heyjapan.fragment.question.QuestionLayout
import com.belmevex.heyjapan.fragment.question.QuestionLayout2
import com.belmevex.heyjapan.fragment.question.QuestionLayout3
import com.belmevex.heyjapan.fragment.question.QuestionLayout4
import com.belmevex.heyjapan.view.question.QuestionReadAnswerFragment
import com.belmevex.heyjapan.fragment.question.QuestionView
import com.belmevex.heyjapan.fragment.question.QuestionView2
import com.belmevex.heyjapan.fragment.question.QuestionView3
import com.belmevex.heyjapan.fragment.question.QuestionView4
import com.belmevex.heyjapan.fragment.question.QuestionView5
import com.belmevex.heyjapan.fragment.question.QuestionView6
import com.belmevex.heyjapan.fragment.question.QuestionView7
import com.belmevex.heyjapan.fragment.question.QuestionView8
import com.belmevex.heyjapan.fragment.question.SentenceQuestionView
import com.belmevex.heyjapan.fragment.question.WordPhoneticQuestionView
import com.belmevex.heyjapan.model.Event
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.view.view_custom.user.AccountHistoryView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import java.io.InputStream
import java.util.EnumMap
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * One object serves many callback interfaces. Each method casts target to its own expected type,
 * so only the callbacks matching the constructor argument can be used.
 */
class CallbackBridge : Callback<Any?>, w3.a_2, a2.e_2, ActionCallback, IndexListener,
    StringPairListener, ConversationListener, IdTextCallback, Flow<Any?>, Xh.d_2,
    ValueListener, i3.l, q.h0_2, OnCompleteListener<Any?> {

    @JvmField
    var target: Any? = null

    companion object {
        @JvmStatic
        fun checkEmpty(list: List<*>) {
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                // Throws as soon as the list holds any element; an empty list returns normally.
                throw D3.U3_2.h(iterator)
            }
        }
    }

    constructor(target: Any?) {
        this.target = target
    }

    constructor(repository: AudioRepository) {
        this.target = repository
    }

    constructor(kind: Int) {
        // Kind 28 holds a ConcurrentHashMap; every other kind holds ei.f_2(0).
        target = when (kind) {
            28 -> ConcurrentHashMap<Any, Any>()
            else -> ei.f_2(0)
        }
    }

    /**
     * Leaves target null, so any method that casts target fails.
     */
    constructor()

    override fun a(): Any {
        val source = target as E0.n_2
        return b3.j_2(source.d as Gn.D_2, source.e as b3.m)
    }

    override fun b(): String {
        val nonFinalGroup = target as c2.e_2
        return nonFinalGroup.c
    }

    override fun onIdChanged(id: Int, text: String) {
        val accountHistoryView = target as AccountHistoryView
        val callback = accountHistoryView.callback
        callback?.onIdChanged(id, text)
    }

    /**
     * Collects the upstream flow held in target, passing each value through a MappingCollector
     * built with 4.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        (target as Flow<Any?>).collect(MappingCollector(collector, 4))
    }

    override fun onIndexSelected(index: Int) {
        val testOutActivity = target as TestOutActivity
        val any = testOutActivity.questionView
        // Checks run in this order and the first match returns. A view matching none of these
        // types is left unchanged.
        if (any is MergeSentenceView) {
            any.refreshLayout()
            return
        }
        if (any is ListQuestionView) {
            any.adapter?.notifyDataSetChanged()
            return
        }
        if (any is QuestionContentView) {
            any.refreshWords()
            return
        }
        if (any is QuestionLayout) {
            any.resetViews()
            return
        }
        if (any is QuestionView) {
            any.refreshWordViews()
            return
        }
        if (any is WordPhoneticQuestionView) {
            val binding = any.binding
            // With no binding, neither the button text size nor the list is refreshed.
            if (binding != null) {
                (binding.checkButton as TextButton).setTextSize(AppHelpers.offsetByCounter(15))
                any.adapter.notifyDataSetChanged()
            }
            return
        }
        if (any is QuestionView7) {
            any.refreshTextSizes()
            return
        }
        if (any is AudioQuestionView) {
            any.adapter?.notifyDataSetChanged()
            return
        }
        if (any is LessonQuestionView) {
            val binding = any.binding
            if (binding != null) {
                (binding.fourthView as TextView).setTextSize(AppHelpers.offsetByCounter(15))
                any.adapter.notifyDataSetChanged()
            }
            return
        }
        if (any is QuestionView4) {
            any.resetChildren()
            return
        }
        if (any is QuestionLayout2) {
            any.updateTextSizes()
            return
        }
        if (any is QuestionView5) {
            any.refreshWordViews()
            return
        }
        if (any is QuestionLayout3) {
            any.refreshTextSizes()
            return
        }
        if (any is QuestionLayout4) {
            any.resetViews()
            return
        }
        if (any is QuestionView8) {
            any.resetWords()
            return
        }
        if (any is SentenceQuestionView) {
            any.refreshWords()
            return
        }
        if (any is QuestionView6) {
            any.resetViews()
            return
        }
        if (any is QuestionView3) {
            any.stopAll()
            return
        }
        if (any is QuestionAnswerLayout) {
            any.relayoutAnswers()
            return
        }
        if (any is FlowWordQuestionView) {
            any.resizeWords()
            return
        }
        if (any is QuestionReadAnswerFragment) {
            any.refreshTextSize()
            return
        }
        if (any is QuestionView2) {
            any.resizeTiles()
        }
    }

    override fun onPairSelected(action: String, value: String) {
        val fragment = target as AccountFragment
        when (action) {
            "package" -> {
                // An empty package id or a detached fragment opens nothing.
                if (!value.isEmpty() && fragment.activity != null) {
                    HeyJapanHelper.openUrl(
                        fragment.activity,
                        "https://play.google.com/store/apps/details?id=$value"
                    )
                }
            }

            "christmas" -> {
                fragment.viewModel.openFeature("christmas")
            }

            "lanmelix_ai" -> {
                if (fragment.activity != null) {
                    val activity = fragment.activity
                    // An empty value is passed on as a null source.
                    val source: String? = if (value.isEmpty()) null else value
                    AppHelper.startLanmelixAiChat(activity, "banner_top_2", source)
                }
            }

            "premium" -> {
                val stringBundle = AppHelpers.createStringBundle("event_source", "account_bannertop2")
                AnalyticsManager.getInstance().trackEvent(stringBundle, "premium_scr_view")
                // Falls back to the parent HomeLoginFragment's authCallback and stores it for
                // later calls. If it is still null, no event is emitted.
                if (fragment.prefsHelper == null && fragment.parentFragment is HomeLoginFragment) {
                    fragment.prefsHelper = (fragment.parentFragment as HomeLoginFragment).authCallback
                }
                val prefsHelper = fragment.prefsHelper
                prefsHelper?.emitEvent()
            }

            "link" -> {
                if (!value.isEmpty() && fragment.activity != null) {
                    HeyJapanHelper.openUrl(fragment.activity, value)
                }
            }

            "ultimate_lesson" -> {
                // MainActivity handles the banner itself. Elsewhere the feature opens only in an
                // account context.
                if (fragment.activity is MainActivity) {
                    (fragment.activity as MainActivity).openBannerFeature(action)
                    return
                }
                if (AccountActivity.isAccountContext(fragment.activity)) {
                    fragment.viewModel.openFeature("ultimate_lesson")
                }
            }

            "game_alphabet" -> {
                fragment.viewModel.openFeature("game_alphabet")
            }

            "shibigame" -> {
                fragment.viewModel.openFeature("shibigame")
            }

            "alphabet_advanced" -> {
                fragment.viewModel.openFeature("alphabet_advanced")
            }

            "platinum" -> {
                fragment.viewModel.openFeature("platinum")
            }

            else -> {
                // Unknown actions are handled only when hosted by MainActivity; otherwise they are
                // ignored.
                if (fragment.activity is MainActivity) {
                    (fragment.activity as MainActivity).openBannerFeature(action)
                }
            }
        }
    }

    override fun execute() {
        val activity = target as CompleteActivity
        // Ads are shown only to non-premium users, and only when canShowAd and the stored interval
        // flag are both set.
        if (activity.interstitialAdHelper != null && activity.canShowAd
            && !SubscriptionUtils.isPremium(AppPreferences.getInstance().prefs)
            && AppPreferences.getInstance().prefs.getBoolean("isAutoShowAdsInterval", false)
        ) {
            // The flag and canShowAd are cleared before showing, so one completion shows at most
            // one ad.
            AppPreferences.getInstance().setAutoShowAdsInterval(false)
            activity.canShowAd = false
            activity.interstitialAdHelper?.show("complete")
            return
        }
        // This runs only if the interstitial branch did not. With the same remaining checks, that
        // means there is no interstitial helper.
        if (activity.fullScreenAdHelper != null && activity.canShowAd
            && !SubscriptionUtils.isPremium(AppPreferences.getInstance().prefs)
            && AppPreferences.getInstance().prefs.getBoolean("isAutoShowAdsInterval", false)
        ) {
            AppPreferences.getInstance().setAutoShowAdsInterval(false)
            activity.canShowAd = false
            activity.fullScreenAdHelper?.show("complete")
        }
    }

    override fun g(): Int {
        // Reads two bytes, with the first as the high byte. Bytes 0x01 then 0x02 give 258.
        return (s().toInt() shl 8) or s().toInt()
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val future = target as CompletableFuture<Any?>
        // A successful response may still complete the future with a null body.
        if (response.isSuccessful) {
            future.complete(response.body())
            return
        }
        // Non-2xx responses fail the future with an HttpException carrying the response.
        future.completeExceptionally(HttpException(response))
    }

    override fun onMessageSaved(
        id: Int,
        name: String,
        title: String,
        description: String,
        kind: Int,
        flag: Boolean,
        image: String,
        current: Int,
        total: Int,
        extra: String,
        tag: String
    ) {
        val viewModel = (target as HomeFragment).progressViewModel
        val message = MessageInfo(id, name, title, description, kind, flag, image, current, total, extra, tag)
        viewModel.actionBus.k(Event(message))
    }

    override fun onLoadingChanged(position: Int, loading: Boolean) {
        val viewModel = (target as HomeFragment).progressViewModel
        val state = LoadingState()
        state.loading = loading
        state.position = position
        viewModel.resultBus.k(Event(state))
    }

    override fun l() {
        val activity = target as OldMainActivity
        activity.tabViewModel.guideEvent.k(Event(null))
        activity.showNextAchievement()
        // The no-argument Handler uses the calling thread's looper, so this must run on a looper
        // thread. The refresh runs 3000 ms later.
        Handler().postDelayed(DelayedMainRefresher(this, 0), 3000L)
        activity.homeViewModel.setGuideShowing(false)
        val bundle = Bundle()
        bundle.putString("close_features", "account")
        AnalyticsManager.getInstance().trackEvent(bundle, "home_closeguide_click")
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (target as CompletableFuture<Any?>).completeExceptionally(t)
    }

    /**
     * Reads until byteCount bytes arrive or the stream ends. For example, asking for 10 bytes when
     * only 4 remain returns 4.
     */
    override fun n(byteCount: Int, buffer: ByteArray): Int {
        val stream = target as InputStream
        var numRead = 0
        var lastRead = 0
        while (numRead < byteCount) {
            lastRead = stream.read(buffer, numRead, byteCount - numRead)
            if (lastRead == -1) {
                break
            }
            numRead += lastRead
        }
        // Throws only when the stream ended before any byte was read. A byteCount of 0 returns 0
        // without reading.
        if (numRead == 0 && lastRead == -1) {
            throw i3.k_2()
        }
        return numRead
    }

    override fun o(contents: String, format: Int, hints: EnumMap<*, *>): ai.b_2 {
        // Only format 15 is accepted. The content gets a leading 0 and is encoded with format 8,
        // so "12345678901" becomes "012345678901".
        if (format != 15) {
            throw IllegalArgumentException("Can only encode UPC-A, but got " + U2.a_2.B(format))
        }
        return (target as ei.f_2).o("0$contents", 8, hints)
    }

    /**
     * The task's result and any failure are ignored; the continuation always resumes with Unit.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as Continuation<Unit>).resume(Unit)
    }

    override fun onDismiss() {
        val activity = target as OldMainActivity
        activity.tabViewModel.guideEvent.k(Event(null))
        Handler().postDelayed(DelayedMainRefresher(this, 1), 3000L)
        activity.homeViewModel.setGuideShowing(false)
        AnalyticsManager.getInstance().trackEvent(null, "home_guide_finish")
    }

    override fun onTagSelected(id: Int, tag: String, selected: Boolean) {
        (target as HomeFragment).progressViewModel.postAction(TagSelection(id, selected))
    }

    override fun q(program: a2.d_2) {
        val nonFinalGroup = target as c2.e_2
        val length = nonFinalGroup.e.size
        // Index 0 is skipped, so bindings start at 1. Type ids other than 1 to 5 bind nothing.
        var i = 1
        while (i < length) {
            val typeId = nonFinalGroup.e[i]
            if (typeId == 1) {
                program.g(i, nonFinalGroup.f[i])
            } else if (typeId == 2) {
                program.n(i, nonFinalGroup.g[i])
            } else if (typeId == 3) {
                // A null entry for type 3 or 4 throws.
                program.f(i, nonFinalGroup.h[i]!!)
            } else if (typeId == 4) {
                program.S(i, nonFinalGroup.i[i]!!)
            } else if (typeId == 5) {
                program.a(i)
            }
            i++
        }
    }

    override fun s(): Short {
        // read() returns 0 to 255, or -1 at end of stream, which throws.
        val read = (target as InputStream).read()
        if (read == -1) {
            throw i3.k_2()
        }
        return read.toShort()
    }

    override fun skip(total: Long): Long {
        val stream = target as InputStream
        // A negative count skips nothing and returns 0.
        if (total < 0L) {
            return 0L
        }
        var remaining: Long = total
        while (remaining > 0L) {
            var skipped = stream.skip(remaining)
            // Returns the bytes actually skipped. Asking for 100 when the stream ends after 40
            // returns 40.
            if (skipped <= 0L) {
                // skip() made no progress; read a single byte to detect the end of the stream.
                if (stream.read() == -1) {
                    break
                }
                skipped = 1L
            }
            remaining -= skipped
        }
        return total - remaining
    }

    override fun onProfileUpdated(
        id: Int,
        name: String,
        title: String,
        description: String,
        kind: Int,
        image: String,
        current: Int,
        total: Int,
        extra: String,
        tag: String
    ) {
        (target as HomeFragment).progressViewModel.postDetail(
            LessonSummary(id, name, title, description, kind, image, current, total, extra, tag)
        )
    }

    override fun onListUpdated(id: Int, flag: Boolean, items: List<*>, title: String, count: Int) {
        val viewModel = (target as HomeFragment).progressViewModel
        val update = ListUpdate(id, flag, items, title, count)
        viewModel.closeBus.k(Event(update))
    }

    fun getCourseDetailFilter(): String {
        val repository = (target as TesterConfigRepository) as RemoteBackedRepository
        return try {
            val value = repository.remoteConfig.getString("config_course_detail_filter")
            // An empty value is treated like a failure. Any exception yields "default".
            if (value.length == 0) {
                throw Exception("Empty config value")
            }
            value
        } catch (e: Exception) {
            "default"
        }
    }

    fun resume() {
        val player = (target as AudioRepository).player
        player.prepared = false
        // prepared is cleared even when nothing resumes. Playback restarts only from PAUSED and
        // only if the player is not released.
        if (player.state == PlayState.PAUSED && !player.released) {
            player.scope.launch { PlayerStateJob(player, 1).run() }
        }
    }

    fun isReady(): Boolean {
        return ((target as SessionSource) as AuthRepository).isSignedIn()
    }

    fun saveBoolean(preference: String, value: Boolean) {
        // Mode 0 is Context.MODE_PRIVATE. apply() writes to disk asynchronously.
        val firebaseApp = target as FirebaseApp
        val editor = (firebaseApp.applicationContext as Application)
            .getSharedPreferences("com.google.firebase.inappmessaging", 0).edit()
        editor.putBoolean(preference, value)
        editor.apply()
    }
}
