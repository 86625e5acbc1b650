package event

/** A sticky event-bus message about the conversation tab; [type] 3 asks the main screen to rebuild its tabs. */
class ConversationEvent(@JvmField val type: Int)
