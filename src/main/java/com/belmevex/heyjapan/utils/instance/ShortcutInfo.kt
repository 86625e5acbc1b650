package com.belmevex.heyjapan.utils.instance

/**
 * One launcher shortcut the app offers: [id] also names its "shortcut" + id done flag, [iconRes]
 * is its drawable, and an [isEmail] shortcut opens a support mail instead of the app.
 */
data class ShortcutInfo(
    val id: String,
    val shortLabel: String,
    val longLabel: String,
    val iconRes: Int,
    val isEmail: Boolean,
)
