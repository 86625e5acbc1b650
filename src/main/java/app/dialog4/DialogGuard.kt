package app.dialog4

/**
 * Tracks active dialog tags and blocker conditions.
 */
object DialogGuard {
    @JvmField val tagCounts = LinkedHashMap<String, Int>()

    @JvmStatic
    fun addTag(tag: String) {
        // Tags are reference counted: each addTag needs a matching removeTag before hasTags turns
        // false.
        tagCounts[tag] = (tagCounts[tag] ?: 0) + 1
    }

    @JvmStatic
    fun removeTag(tag: String) {
        val count = (tagCounts[tag] ?: 0) - 1
        // Removing an unknown tag leaves the map unchanged.
        if (count > 0) tagCounts[tag] = count
        else tagCounts.remove(tag)
    }

    @JvmStatic
    fun hasTags(): Boolean = tagCounts.isNotEmpty()

    /** Conditions by dialog tag; a condition blocks while it returns true (SalePopupDialog's is ActionDispatcher kind 3). */
    @JvmField val blockers = LinkedHashMap<String, () -> Any?>()

    @JvmStatic
    fun hasBlockers(): Boolean = blockers.values.any { it.invoke() == true }

    /** Combined status: true if any tag is active or any blocker condition is met. */
    @JvmStatic
    fun isLocked(): Boolean {
        return hasTags() || hasBlockers()
    }
}
