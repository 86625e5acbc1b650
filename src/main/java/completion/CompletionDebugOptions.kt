package completion

/**
 * Test-mode override for the lesson completion touchpoint, read from the launching intent
 * (ptc_p7_complete, ptc_p7_open_list): [count] never below 0, [enabled] only when the extra asks
 * for it, [openList] opens the list at once.
 */
data class CompletionDebugOptions(val count: Int, val enabled: Boolean, val openList: Boolean)
