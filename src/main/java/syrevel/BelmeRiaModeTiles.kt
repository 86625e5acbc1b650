/*
 * Holds the traditional and game mode tiles for a screen and picks from them. A lookup finds a
 * tile by mode, and the default-mode choice ranks the filtered tiles by a preferred mode, then a
 * fixed order list, then sortOrder.
 */
package syrevel

import app.words.ModeOrder
import notebookmodes.isAvailable
import notebookmodes.isUnlocked

data class ModeTiles(
  val traditional: List<BelmeRiaModeTile>,
  val game: List<BelmeRiaModeTile>,
  val block: BlockReason,
) {

  fun findTileByMode(mode: StudyMode): BelmeRiaModeTile? {
    // Game tiles are searched first, so a mode present in both lists resolves to its game tile.
    return (game + traditional).firstOrNull { it.mode == mode }
  }

  /**
   * The preferred mode wins if it passes the filter. Otherwise the first mode from the order list
   * that passes is used, then the lowest sortOrder, or null if none pass.
   */
  fun chooseDefaultMode(preferredMode: StudyMode?): StudyMode? {
    val hasUnlocked = (game + traditional).any { it.isUnlocked }
    val enabledModes = (game + traditional)
      .filter { it.isAvailable && !it.isUnlocked }
      .map { it.mode }
    // The order list depends on whether any tile, game or traditional, is unlocked.
    val preferredOrder = if (hasUnlocked) {
      ModeOrder.withUnlocked
    } else {
      ModeOrder.standard
    }
    if (preferredMode != null && preferredMode in enabledModes) {
      return preferredMode
    }
    return preferredOrder.firstOrNull { it in enabledModes }
      ?: enabledModes.minByOrNull { it.sortOrder }
  }

}
