package pitch.chart.model

/** Places a point's reference value on the chart as `refY * scale + offset`; null when the point has none. */
fun refYMapper(offset: Float, scale: Float): (PronunciationPitchCoursePoint) -> Float? =
    { point -> point.refY?.let { it * scale + offset } }

/** Places a point's user value on the chart as `userY * scale + offset`; null when the point has none. */
fun userYMapper(offset: Float, scale: Float): (PronunciationPitchCoursePoint) -> Float? =
    { point -> point.userY?.let { it * scale + offset } }

/** Maps an index to a y position, moving up from [origin] by [step] per index. */
fun indexYMapper(origin: Float, step: Float): (Int) -> Float =
    { index -> origin - index * step }
