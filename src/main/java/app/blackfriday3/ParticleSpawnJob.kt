package app.blackfriday3

import app.blackfriday4.AnchorPoints
import app.blackfriday4.ParticleKind
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayParticleView
import kotlinx.coroutines.delay

/**
 * Spawns particles on [view], paced by the fragment's motion timings: type 0
 * sprays drops from two anchors of the lanmelix bounds, any other type spawns
 * hearts at random points between two anchors.
 */
class ParticleSpawnJob(
    val model: EventBlackFridayTalkFragment,
    val view: EventBlackFridayParticleView,
    val type: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        if (type == 0) spawnTears() else spawnHearts()
    }

    /** Drop sprays from the medium and large anchors, `tearSprays` times. */
    private suspend fun spawnTears() {
        // The first spray waits for the start delay. The pause after each spray also follows the
        // last one.
        delay(model.motion.tearStartMs)

        repeat(model.motion.tearSprays) {
            // Bounds are re-read on every pass, so drops follow the lanmelix if it moves or resizes.
            val eye = model.computeLanmelixBounds()

            val leftEye = AnchorPoints.resolveAnchor(eye, AnchorPoints.midLeftAnchor)
            val rightEye = AnchorPoints.resolveAnchor(eye, AnchorPoints.midRightAnchor)

            // The two drops get opposite vy values, so they move in opposite directions.
            view.spawnParticle(
                ParticleKind.DROP,
                leftEye.x,
                leftEye.y,
                view.height,
                vy = -1
            )
            view.spawnParticle(
                ParticleKind.DROP,
                rightEye.x,
                rightEye.y,
                view.height,
                vy = 1
            )
            delay(model.motion.tearEveryMs)
        }
    }

    /** Heart particles at random points between the left and right anchors, `hearts` times. */
    private suspend fun spawnHearts() {
        delay(model.motion.heartStartMs)

        repeat(model.motion.hearts) {
            val eye = model.computeLanmelixBounds()
            val rng = model.random

            val leftEdge = AnchorPoints.resolveAnchor(eye, AnchorPoints.upperLeftAnchor)
            val rightEdge = AnchorPoints.resolveAnchor(eye, AnchorPoints.rightAnchor)

            // Random point between the left and right anchors.
            val x = (rightEdge.x - leftEdge.x) * rng.nextFloat() + leftEdge.x
            val y = (rightEdge.y - leftEdge.y) * rng.nextFloat() + leftEdge.y

            view.spawnParticle(
                ParticleKind.HEART,
                x,
                y,
                view.height
            )
            delay(model.motion.heartEveryMs)
        }
    }
}
