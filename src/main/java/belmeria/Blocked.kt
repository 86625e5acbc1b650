/*
 * Status of a blocked session, with the picker argument and block reason.
 */
package belmeria

import localization.ModePickerArg
import syrevel.BlockReason
import syrevel.SessionType
import syrevel.SourceType

data class Blocked(
    val arg: ModePickerArg,
    val block: BlockReason,
    val sessionType: SessionType,
) : StatusSource {
    fun isFiltered(): Boolean {
        // False only for PRACTICE with source type ALL and no sourceId or lessonId; anything
        // narrower is filtered.
        return !(arg.sessionType === SessionType.PRACTICE && arg.sourceType === SourceType.ALL && arg.sourceId == null && arg.lessonId == null)
    }
}
