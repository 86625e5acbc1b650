package app.billing.plan

import android.app.Application
import android.os.Bundle
import android.os.Handler
import app.account3.AccountFragment
import app.animation2.PlayState
import app.animation2.PlayerStateJob
import app.auth5.AuthRepository
import app.callbacks3.ConversationListener
import app.callbacks3.IdTextCallback
import app.callbacks3.StringPairListener
import app.callbacks3.ValueListener
import app.listeners.GuideListener
import app.data.remote.RemoteBackedRepository
import belmeria.MappingCollector
import app.playback.AudioRepository
import app.session.SessionSource
import config.TesterConfigRepository
import app.support3.AppHelpers
import app.support6.AppHelper
import app.support6.startLanmelixAiChat
import com.belmevex.heyjapan.activity.AccountActivity
import com.belmevex.heyjapan.activity.DelayedMainRefresher
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.fragment.home.HomeLoginFragment
import com.belmevex.heyjapan.model.Event
import app.home.event.ListUpdate
import app.home.event.LoadingState
import app.home.event.MessageInfo
import app.home.event.TagSelection
import com.belmevex.heyjapan.fragment.home.HomeFragment
import com.belmevex.heyjapan.model.LessonSummary
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.view.view_custom.user.AccountHistoryView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * One object serves many callback interfaces. Each method casts target to its own expected type,
 * so only the callbacks matching the constructor argument can be used.
 */
class CallbackBridge :
    StringPairListener, IdTextCallback, Flow<Any?>,
    OnCompleteListener<Any?>, GuideListener, ConversationListener {
    // (ActionCallback went with its moved member, see below.)
    // (ValueListener was a supertype too; its onResult is not in this class and nothing uses a
    // CallbackBridge as a ValueListener. IndexListener went with its
    // moved member, see below.)

    @JvmField
    var target: Any? = null

    // companion checkEmpty moved to app.billing.plan.ListEmptyCheck (nothing calls it).

    constructor(target: Any?) {
        this.target = target
    }

    constructor(repository: AudioRepository) {
        this.target = repository
    }

    // constructor(kind: Int) moved to app.billing.plan.KindHolderTarget (nothing calls it).

    /**
     * Leaves target null, so any method that casts target fails.
     */
    constructor()

    // (Library roles that R8 merged into this class, with no app caller, stood here and were dropped
    // with them: Glide's decode-job source and image-header stream reader, Room's query binder,
    // ZXing's UPC-A writer and Retrofit's CompletableFuture body callback.)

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

    // onIndexSelected (IndexListener role) moved to app.billing.plan.TestOutTextSizeRefreshListener (nothing creates a CallbackBridge on a TestOutActivity).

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
                fragment.viewModel.postTitle("christmas")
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
                    (fragment.activity as MainActivity).handleBannerAction(action)
                    return
                }
                if (AccountActivity.isAccountContext(fragment.activity)) {
                    fragment.viewModel.postTitle("ultimate_lesson")
                }
            }

            "game_alphabet" -> {
                fragment.viewModel.postTitle("game_alphabet")
            }

            "shibigame" -> {
                fragment.viewModel.postTitle("shibigame")
            }

            "alphabet_advanced" -> {
                fragment.viewModel.postTitle("alphabet_advanced")
            }

            "platinum" -> {
                fragment.viewModel.postTitle("platinum")
            }

            else -> {
                // Unknown actions are handled only when hosted by MainActivity; otherwise they are
                // ignored.
                if (fragment.activity is MainActivity) {
                    (fragment.activity as MainActivity).handleBannerAction(action)
                }
            }
        }
    }

    // execute (ActionCallback role, CompleteActivity's ad after completion) moved to app.billing.plan.CompleteAdAction (nothing creates a CallbackBridge on a CompleteActivity).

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
        viewModel.actionBus.postValue(Event(message))
    }

    override fun onLoadingChanged(position: Int, loading: Boolean) {
        val viewModel = (target as HomeFragment).progressViewModel
        val state = LoadingState()
        state.loading = loading
        state.position = position
        viewModel.resultBus.postValue(Event(state))
    }

    /** Closing the old main screen's home guide (GuideListener role; target is the OldMainActivity). */
    override fun onClose() {
        val activity = target as OldMainActivity
        activity.tabViewModel.guideEvent.value = Event(null)
        activity.showNextAchievement()
        // The no-argument Handler uses the calling thread's looper, so this must run on a looper
        // thread. The refresh runs 3000 ms later.
        Handler().postDelayed(DelayedMainRefresher(this, 0), 3000L)
        activity.homeViewModel.setGuideShowing(false)
        val bundle = Bundle()
        bundle.putString("close_features", "account")
        AnalyticsManager.getInstance().trackEvent(bundle, "home_closeguide_click")
    }

    /**
     * The task's result and any failure are ignored; the continuation always resumes with Unit.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as Continuation<Unit>).resume(Unit)
    }

    override fun onDismiss() {
        val activity = target as OldMainActivity
        activity.tabViewModel.guideEvent.value = Event(null)
        Handler().postDelayed(DelayedMainRefresher(this, 1), 3000L)
        activity.homeViewModel.setGuideShowing(false)
        AnalyticsManager.getInstance().trackEvent(null, "home_guide_finish")
    }

    override fun onTagSelected(id: Int, tag: String, selected: Boolean) {
        (target as HomeFragment).progressViewModel.postAction(TagSelection(id, selected))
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
        viewModel.closeBus.postValue(Event(update))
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
        return ((target as SessionSource) as AuthRepository).isSignedIn
    }

    /**
     * Each change of [isReady] (signing in or out) while collected: the stored sign-in state is
     * read once a second and only a value different from the last one is emitted, so the state at
     * collection start is not.
     */
    val readyChanges: Flow<Boolean>
        get() = flow {
            while (true) {
                emit(isReady())
                delay(1_000L)
            }
        }.distinctUntilChanged().drop(1)

    // (Firebase In-App Messaging's boolean preference writer (FirebaseApp's context, prefs
    // "com.google.firebase.inappmessaging") stood here: a library role with no app caller, and
    // FirebaseApp is not on the class path; dropped with it.)
}
