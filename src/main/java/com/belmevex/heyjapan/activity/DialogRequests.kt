package com.belmevex.heyjapan.activity

/**
 * The dialogs of the main screen's preview queue that are open or about to open, by owner key
 * (the preview key that opened them). While any entry is held, the queue shows nothing new.
 */
class DialogRequests {
    /** Owner key to whether its dialog is up (true) or only claimed (false). */
    @JvmField
    val target = LinkedHashMap<String, Boolean>()

    /** When an owner was last registered, in wall-clock milliseconds; 0 before the first. */
    var lastRegisteredAt = 0L
        private set

    @JvmOverloads
    fun register(owner: String, visible: Boolean = true) {
        target[owner] = visible
        lastRegisteredAt = System.currentTimeMillis()
    }

    fun removeOwner(owner: String) {
        target.remove(owner)
    }

    fun hasEntries(): Boolean = target.isNotEmpty()
}
