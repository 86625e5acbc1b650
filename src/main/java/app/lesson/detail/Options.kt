/*
 * Display options: the card style and whether to show the match percent.
 */
package app.lesson.detail

import syrevel.CardStyle

data class Options(val cardStyle: CardStyle, val showMatchPercent: Boolean)
