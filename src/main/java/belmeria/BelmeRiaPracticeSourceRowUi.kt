/*
 * Row data for one source type: resource name, optional subtitle, plural count, and enabled and
 * selected flags.
 */
package belmeria

import localization.LocalizedText
import localization.PluralText
import localization.ResourceText
import syrevel.SourceType

data class BelmeRiaPracticeSourceRowUi(
    val sourceType: SourceType,
    val name: ResourceText,
    val sub: LocalizedText?,
    val count: PluralText,
    val enabled: Boolean,
    val selected: Boolean,
)
