package app.ads.factory

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.chat.ChatViewModel
import app.lanmelix.chat.LanmelixChatFragment
import kotlinx.coroutines.launch

/**
 * Kind 19 of the merged app.ads.factory.MultiLambda (function object chosen by caseId), moved here
 * beside it because nothing in the tree creates it (see the comment at the old place). An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
class LanmelixChatReportLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            19 -> {
                val fragment = first as LanmelixChatFragment
                val messageId = second as String
                val description = p0 as String
                val logger: AnalyticsLogger = fragment.chatAnalytics.logger
                logger.logEvent(
                    "lanmelix_report_submit_click",
                    mapOf("message_id" to messageId, "desc_length" to description.length)
                )
                val viewModel: ChatViewModel = fragment.viewModel
                val submitting = viewModel.isReportSubmitting
                val conversationId = viewModel.conversationId.value as String?
                if (conversationId != null && !conversationId.isBlank() && !messageId.isBlank()) {
                    // The flag is raised before launching, so repeated taps while a report is in
                    // flight do nothing. Any earlier report job is cancelled before the new one
                    // replaces it.
                    if (submitting.value != true) {
                        submitting.value = true
                        viewModel.reportJob?.cancel(null)
                        viewModel.reportJob = viewModel.viewModelScope.launch {
                            viewModel.submitReport(conversationId, messageId, description)
                        }
                    }
                }
                Unit
            }
            else -> throw IllegalArgumentException("kind " + caseId)
        }
    }
}
