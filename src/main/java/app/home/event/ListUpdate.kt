package app.home.event

/**
 * A list update as CallbackBridge.onListUpdated reports it, posted on DetailViewModel.closeBus
 * (wrapped in an Event). Its fields are the callback's arguments, in order.
 */
data class ListUpdate(
    val id: Int,
    val flag: Boolean,
    val items: List<*>,
    val title: String,
    val count: Int,
)
