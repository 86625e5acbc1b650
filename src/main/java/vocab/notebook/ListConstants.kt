/*
 * Stateless helpers for placing cards: a random value in a range, an on/off phase that flips every
 * 280 ms, the scaled position and tilt of a card slot, and a point rotated about a card's centre.
 */
package vocab.notebook

import kotlin.random.Random

object ListConstants {
    /**
     * Tilt per slot index; slots past these four get 0 in layoutCell.
     */
    val wobbleOffsets = listOf(-8f, 7f, -9f, 6f)

    /** Random value between [v] and [idle]; [v] when the range is empty. */
    fun interpolateClamped(t: Random, v: Float, idle: Float): Float =
        if (idle <= v) v else (idle - v) * t.nextFloat() + v

    fun isPhaseOn(elapsedMs: Long): Boolean {
        // Negative times count as 0; for example 600 ms gives phase 2, which is on, and 300 ms
        // gives phase 1, which is off.
        val phaseIndex = elapsedMs.coerceAtLeast(0L) / 280L
        return phaseIndex.rem(2L) == 0L
    }

    fun layoutCell(inputs: SlashFieldMetrics, index: Int, widthPx: Float, heightPx: Float): SlashPlacement {
        // Indices past the end reuse the last slot; an empty slotsDp makes lastIndex -1, and that
        // lookup throws.
        val safeIndex = index.coerceAtMost(inputs.slotsDp.lastIndex)
        val logicalSlot = inputs.slotsDp[safeIndex]
        val indexColumnOffsetDpX = logicalSlot.first * widthPx / inputs.designWidthDp.toFloat()
        // Keeps the card inside the width; when the card is wider than the view, x becomes 0.
        val xDp = indexColumnOffsetDpX.clampFloat(0f, maxOf(0f, widthPx - inputs.cardWidthDp))
        // Y only scales down: with designHeightDp 600, a 300-high view halves the slot's Y, and a
        // taller view keeps the design Y.
        val indexColumnOffsetDpY = minOf(1f, heightPx / inputs.designHeightDp.toFloat()) * logicalSlot.second
        val yDp = indexColumnOffsetDpY.clampFloat(0f, maxOf(0f, heightPx - inputs.cardHeightDp))
        val rotation = wobbleOffsets.getOrElse(safeIndex) { 0f }
        return SlashPlacement(xDp, yDp, rotation)
    }

    /** Offset of [point] from the card's centre, rotated by the given cosine and sine. */
    fun rotatePoint(bounds: CardBoxBounds, cos: Float, sin: Float, point: SlashPoint): Pair<Float, Float> {
        val dx = point.x - bounds.centerX
        val dy = point.y - bounds.centerY
        return (dx * cos - dy * sin) to (dx * sin + dy * cos)
    }

    private fun Float.clampFloat(min: Float, max: Float): Float = minOf(maxOf(this, min), max)
}
