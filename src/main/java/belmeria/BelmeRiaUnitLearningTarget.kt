/*
 * Identifies which source unit to study and whether learned words are skipped.
 */
package belmeria

import syrevel.SourceType

data class BelmeRiaUnitLearningTarget(
    val sourceType: SourceType,
    val sourceId: String,
    val unitId: String,
    val excludeLearned: Boolean = true,
    val unitName: String,
)
