/*
 * Immutable bundle of Int style values for a source hero, plus two nullable sizes and a placement
 * flag; SourceHeroStyle is a shorter alias.
 */
package vocab.notebook

data class BelmeRiaSourceHeroStyle(val line: Int, val edge: Int, val padding: Int, val valueStyle: Int, val valueLineHeight: Int, val valueColor: Int, val track: Int, val metaGap: Int, val minHeight: Int?, val textMaxWidth: Int?, val valueBelowTrack: Boolean)
typealias SourceHeroStyle = BelmeRiaSourceHeroStyle
