/*
 * Level destination tagged by level.key, so openUnitId never separates entries.
 */
package app.fetch

import kotlinx.parcelize.Parcelize
import syrevel.JlptLevel

@Parcelize
data class JlptDetail(val level: JlptLevel, val openUnitId: String?) : Destination()
