/*
 * Units from a given source, with a free-unit-per-course allowance and a flag marking cached data.
 */
package syrevel

data class UnitCatalog(
    val source: UnitSource,
    val freeUnitPerCourse: Int,
    val units: List<BelmeRiaUnit>,
    val isFromCache: Boolean,
)
