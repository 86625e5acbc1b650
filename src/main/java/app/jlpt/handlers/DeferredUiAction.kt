package app.jlpt.handlers

import app.ui.adapter.LinearViewHolder
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import app.lanmelix.chat.HistoryFragment
import app.lanmelix.chat.LanmelixChatFragment
import com.belmevex.heyjapan.adapter.conversation.AdapterPlayAndRecordConversation
import com.belmevex.heyjapan.activity.exam.JLPTResultExamActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileDeleteAccountActivity
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import app.common.BaseDecoderUtils
import app.dialogs.InputDialogFragment
import app.dialogs.NoteEditDialogFragment
import app.wordgame.filter.FilterDialogFragment
import app.lesson.roadmap.LessonRoadmapViewHolder
import video.PlayerSeekBarListener

/**
 * Runnable that performs one of several deferred UI actions on [target],
 * selected by [kind].
 */
class DeferredUiAction(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    // constructor(view: DualVideoPlayerView, player: ActivityActionListener) (nothing calls it): posted kind 14.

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
                (fragment.binding!!.editText as EditText).requestFocus()
                val imm = fragment.requireContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(
                    fragment.binding!!.editText as EditText,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }
            // kind 3 (library role: Material SideSheetBehavior's state-settling runnable over its obfuscated
            // drag-helper/state fields, posted only by SheetStateDebouncer's side-sheet role) dropped.
            // kind 4 moved to app.base.TheoryTabDeferredAction.
            // kind 5 (library role: Cronet CronetUrlRequest; nothing in the app posts it) dropped.
            // kind 6 moved to com.belmevex.heyjapan.activity.level_roadmap.LevelRoadMapDeferredAction.
            // kind 7 moved to showcase.ShowCaseDeferredAction.
            // kind 8 moved to com.belmevex.heyjapan.activity.word_search_game.WordSearchDeferredAction.
            // kind 9 moved to com.belmevex.heyjapan.activity.word_search_game.WordSearchDeferredAction.
            // kind 10 moved to ...feature.home_video.presentation.VideoDetailDeferredAction.
            // kind 11 (library role: Material's password-toggle end-icon update, posted only by the
            // textinput.PasswordToggleEndIconDelegate copy, whose supertype EndIconDelegate is
            // package-private in Material) dropped.
            // kind 12 (library role: Material's dropdown end-icon popup state over its internal fields; nothing posts it) dropped.
            // kind 13 (library role: Material TextInputLayout internal relayout, obfuscated field f; nothing posts it) dropped.
            // kind 14 (nothing posts it): blacked the web view background of a DualVideoPlayerView found through an ActivityActionListener holder
            15 -> {
                val seekBarListener = target as PlayerSeekBarListener
                val playerView = seekBarListener.playerView
                // The player is paused only when it exists (pausePlayback checks), but state 6 is
                // dispatched in every case.
                playerView.pausePlayback()
                playerView.dispatchPlayerState(6)
            }
            // kind 16 (library role: resource release (tasks.ResourceHolder); nothing in the app posts it) dropped.
            // kind 17 (library role: reference counter (tasks.CounterHolder); nothing in the app posts it) dropped.
            // kind 18 (library role: Choreographer vsync re-post (tasks.VsyncCallback); nothing in the app posts it) dropped.
            19 -> {
                (target as AdapterPlayAndRecordConversation.MyViewHolder).updateMediaView()
            }
            20 -> {
                val fragment = target as FilterDialogFragment
                if (fragment.isAdded) {
                    fragment.dismissAllowingStateLoss()
                }
            }
            // kind 21 moved to app.wordgame.filter.PronunciationSheetDeferredAction.
            // kind 22 (library role: ExoPlayer spherical surface release (surface.SurfaceHolder); nothing in the app posts it) dropped.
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
            // kind 24 moved to app.lesson.roadmap.ClickForwarderDeferredAction.
            25 -> {
                (target as LessonRoadmapViewHolder).gameButton?.performClick()
            }
            26 -> {
                val linearHolder = target as LinearViewHolder
                (linearHolder.binding.contentView as LinearLayout).visibility = View.GONE
                (linearHolder.binding.contentView as LinearLayout).alpha = 1.0f
            }
            // kind 27 (nothing posts it): removed a HandlerHolder's pending hide action and hid its MultiViewBinding root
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
                val fragment = target as HistoryFragment
                val binding = fragment.binding
                if (binding != null) {
                    (binding.detailView as TextButton?)?.let { BaseDecoderUtils.setGone(it) }
                }
            }
        }
    }
}
