package app.home.event

/**
 * A saved message as the home screen's conversation callback reports it
 * (CallbackBridge.onMessageSaved posts it on DetailViewModel.actionBus, wrapped in an Event).
 * Written from that caller: its fields are the callback's arguments, in order.
 */
data class MessageInfo(
    val id: Int,
    val name: String,
    val title: String,
    val description: String,
    val kind: Int,
    val flag: Boolean,
    val image: String,
    val current: Int,
    val total: Int,
    val extra: String,
    val tag: String,
)
