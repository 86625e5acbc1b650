/*
 * Screen state wrapping a finished name result, printed by toString under the label Done.
 */
package belmeria

import localization.NameResult

data class Done2(val result: NameResult) : ScreenState2 {
    override fun toString(): String = "Done(result=$result)"
}
