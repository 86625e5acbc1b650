/*
 * A Drawable that works in one of two modes. It either forwards drawing to a single wrapped
 * Drawable (kind 0), or paints an ActionBarContainer's backgrounds (kind 1). The private extension
 * properties read the container's background and split/stacked fields by reflection on every
 * access. They have no cache, so each draw reflects afresh.
 */
package jalbeno

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.ActionBarContainer

// ActionBarContainer keeps its backgrounds package-private, so they are read by reflection
private fun ActionBarContainer.read(name: String): Any? =
    ActionBarContainer::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)
/**
 * getDeclaredField throws if the field name is absent from the ActionBarContainer class in use.
 */
private val ActionBarContainer.e: Drawable? get() = read("mBackground") as Drawable?
private val ActionBarContainer.f: Drawable? get() = read("mStackedBackground") as Drawable?
private val ActionBarContainer.g: Drawable? get() = read("mSplitBackground") as Drawable?
private val ActionBarContainer.h: Boolean get() = read("mIsSplit") as Boolean
/**
 * The Boolean casts throw if the field holds null.
 */
private val ActionBarContainer.i: Boolean get() = read("mIsStacked") as Boolean

internal class ActionBarBackgroundDrawable private constructor(private val kind: Int, private val wrappedDrawable: Any) :
    Drawable() {
    constructor(drawable: Drawable) : this(0, drawable)

    constructor(container: ActionBarContainer) : this(1, container)

    /**
     * Kind 0 stretches the wrapped drawable to this drawable's bounds before each draw. Kind 1
     * leaves the container's drawables at whatever bounds they already have.
     */
    override fun draw(canvas: Canvas) {
        when (kind) {
            0 -> {
                val d = wrappedDrawable as Drawable
                d.bounds = this.bounds
                d.draw(canvas)
            }
            else -> {
                val actionBarContainer = wrappedDrawable as ActionBarContainer

                // In split mode only the split background is painted. Otherwise the main
                // background is painted, with the stacked one on top when stacked is true.
                if (actionBarContainer.h) {
                    actionBarContainer.g?.draw(canvas)
                } else {
                    actionBarContainer.e?.draw(canvas)
                    actionBarContainer.f?.takeIf { actionBarContainer.i }?.draw(canvas)
                }
            }
        }

    }

    override fun getIntrinsicHeight(): Int {
        when (kind) {
            // -1 tells the framework the wrapped drawable has no intrinsic size, so it takes its
            // host's size.
            0 -> return -1
            else -> return super.getIntrinsicHeight()
        }
    }

    override fun getIntrinsicWidth(): Int {
        when (kind) {
            0 -> return -1
            else -> return super.getIntrinsicWidth()
        }
    }

    /**
     * Kind 0 always reports translucent, whatever the wrapped drawable is. Kind 1 reports unknown.
     */
    override fun getOpacity(): Int {
        when (kind) {
            0 -> return PixelFormat.TRANSLUCENT
            else -> return PixelFormat.UNKNOWN
        }
    }
    /**
     * For the container, the outline comes from the split background when split, otherwise from
     * the main background. The stacked background is never consulted.
     */
    override fun getOutline(outline: Outline) {
        when (kind) {
            1 -> {
                val actionBarContainer = wrappedDrawable as ActionBarContainer
                if (actionBarContainer.h) {
                    if (actionBarContainer.g != null) {
                        actionBarContainer.g?.getOutline(outline)
                    }
                } else {
                    actionBarContainer.e?.getOutline(outline)
                }
            }
            else -> super.getOutline(outline)
        }
    }

    /**
     * Alpha and the color filter reach only the wrapped drawable of kind 0. For kind 1 these calls
     * change nothing.
     */
    override fun setAlpha(i: Int) {
        when (kind) {
            0 -> {
                val d = wrappedDrawable as Drawable
                d.alpha = i
            }
        }

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        when (kind) {
            0 -> {
                val d = wrappedDrawable as Drawable
                d.colorFilter = colorFilter
            }
        }

    }
}
