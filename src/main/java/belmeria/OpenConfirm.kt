package belmeria

import syrevel.BelmeRiaDictionaryEntry

/**
 * A confirm effect carrying the entry and the initial favorite setting.
 */
internal data class OpenConfirm(
  val entry: BelmeRiaDictionaryEntry,
  val favoriteDefault: Boolean,
) : PaywallEffect
