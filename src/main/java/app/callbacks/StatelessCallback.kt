package app.callbacks

/**
 * An observer callback without a target: it ignores every value. LanmelixChatFragment observes
 * chatViewModel.conversationId with kind 27 only to keep that LiveData observed while its view
 * lives; the chat's click handlers read conversationId.value themselves.
 */
class StatelessCallback(val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) = Unit
}
