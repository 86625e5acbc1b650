/*
 * Routes the chat fragment's clicks and observed state changes through a single function object.
 * Each instance is built with a fixed caseIndex, and invoke runs the branch for that index,
 * casting the argument o to whatever type that branch expects and ignoring it elsewhere. Branches
 * work through the fragment's chatViewModel, binding, analytics tracker and child fragment
 * manager, so binding must be non-null whenever a branch that uses it runs. The chat-state branch
 * keeps the previous list size and a pending scroll anchor in the fragment fields retryCount,
 * lastPosition and pendingScrollCount, which carry them from one render to the next. It also
 * starts or cancels collectJob depending on whether a reply is still being thought. Event-wrapped
 * inputs are unwrapped with contentIfNotHandled, and the branch does nothing when that yields
 * null.
 */
package app.lanmelix.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.ActiveState
import app.chat.ChatState
import app.chat.ChatStateEmpty
import app.chat.ChatStateIdle
import app.chat.LoadErrorState
import app.chat.RecentChatsItems
import app.chat.RecentChatsState
import app.chat.RecentChatsStatus
import app.feedback.ReportDialogFragment
import app.dialogs2.LanmelixSettingsDialog
import extensions.gone
import extensions.visible
import app.paywall.PaywallKind
import chat.Conversation
import chat.LanmelixAiQuotaState
import app.lanmelix.model.LanmelixAiMode
import app.ui.extensions.dp
import app.ui.list2.PlatinumBubbleMessage
import app.util5.AppUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.databinding.PopupLanmelixModeSelectorBinding
import com.belmevex.heyjapan.model.Event
import kotlinx.coroutines.launch

/**
 * caseIndex picks the branch once per instance; any index outside 0 to 24 falls through to the
 * settings branch at the end.
 */
class LanmelixChatActionHandler(val fragment: LanmelixChatFragment, val caseIndex: Int) : (Any?) -> Unit {
 override fun invoke(o: Any?) {
  when (caseIndex){
   0 -> {
    //Xoá cuộc trò chuyện cũ khi bắt đầu cuộc trò chuyện mới
    fragment.apply {
     // With no conversation selected the id falls back to an empty string, so the analytics
     // parameter is never null.
     val currentId = chatViewModel.conversationId.value ?: ""
     analytics.tracker.trackEventWithParams(
      "lanmelix_chat_new_click", mapOf(
       "conversation_id" to currentId
      )
     )
     chatViewModel.reset()
     // The typed text is cleared after the reset, so the new conversation starts with an empty
     // field.
     binding!!.inputField.text?.clear()
    }
   }
   1 -> {
    fragment.apply {
     // The send button doubles as a cancel button while a reply is in flight; a null isSending
     // counts as not sending.
     if (chatViewModel.isSending.value == true) {
      val conversationId = chatViewModel.conversationId.value ?: ""
      analytics.tracker.trackEventWithParams(
       "lanmelix_chat_cancel_click", mapOf(
        "conversation_id" to conversationId
       )
      )
      chatViewModel.cancelResponse()
     } else {
      val text = binding!!.inputField.text?.toString().orEmpty()
      // Blank or whitespace-only input is ignored entirely: nothing is tracked, nothing is sent
      // and the field keeps its content.
      if (text.isNotBlank()) {
       val conversationId = chatViewModel.conversationId.value ?: ""
       analytics.tracker.trackEventWithParams(
        "lanmelix_chat_send_click", mapOf(
         "conversation_id" to conversationId,
         "message_length" to text.length,
         "ai_version" to (chatViewModel.mode.value?.name ?: "")
        )
       )
       chatViewModel.sendMessage(text)
       // The field is cleared only after sendMessage has received the text.
       binding!!.inputField.text?.clear()
      }
     }
    }
   }
   2 -> {
     fragment.apply {
         val popupView =
             PopupLanmelixModeSelectorBinding.inflate(LayoutInflater.from(requireContext()), null, false)

         val cardView = popupView.root

         // Passing true makes the popup focusable, so it takes input focus while it is shown.
         val popupWindow = PopupWindow(
             cardView,
             ViewGroup.LayoutParams.WRAP_CONTENT,
             ViewGroup.LayoutParams.WRAP_CONTENT,
             true
         )
         popupWindow.elevation = 8f

         // A null mode is highlighted as STANDARD.
         val current = chatViewModel.mode.value ?: LanmelixAiMode.STANDARD
         val selectedBackground = android.support.v4.media.session.ShapeBackgrounds.rectangle(
             requireContext(),
             AppUtils.getThemeColor(R.attr.filterNavSelectedItemBackground, requireContext()),
             null, null, null, null,
             5.dp(requireContext())
         )

         // The view is freshly inflated on each click, so exactly one option gets the rounded
         // selected background and the other has its background cleared.
         when (current) {
             LanmelixAiMode.STANDARD -> {
                 popupView.optionStandard.background = selectedBackground
                 popupView.optionEnhanced.background = null
             }
             LanmelixAiMode.ENHANCED -> {
                 popupView.optionEnhanced.background = selectedBackground
                 popupView.optionStandard.background = null
             }
         }

         // Each option reports the choice to the fragment and then closes the popup.
         popupView.optionStandard.setOnClickListener {
             onModeSelected(LanmelixAiMode.STANDARD)
             popupWindow.dismiss()
         }

         popupView.optionEnhanced.setOnClickListener {
             onModeSelected(LanmelixAiMode.ENHANCED)
             popupWindow.dismiss()
         }

         // The card has not been laid out yet, so it is measured with UNSPECIFIED specs here;
         // without this, measuredHeight would be 0 and the popup would overlap the button.
         cardView.measure(
             View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
             View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
         )

         val popupHeight = cardView.measuredHeight
         // showAsDropDown places the popup's top at the anchor's bottom, so subtracting both
         // heights plus 8 pixels lifts it above the button. For example, a 48 px button and a 120
         // px popup give -176, which leaves the popup's bottom 8 px above the button's top.
         val yOffset = -(binding!!.newChatButton.height + popupHeight + 8)
         popupWindow.showAsDropDown(binding!!.newChatButton, 0, yOffset)
     }
   }
   3 -> {
    //Retry khi gặp lỗi load tin nhắn
    fragment.apply {
     val conversationId = chatViewModel.conversationId.value ?: ""
     analytics.tracker.trackEventWithParams(
      "lanmelix_chat_retry_click", mapOf(
       "conversation_id" to conversationId
      )
     )
     // The reload happens only when the current state is LoadErrorState, using its conversationId;
     // in any other state only the click is tracked.
     chatViewModel.chatState.value.let { s ->
      if (s is LoadErrorState) chatViewModel.selectConversation(s.conversationId)
     }
    }
   }
   4 -> {
    // Forwards to the fragment's quota handler; o is not read.
    fragment.onQuotaClick()
   }
   5 -> {
    fragment.onQuotaClick()
   }
    6 ->{
     fragment.apply {
         //Tracking quota click
         chatViewModel.quotaState.value?.let { q ->
             analytics.tracker.trackEventWithParams(
                 "lanmelix_chat_quota_click", mapOf(
                     "quota_remaining" to q.remaining,
                     "quota_limit" to q.limit
                 )
             )
             // return@let leaves only this block, so platinum users get the tracking event but no
             // dialog or paywall.
             if (q.isPlatinum) return@let
             if (isShowPaywallPlatinumEnabledUseCase.isPremium()) {
                 AppUtils.showDravoVexPaywall(childFragmentManager, PaywallKind.LANMELIX_CHAT, "lanmelix_ai") {}
             } else {
                 // A positive remaining count shows the low-quota text with remaining and limit,
                 // e.g. 2 of 10; zero or less shows the exhausted text with only the limit.
                 val msg = if (q.remaining > 0) getString(R.string.alert_lanmelix_chat_quota_remaining_low, q.remaining, q.limit)
                 else getString(R.string.alert_lanmelix_chat_quota_exhausted, q.limit)
                 // The dialog's action routes back to onQuotaClick.
                 com.bumptech.glide.showQuotaLimitDialog(childFragmentManager, msg) { onQuotaClick() }
             }
         }
     }
    }
   7 -> {
    // o must be a Conversation here; any other value makes the cast throw.
    val conv = o as Conversation
    fragment.apply {
     //Track conversationId khi select gần đây
     analytics.tracker.trackEventWithParams(
      "lanmelix_chat_recent_pill_click", mapOf(
       "conversation_id" to conv.id
      )
     )
     chatViewModel.selectConversation(conv.id)
    }
   }
   8 -> {
    val recentState = o as RecentChatsState
    fragment.apply {
     //Đã có cuộc trò chuyện thì ẩn chatScroll
     if (chatViewModel.conversationId.value != null) {
      binding!!.chatScroll.gone()
     } else {
      binding!!.chatScroll.visible()
      binding!!.emptyFrame.gone()
      when (recentState) {
       // The Hidden, Loading and Error states all hide the recent list; the items case hands the
       // full list to recentChats.
       RecentChatsStatus.Hidden,
       RecentChatsStatus.Loading,
       RecentChatsStatus.Error -> binding!!.recentChats.gone()
       is RecentChatsItems -> {
        // Hiện tối đa 3 mục, nút "Xem thêm" khi có nhiều hơn
        binding!!.recentChats.setItems(recentState.items)
       }
      }
     }
    }
   }
   9 -> {
    // A null value counts as enabled.
    val disabled = (o as Boolean?) == true
    (fragment.childFragmentManager.findFragmentByTag("LanmelixAiReportBottomSheet") as? ReportDialogFragment)
     ?.let { sheet ->
      sheet.binding?.let { sheetBinding ->
       sheetBinding.actionButton.isClickable = !disabled
       // The dimmed alpha signals the disabled state alongside isClickable; nothing changes if the
       // sheet is not shown or has no binding.
       sheet.binding!!.actionButton.alpha = if (disabled) 0.5f else 1.0f
      }
     }
   }
   10 -> {
    (o as Event<Boolean>?)?.contentIfNotHandled?.let { success ->
     val msgRes = if (success) R.string.alert_lanmelix_report_success else R.string.alert_lanmelix_report_failure
     // A toast appears for both outcomes, but the report sheet is dismissed only on success;
     // dismissAllowingStateLoss lets this run even after state has been saved.
     Toast.makeText(fragment.requireContext(), msgRes, Toast.LENGTH_SHORT).show()
     if (success) {
      val sheet = fragment.childFragmentManager.findFragmentByTag("LanmelixAiReportBottomSheet") as? ReportDialogFragment
      sheet?.dismissAllowingStateLoss()
     }
    }
   }
   11 -> {
    val state = o as ChatState
    fragment.apply {
     when (state) {
      ChatStateIdle -> {
       // Default state: ẩn empty + hiện chatScroll + reset layout scroll
       binding!!.emptyFrame.gone()
       binding!!.chatScroll.visible()  
        binding!!.loadingBar.gone()
        binding!!.emptyLayout.gone()
       // Stops any running thinking poll and clears the scroll bookkeeping, so the next
       // ActiveState render treats its list as new and does not anchor.
       cancelCollection()
       retryCount = 0
       lastPosition = -1
       pendingScrollCount = 0
      }
    
      ChatStateEmpty -> {
       // Empty state: ẩn chatScroll (NestedScrollView) + hiện emptyFrame
       binding!!.chatScroll.gone()
       binding!!.emptyFrame.visible()
       binding!!.messageList.gone()
        // The empty state shows the loading bar inside emptyFrame while the message list stays
        // hidden.
        binding!!.loadingBar.visible()
        binding!!.emptyLayout.gone()
       retryCount = 0
       lastPosition = -1
       pendingScrollCount = 0
      }

      is LoadErrorState -> {
       // Ẩn recycler, hiện emptyFrame và emptyLayout
       binding!!.chatScroll.gone()
       binding!!.emptyFrame.visible()
       binding!!.messageList.gone()
        binding!!.loadingBar.gone()
        binding!!.emptyLayout.visible()
       // Stops polling so a stale thinking job cannot keep running behind the error screen.
       cancelCollection()
       // Hiển thị error message, kèm chi tiết nếu có
       binding!!.titleText.text = if (!state.detail.isNullOrBlank()) {
        getString(R.string.alert_lanmelix_chat_error_with_detail, state.detail)
       } else {
        getString(R.string.alert_lanmelix_chat_error)
       }
      }

      is ActiveState -> {
       // Ẩn chatScroll, hiện emptyFrame và recycler
       binding!!.chatScroll.gone()
       binding!!.emptyFrame.visible()
       binding!!.messageList.visible()
        binding!!.loadingBar.gone()
        binding!!.emptyLayout.gone()
        val messages = state.messages
       val isThinking = state.isThinking
       val thinkingDuration = if (isThinking) {
        // While thinking, the duration is measured live in whole seconds with integer division,
        // e.g. 4500 ms elapsed gives 4; it is null if no start time is set.
        state.thinkingStartTime?.let { (System.currentTimeMillis() - it) / 1000 }
       } else {
        state.thinkingDurationSeconds
       }

       // Calculate previous size to detect item changes for scrolling
       val previousSize = retryCount
       // Anchoring needs a saved lastPosition and a longer list: with lastPosition 4, previous
       // size 5 and 8 messages now, itemsChanged is true and insertedCount is 3.
       val itemsChanged = lastPosition != -1 && messages.size > previousSize
       val insertedCount = if (itemsChanged) messages.size - previousSize else 0

       chatAdapter?.submitMessages(
        messages = messages,
        isThinking = isThinking,
        thinkingDuration = thinkingDuration,
        bubbleMessage = state.bubble?.let { bubble ->
         PlatinumBubbleMessage(
          anchorMessageId = bubble.anchorMessageId, ui = bubble.ui
         )
        })

       // Saves the new size for the next render's comparison.
       retryCount = messages.size

       // The old job is always cancelled first, so at most one poll runs; it is launched in the
       // view lifecycle scope and ends with the view.
       if (isThinking) {
        cancelCollection()
        collectJob = viewLifecycleOwner.lifecycleScope.launch {
         pollThinkingState()
        }
       } else {
        cancelCollection()
       }

       // Scroll logic
       if (itemsChanged) {
        val lm = binding!!.messageList.layoutManager as? LinearLayoutManager
        // This keeps the previously anchored item in place by shifting its index by the inserted
        // count, e.g. lastPosition 4 plus 3 gives 7, with offset pendingScrollCount. Both are then
        // cleared so the anchor applies once.
        lm?.scrollToPositionWithOffset(lastPosition + insertedCount, pendingScrollCount)
        lastPosition = -1
        pendingScrollCount = 0
       } else {
        // Without an anchor the list jumps to position 0, posted 50 ms later on mainHandler rather
        // than done within this pass.
        mainHandler.postDelayed({
         binding!!.messageList.scrollToPosition(0)
        }, 50L)
       }
      }
     }
     // Idle shows the welcome header and banner and hides the send button and divider; every other
     // state reverses all four.
     if (state !is ChatStateIdle) {
      binding!!.welcomeHeader.gone()
      binding!!.sendButton.visible()
      binding!!.dividerView.visible()
      binding!!.bannerFrame.gone()
     } else {
      binding!!.welcomeHeader.visible()
      binding!!.sendButton.gone()
      binding!!.dividerView.gone()
      binding!!.bannerFrame.visible()
     }
    }
   }
   12 -> {
    val subtitle = o as String?
    if (subtitle.isNullOrBlank()) {
     // A null or blank subtitle falls back to the default subtitle string.
     fragment.binding!!.subtitleText.text = fragment.getString(R.string.text_lanmelix_chat_subtitle)
    } else {
     fragment.binding!!.subtitleText.text = subtitle
    }
   }
   13 -> {
    fragment.updateSendButton()
   }
   14 -> {
    val mode = o as LanmelixAiMode?
    fragment.binding!!.errorText.text = when (mode) {
     LanmelixAiMode.ENHANCED -> fragment.getString(R.string.text_lanmelix_chat_disabled_enhanced)
     // A null mode gets the standard disabled text.
     LanmelixAiMode.STANDARD, null -> fragment.getString(R.string.text_lanmelix_chat_disabled_standard)
    }
   }
    15 -> {
        // Hiện error banner (one-time event)
        (o as com.belmevex.heyjapan.model.Event<*>?)
            ?.contentIfNotHandled
            ?.let { payload ->
                    (payload as app.chat.ChatErrorPayload).let { err ->
                        val errorKind = err.errorKind
                        val rawMsg = err.rawMsg
                        // The when is exhaustive over ErrorKind, so adding a kind requires a new
                        // branch here.
                        val baseMsg = fragment.run {
                            when (errorKind) {
                                app.chat.ErrorKind.NO_INTERNET -> getString(R.string.alert_lanmelix_chat_error_network)
                                app.chat.ErrorKind.TIMEOUT -> getString(R.string.alert_lanmelix_chat_error_timeout)
                                app.chat.ErrorKind.CANCELLED -> getString(R.string.alert_lanmelix_chat_error_cancelled)
                                app.chat.ErrorKind.UNKNOWN -> getString(R.string.alert_lanmelix_chat_error_unknown)
                            }
                        }

                        // Hiển thị thêm chi tiết kỹ thuật (rawMsg) nếu có
                        val fullMsg = if (!rawMsg.isNullOrBlank()) {
                            "$baseMsg ($rawMsg)"
                        } else {
                            // A non-blank rawMsg is appended in parentheses, e.g. base text X and
                            // rawMsg Y become "X (Y)".
                            baseMsg
                        }

                        fragment.binding!!.errorBanner.showError(fullMsg)
                }
            }
    }

   16 -> {
    // Finish the host activity
    (o as Event<Unit>?)?.contentIfNotHandled?.let { fragment.activity?.finish() }
   }
   17 -> {
    // Hết quota: hiện dialog limit
    (o as Event<LanmelixAiQuotaState>?)?.contentIfNotHandled?.let { quotaState ->
     val limit = quotaState.limit
     fragment.apply {
      // Each exhausted-quota event is tracked with its limit before the dialog is shown.
      analytics.tracker.trackEventWithParams("lanmelix_quota_exceeded", mapOf("quota_limit" to limit))
      val msg = getString(R.string.alert_lanmelix_chat_quota_exhausted, limit)
      com.bumptech.glide.showQuotaLimitDialog(childFragmentManager, msg) { onQuotaClick() }
     }
    }
   }
   18 -> {
    fragment.updateQuotaUi()
   }
   19 -> {
    // Tracking Back button click from Welcome state
    fragment.apply {
     analytics.tracker.trackEventWithParams(
      "lanmelix_chat_back_click", mapOf("state" to "welcome")
     )
     // Unlike the active-state back button, this one leaves the screen instead of resetting.
     activity?.finish()
    }
   }
   20 -> {
    // Template: Grammar explanation
    fragment.apply {
     val message = getString(R.string.template_grammar)
     // Each template sends a localized prompt along with a category tag for onSuggestionClick.
     onSuggestionClick(message, "grammar")
    }
   }
   21 -> {
    // Template: Vocabulary
    fragment.apply {
     val message = getString(R.string.template_vocabulary)
     onSuggestionClick(message, "vocabulary")
    }
   }
   22 -> {
    // Template: Pronunciation
    fragment.apply {
     val message = getString(R.string.template_pronunciation)
     onSuggestionClick(message, "pronunciation")
    }
   }
   23 -> {
    // Template: Common phrases
    fragment.apply {
     val message = getString(R.string.template_phrases)
     onSuggestionClick(message, "phrases")
    }
   }
   24 -> {
    // Tracking Back button click from Active state
    fragment.apply {
     // From the active state, back stays on the screen and returns to the welcome state.
     analytics.tracker.trackEventWithParams(
      "lanmelix_chat_back_click", mapOf("state" to "active")
     )
     // Return to Welcome state by resetting the ViewModel
     chatViewModel.reset()
     // Clear the input field as well
     binding!!.inputField.text?.clear()
    }
   }
   else ->{
    //button Settings
    fragment.apply {
     analytics.tracker.trackEventWithParams("lanmelix_chat_settings_click", null)

     val mgr = childFragmentManager
     val listener: () -> Unit = { onQuotaClick() }
     val adapter: () -> Unit = { onQuotaClick() }

     // The sheet is shown only when state is not yet saved, since a commit after that throws, and
     // when no sheet with the same tag exists, so repeated taps do not stack dialogs.
     if (!mgr.isStateSaved && mgr.findFragmentByTag("LanmelixAiSettingsBottomSheet") == null) {
      LanmelixSettingsDialog().apply {
       // Both callbacks route to onQuotaClick.
       adapterOne = listener
       adapterTwo = adapter
       show(mgr, "LanmelixAiSettingsBottomSheet")
      }
     }
    }
   }
  }
 }

}
