package app.belmeria

import Qh.b_2

data class BelmeRiaDevResetOpDto(
    @b_2("op")
    val op: String,
    @b_2("targets")
    val targets: List<String>,
) {
    /**
     * Fixes op to "reset", so callers supply only the targets.
     */
    constructor(targets: List<String>) : this("reset", targets)
}
