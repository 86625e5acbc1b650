package app.dispatch8

import android.os.Bundle
import android.os.SystemClock
import belmeria.BelmeRiaMemoryCardUi
import syrevel.CardState
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaMemoryCardView
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.media3.ui.PlayerView
import app.collector.ActionCallback
import com.belmevex.heyjapan.App
import com.belmevex.heyjapan.activity.conversation.PracticeConversationActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorBeltView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSourceHeroView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSlashFieldView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaToastView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWhackFieldView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWritingWrongStrokeView
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
import app.network.BufferingUrlCallback as CronetCall
import com.belmevex.heyjapan.utils.retrofit.NetworkChecker as NetworkState
import syrevel.BelmeRiaWord
import app.fetch.FlexLayoutHelper
import alphabet.home.KanaChartFragment
import app.coroutine2.WebViewBridge
import app.billing.plan.PlaybackController

/**
 * Runnable that performs one of several posted actions on [target], selected by [kind].
 */
class ActionRunnable(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * This constructor ignores the controller and builds the kind-27 action, which resets the
     * given TextView.
     */
    constructor(controller: PlaybackController, textView: TextView) : this(textView, 27)

    /**
     * Each kind casts target to a fixed type, so target and kind must be created as a matching
     * pair or the cast throws ClassCastException; any unlisted kind is treated as the
     * conversation-screen scroll.
     */
    override fun run() {
        when (kind) {
            0 -> (target as PlayerView).invalidate()
            // kind 1 moved to app.dispatch8.DismissHandleRunnable (nothing creates it).
            // kind 2 moved to app.dispatch8.PendingResultCompleteRunnable (nothing creates it).
            3 -> with(target as BelmeRiaConveyorBeltView) {
            // The flag is cleared before advanceFrame so a frame scheduled inside it is seen below
            // and not posted twice.
            frameRunning = false
            advanceFrame()
            if (beltRunning && isAttachedToWindow && !frameRunning) {
                frameRunning = true
                postOnAnimation(tickRunnable)
            }
        }
            4 -> (target as ActionCallback).invoke()
            // kind 5 moved to app.dispatch8.NotebookResultCardFaceRunnable (only app.imageviewer.LoadCallback kind 1 creates it, and nothing creates that kind).
            6 -> with(target as BelmeRiaMemoryCardView) {
            // One frame of the card's flip: its pending flip (startTime is timestampMs, flipTarget the
            // hint, halfwayReached ready, cardUi the card, nextState the intermediate state).
            val flip = flip ?: return@with
            // The flip lasts 300 ms; for example 150 ms elapsed gives progress 0.5, and the value
            // is clamped to 0..1.
            val progress = ((SystemClock.uptimeMillis() - flip.timestampMs).toFloat() / 300L).coerceIn(0f, 1f)
            val hint = flip.extra
            if (hint != null) {
                // halfwayReached makes the card content swap exactly once, at the midpoint where
                // the card is edge-on.
                if (!flip.ready && progress >= 0.5f) {
                    flip.ready = true
                    val cardUi = flip.cachedText as BelmeRiaMemoryCardUi
                    showCard(cardUi, flip.token as CardState? ?: cardUi.state)
                }
                // At progress 0.25 this gives 45°, and at 0.75 it gives -45°. The first half turns
                // 0→90° and the second half turns -90→0°, so the new face never shows mirrored.
                rotationY = if (progress >= 0.5f) {
                    (progress - 1f) * 90f * 2
                } else {
                    2 * (90f * progress)
                }
            }
            // This reposts until progress hits 1, even when there is no flip target.
            if (progress >= 1f) {
                finishFlip()
            } else {
                postOnAnimation(flipRunnable)
            }
        }
            7 -> with(target as BelmeRiaSlashFieldView) {
            // One frame of the slash field's launch animation, as the view's own frame callback
            // runs it (currentProgress is getAnimationProgress, invalidateProgress updateCardLayout,
            // and the next frame is posted by scheduleFrame).
            frameScheduled = false
            // A progress of -1f is left as it is rather than recomputed.
            if (progress != -1f) {
                progress = getAnimationProgress()
                updateCardLayout()
            }
            if (running && isAttachedToWindow) {
                scheduleFrame()
            }
        }
            8 -> with(target as BelmeRiaSourceHeroView) {
            // Rebinds the current source after its art failed to load (LoadCallback 2).
            currentBindSource?.let { bind(it) }
        }
            9 -> with(target as BelmeRiaToastView) {
            visibility = View.GONE
        }
            10 -> {
            // The notebook lists' visible-words tracker (FlexLayoutHelper), run when scrolling rests.
            val tracker = target as FlexLayoutHelper
            val dataSource = tracker.adapter
            val recyclerView = tracker.recyclerView
            // Only holders bound to this adapter count, so rows from other adapters sharing the
            // list are ignored.
            val rows = recyclerView.children
                .map { child -> recyclerView.getChildViewHolder(child) }
                .filter { holder -> holder.bindingAdapter === dataSource }
                .map { holder -> holder.bindingAdapterPosition }
                .toList()
            if (rows.isNotEmpty()) {
                val listener = tracker.onVisibleWords
                val row1 = rows.min()
                val row2 = rows.max()
                val rowCount = dataSource.itemCount
                val rowAt: (Int) -> BelmeRiaWord? = (dataSource as vocab.notebook.NotebookRowSource)::wordAt
                // bindingAdapterPosition can be -1, so the range is only used when it starts at 0
                // or above. For rows 3..7 with 20 items, words 3..7 plus up to five after them
                // (8..12) are mapped to distinct audio URLs.
                val previousWords = if (row1 >= 0 && row2 >= row1) {
                    ((row1..minOf(row2, rowCount - 1)).mapNotNull(rowAt) +
                        (row2 + 1 until rowCount).asSequence().mapNotNull(rowAt).take(5))
                        // A word's audio URL, trimmed; blank URLs are skipped.
                        .mapNotNull { word -> word.audioUrl?.trim()?.takeIf { it.isNotEmpty() } }
                        .distinct()
                } else {
                    emptyList()
                }
                // The listener is called only when at least one child from this adapter is on
                // screen; an empty list is still delivered when the range is invalid.
                listener(previousWords)
            }
        }
            11 -> with(target as BelmeRiaWhackFieldView) {
            frameScheduled = false
            updateAnimations()
            if (isAnimating() && isAttachedToWindow) {
                scheduleFrame()
            }
        }
            12 -> with(target as BelmeRiaWritingWrongStrokeView) {
            // Removing the pending clear stops it from running again after this run has already
            // cleared the path.
            removeCallbacks(clearPathRunnable)
            if (!path.isEmpty) {
                path.reset()
                invalidate()
            }
        }
            13 -> {
            val call = target as CronetCall
            call.request?.cancel(null)
            // Without an app context no event is logged. The event name tells a failed call apart
            // from having no connection.
            if (App.getAppContext() != null) {
                val bundle = Bundle()
                bundle.putString("url", call.url)
                bundle.putString("time", HeyJapanHelper.getCurrentDateTime())
                bundle.putString("country", AppPreferences.getInstance().getCountry())
                bundle.putString("language", AppPreferences.getInstance().getLanguage())
                bundle.putString("user_id", AppPreferences.getInstance().getUserId().toString())
                if (NetworkState.getInstance().isConnected(App.getAppContext())) {
                    AnalyticsManager.getInstance().logEvent(bundle, "cronet_network_call_failed")
                } else {
                    AnalyticsManager.getInstance().logEvent(bundle, "cronet_network_no_internet")
                }
            }
        }
            // (Kind 14, androidx.core ActivityRecreator's recreate runnable, stood here: library code R8 merged
            // in, no app caller.)
            // kind 15 moved to app.dispatch8.ScheduledWorkRunnable (nothing creates it).
            // kind 16 moved to app.dispatch8.StreamHandleRunnable (nothing creates it).
            // kind 17 moved to app.dispatch8.DeferredTaskRunnable (nothing creates it).
            // (Kinds 18 and 19, DivKit's Div2View and visibility-tracker runnables, stood here: library code
            // R8 merged in, no app caller.)
            // kind 20 moved to app.dispatch8.ChannelWakeRunnable (nothing creates it).
            // (Kind 21, DivKit's transition handler runnable, stood here: library code, no app caller.)
            // kind 22 moved to app.dispatch8.CountdownTickRunnable (nothing creates it).
            // kind 23 moved to app.dispatch8.IdentitySyncRunnable (nothing creates it).
            24 -> {
            // The kana chart's read-aloud run: posted 700 ms after a character was spoken
            // (listener ActionDispatcher 9).
            val stepper = target as KanaChartFragment
            stepper.updateHighlight(stepper.pendingPosition)
            // Mode 1 (a column) advances by step and mode 2 (a row) by one; any other mode sets
            // the position to -1. The next step is scheduled in every case.
            stepper.currentPosition = when (stepper.selectionType) {
                1 -> stepper.currentPosition + stepper.step
                2 -> stepper.currentPosition + 1
                else -> -1
            }
            stepper.selectNextItem()
        }
            // (Kind 25, DivKit's variable monitor runnable, stood here: library code, no app caller.)
            // The gift web page's close call: runs the bridge's finishing action on the main thread.
            26 -> (target as WebViewBridge).dialogFragment.invoke()
            27 -> (target as TextView).let { textView ->
            textView.setText(2131952267)
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
            // (Kind 28, Chromium's TaskRunnerImpl task runnable, stood here: library code R8 merged in, no
            // app caller.)
            else -> {
            val activity = target as PracticeConversationActivity
            // The offsets passed below are the target (x 0, the child's y) minus the current
            // scroll position.
            val y = activity.binding.rvConversation.getChildAt(activity.currentPosition).y
            // The R8 form was scrollView.k(0) then v(dx, dy, false): NestedScrollView's smooth
            // scroll by the offsets without nested scrolling, which smoothScrollBy does.
            val scrollView = activity.binding.nestedScrollView
            scrollView.smoothScrollBy(0 - scrollView.scrollX, y.toInt() - scrollView.scrollY)
        }
        }
    }

}
