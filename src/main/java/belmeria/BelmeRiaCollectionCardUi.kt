/*
 * UI model for one collection card: name, optional cover, word count, due badge and progress.
 */
package belmeria

import localization.LocalizedText
import localization.PluralText
import syrevel.CoverKey

data class CollectionCardUi(
    val collectionId: String,
    val name: String,
    val cover: CoverKey?,
    val wordCountText: PluralText,
    val dueBadgeText: LocalizedText?,
    val progress: Float?
)
