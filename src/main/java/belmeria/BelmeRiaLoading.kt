/*
 * A StatusSource case carrying one ModePickerArg; equality compares only that argument.
 */
package belmeria

import localization.ModePickerArg

data class Loading(val arg: ModePickerArg) : StatusSource
