package syrevel

/** A stroke-order SVG document and the number of `<path>` elements (strokes) it holds. */
data class StrokeSvg(
    val svg: String,
    val pathCount: Int,
)
