package vocab.notebook.ui

import androidx.lifecycle.viewModelScope

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import app.bubble.BubbleIconPresenter
import app.coroutines.CoroutineBuilders
import app.database.DatabaseHost
import app.dialog.DialogController
import app.flow.FlowBuilders
import app.iap.plans.SubscriptionPlan
import app.iap.tracking.IapTouchpoint
import app.logging.Logger
import app.math.ScoreMath
import app.media.PlaybackHost
import app.navigation.BackHandlerHost
import app.speech.SpeechRecognizerController
import app.time.ClockSource
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapPackageTabView
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NetworkStatusDataSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaLocalDataSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSlashRecallView
import kotlin.jvm.internal.FunctionReferenceImpl
import app.iap.IapUpgradeBottomSheet
import belmeria.AudioQueuedEffect
import belmeria.AudioSource
import belmeria.PlayAudioEffect
import belmeria.VocabGameViewModel
import belmeria.BelmeRiaDetailViewModel
import belmeria.BelmeRiaDetailViewModelLambda
import belmeria.BelmeRiaGameViewModel
import belmeria.BelmeRiaViewModel
import belmeria.BelmeRiaWhackUiState
import syrevel.BelmeRiaWordDetail
import belmeria.BelmeRiaWordsEvent
import syrevel.Accepted
import syrevel.EndReason
import syrevel.GameEventType
import syrevel.SoundCue
import syrevel.BelmeRiaWhackState

/**
 * One class serves many function references. kind selects the branch, and the bound receiver must
 * have the type that branch casts to, or a ClassCastException is thrown.
 */
class BelmeRiaActionInvoker(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (this.receiver as VocabGameViewModel).engine.pause()
                Unit
            }
            1 -> {
                (this.receiver as BelmeRiaGameViewModel).toggleMuted()
                Unit
            }
            2 -> {
                val receiver = this.receiver as VocabGameViewModel
                val stateFlow = receiver.stateFlow
                val engine = receiver.engine
                // A strike counts only while the game runs and is not paused. Any missing round,
                // hammer state, session or config makes it a no-op.
                if (receiver.isRunning() && !(stateFlow.value as BelmeRiaWhackUiState).isPaused) {
                    val currentRound = engine.currentRound
                    val effects = engine.effects
                    if (currentRound != null) {
                        val word = currentRound.word
                        val hammerState = receiver.hammerState
                        if (hammerState != null) {
                            val session = engine.session
                            if (session != null) {
                                val config = receiver.currentConfig()
                                if (config != null) {
                                    val elapsedMs = engine.elapsedMs()
                                    val hitEvaluator = receiver.hitEvaluator
                                    val roundWord = currentRound.word
                                    val laneIndex = hammerState.laneIndex
                                    // A strike is not the first when a pending target exists, the
                                    // hammer is unlocked and a current target is present.
                                    val firstStrike = !(hammerState.pendingTarget != null && !hammerState.isLocked && hammerState.currentTarget() != null)
                                    val result = hitEvaluator.evaluate(roundWord, laneIndex, firstStrike, session, elapsedMs)
                                    if (result is Accepted) {
                                        val target = hammerState.currentTarget()
                                        if (target != null) {
                                            val newSession = result.session
                                            val combo = result.combo
                                            val counters = hammerState.counters
                                            val currentTarget = hammerState.currentTarget()
                                            // The last argument is the mask of fields that keep their current values.
                                            receiver.hammerState = BelmeRiaWhackState.copyWith(hammerState, combo, 0, null,
                                                    if (currentTarget != null) counters.next(currentTarget.key) else counters, false, 109)
                                            engine.session = newSession
                                            val muted = (stateFlow.value as BelmeRiaWhackUiState).muted
                                            com.bumptech.glide.e_2.C(receiver.sounds, SoundCue.HIT, muted)
                                            // The next round is scheduled from the same elapsed
                                            // time used to evaluate the hit.
                                            receiver.nextRound = engine.scheduleNext(config.interval, elapsedMs)
                                            // Null when the word has no clip for this target or
                                            // sound is muted; audioSkipped below follows from
                                            // this.
                                            var audioUrl = currentRound.audioUrls[target.key] as String?
                                            if (audioUrl == null || muted) {
                                                audioUrl = null
                                            }
                                            val deadline = newSession.deadline(elapsedMs)
                                            // Retries from the latest state until compareAndSet
                                            // succeeds, so concurrent updates are not lost. The
                                            // score grows only when the word's points are
                                            // positive.
                                            do {
                                                val value = stateFlow.value
                                                val currentState = value as BelmeRiaWhackUiState
                                                val comboCount = result.combo
                                                val audioSkipped = audioUrl == null
                                            } while (!stateFlow.compareAndSet(value,
                                                    VocabGameViewModel.applyRound(BelmeRiaWhackUiState.copyWith(currentState, null, null, null, null, 0L, null, 0L,
                                                    null, 0L, 0, null, 0L, false,
                                                    if (word.points() > 0L) ScoreMath.add(currentState.score, word.points()) else currentState.score, comboCount, true, audioSkipped,
                                                    null, true, true, null, null, false, false, false, false,
                                                    null, 535052287), deadline, currentRound)))
                                            // Effects are sent only after the state has committed.
                                            // trySend does not suspend, and its result is ignored.
                                            if (audioUrl != null) {
                                                effects.trySend(PlayAudioEffect(AudioSource(audioUrl)))
                                                effects.trySend(AudioQueuedEffect)
                                            }
                                            val endReason = result.endReason
                                            // On timeout the hit is still scored first, then the
                                            // engine ends at the session deadline.
                                            if (endReason == EndReason.TIMEOUT) {
                                                engine.end(EndReason.TIMEOUT, deadline)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Unit
            }
            3 -> {
                val receiver = this.receiver as VocabGameViewModel
                // Misses outside a running game are ignored.
                if (receiver.isRunning()) {
                    receiver.handleGameEvent(GameEventType.HAMMER_MISS)
                }
                Unit
            }
            4 -> {
                (this.receiver as BelmeRiaDetailViewModel).pendingTasks.cancel("vocab_notebook_detail_pending")
                Unit
            }
            5 -> {
                val receiver = this.receiver as BelmeRiaDetailViewModel
                val uiState = receiver.uiState
                // Guards against double deletion: the word must not already be deleted, must have
                // detail, must not be deleting, and no delete job may be active.
                if (!receiver.isDeleted) {
                    val detail = (uiState.value as BelmeRiaWordDetail).detail
                    if (detail != null) {
                        val entry = detail.entry
                        if (!(uiState.value as BelmeRiaWordDetail).isDeleting) {
                            val deleteJob = receiver.deleteJob
                            if (deleteJob == null || !deleteJob.isActive) {
                                receiver.analytics.trackEvent("vnb_word_delete_confirm", emptyMap())
                                // isDeleting is set before the job launches, so a repeated tap
                                // fails the check above.
                                do {
                                    val value = uiState.value
                                } while (!uiState.compareAndSet(value,
                                        BelmeRiaWordDetail.copyWith(value as BelmeRiaWordDetail, false, null, false, false, true, false, 495)))
                                receiver.deleteJob = CoroutineBuilders.launch(receiver.viewModelScope, null,
                                        BelmeRiaDetailViewModelLambda(receiver, entry, null, 1), 3)
                            }
                        }
                    }
                }
                Unit
            }
            6 -> {
                (this.receiver as BelmeRiaDetailViewModel).setDeleteDialogVisible(false)
                Unit
            }
            7 -> {
                (this.receiver as BelmeRiaViewModel).pendingTasks.cancel("vocab_notebook_words_pending")
                Unit
            }
            8 -> {
                (this.receiver as BelmeRiaViewModel).sendEvent(BelmeRiaWordsEvent)
                Unit
            }
            9 -> {
                (this.receiver as FragmentActivity).finish()
                Unit
            }
            10 -> {
                val receiver = this.receiver as BelmeRiaSlashRecallView
                val defaultCount = BelmeRiaSlashRecallView.DEFAULT_COUNT
                receiver.resetStreak()
                Unit
            }
            11 -> {
                // Order matters: coroutines are cancelled and the tracker stopped before the pool
                // and the extra resource close.
                val receiver = this.receiver as DatabaseHost
                CoroutineBuilders.cancel(receiver.coroutineScope, null)
                receiver.stopTracker()
                val connectionManager = receiver.connectionManager
                connectionManager.pool.close()
                connectionManager.closeableResource?.close()
                Unit
            }
            12 -> {
                val receiver = this.receiver as BubbleIconPresenter
                // The flag is cleared first, so the event is logged at most once per pending
                // click.
                if (receiver.iconClickPending) {
                    receiver.iconClickPending = false
                    receiver.analytics.tracker.logEvent("bf_icon_click", mapOf("stage" to "not_played"))
                }
                Unit
            }
            13 -> (this.receiver as PlaybackHost).positionTracker.currentPosition()
            14 -> {
                val receiver = this.receiver as SpeechRecognizerController
                val activeSession = receiver.activeSession
                // With no active session there is nothing to finish; otherwise it ends with the
                // transcript collected so far.
                if (activeSession != null) {
                    val log = Logger.forest
                    log.tag("SpeakEngine")
                    log.debug("auto-stop: Google h\u1ebft c\u00e2u")
                    receiver.finishWith(activeSession.transcript)
                }
                Unit
            }
            15 -> {
                (this.receiver as BelmeRiaLocalDataSource).invalidate()
                Unit
            }
            16 -> {
                (this.receiver as BackHandlerHost).handleBack()
                Unit
            }
            17 -> {
                (this.receiver as BackHandlerHost).handleBack()
                Unit
            }
            18 -> (this.receiver as PlaybackHost).positionTracker.currentPosition()
            19 -> {
                val receiver = this.receiver as IapUpgradeBottomSheet
                // Does nothing once the sheet's view is gone.
                if (receiver.binding != null) {
                    val tracker = receiver.analyticsHolder().tracker
                    val plan = SubscriptionPlan.PLATINUM
                    val source = receiver.sourceName()
                    val common = receiver.commonParamsHolder().commonParams
                    val touchpoint = IapTouchpoint.PLAN_TAB
                    // The right-hand entries override any "source" or "plan" already in the common
                    // params.
                    var params = common + mapOf("source" to source, "plan" to "PLATINUM")
                    if (touchpoint != null) {
                        params = params + ("touchpoint" to touchpoint.key)
                    }
                    tracker.logEvent("iap_upgrade_plan_tab_click", params)
                    val binding = receiver.binding!!
                    (binding.planTabs as IapPackageTabView).select(plan, false)
                    receiver.viewModel().selectPlan(plan)
                    val scrollBinding = receiver.binding!!
                    (scrollBinding.contentScroll as NestedScrollView).scrollTo(0, 0)
                }
                Unit
            }
            20 -> (this.receiver as PlaybackHost).positionTracker.currentPosition()
            21 -> (this.receiver as PlaybackHost).positionTracker.currentPosition()
            22 -> {
                (this.receiver as DialogController).closeSheet()
                Unit
            }
            23 -> {
                (this.receiver as DialogController).closeSheet()
                Unit
            }
            24 -> {
                LessonActivity.requestClose(this.receiver as LessonActivity)
                Unit
            }
            25 -> {
                LessonActivity.requestClose(this.receiver as LessonActivity)
                Unit
            }
            26 -> {
                val receiver = this.receiver as NetworkStatusDataSource
                FlowBuilders.buildFlow(androidx.lifecycle.c_2(receiver, null, 15))
            }
            27 -> {
                val receiver = this.receiver as NetworkStatusDataSource
                // Defaults to connected when the service is unavailable or the query throws
                // SecurityException.
                var connected = true
                try {
                    val connectivityManager = receiver.context.getSystemService(ConnectivityManager::class.java)
                    if (connectivityManager != null) {
                        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                        // No active network yields null capabilities, which counts as
                        // disconnected, as does a network without internet capability.
                        if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                            connected = false
                        }
                    }
                } catch (e: SecurityException) {
                }
                connected
            }
            else -> ((this.receiver as ClockSource).timeProvider.invoke() as Number).toLong()
        }
    }
}
