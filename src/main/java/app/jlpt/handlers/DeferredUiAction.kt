package app.jlpt.handlers

import app.ui.adapter.LinearViewHolder
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import app.base.TheoryTabFragment
import app.ui.binding.MultiViewBinding
import chat.AlphabetLessonFragment
import app.lanmelix.chat.LanmelixChatFragment
import com.belmevex.heyjapan.activity.exam.JLPTResultExamActivity
import com.belmevex.heyjapan.activity.level_roadmap.LevelRoadMapActivity
import com.belmevex.heyjapan.activity.word_search_game.WordSearchPlayActivity
import com.belmevex.heyjapan.activity.word_search_game.WordSearchPrepareActivity
import com.belmevex.heyjapan.activity.word_search_game.WordSearchRankActivity
import com.belmevex.heyjapan.adapter.conversation.AdapterPlayAndRecordConversation
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileDeleteAccountActivity
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.view.video.DualVideoPlayerView
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import app.common.BaseDecoderUtils
import app.dialogs.InputDialogFragment
import app.dialogs.NoteEditDialogFragment
import dispatch.ChallengeUiHolder
import app.conversation.ClickListener
import app.wordgame.filter.FilterDialogFragment
import app.wordgame.filter.PronunciationBottomSheet
import java.util.concurrent.CopyOnWriteArrayList
import app.ui.motion.LayoutDispatchListener
import org.chromium.net.impl.CronetUrlRequest
import app.coroutine.state.ActivityActionListener
import player.DisposableHandle
import recording.ActionCallback
import app.lesson.roadmap.ClickForwarder
import app.lesson.roadmap.LessonRoadmapViewHolder
import showcase.ShowCaseClickListener
import showcase.ShowCaseOverlay
import showcase.ShowCaseSkipListener
import showcase.ShowCaseView
import ui.mainthread.HandlerHolder
import surface.SurfaceCallback
import surface.SurfaceHolder
import tasks.CounterHolder
import tasks.ResourceHolder
import tasks.VsyncCallback
import textinput.AlphaAnimationTarget
import textinput.PronunciationGate
import app.toast.ToastType
import app.util5.AppUtils
import video.PlayerSeekBarListener
import belmeria.SheetStateDebouncer

/**
 * Runnable that performs one of several deferred UI actions on [target],
 * selected by [kind].
 */
class DeferredUiAction(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    /**
     * The view argument is not kept; the player becomes the target and kind is fixed at 14, so
     * run() takes the branch that paints the player's web view black.
     */
    constructor(view: DualVideoPlayerView, player: ActivityActionListener) : this(player, 14)

    /**
     * Each branch casts target to the type that kind expects, so a mismatched pair throws
     * ClassCastException. Any kind outside 0 to 28 falls to the last branch and treats target as
     * an AlphabetLessonFragment.
     */
    override fun run() {
        when (kind) {
            0 -> (target as JLPTResultExamActivity).finish()
            1 -> {
                val fragment = target as InputDialogFragment
                // Focus comes first because the input method only shows the keyboard for a focused
                // view. SHOW_IMPLICIT is a request, and the keyboard may still stay hidden.
                fragment.binding!!.inputText.requestFocus()
                val imm = fragment.requireContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(
                    fragment.binding!!.inputText,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }
            2 -> {
                val fragment = target as NoteEditDialogFragment
                (fragment.binding!!.inputField as EditText).requestFocus()
                val imm = fragment.requireContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(
                    fragment.binding!!.inputField as EditText,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }
            3 -> {
                val debouncer = target as SheetStateDebouncer
                // This flag is cleared before either branch runs, so it never stays set after this
                // run, whichever path is taken.
                debouncer.scheduled = false
                val behavior = debouncer.target as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // When the first check holds, stateCount goes back through the debouncer. Only
                // when it fails and h equals 2 is it passed to A; otherwise nothing happens.
                if (dragHelper != null && dragHelper.g()) {
                    debouncer.onStateChanged(debouncer.stateCount)
                } else if (behavior.h == 2) {
                    behavior.A(debouncer.stateCount)
                }
            }
            4 -> {
                val fragment = target as TheoryTabFragment
                fragment.highlightTab((fragment.binding!!.viewPager as ViewPager2).currentItem)
            }
            5 -> {
                val urlRequest = target as CronetUrlRequest
                urlRequest.g.d.decrementAndGet()
            }
            6 -> {
                val activity = target as LevelRoadMapActivity
                val scrollView = activity.roadmapBinding.scrollView as NestedScrollView
                // NestedScrollView clamps scrollTo to its scroll range, so passing measuredHeight
                // reaches the bottom without computing the exact offset.
                scrollView.scrollTo(0, scrollView.measuredHeight)
            }
            7 -> {
                val showCaseView = target as ShowCaseView
                val activity = showCaseView.activity
                // Nothing is attached to an activity that is gone or finishing.
                if (activity != null && !activity.isFinishing) {
                    val parent = showCaseView.parentView
                    // The tag keeps one showcase per parent. If a tagged view is already there,
                    // this view only becomes clickable and is not added.
                    val existing = parent.findViewWithTag<ShowCaseView>("ShowCaseViewTag")
                    showCaseView.isClickable = true
                    if (existing == null) {
                        showCaseView.tag = "ShowCaseViewTag"
                        if (showCaseView.cancelable) {
                            showCaseView.setOnClickListener(ShowCaseClickListener(showCaseView, 1))
                        }
                        // -1 is MATCH_PARENT for both dimensions, so the showcase covers the whole
                        // parent.
                        showCaseView.layoutParams = ViewGroup.LayoutParams(-1, -1)
                        parent.addView(showCaseView)

                        val overlay = ShowCaseOverlay(activity, null).apply {
                            overlayColor = 0
                            overlayRadius = 20
                            shape = 1
                            scale = 1.0
                            hasCircle = true
                            // A CLEAR xfermode only erases to transparent inside its own layer.
                            // Without the hardware layer, clearPaint would punch through to the
                            // window below.
                            setLayerType(View.LAYER_TYPE_HARDWARE, null)
                            setWillNotDraw(false)
                            setBackgroundColor(Color.TRANSPARENT)
                            bgPaint = Paint().apply {
                                isAntiAlias = true
                                color = overlayColor
                                alpha = 255
                            }
                            clearPaint = Paint().apply {
                                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                                alpha = 255
                                isAntiAlias = true
                            }
                            Path()
                            strokePaint = Paint().apply {
                                isAntiAlias = true
                                color = 0
                                strokeWidth = 0f
                                style = Paint.Style.STROKE
                            }
                            rectF = RectF()
                        }
                        showCaseView.overlayView = overlay

                        val nX = showCaseView.targetX
                        val nY = showCaseView.targetY
                        overlay.offsetX = nX
                        overlay.offsetY = nY
                        val config = showCaseView.config
                        // The override coordinates are replaced only when the config carries
                        // custom values; otherwise the earlier ones are kept.
                        if (config.hasCustom) {
                            showCaseView.overrideX = config.customX
                            showCaseView.overrideY = config.customY
                        }
                        overlay.overlayColor = showCaseView.overlayColorValue
                        overlay.scale = 1.0
                        overlay.config = config
                        overlay.hasCircle = showCaseView.flagEnabled
                        // Padding is 20 with the circle and 0 without it.
                        overlay.padding = if (overlay.hasCircle) 20 else 0
                        overlay.layoutParams = FrameLayout.LayoutParams(-1, -1)
                        showCaseView.addView(showCaseView.overlayView)

                        val btnRes = showCaseView.buttonResId
                        if (btnRes == 0) {
                            showCaseView.setButton(2131559278, ShowCaseSkipListener(showCaseView))
                        } else {
                            showCaseView.setButton(btnRes, showCaseView.skipListener)
                        }
                        showCaseView.viewTreeObserver.addOnGlobalLayoutListener(
                            LayoutDispatchListener(showCaseView, 3)
                        )

                        showCaseView.prefs?.let { prefs ->
                            val editor = prefs.edit()
                            editor.putBoolean(null, true)
                            editor.apply()
                        }
                    }
                }
            }
            8 -> {
                val activity = target as WordSearchPrepareActivity
                val intent = Intent(activity, WordSearchPlayActivity::class.java)
                // Mode 0 maps to "kanji", 1 to "hiragana" and anything else to "romaji". The same
                // mapping is repeated for analytics below, so both must change together.
                intent.putExtra("GAME_ID", activity.gameId)
                intent.putExtra(
                    "TYPE",
                    when (activity.mode) {
                        0 -> "kanji"
                        1 -> "hiragana"
                        else -> "romaji"
                    }
                )
                activity.startActivity(intent)
                // Finishing after the start removes this screen from the back stack. The code
                // after finish() still runs, so the analytics event is still sent.
                activity.finish()
                val bundle = Bundle()
                val modeName = when (activity.mode) {
                    0 -> "kanji"
                    1 -> "hiragana"
                    else -> "romaji"
                }
                bundle.putString("game_modes", modeName)
                AnalyticsManager.getInstance().trackEvent(bundle, "shibigame_playnow_click")
            }
            9 -> {
                val activity = target as WordSearchRankActivity
                val animation = AnimationUtils.loadAnimation(activity.applicationContext, 2130771984)
                (activity.binding.button as LinearButton).visibility = View.VISIBLE
                (activity.binding.button as LinearButton).startAnimation(animation)
            }
            10 -> {
                val activity = target as VideoDetailActivity
                // A failed start clears canRecord, so later runs skip recording until it is set
                // again.
                if (!activity.isFinishing && !activity.isDestroyed && activity.canRecord) {
                    try {
                        val recorder = activity.recorderLazy.value
                        recorder.startRecording()
                        val stateLiveData = activity.viewModel().state
                        // The state moves to RECORDING only from IDLE or RESULT; any other state
                        // is left as it is.
                        if (stateLiveData.d() == ActionCallback.IDLE ||
                            stateLiveData.d() == ActionCallback.RESULT) {
                            stateLiveData.k(ActionCallback.RECORDING)
                        }
                        // A missing index counts as 0, the same default used for the analytics
                        // event.
                        activity.startIndex = activity.viewModel().index.d() ?: 0
                        // elapsedRealtime is monotonic, so a wall-clock change cannot distort the
                        // recording duration.
                        activity.recordStartMs = SystemClock.elapsedRealtime()
                        activity.videoAnalytics().trackEvent(
                            "video_practice_record_start",
                            mapOf(
                                "video_id" to activity.videoId,
                                "sentence_index" to (activity.viewModel().index.d() ?: 0)
                            )
                        )
                    } catch (e: Exception) {
                        // Any exception from the start onward is absorbed here. Recording is
                        // disabled, swiping is restored, the UI is reset and an error toast is
                        // shown, with no rethrow.
                        activity.canRecord = false
                        activity.swipeLayout.setSwipeEnabled(true)
                        activity.resetRecordingUi()
                        AppUtils.showStyledToast(
                            activity,
                            activity.getString(2131954488),
                            ToastType.ERROR,
                            60
                        )
                    }
                }
            }
            11 -> {
                (target as PronunciationGate).animateEndIcon(true)
            }
            12 -> {
                val alpha = target as AlphaAnimationTarget
                // The icon and lastShown both follow the popup state as it is at the moment this
                // runs.
                val isShowing = alpha.dropdown.isPopupShowing
                alpha.setEndIconVisible(isShowing)
                alpha.lastShown = isShowing
            }
            13 -> {
                (target as TextInputLayout).f.requestLayout()
            }
            14 -> {
                val holder = target as ActivityActionListener
                DualVideoPlayerView.findWebView(holder)?.setBackgroundColor(Color.BLACK)
            }
            15 -> {
                val seekBarListener = target as PlayerSeekBarListener
                val playerView = seekBarListener.playerView
                val helper = playerView.youTubePlayerHelper
                // The player is paused only when the helper is ready, but state 6 is dispatched in
                // every case.
                if (helper.isReady) {
                    val disposable = helper.player as DisposableHandle?
                    disposable?.pause()
                }
                playerView.dispatchPlayerState(6)
            }
            16 -> {
                (target as ResourceHolder).resource.release()
            }
            17 -> {
                (target as CounterHolder).count--
            }
            18 -> {
                val callback = target as VsyncCallback
                callback.choreographer.postVsyncCallback(callback)
            }
            19 -> {
                (target as AdapterPlayAndRecordConversation.MyViewHolder).refresh()
            }
            20 -> {
                val fragment = target as FilterDialogFragment
                if (fragment.isAdded) {
                    fragment.dismissAllowingStateLoss()
                }
            }
            21 -> {
                val bottomSheet = target as PronunciationBottomSheet
                // A null binding means the view is gone, so there is nothing to measure.
                val binding = bottomSheet.binding ?: return
                val height = (binding.groupThree as LinearLayout).height
                // A height of 0 means groupThree is not laid out yet, and nothing is posted.
                // Posting to extraLayout runs the follow-up after the current frame's work.
                if (height > 0) {
                    bottomSheet.binding?.let {
                        (it.extraLayout as LinearLayout).post(ClickListener(bottomSheet, height, 9))
                    }
                }
            }
            22 -> {
                val surfaceHolder = target as SurfaceHolder
                val surface = surfaceHolder.surface
                // Every player is detached before the surface is released, so none keeps a
                // released surface. CopyOnWriteArrayList iterates a snapshot, so listener changes
                // during the loop do not throw.
                if (surface != null) {
                    for (callback in surfaceHolder.listeners as CopyOnWriteArrayList<SurfaceCallback>) {
                        (callback as ChallengeUiHolder).player.setSurface(null)
                    }
                }
                surfaceHolder.surfaceTexture?.release()
                surface?.release()
                // Clearing both fields makes a second run find nulls and release nothing.
                surfaceHolder.surfaceTexture = null
                surfaceHolder.surface = null
            }
            23 -> {
                val activity = target as ProfileDeleteAccountActivity
                (activity.binding.footerView as TextButton).requestRectangleOnScreen(
                    Rect(
                        0,
                        0,
                        (activity.binding.footerView as TextButton).width,
                        (activity.binding.footerView as TextButton).height
                    ),
                    false
                )
            }
            24 -> {
                val forwarder = target as ClickForwarder
                // The primary view wins when its count is positive and the view exists. The return
                // keeps the secondary from being clicked as well. A null primary view falls
                // through to the secondary.
                if (forwarder.primaryCount > 0) {
                    val view = forwarder.primaryView
                    if (view != null) {
                        view.performClick()
                        return
                    }
                }
                if (forwarder.secondaryCount > 0) {
                    val secondaryView = forwarder.secondaryView
                    secondaryView?.performClick()
                }
            }
            25 -> {
                (target as LessonRoadmapViewHolder).gameButton?.performClick()
            }
            26 -> {
                val linearHolder = target as LinearViewHolder
                (linearHolder.binding.headerView as LinearLayout).visibility = View.GONE
                (linearHolder.binding.headerView as LinearLayout).alpha = 1.0f
            }
            27 -> {
                val holder = target as HandlerHolder
                (holder.handler as Handler).removeCallbacks(holder.hideAction as DeferredUiAction)
                val rootView = (holder.binding as MultiViewBinding).rootLayout as LinearButton
                rootView.visibility = View.GONE
            }
            28 -> {
                val fragment = target as LanmelixChatFragment
                val adapter = fragment.chatAdapter
                // A null adapter counts as empty. The scroll runs only when there is at least one
                // item, since count - 1 would otherwise be -1.
                val count = adapter?.let { (it.items as ArrayList<*>).size } ?: 0
                if (count > 0) {
                    fragment.binding!!.messageList.scrollToPosition(count - 1)
                }
            }
            else -> {
                val fragment = target as AlphabetLessonFragment
                val binding = fragment.binding
                if (binding != null) {
                    (binding.fourthView as TextButton?)?.let { BaseDecoderUtils.setGone(it) }
                }
            }
        }
    }
}
