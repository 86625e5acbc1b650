/*
 * Display data for one JLPT level: its label, ring ratio, subtitle and completion flag.
 */
package belmeria

import localization.LocalizedText
import syrevel.JlptLevel

data class BelmeRiaJlptUi(
    val level: JlptLevel,
    val label: String,
    val ringRatio: Float,
    val sub: LocalizedText,
    val isCompleted: Boolean,
)
