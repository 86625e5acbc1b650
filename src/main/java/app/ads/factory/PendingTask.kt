/*
 * Packs many small deferred UI and housekeeping actions into one Runnable. Its integer type picks
 * the action, and its target is cast to the class that action needs. A caller builds it with a
 * target and a type and hands it to anything that runs Runnables; run() then performs that single
 * action. A target of the wrong class for its type fails with ClassCastException inside run(). Any
 * type that no branch matches falls to the PopupController branch.
 */
package app.ads.factory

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
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout
import com.belmevex.heyjapan.clean_architecture.feature.ads.presentation.ui.AdsBannerView
import androidx.recyclerview.widget.RecyclerView
import android.view.View

// Runs the deferred action selected by [type] on [target].
class PendingTask : Runnable {
    /**
     * Fixed at construction; it picks the branch in run().
     */
    val type: Int
    /**
     * Declared nullable, but the only constructor takes a non-null Any.
     */
    val target: Any?

    // the ExoPlayer constructors of kinds 4 and 5 moved to app.ads.factory.ExoPlayerAudioSessionTasks (nothing creates them).

    constructor(target: Any, type: Int) {
        this.type = type
        this.target = target
    }

    override fun run() {
        when (this.type) {
            // Runs one countdown tick, and that tick schedules its own next tick while time
            // remains.
            0 -> (this.target as CountdownDialog).updateCountdown()
            // updateRemaining decrements its counter on each call, so every run takes one second
            // off the popup's countdown.
            1 -> (this.target as SalePopupDialog).updateRemaining()
            2 -> {
                val view = this.target as AdsBannerView
                // Nothing is loaded when no placement is set, and the safe call also skips a null
                // bannerAd.
                val value = view.currentPlacement
                if (value != null) {
                    view.bannerAd?.load(A2.e_2(view, value))
                }
            }

            // kinds 3-5 moved to app.ads.factory.ExoPlayerAudioSessionTasks, kind 6 to app.ads.factory.AnalyticsCollectorEventTask and
            // kinds 7-9 to app.ads.factory.ChartboostRenderTasks (nothing creates them).
            10 -> {
                val fragment = this.target as BelmeRiaAddWordStoreBottomSheet
                // Runs only while the fragment has a view; 8 is View.GONE, which hides the toast.
                if (fragment.view != null) {
                    (fragment.requireBinding() as BelmeRiaAddWordStoreBinding).viewAddStoreToast.visibility = 8
                }
            }

            // kind 11 moved to app.ads.factory.CrashlyticsCustomKeysWriteTask, kind 12 to app.ads.factory.AnalyticsCollectorReleaseTask and
            // kind 13 to app.ads.factory.ConstraintTrackingWorkerStartTask (nothing creates them).
            14 -> {
                val fragment6 = this.target as BelmeRiaFragment6
                // The list is refreshed first, and then the scroll refresh is queued.
                fragment6.updateList()
                val scrollController = fragment6.scrollController
                if (scrollController != null) {
                    val recyclerView = scrollController.recyclerView as RecyclerView
                    val refreshRunnable = scrollController.refreshRunnable as RefreshRunnable
                    // Removing before posting keeps at most one pending copy of refreshRunnable in
                    // the RecyclerView's queue, however often this task runs.
                    recyclerView.removeCallbacks(refreshRunnable)
                    recyclerView.post(refreshRunnable)
                }
            }

            15 -> (this.target as ApiCoroutineService).updateList()
            16 -> (this.target as BelmeRiaFragment4).updateList()
            17 -> {
                val fragment3 = this.target as BelmeRiaFavoritesFragment
                // Same list-then-scroll refresh as kind 14, using scrollHelper.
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
                // Unlike kind 17, this also calls updateViews after updating the list.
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
            // kind 20 moved to app.ads.factory.ListenerSetFlushTask (nothing in the build creates it).
            21 -> {
                val sessionTimer = this.target as SessionTimer
                // 300000 ms is five minutes. At or past that, the session state is marked timed
                // out and the counter resets to 0; below it nothing changes.
                if (sessionTimer.elapsedMillis >= 300000L) {
                    (sessionTimer.holder.state as SessionState).timedOut = true
                    sessionTimer.elapsedMillis = 0L
                }
            }

            // kind 22 moved to app.ads.factory.BottomSheetScrollingChildTask (nothing creates it).

            23 -> (this.target as LessonRowAdapter).notifyDataSetChanged()
            24 -> {
                // Hides the flow layout (8 is View.GONE) and resets its alpha to 1, so a later
                // show starts fully opaque.
                val holder = this.target as LinearButtonViewHolder
                (holder.binding.flowLayout as FlowLayout).visibility = 8
                (holder.binding.flowLayout as FlowLayout).alpha = 1.0f
            }

            25 -> {
                val scheduler = this.target as SaveScheduler
                // flush runs only for a saver whose job is neither completed nor cancelled.
                val saver = scheduler.saver
                if (saver != null) {
                    val job = saver.job as SaveJob
                    if (!job.isCompleted && !job.isCancelled) {
                        saver.flush()
                    }
                }
                // Cleared in every case, even when there is no saver, so the scheduler holds no
                // pending task after this runs.
                scheduler.pendingTask = null
            }

            26 -> (this.target as SyncStatusView).refresh()
            27 -> (this.target as SyncProgressView).refresh()
            28 -> (this.target as WaveTrackView).setActive(false)
            else -> (this.target as PopupController).update()
        }
    }
}
