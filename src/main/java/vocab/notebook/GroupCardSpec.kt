/*
 * Groups a card style with face, edge, title, art values and optional art box.
 */
package vocab.notebook

import syrevel.CardStyle

data class BelmeRiaGroupCardSpec(
    val style: CardStyle,
    val faceAttr: Int,
    val edgeAttr: Int,
    val titleAttr: Int,
    val art: Int,
    val artBox: GroupArtBox?,
)
