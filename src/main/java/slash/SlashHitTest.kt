package slash

import vocab.notebook.CardBoxBounds
import vocab.notebook.SlashPoint
import kotlin.math.cos
import kotlin.math.sin

/** Hit testing of a slash stroke against the cards on the field. */
object SlashHitTest {
    /**
     * The id of the card that the segment [from]-[to] enters first, or null when it crosses none.
     * Each card is a box of its size around its centre, turned by its rotation; a segment of zero
     * length (a tap) hits a card when the point lies inside its box. On a tie the card later in
     * [cards] wins, as it is drawn above.
     */
    @JvmStatic
    fun findNearestIntersectionLabel(from: SlashPoint, to: SlashPoint, cards: List<CardBoxBounds>): String? {
        var bestId: String? = null
        var bestT = Float.MAX_VALUE
        for (card in cards) {
            val t = entryFraction(from, to, card) ?: continue
            if (t <= bestT) {
                bestT = t
                bestId = card.id
            }
        }
        return bestId
    }

    /** Where along the segment (0 at [from], 1 at [to]) it enters the card's box, or null if it misses. */
    private fun entryFraction(from: SlashPoint, to: SlashPoint, card: CardBoxBounds): Float? {
        // Into the card's own frame: centred on the card and turned back by its rotation.
        val rad = Math.toRadians(-card.rotationDeg.toDouble())
        val c = cos(rad).toFloat()
        val s = sin(rad).toFloat()
        val ax = from.x - card.cx
        val ay = from.y - card.cy
        val bx = to.x - card.cx
        val by = to.y - card.cy
        val x0 = ax * c - ay * s
        val y0 = ax * s + ay * c
        val x1 = bx * c - by * s
        val y1 = bx * s + by * c
        val halfW = card.width / 2f
        val halfH = card.height / 2f
        // Liang-Barsky clipping of the segment against the box.
        val dx = x1 - x0
        val dy = y1 - y0
        var tMin = 0f
        var tMax = 1f
        val p = floatArrayOf(-dx, dx, -dy, dy)
        val q = floatArrayOf(x0 + halfW, halfW - x0, y0 + halfH, halfH - y0)
        for (i in 0 until 4) {
            if (p[i] == 0f) {
                if (q[i] < 0f) return null
            } else {
                val r = q[i] / p[i]
                if (p[i] < 0f) {
                    if (r > tMax) return null
                    if (r > tMin) tMin = r
                } else {
                    if (r < tMin) return null
                    if (r < tMax) tMax = r
                }
            }
        }
        return tMin
    }
}
