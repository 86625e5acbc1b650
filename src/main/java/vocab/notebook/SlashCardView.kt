/*
 * A FrameLayout card inflates a title, body and two-icon layout, and restyles its background, text
 * colors, icon tint and inner stroke from theme attributes whenever state is assigned. Drawing
 * branches on state. FADED composites the whole card at low alpha in a layer widened to hold its
 * shadow and edge. HIT and WRONG draw the card twice, each copy clipped to one side of a slash
 * line, pushed apart and tilted, then draw a glowing art bitmap on the cut. Every other state
 * draws normally. The slash line comes from cut, or from a default diagonal when cut is null. A
 * blinking flag runs a per-frame redraw loop that is tied to attach and detach, and a nudge offset
 * is added on top of baseTranslationX.
 */
package vocab.notebook

import com.belmevex.heyjapan.R
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.SystemClock
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.util2.ColorCompat
import app.dialog.BackgroundDrawable
import app.dialog.EdgeStyle
import app.dialog.RoundCorners
import app.dialog.ShadowStyle
import app.util5.AppUtils
import belmeria.AnswerState
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.roundToInt

/** 带斜线切割效果的卡片视图。 */
class SlashCardView(context: Context) : FrameLayout(context) {
    /** 当前卡片状态；切换时刷新背景与配色。 */
    var state: AnswerState = AnswerState.NORMAL
        set(value) {
            // Every assignment re-runs applyState, even a repeated value; the per-state drawable
            // cache keeps that cheap.
            field = value
            applyState(value)
        }

    /** 切割参数；为空时使用默认斜切。 */
    var cut: SlashCut? = null
        set(value) {
            field = value
            // The cut only shows in HIT or WRONG, because draw ignores it in every other state.
            invalidate()
        }

    var onAccessibilitySlash: (() -> Unit)? = null

    /**
     * Its color is set by applyState and it is drawn in dispatchDraw.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimension(R.dimen.vnSlashStrokeThickness)
    }
    private val strokeInset = resources.getDimension(R.dimen.vnSlashStrokeInset)
    private val cornerRadius = resources.getDimension(R.dimen.vnCardCornerRadius)
    internal val slashOffsetX = resources.getDimension(R.dimen.vnSlashOffsetX)
    // Amplitude of the shake a tap without a swipe gives the card.
    internal val lineGap = resources.getDimension(R.dimen.shake_radius)
    private val slashOffsetY = resources.getDimension(R.dimen.vnSlashOffsetY)
    private val artWidth = resources.getDimension(R.dimen.vnSlashArtWidth)
    private val artHeight = resources.getDimension(R.dimen.vnSlashArtHeight)
    private val artOffset = resources.getDimension(R.dimen.vnSlashArtOffset)
    private val glowSize = resources.getDimension(R.dimen.vnSlashArtGlowSize)
    private val upperPath = Path()
    private val lowerPath = Path()
    private val artBounds = RectF()
    private val artPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /** 图像外发光遮罩的画笔。 */
    private val glowPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
        color = ColorCompat.getColor(context, R.color.vnBlindBox)
    }

    /**
     * Holds one drawable per state, built on first use and reused after that, so the colors it
     * resolves are fixed at that first call.
     */
    private val backgroundCache = HashMap<AnswerState, BackgroundDrawable>()

    private val artCornerRadius = resources.getDimension(R.dimen.vnSlashArtCornerRadius)

    /** 描边所用的圆角矩形，在尺寸变化时计算。 */
    private var cardBounds: CardBounds? = null

    private val titleText: TextView
    private val bodyText: TextView
    private val topIconView: ImageView
    private val bottomIconView: ImageView
    var cardId: String? = null

    /**
     * This block runs after every field above it, since Kotlin runs initializers in textual order;
     * applyState needs the cache and paints to exist already.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_vocab_card, this, true)
        titleText = findViewById(R.id.vnCardTitle)
        bodyText = findViewById(R.id.vnCardBody)
        topIconView = findViewById(R.id.vnCardTopIcon)
        bottomIconView = findViewById(R.id.vnCardBottomIcon)
        // ViewGroup sets the will-not-draw flag by default; clearing it keeps the card's own draw
        // pass from being skipped.
        setWillNotDraw(false)
        // A property initializer bypasses the setter, so this assignment is what first runs
        // applyState. It must follow the findViewById calls because applyState colors those views.
        state = AnswerState.NORMAL
    }

    private fun applyState(state: AnswerState) {
        background = backgroundCache.getOrPut(state) {
            // HIT and REVEAL share the normal attributes, WRONG uses the danger set, and any other
            // state, NORMAL and FADED included, falls to the warning set.
            val (faceAttr, strokeAttr, edgeAttr) = when (state) {
                AnswerState.HIT, AnswerState.REVEAL -> Triple(
                    R.attr.vnSlashNormalFace,
                    R.attr.vnSlashNormalEdge,
                    R.attr.vnSlashNormalIcon,
                )
                AnswerState.WRONG -> Triple(
                    R.attr.vnSlashDangerFace,
                    R.attr.vnSlashDangerEdge,
                    R.attr.vnSlashDangerTitle,
                )
                else -> Triple(
                    R.attr.vnSlashWarningFace,
                    R.attr.vnSlashWarningEdge,
                    R.attr.vnSlashWarningTitle,
                )
            }
            // The shadow follows the same HIT/REVEAL split. Those two use the hit offset and
            // spread dimensions with a theme color; other states use the shadow radius and offset
            // dimensions with a fixed color.
            val ambientShadow = if (state == AnswerState.HIT || state == AnswerState.REVEAL) {
                ShadowStyle(
                    0f,
                    resources.getDimension(R.dimen.vnSlashHitShadowOffsetY),
                    resources.getDimension(R.dimen.vnSlashHitShadowSpread),
                    AppUtils.resolveThemeAttrData(R.attr.vnSlashNormalShadow, context),
                )
            } else {
                ShadowStyle(
                    resources.getDimension(R.dimen.vnSlashShadowRadius),
                    resources.getDimension(R.dimen.vnSlashShadowOffsetY),
                    0f,
                    ColorCompat.getColor(context, R.color.vnAmbientShadow),
                )
            }
            BackgroundDrawable(
                corners = RoundCorners(resources.getDimension(R.dimen.vnCardBackgroundRadius)),
                fillColor = AppUtils.resolveThemeAttrData(faceAttr, context),
                strokeColor = AppUtils.resolveThemeAttrData(strokeAttr, context),
                strokeWidth = resources.getDimension(R.dimen.vnSlashEdgeThickness),
                shadows = listOf(ambientShadow),
                edge = EdgeStyle(
                    AppUtils.resolveThemeAttrData(edgeAttr, context),
                    resources.getDimension(R.dimen.vnSlashEdgeOffsetX),
                    resources.getDimension(R.dimen.vnSlashEdgeOffsetY),
                ),
            )
        }
        // Four attribute ids are destructured from a list, in this order: title, body, icon tint
        // and inner stroke. WRONG uses one attribute for both title and body.
        val (titleColor, bodyColor, tintColor, strokeColor) = when (state) {
            AnswerState.HIT, AnswerState.REVEAL -> listOf(
                R.attr.vnSlashNormalText,
                R.attr.vnSlashNormalText,
                R.attr.vnSlashNormalIcon,
                R.attr.vnSlashNormalEdge,
            )
            AnswerState.WRONG -> listOf(
                R.attr.vnSlashDangerTitle,
                R.attr.vnSlashDangerTitle,
                R.attr.vnSlashDangerEdge,
                R.attr.vnSlashDangerEdge,
            )
            else -> listOf(
                R.attr.vnSlashWarningText,
                R.attr.vnSlashWarningBody,
                R.attr.vnSlashWarningIcon,
                R.attr.vnSlashWarningBoundary,
            )
        }
        titleText.setTextColor(AppUtils.resolveThemeAttrData(titleColor, context))
        bodyText.setTextColor(AppUtils.resolveThemeAttrData(bodyColor, context))
        val tint = ColorStateList.valueOf(AppUtils.resolveThemeAttrData(tintColor, context))
        topIconView.imageTintList = tint
        bottomIconView.imageTintList = tint
        // dispatchDraw reads this color, and the invalidate below makes the new palette show.
        strokePaint.color = AppUtils.resolveThemeAttrData(strokeColor, context)
        invalidate()
    }

    /** 以视图中心为轴平移并旋转后，只绘制路径裁切出的那一半。 */
    private fun drawRotatedPath(canvas: Canvas, path: Path, dx: Float, dy: Float, degrees: Float) {
        // Translating to the center plus the offset, rotating, then translating back turns the
        // card about its own center and then shifts it by dx, dy. super.draw calls View.draw
        // directly, so the overridden draw is not re-entered. It paints background, children and
        // stroke clipped to the path. restoreToCount clears the clip and transform before the
        // other half is drawn.
        val saveCount = canvas.save()
        canvas.translate(width / 2f + dx, height / 2f + dy)
        canvas.rotate(degrees)
        canvas.translate(-width / 2f, -height / 2f)
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restoreToCount(saveCount)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The stroke is painted before the children, so they render over it. It is skipped until
        // the first onSizeChanged has set cardBounds.
        cardBounds?.let { bounds ->
            canvas.drawRoundRect(
                bounds.left,
                bounds.top,
                bounds.right,
                bounds.bottom,
                bounds.radius,
                bounds.radius,
                strokePaint,
            )
        }
        super.dispatchDraw(canvas)
    }

    override fun draw(canvas: Canvas) {
        // FADED is tested first, so a faded card never shows a slash.
        if (state == AnswerState.FADED) {
            // 图层需覆盖背景的阴影与边缘外扩范围。
            var extent = 0f
            val drawable = background as? BackgroundDrawable
            if (drawable != null) {
                val edge = drawable.edge
                val outline = drawable.outline
                val edgeExtent = if (edge != null) max(abs(edge.dxPx), abs(edge.dyPx)) else 0f
                val shadowExtent = drawable.shadows.maxOfOrNull { shadow ->
                    abs(shadow.dyPx) + shadow.blurPx + shadow.spreadPx
                } ?: 0f
                val outlineExtent = if (outline != null) outline.offsetPx + outline.widthPx else 0f
                // Example: an edge of (2, -4) gives 4, a shadow with dy 6, blur 8 and spread 0
                // gives 14, and no outline gives 0. The extent is then 14, and the layer runs from
                // -14 to width + 14.
                extent = max(edgeExtent, max(shadowExtent, outlineExtent))
            }
            // 以约 28% 的不透明度合成整张卡片。
            val saveCount = canvas.saveLayerAlpha(-extent, -extent, width + extent, height + extent, 71.4f.roundToInt())
            super.draw(canvas)
            canvas.restoreToCount(saveCount)
            return
        }

        // REVEAL takes HIT colors in applyState but is drawn whole here, like NORMAL.
        if (state != AnswerState.HIT && state != AnswerState.WRONG) {
            super.draw(canvas)
            return
        }

        val w = width.toFloat()
        val h = height.toFloat()
        val hitCut = cut
        val slashOffsetY = slashOffsetY
        val slashOffsetX = slashOffsetX
        val lowerPath = lowerPath
        val upperPath = upperPath

        // The default line runs from (0, 0.56h) to (w, 0.44h). For h = 200 that is (0, 112) to (w,
        // 88), and both paths share this edge.
        if (hitCut == null) {
            upperPath.reset()
            upperPath.moveTo(0f, 0f)
            upperPath.lineTo(w, 0f)
            upperPath.lineTo(w, h * 0.44f)
            upperPath.lineTo(0f, h * 0.56f)
            upperPath.close()

            lowerPath.reset()
            lowerPath.moveTo(0f, h * 0.56f)
            lowerPath.lineTo(w, h * 0.44f)
            lowerPath.lineTo(w, h)
            lowerPath.lineTo(0f, h)
            lowerPath.close()

            // The upper half moves by the negative offsets and tilts -3 degrees; the lower half
            // mirrors it.
            drawRotatedPath(canvas, upperPath, -slashOffsetX, -slashOffsetY, -3f)
            drawRotatedPath(canvas, lowerPath, slashOffsetX, slashOffsetY, 3f)

            // The art's left edge sits at artOffset, its center at 0.46 of the height, tilted -6
            // degrees and never flipped.
            drawArt(canvas, artOffset + artWidth / 2f, h * 0.46f, -6f, false)
            return
        }

        // (cx, cy) is the unit direction of the cut; (-cy, cx) is its normal.
        val rad = Math.toRadians(hitCut.angleDeg.toDouble())
        val cx = Math.cos(rad).toFloat()
        val cy = Math.sin(rad).toFloat()

        // The cut's anchor is the view center moved along the normal by offsetPx. For w 300, h 200
        // and offset 10: at angle 0 the anchor is (150, 110), a horizontal cut; at 90 it is (140,
        // 100), a vertical cut.
        val wPx = w / 2f - cy * hitCut.offsetPx
        val tPx = cx * hitCut.offsetPx + h / 2f
        // Each quad reaches this far both along and across the cut, which is more than the view's
        // diagonal, so a half always covers its whole side. For 300 by 200 that is 1000 px.
        val scale = (w + h) * 2f

        // Side -1 extends toward (sin, -cos), which is upward at angle 0, so upperPath covers the
        // side above the cut.
        buildSlashPath(wPx, cx, scale, tPx, cy, -cy, cx, upperPath, -1f)
        buildSlashPath(wPx, cx, scale, tPx, cy, -cy, cx, lowerPath, 1f)

        // Both halves separate perpendicular to the cut by the length of the offset vector. With
        // offsets 3 and 4 at angle 0, the distance is 5 and the upper half moves (0, -5).
        val distance = hypot(slashOffsetX, slashOffsetY)
        val radangle = Math.toRadians(hitCut.angleDeg.toDouble())
        val moveX = (Math.sin(radangle) * distance).toFloat()
        val moveY = (-Math.cos(radangle) * distance).toFloat()

        drawRotatedPath(canvas, upperPath, moveX, moveY, -3f)
        drawRotatedPath(canvas, lowerPath, -moveX, -moveY, 3f)

        // The art is centered on the cut's anchor, rotated by the cut angle and flipped when the
        // cut says so.
        drawArt(canvas, wPx, tPx, hitCut.angleDeg, hitCut.flipped)
    }

    private fun drawArt(canvas: Canvas, cx: Float, cy: Float, angleDeg: Float, flipped: Boolean) {
        // The art depends on the current state, and a null bitmap means no art is drawn.
        val artBitmap = BelmeRiaStyles.loadStateBitmap(context, state) ?: return
        // 发光遮罩只生成一次，由所有卡片共用。
        val alphaMask = cachedAlphaMask ?: BelmeRiaStyles.loadStateBitmap(context, AnswerState.HIT)
            ?.let { source ->
                val artScale = glowSize * source.width / artWidth
                // artScale converts glowSize from view units into source pixels, and the margin is
                // three times that plus one. Example: glow 8, source width 200 and artWidth 100
                // give artScale 16 and padding 49.
                val padding = ceil(artScale * 3f).toInt() + 1
                source.extractAlpha().let { alpha ->
                    Bitmap.createBitmap(
                        source.width + padding * 2,
                        source.height + padding * 2,
                        Bitmap.Config.ALPHA_8,
                    ).also { blurred ->
                        val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                        // This reduces to artScale. Example: 16 gives sigma (16 - 0.5) / 0.57735 ≈
                        // 26.8. At 0.5 or below no filter is set, and the mask is a plain copy of
                        // the alpha.
                        val blurRadius = artScale * 2f / 2f
                        val sigma = when {
                            blurRadius <= 0.5f -> 0f
                            else -> (blurRadius - 0.5f) / 0.57735f
                        }
                        if (sigma > 0f) maskPaint.maskFilter = BlurMaskFilter(sigma, BlurMaskFilter.Blur.NORMAL)
                        // Drawing at the padding offset leaves room for the blur to spread without
                        // clipping. The extracted alpha is then recycled, since only the blurred
                        // copy is kept.
                        Canvas(blurred).drawBitmap(alpha, padding.toFloat(), padding.toFloat(), maskPaint)
                        alpha.recycle()
                        cachedAlphaMask = blurred
                    }
                }
            } ?: return
        val saveCount = canvas.save()
        canvas.rotate(angleDeg, cx, cy)
        // The flip is applied after the rotation, about the same center, so it mirrors across the
        // cut line.
        if (flipped) canvas.scale(1f, -1f, cx, cy)

        artBounds.set(cx - artWidth / 2f, cy - artHeight / 2f, cx + artWidth / 2f, cy + artHeight / 2f)
        // 遮罩与原图使用同一变换，四周按图像像素比例外扩出发光边距。
        val scaleX = artBounds.width() / artBitmap.width
        val scaleY = artBounds.height() / artBitmap.height
        // Dividing the view-unit art size by bitmap pixels gives scaleX and scaleY, which turn
        // this pixel margin into view units. An ALPHA_8 bitmap is tinted with glowPaint's color,
        // and it is drawn before the art so the glow sits behind it.
        val padding = ceil(glowSize * artBitmap.width / artWidth * 3f).toInt() + 1
        canvas.drawBitmap(
            alphaMask,
            null,
            RectF(
                artBounds.left - padding * scaleX,
                artBounds.top - padding * scaleY,
                artBounds.right + padding * scaleX,
                artBounds.bottom + padding * scaleY,
            ),
            glowPaint,
        )
        canvas.drawBitmap(artBitmap, null, artBounds, artPaint)
        canvas.restoreToCount(saveCount)
    }

    internal var baseTranslationX = 0f
    internal var nudgeX = 0f
    internal var nudgeAnimator: ObjectAnimator? = null

    /**
     * translationX is always base plus nudge, so animating the nudge leaves the base position
     * intact.
     */
    private fun setNudgeX(value: Float) {
        nudgeX = value
        translationX = baseTranslationX + value
    }

    private var blinkStartTime = 0L

    /** 闪烁期间逐帧重绘，直到关闭闪烁。 */
    private val blinkRunnable: Runnable = Runnable {
        // Each run reposts itself for the next animation frame and stops once blinking is false.
        if (blinking) {
            invalidate()
            postOnAnimation(blinkRunnable)
        }
    }

    var blinking: Boolean = false
        set(value) {
            // Returning on an unchanged value keeps the start time and avoids posting a second
            // loop.
            if (field == value) return
            field = value
            blinkStartTime = SystemClock.uptimeMillis()
            // Pending runs are removed before posting, so only one loop is ever queued.
            removeCallbacks(blinkRunnable)
            if (value) {
                post(blinkRunnable)
            } else {
                // Turning blinking off re-runs applyState, which also invalidates.
                applyState(state)
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A loop removed on detach is restarted here if blinking is still on.
        if (blinking) post(blinkRunnable)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(blinkRunnable)
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 描边居中于路径，向内收缩半个线宽以免被裁切。
        val halfStroke = strokePaint.strokeWidth / 2f
        val inset = strokeInset + halfStroke
        // Example: strokeWidth 2 and strokeInset 4 give an inset of 5 and a rect (5, 5, w - 5, h -
        // 5). The radius drops by 1 and is clamped at 0.
        cardBounds = CardBounds(inset, inset, w - inset, h - inset, (cornerRadius - halfStroke).coerceAtLeast(0f))
    }

    companion object {
        private val cache = HashMap<Any, Any>()
        val NUDGE_X: android.util.FloatProperty<SlashCardView> = ViewFloatProperty("nudgeX")

        /** Writes the nudge offset for [ViewFloatProperty]. */
        internal fun applyNudgeX(view: SlashCardView, value: Float) = view.setNudgeX(value)
        private var cachedAlphaMask: Bitmap? = null

        /** 沿切线方向构建切口一侧的四边形；side 为 -1 或 1，决定沿法线向哪一侧延伸。 */
        private fun buildSlashPath(
            centerX: Float, dirX: Float, length: Float,
            centerY: Float, dirY: Float, normalX: Float, normalY: Float, path: Path, side: Float,
        ) {
            // The quad runs length units before and after the center along the direction, then
            // repeats that edge shifted length units along the normal times side, closing into a
            // parallelogram.
            path.reset()
            val startX = centerX - dirX * length
            val startY = centerY - dirY * length
            val endX = centerX + dirX * length
            val endY = centerY + dirY * length
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            val shiftX = normalX * side * length
            val shiftY = side * normalY * length
            path.lineTo(endX + shiftX, endY + shiftY)
            path.lineTo(startX + shiftX, startY + shiftY)
            path.close()
        }
    }
}
