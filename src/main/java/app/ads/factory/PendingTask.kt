package app.ads.factory

import D0.J_2
import D0.T_2
import D0.s0_2
import D3.F0_2
import D3.G2_2
import D3.O8_2
import D3.V2_2
import D3.X0_2
import D3.c5_2
import D3.e5_2
import D3.z0_2
import D3.z4_2
import app.media2.ApiCoroutineService
import app.dispatch8.PopupController
import app.dispatch8.RefreshRunnable
import app.dispatch8.WaveTrackView
import app.job.SaveJob
import app.refresh.DelayedRefresher
import app.session.SessionState
import app.session.SessionTimer
import app.sync.SaveScheduler
import app.sync.SyncProgressView
import app.sync.SyncStatusView
import app.ui.binding.BelmeRiaAddWordStoreBinding
import vocab.notebook.dialog.BelmeRiaAddWordStoreBottomSheet
import vocab.notebook.ui.BelmeRiaFavoritesFragment
import vocab.notebook.ui.BelmeRiaFragment4
import vocab.notebook.ui.BelmeRiaFragment6
import vocab.notebook.ui.BelmeRiaFragment7
import home.adapter.LessonRowAdapter
import home.adapter.LinearButtonViewHolder
import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout
import com.belmevex.heyjapan.clean_architecture.feature.ads.presentation.ui.AdsBannerView
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Log
import androidx.media3.common.util.Util
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.workers.ConstraintTrackingWorker
import android.view.View
import app.crashreport.u1_2
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

// Runs the deferred action selected by [type] on [target].
class PendingTask : Runnable {
    /**
     * Selects the branch taken in run(). Only 0 to 28 have their own branches; any other value
     * reaches the final branch, which casts target to PopupController.
     */
    val type: Int
    val target: Any?

    constructor(player: T_2, i: Int) {
        this.type = 4
        this.target = player
    }

    /**
     * Type 5 keeps only the message as target. The player is not stored.
     */
    constructor(player: T_2, message: s0_2) {
        this.type = 5
        this.target = message
    }

    /**
     * The target must be of the class that the branch for this type casts to. A mismatched pair
     * throws ClassCastException when run() executes, not when the task is built.
     */
    constructor(target: Any, type: Int) {
        this.type = type
        this.target = target
    }

    override fun run() {
        when (this.type) {
            0 -> (this.target as CountdownDialog).updateCountdown()
            1 -> (this.target as SalePopupDialog).updateRemaining()
            2 -> {
                val view = this.target as AdsBannerView
                val value = view.currentPlacement
                // Nothing is loaded when no placement is set.
                if (value != null) {
                    view.bannerAd?.load(A2.e_2(view, value))
                }
            }

            3 -> {
                val player = this.target as J_2
                player.C.setStateInBackground(Util.generateAudioSessionIdV21(player.e))
            }

            4 -> {
                val collector = (this.target as T_2).x as E0.j_2
                collector.q(collector.l(), 1034, Bg.x_2(25))
            }

            5 -> {
                val message = this.target as s0_2
                try {
                    // This empty block takes and releases the message's monitor, so delivery waits
                    // until no other thread holds it.
                    synchronized(message) { }
                    try {
                        message.a.handleMessage(message.d, message.e)
                    } finally {
                        // The message is marked with true whether handleMessage returns or throws.
                        message.a(true)
                    }
                } catch (e1: D0.m) {
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e1)
                    throw RuntimeException(e1)
                }
            }

            6 -> {
                val renderTask = this.target as z0_2
                val appRequest = renderTask.b.l
                if (appRequest != null) {
                    val impression = renderTask.c
                    // The impression records this render task before any outcome is reported.
                    impression.q = renderTask
                    // Checks run in a fixed order: connectivity, then metadata present, then
                    // assets. The first failing check reports its reason and nothing is shown.
                    if (!xa.f_2.o(impression.c.a)) {
                        impression.m(appRequest, E3.b_2.INTERNET_UNAVAILABLE_AT_SHOW)
                    } else {
                        val metadata = appRequest.e
                        if (metadata == null) {
                            impression.n(appRequest, E3.b_2.NO_AD_FOUND)
                        } else if (!impression.d.a(metadata)) {
                            impression.n(appRequest, E3.b_2.ASSET_MISSING)
                        } else {
                            // Flag g makes the START event go out at most once per app request,
                            // even if this request is rendered again.
                            if (!appRequest.g) {
                                appRequest.g = true
                                impression.a_6(G2_2(V2_2.START, "", impression.b.a, appRequest.b, null, 48, 2))
                            }
                            val metadata2 = appRequest.e
                            if (metadata2 != null && metadata2.B) {
                                val location = metadata2.j
                                // A null location or k is passed as an empty string.
                                impression.e.e(location ?: "", metadata2.k ?: "", true, e5_2(impression, appRequest))
                            } else {
                                impression.p(appRequest)
                            }
                        }
                    }
                } else {
                    // Without an app request the failure is only logged, and the impression is
                    // never called.
                    O8_2.e("Missing app request on render", null)
                }
            }

            7 -> {
                val renderable = this.target as X0_2
                // Mutes every video and audio element on the page. When w is null no script runs,
                // but the resume is still logged.
                renderable.w?.evaluateJavascript("document.querySelectorAll('video, audio').forEach(media => { media.muted = true;});", null)
                O8_2.c("WebRenderable resumed.", null)
            }

            8 -> (this.target as z4_2).i()
            9 -> {
                val loader = this.target as c5_2
                // Each call gets a new, higher sequence number from k.
                loader.c(null, loader.k.incrementAndGet(), false)
            }
            10 -> {
                val fragment = this.target as BelmeRiaAddWordStoreBottomSheet
                // The binding is touched only while the fragment still has a view. Visibility 8 is
                // View.GONE.
                if (fragment.view != null) {
                    (fragment.requireBinding() as BelmeRiaAddWordStoreBinding).viewAddStoreToast.visibility = 8
                }
            }

            11 -> {
                val keysMap = this.target as F0_2
                var keys: Map<String, String>? = null
                (keysMap.e as AtomicReference<Any?>).set(null)
                synchronized(keysMap) {
                    val markedReference = keysMap.d as AtomicMarkableReference<Any?>
                    // Only a marked reference holds keys not yet written. Unmarking it after the
                    // copy keeps the same keys from being written twice.
                    if (markedReference.isMarked) {
                        val metadata = markedReference.reference as Dg.e_2
                        synchronized(metadata) {
                            // The copy is taken under metadata's lock and wrapped as unmodifiable,
                            // so later changes to metadata.a do not alter what is written.
                            keys = Collections.unmodifiableMap(HashMap<String, String>(metadata.a))
                        }
                        markedReference.set(markedReference.reference as Dg.e_2, false)
                    }
                }

                // The write happens after keysMap's lock is released.
                val collectedKeys = keys
                if (collectedKeys != null) {
                    val serializer = keysMap.f as u1_2
                    (serializer.a as Dg.h_2).h(serializer.c as String, collectedKeys, keysMap.c)
                }
            }

            12 -> {
                val collector = this.target as E0.j_2
                collector.q(collector.l(), 1028, E0.d_2(9))
                collector.g.release()
            }

            13 -> {
                val constraintTrackingWorker = this.target as ConstraintTrackingWorker
                // If the future already holds a C2.a_2 value, nothing further is done.
                if (constraintTrackingWorker.future.b is C2.a_2) {
                    return
                }
                val string2 = constraintTrackingWorker.inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                val workManager = androidx.work.o_2.get()
                val tag = E2.a_2.a
                // A null or empty class name ends the work with j_2. Unmet constraints end it with
                // k_2 instead, which the log calls a retry.
                if (string2 == null || string2.length == 0) {
                    workManager.b(tag, "No worker to delegate to.")
                    constraintTrackingWorker.future.h(androidx.work.j_2())
                } else {
                    constraintTrackingWorker.delegate = constraintTrackingWorker.workerFactory.a(constraintTrackingWorker.applicationContext, string2, constraintTrackingWorker.b)
                    if (constraintTrackingWorker.delegate == null) {
                        workManager.a(tag, "No worker to delegate to.")
                        constraintTrackingWorker.future.h(androidx.work.j_2())
                    } else {
                        val workManagerImpl = s2.o_2.b(constraintTrackingWorker.applicationContext)
                        val resolve = workManagerImpl.c.y().i(constraintTrackingWorker.id.toString())
                        // No stored spec for this worker's id also ends with j_2.
                        if (resolve == null) {
                            constraintTrackingWorker.future.h(androidx.work.j_2())
                        } else {
                            val trackWorkStatus = workManagerImpl.trackers
                            val constraintsTracker = b3.m(trackWorkStatus, constraintTrackingWorker)
                            constraintsTracker.I(com.bumptech.glide.d_2.m(resolve) as Iterable<A2.q_2>)
                            val intent = constraintTrackingWorker.id.toString()
                            // The delegate starts only when the tracker reports constraints met
                            // for this worker's id.
                            if (constraintsTracker.b(intent)) {
                                workManager.a(tag, "Constraints met for delegate ".plus(string2))
                                try {
                                    val startWork = constraintTrackingWorker.delegate!!.startWork()
                                    // The listener runs on backgroundExecutor once the delegate's
                                    // future completes.
                                    startWork.addListener(An.a_2(16, constraintTrackingWorker, startWork), constraintTrackingWorker.backgroundExecutor)
                                } catch (e: Throwable) {
                                    // 3 is android.util.Log.DEBUG, so this logs only when the
                                    // configured level is debug or lower.
                                    if (workManager.a <= 3) {
                                        android.util.Log.d(tag, "Delegated worker " + string2 + " threw exception in startWork.", e)
                                    }
                                    // Flag d is read under lock c. If it is set, the throw is
                                    // treated as unmet constraints and k_2 is set; otherwise the
                                    // work ends with j_2.
                                    synchronized(constraintTrackingWorker.c) {
                                        if (constraintTrackingWorker.d) {
                                            workManager.a(tag, "Constraints were unmet, Retrying.")
                                            constraintTrackingWorker.future.h(androidx.work.k_2())
                                        } else {
                                            constraintTrackingWorker.future.h(androidx.work.j_2())
                                        }
                                    }
                                }
                            } else {
                                workManager.a(tag, "Constraints not met for delegate " + string2 + ". Requesting retry.")
                                constraintTrackingWorker.future.h(androidx.work.k_2())
                            }
                        }
                    }
                }
            }

            14 -> {
                val fragment6 = this.target as BelmeRiaFragment6
                fragment6.updateList()
                val scrollController = fragment6.scrollController
                if (scrollController != null) {
                    val recyclerView = scrollController.recyclerView as RecyclerView
                    val refreshRunnable = scrollController.refreshRunnable as RefreshRunnable
                    // Removing before posting leaves at most one queued refresh, and it runs after
                    // updateList().
                    recyclerView.removeCallbacks(refreshRunnable)
                    recyclerView.post(refreshRunnable)
                }
            }

            15 -> (this.target as ApiCoroutineService).updateList()
            16 -> (this.target as BelmeRiaFragment4).updateList()
            17 -> {
                val fragment3 = this.target as BelmeRiaFavoritesFragment
                fragment3.updateList()
                val scrollHelper = fragment3.scrollHelper
                if (scrollHelper != null) {
                    val recyclerView = scrollHelper.recyclerView as RecyclerView
                    val refreshRunnable = scrollHelper.refreshRunnable as RefreshRunnable
                    recyclerView.removeCallbacks(refreshRunnable)
                    recyclerView.post(refreshRunnable)
                }
            }

            18 -> {
                val fragment7 = this.target as BelmeRiaFragment7
                fragment7.updateList()
                fragment7.updateViews()
                val scrollHelper = fragment7.scrollHelper
                if (scrollHelper != null) {
                    val recyclerView = scrollHelper.recyclerView as RecyclerView
                    val refreshRunnable = scrollHelper.refreshRunnable as RefreshRunnable
                    recyclerView.removeCallbacks(refreshRunnable)
                    recyclerView.post(refreshRunnable)
                }
            }

            19 -> (this.target as DelayedRefresher).refresh()
            20 -> (this.target as ListenerSet<*>).sendEvent(E0.h_2(13))
            21 -> {
                val sessionTimer = this.target as SessionTimer
                // 300000 ms is 5 minutes. Once elapsed time reaches it, the state is flagged as
                // timed out and the count restarts at 0.
                if (sessionTimer.elapsedMillis >= 300000L) {
                    (sessionTimer.holder.state as SessionState).timedOut = true
                    sessionTimer.elapsedMillis = 0L
                }
            }

            22 -> {
                val sheetBehavior = this.target as ViewPagerBottomSheetBehavior<*>
                // p is replaced with a new WeakReference to the view that z finds from o's current
                // view.
                sheetBehavior.p = WeakReference(sheetBehavior.z(sheetBehavior.o.get() as View))
            }

            23 -> (this.target as LessonRowAdapter).notifyDataSetChanged()
            24 -> {
                // The flow layout is set to GONE and its alpha reset to fully opaque.
                val holder = this.target as LinearButtonViewHolder
                (holder.binding.flowLayout as FlowLayout).visibility = 8
                (holder.binding.flowLayout as FlowLayout).alpha = 1.0f
            }

            25 -> {
                val scheduler = this.target as SaveScheduler
                val saver = scheduler.saver
                if (saver != null) {
                    val job = saver.job as SaveJob
                    // Flush happens only while the save job is neither completed nor cancelled.
                    // pendingTask is cleared either way.
                    if (!job.isCompleted && !job.isCancelled) {
                        saver.flush()
                    }
                }
                scheduler.pendingTask = null
            }

            26 -> (this.target as SyncStatusView).refresh()
            27 -> (this.target as SyncProgressView).refresh()
            28 -> (this.target as WaveTrackView).setActive(false)
            else -> (this.target as PopupController).update()
        }
    }
}
