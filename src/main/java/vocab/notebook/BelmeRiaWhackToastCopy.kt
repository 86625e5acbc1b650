/*
 * Holds a toast's title action and an optional GameFlashReading subtitle.
 */
package vocab.notebook

data class BelmeRiaWhackToastCopy(val title: PlainAction, val subtitle: GameFlashReading?)
