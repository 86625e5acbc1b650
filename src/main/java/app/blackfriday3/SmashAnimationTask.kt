/*
 * Runnable whose action number picks one smash-screen effect: 0 updates the combo, 1 spawns
 * confetti across the score ring view, 2 ends a burst by resuming paused animators, and 3 splits
 * the Z layout into two rotating halves. Any other value sets the particle time scale back to 1.
 * Actions 1 and 3 and the default do nothing when the fragment's binding is null.
 */
package app.blackfriday3

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateInterpolator
import app.blackfriday4.ParticleKind
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayParticleView

class SmashAnimationTask(val fragment: SmashFragment, val action: Int) : 
    Runnable {
        override fun run() {
            when (action) {
                0 -> fragment.updateCombo(false)
                1 -> {
                    val smashBinding = fragment.binding ?: return
                    val particleView = smashBinding.scoreRingView as EventBlackFridayParticleView
                    // Both y values are view tops in their parents' coordinates: startY comes from
                    // layoutZ and endY from footerOne.
                    val endY = smashBinding.footerOne.top.toFloat()
                    val startY = smashBinding.layoutZ.top.toFloat()
                    val count = fragment.floorSequence.confettiCount
                    // The width is split into count equal columns, so a 1000px view with 10
                    // confetti gives 100px columns; a count of zero runs no iterations.
                    val stepX = particleView.width.toFloat() / count.toFloat()
                    for (i in 0..<count) {
                        // one confetti at a random spot inside each column
                        val centerX = (fragment.random.nextFloat() + i) * stepX
                        particleView.spawnParticle(
                            ParticleKind.CONFETTI,
                            centerX, startY, endY
                        )
                    }
                }
                // Clearing the flag first makes the resume happen once per burst; a later run
                // finds it false and does nothing.
                2 -> if (fragment.burstActive) {
                    fragment.burstActive = false
                    fragment.animators.values.forEach { animator ->
                        if (animator.isPaused) animator.resume()
                    }
                }
                3 -> {
                    // Split Z into two halves drawn from a bitmap snapshot
                    val smashBinding = fragment.binding ?: return
                    val zView = smashBinding.layoutZ

                    // Skip if view has no dimensions yet (not laid out)
                    if (zView.width == 0 || zView.height == 0) return

                    if (fragment.floorSequence.splitMs == 0L) {
                        // No split animation configured, skip
                        return
                    }

                    val res = fragment.resources
                    val borderSize = res.getDimensionPixelSize(com.belmevex.heyjapan.R.dimen.task_border_smash)

                    // The snapshot is larger by borderSize on every side and the canvas is shifted
                    // by the same amount, so the view draws at (borderSize, borderSize) inside it.
                    val w = zView.width + 2 * borderSize
                    val h = zView.height + 2 * borderSize

                    val renderedBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(renderedBmp)
                    canvas.translate(borderSize.toFloat(), borderSize.toFloat())
                    zView.draw(canvas)
                    val xOffset = res.getDimension(com.belmevex.heyjapan.R.dimen.animation_offset_x_smash)
                    // Center in parent coordinates with integer division: left 100 and width 301
                    // give 250.
                    val zCenterX = zView.left + zView.width / 2

                    val parent = smashBinding.containerLayout

                    val matrix = Matrix()
                    // Offsetting the image by zView's left and top minus the border places the
                    // snapshot's view pixels where zView sits.
                    matrix.setTranslate((zView.left - borderSize).toFloat(), (zView.top - borderSize).toFloat())

                    val leftZ = smashBinding.imageFive
                    val rightZ = smashBinding.imageFour

                    // create two half Z views (left half and right half)
                    val halves = listOf(leftZ to -1f, rightZ to 1f)
                    for ((half, dir) in halves) {
                        half.setImageBitmap(renderedBmp)
                        half.imageMatrix = matrix

                        // The left half is clipped to the parent area left of the Z center, and
                        // the right half to the area from the center to the parent's right edge.
                        val clipRect = if (dir < 0)
                            Rect(0, 0, zCenterX, parent.height)
                        else
                            Rect(zCenterX, 0, parent.width, parent.height)
                        half.clipBounds = clipRect


                        // Pivot, rotation and translation are copied from zView, with the pivot
                        // moved into parent coordinates, so the halves start exactly over the Z
                        // and turn around its pivot.
                        half.pivotX = zView.left + zView.pivotX
                        half.pivotY = zView.top + zView.pivotY
                        half.rotation = zView.rotation
                        half.translationX = zView.translationX
                        half.translationY = zView.translationY
                        half.visibility = View.VISIBLE

                        val animName = if (dir < 0) "halfStart" else "halfEnd"
                        // Each half turns away from Z's rotation by splitDeg and slides xOffset in
                        // its own direction; splitDeg 15 ends the left half at -15 degrees and the
                        // right at +15 relative to Z.
                        val animator = ObjectAnimator.ofPropertyValuesHolder(
                            half,
                            PropertyValuesHolder.ofFloat(
                                View.ROTATION,
                                zView.rotation,
                                zView.rotation + dir * fragment.floorSequence.splitDeg
                            ),
                            PropertyValuesHolder.ofFloat(
                                View.TRANSLATION_X,
                                zView.translationX,
                                zView.translationX + dir * xOffset
                            )
                        )

                        animator.setDuration(fragment.floorSequence.splitMs)
                        animator.interpolator = AccelerateInterpolator()
                        // The animator is handed to trackAnimator under its name and is not
                        // started in this method.
                        fragment.trackAnimator(animName, animator)
                    }

                    // hide original Z
                    zView.visibility = View.INVISIBLE
                }
                else -> {
                    val smashBinding = fragment.binding
                    // The nullable cast plus safe call leaves the time scale untouched when there
                    // is no binding.
                    val particleView = smashBinding?.scoreRingView as EventBlackFridayParticleView?
                    particleView?.setTimeScale(1f)
                }
            }
        }
    }
