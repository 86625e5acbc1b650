/*
 * Pairs an Int title with a GameFlashReading body for a game notice.
 */
package vocab.notebook

data class BelmeRiaGameNoticeCopy(val title: Int, val body: GameFlashReading)
