package pitch.chart.model

/** Fixes the first two arguments of [yFracSt], leaving the last one as the input. */
fun stYFracMapper(minSt: Float, maxSt: Float, yFracSt: (Float, Float, Float) -> Float): (Float) -> Float =
    { st -> yFracSt(minSt, maxSt, st) }
