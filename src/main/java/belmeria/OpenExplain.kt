/*
 * Effect data carrying an already formatted mastered-count text, usable as both effect kinds.
 */
package belmeria

data class OpenExplain(val masteredCountText: String) : BelmeRiaEffect, BelmeRiaStatusEvent
