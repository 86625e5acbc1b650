/*
 * Runs one of several chat-screen actions, chosen by mode, when invoked. Modes 0, 2 and 3 log an
 * analytics event and then show the upgrade sheet at the platinum plan. Modes 1 and 4 open the
 * history screen. Any other mode starts a report of the latest server-side assistant message.
 */
package app.lanmelix.chat

import android.os.Bundle
import android.widget.Toast
import app.command.CardType
import app.feedback.ReportDialogFragment
import chat.MessageRole
import billing.FrameTier
import com.bumptech.glide.UiHelpers2
import com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation.LanmelixAiChatActivity

class ChatActionLambda(
    private val fragment: LanmelixChatFragment,
    private val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                val parentFragmentManager = fragment.parentFragmentManager
                val source = CardType.LANMELIX_AI_CHAT
                // The card type's key serves as both the logged source here and the sheet's
                // analyticsSource.
                fragment.chatViewModel.ptcAnalytics.logSourceClick(source, source.key)
                UiHelpers2.showIapUpgradeSheet(
                    parentFragmentManager,
                    initialPlan = FrameTier.PLATINUM,
                    analyticsSource = source.key,
                )
            }
            // Does nothing when the host activity is not LanmelixAiChatActivity.
            1, 4 -> {
                (fragment.activity as? LanmelixAiChatActivity)?.openHistory()
            }
            2, 3 -> {
                fragment.analytics.tracker.trackEventWithParams("lanmelix_quota_dialog_upgrade_click", null)
                UiHelpers2.showIapUpgradeSheet(
                    fragment.parentFragmentManager,
                    initialPlan = FrameTier.PLATINUM,
                    analyticsSource = "lanmelix_ai",
                )
            }
            else -> {
                // Latest assistant message that does not carry a local id
                val lastAssistantMessage = fragment.chatViewModel.localMessages.lastOrNull {
                    it.role == MessageRole.ASSISTANT && !it.id.startsWith("local-")
                }
                val messageId = lastAssistantMessage?.id
                // A missing or blank id means there is no message to report, so a toast is shown
                // instead of the dialog.
                if (messageId != null && !messageId.isBlank()) {
                    val childFragmentManager = fragment.childFragmentManager
                    // The id is captured here, so a submitted reason is reported against the
                    // message found at tap time.
                    val onReportSubmitted = { reason: String ->
                        fragment.chatViewModel.reportMessage(messageId, reason)
                    }
                    // Skipping when state is saved avoids showing a fragment after its state was
                    // saved, and the tag check keeps a repeated tap from stacking a second report
                    // sheet.
                    if (!childFragmentManager.isStateSaved &&
                        childFragmentManager.findFragmentByTag("LanmelixAiReportBottomSheet") == null
                    ) {
                        val dialog = ReportDialogFragment()
                        dialog.listener = onReportSubmitted
                        val bundle = Bundle()
                        bundle.putString("report_message_id", messageId)
                        dialog.arguments = bundle
                        dialog.show(childFragmentManager, "LanmelixAiReportBottomSheet")
                    }
                } else {
                    Toast.makeText(fragment.requireContext(), 2131954111, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
