/*
 * Runs one of many small deferred actions, chosen by caseId, against the target given at
 * construction, so one Function0 class can serve as a lazy initializer, a click handler or a
 * callback. Every branch but 12 casts target to the type that branch expects, so a caseId paired
 * with the wrong target fails with ClassCastException when invoked, not when built. Branches
 * either return a computed value, such as an opened connection, a parsed enum or a built
 * SoundPool, or act for their side effects and return Unit. Case 26 returns null instead. Any id
 * without its own branch falls through to an analytics log.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine4

import android.media.AudioAttributes
import android.media.SoundPool
import androidx.lifecycle.savedStateHandlesVM
import androidx.lifecycle.viewModelScope
import profile.PasswordChangeMode
import app.adapter.MultiTypeAdapter
import app.base.BaseBindingFragment
import alphabet.lesson.FillMissingKanaRenderState
import alphabet.lesson.FillMissingKanaViewModel
import app.alphabet.lesson.ListenMode
import app.quiz.ui.BaseMatchingFragment
import app.quiz.ui.FillKanaFragment
import app.quiz.ui.IntroduceWordFragment
import app.animation2.SoundLoadListener
import com.belmevex.heyjapan.activity.BaseActivity
import app.dispatch11.ReminderTimePickerDialog
import onboarding.OnboardingStep
import app.onboarding2.OnboardingCallback
import app.onboarding2.OnboardingFragment2
import app.onboarding2.ReminderFragment
import pitch.chart.model.PitchChartDimens
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner
import app.lanmelix.chat.ChatActionLambda
import app.util4.CommonUtils
import app.di.AppComponent2
import app.analytics.AnalyticsTracker
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.clean_architecture.core.pronunciation.presentation.ui.PronunciationPitchChartView
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSearchActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSummaryDetailActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoTopicActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.ui.VideoSubtitleTabView
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileActivity
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileChangePasswordActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SoundEffectPlayer
import kotlinx.coroutines.launch

class ActionLambda(
    val target: Any?,
    val caseId: Int
) : Function0<Any?> {
    /**
     * The result's type differs per branch, so each caller casts it back to what its caseId
     * yields, as LazyResourceScope does with case 0's connection.
     */
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                val q = target as LazyResourceScope
                // Opens the database named by the scope through its driver. As the scope's lazy
                // initializer this runs once per scope, unless opening throws, in which case the
                // next access tries again.
                q.config.open(q.name)
            }
            1 -> {
                val vm = target as VideoSearchActivity
                vm.videoAnalytics.trackListReload("search")
                Unit
            }
            2 -> {
                val t = target as VideoSummaryDetailActivity
                // A missing id extra yields an empty string rather than null.
                t.intent.getStringExtra("extra_video_id").orEmpty()
            }
            3 -> {
                val r = target as VideoTopicActivity
                // The reload is tagged with whatever section the activity reports at this moment,
                // unlike case 1's fixed "search" label.
                r.videoAnalytics.trackListReload(r.currentSection())
                Unit
            }
            // Cases 4 and 5 behave the same: requireParentFragment throws IllegalStateException
            // when the fragment has no parent fragment.
            4 -> (target as androidx.fragment.app.Fragment).requireParentFragment()
            5 -> (target as androidx.fragment.app.Fragment).requireParentFragment()
            6 -> {
                val s = target as OnboardingActivity
                val raw = s.intent?.getStringExtra("extra_initial_tab")
                // valueOf is case-sensitive and throws on unknown names, which runCatching turns
                // into null, so a missing extra and a misspelt one both give null.
                if (raw != null) runCatching { OnboardingStep.valueOf(raw) }.getOrNull() else null
            }
            7 -> {
                val t = target as ProfileActivity
                val liveVm = t.viewModel
                // The flag is set before launching, so a second invoke while sign-out is pending
                // launches nothing. This branch never clears the flag.
                if (!liveVm.hasPendingSync) {
                    liveVm.hasPendingSync = true
                    liveVm.viewModelScope.launch { liveVm.signOutAndNotify() }
                }
                Unit
            }
            8 -> {
                val s = target as ProfileChangePasswordActivity
                // A missing extra reaches valueOf as an empty name, which it rejects, so absent
                // and unknown modes both fall back to CHANGE.
                val mode = runCatching {
                    PasswordChangeMode.valueOf(
                        s.intent.getStringExtra("extra_password_mode").orEmpty()
                    )
                }.getOrDefault(PasswordChangeMode.CHANGE)
                mode
            }
            9 -> {
                // The cast is nullable: a null callback makes this a no-op, while a non-null
                // callback of another type throws.
                val listener = (target as MultiTypeAdapter).actionCallback as ChatActionLambda?
                listener?.invoke()
                Unit
            }
            10 -> {
                // androidx.savedstate's SavedStateRegistryController.create onAttach: the owner
                // gets the Recreator observer.
                val view = target as SavedStateRegistryOwner
                view.lifecycle.addObserver(Recreator(view))
                Unit
            }
            11 -> {
                // This is a no-op when no romaji toggle handler is set.
                val callback = (target as VideoSubtitleTabView).onToggleRomaji
                callback?.invoke()
                Unit
            }
            // Returns the target itself, letting a ready value stand where a Function0 is
            // expected.
            12 -> target
            13 -> {
                val art = target as PronunciationPitchChartView
                PitchChartDimens(art)
            }
            14 -> {
                val view = target as BaseBindingFragment<*>
                // Absent arguments and a missing key both give page 0.
                view.arguments?.getInt("arg_page_index", 0) ?: 0
            }
            // kind 15 moved to app.coroutine4.OneShotAnswerAction (nothing creates it).
            16 -> {
                val panel = target as OnboardingFragment2
                val callback = panel.resultCallbacks
                // Seven taps, each within two seconds of the previous one, open the hidden menu.
                val now = System.currentTimeMillis()
                // Example: with taps at 0 ms, 1500 ms and 3600 ms, the last gap is 2100 ms, so the
                // count restarts and that tap counts as 1. A gap of exactly 2000 ms keeps the
                // streak.
                if (now - callback.lastTime > 2000L) {
                    callback.count = 0
                }
                callback.lastTime = now
                // This is a pre-increment, so the seventh tap in a streak is the one that
                // triggers.
                if (++callback.count >= 7) {
                    // The count is reset before the activity check, so with no activity the streak
                    // is used up and no menu is shown. The dialog's host is the activity (a Hilt
                    // fragment's context only wraps it).
                    callback.count = 0
                    // This return leaves invoke itself, with Unit as its result.
                    val surface = panel.activity ?: return Unit
                    // The dialog's result is passed to an OnboardingCallback bound to this
                    // fragment with case 1.
                    val onClose = OnboardingCallback(panel, 1)
                    CommonUtils.showClickableDialog(surface as BaseActivity) { onClose(it) }
                }
                Unit
            }
            17 -> {
                val onboarding = target as ReminderFragment
                val currentTime = onboarding.reminderViewModel.reminderTimeLive.value
                val fm = onboarding.childFragmentManager
                // Without a stored reminder time, the picker starts at 8:00.
                val hour = currentTime?.first ?: 8
                val minute = currentTime?.second ?: 0
                // When the dialog reports a selection, the chosen hour and minute are forwarded as
                // a pair to setupAllReminders.
                val onConfirm = { h: Int, m: Int -> onboarding.reminderViewModel.setupAllReminders(h to m) }
                ReminderTimePickerDialog().apply {
                    this.hour = hour
                    this.minute = minute
                    this.onTimeSelected = onConfirm
                }.let { it.show(fm, it.tag) }
                Unit
            }
            18 -> {
                val panel = target as FillKanaFragment
                val model = panel.viewModel
                // Only the first invoke publishes a state. Later invokes see isEnabled already set
                // and do nothing.
                if (!model.isEnabled) {
                    model.isEnabled = true
                    val store = model.mutableState
                    val word = model.currentWord
                    // The new state pairs the current word with true and replaces whatever state
                    // observers held.
                    val newState = FillMissingKanaRenderState(word, true)
                    store.value = newState
                }
                Unit
            }
            19 -> {
                val panel = target as IntroduceWordFragment
                val nextPage = panel.navigator
                // The audio click is logged only when the fragment has a navigator, and that
                // navigator must be an AlphabetLessonActivity. Audio plays either way.
                if (nextPage != null) {
                    val position = panel.currentIndex()
                    (nextPage as AlphabetLessonActivity).logAudioPlayClick(position)
                }
                val variant = panel.item
                // With no item, the URL passed is null.
                panel.playAudio(variant?.audioUrl, null)
                Unit
            }
            20 -> {
                val panel = target as BaseMatchingFragment
                val vm = panel.lessonViewModel()
                // The answer is recorded before the activity moves to the next item.
                // The first stage counter (AlphabetLessonResult.listenSelect); the enum's entries
                // carry another renamer's names.
                vm.recordAnswer(ListenMode.ONLY_AUDIO, true)
                val onToggle = panel.navigator
                // Without a navigator, the answer is still recorded but nothing advances.
                if (onToggle != null) {
                    (onToggle as AlphabetLessonActivity).onNextClicked()
                }
                Unit
            }
            // kind 21 moved to app.coroutine4.WriteGuideLoadedPostAction (nothing creates it).
            // kind 22 (a library role: androidx.lifecycle.CoroutineLiveData's onDone lambda, which wrote the
            // library's private BlockRunner field) is dropped; no app code creates it, and the served library runs its own.
            23 -> {
                // androidx.lifecycle.SavedStateHandlesProvider's lazy view model.
                (target as androidx.lifecycle.ViewModelStoreOwner).savedStateHandlesVM
            }
            // Case 24 was androidx.sqlite's FrameworkSQLiteOpenHelper lazy delegate (open helper in the
            // no-backup directory), merged in by R8; no app code reaches it, and it is left to the
            // library.
            25 -> {
                val w = target as kotlin.random.Random
                // Each invoke draws a fresh value from the generator, so this branch is not a
                // cached constant.
                w.nextInt()
            }
            26 -> {
                val commit = target as OldMainActivity
                // dialogShowing is cleared before showNextQueuedDialog runs, so that call finds no
                // dialog marked open.
                commit.missionPending = true
                commit.dialogShowing = false
                commit.showNextQueuedDialog()
                null
            }
            27 -> {
                (target as kotlinx.coroutines.CompletableDeferred<Unit>).complete(Unit)
                // complete returns false if the deferred was already finished. The result is
                // dropped, so a repeat invoke has no further effect.
                Unit
            }
            28 -> {
                val config = target as SoundEffectPlayer
                // Each invoke builds a new SoundPool of up to six simultaneous streams. The load
                // listener is attached before the pool is returned, so every sample later loaded
                // into it reports back to the player.
                SoundPool.Builder().setMaxStreams(6).setAudioAttributes(AudioAttributes.Builder().setUsage(14).setContentType(4).build()).build().apply { setOnLoadCompleteListener(SoundLoadListener(config, 1)) }
            }
            else -> {
                (target as AppComponent2).instance(AnalyticsTracker::class.java).tracker.logEvent("ult_promo_video_complete", null)
                // Any caseId without its own branch ends here, including 15, 21, 22, 24 and
                // negative ids. The target must then be an AppComponent2, and the promo-video
                // completion event is logged with no parameters.
                Unit
            }
        }
    }
}
