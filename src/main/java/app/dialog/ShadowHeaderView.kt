package app.dialog
import com.belmevex.heyjapan.R

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import app.events.persistence.GraphHelpers
import app.util5.AppUtils
import kotlin.math.ceil

/**
 * View nằm phía trên nội dung bottom sheet, vẽ một dải có bo tròn hai góc trên
 * và đổ bóng mờ. Chạm xuống (ACTION_DOWN) từ đáy band trở xuống thì không xử lý.
 */
public class ShadowHeaderView(context: Context) : View(context) {
    public companion object {
        public const val ZERO_INDEX = 0
    }

    private val topInset: Float = resources.getDimension(R.dimen.size_18)
    private val verticalPadding: Float = resources.getDimension(R.dimen.size_17)
    private val shadowSpread: Float = resources.getDimension(R.dimen.num_8)
    private val path: Path = Path()

    private val paint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = AppUtils.resolveThemeAttrData(R.attr.colorHeaderShadow, context)

            val radius = GraphHelpers.findLongestStreamCardLabel(verticalPadding)
            // BlurMaskFilter rejects a radius of zero or less, so a non-positive result leaves the
            // shadow unblurred.
            if (radius > ZERO_INDEX) {
                maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
            }
        }

    /** Chiều cao band phía trên nội dung sheet. */
    public val bandPx: Int = ceil(topInset + verticalPadding).toInt()

    /** Tổng chiều cao view để đủ chỗ cho shadow tràn đáy. */
    public val totalHeight: Int = bandPx + ceil(shadowSpread).toInt()

    init {
        // Software layer so the paint's BlurMaskFilter is actually applied; hardware-accelerated
        // canvases may ignore mask filters.
        setLayerType(@Suppress("DEPRECATION") LAYER_TYPE_SOFTWARE, null)
        // View chỉ để trang trí nên không cần cho accessibility.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * The path stays empty until the first onSizeChanged, so nothing is drawn before layout.
     */
    public override fun onDraw(canvas: Canvas): Unit = canvas.drawPath(path, paint)

    public override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int): Unit {
        super.onSizeChanged(w, h, oldW, oldH)
        path.reset()

        // Rect tràn xuống dưới đáy view 2 × [verticalPadding] để đáy không lộ bóng.
        val rect = RectF(0f, bandPx - topInset, w.toFloat(), verticalPadding * 2f + h)
        // The rect top is bandPx minus topInset, at least verticalPadding from the view top:
        // bandPx 36, topInset 18.5 gives 17.5. Radii are x/y pairs for top-left, top-right,
        // bottom-right, bottom-left.
        val radii =
            floatArrayOf(
                shadowSpread, shadowSpread,
                shadowSpread, shadowSpread,
                0f, 0f,
                0f, 0f
            )

        // Chỉ bo tròn hai góc trên.
        path.addRoundRect(rect, radii, Path.Direction.CW)
    }

    public override fun onTouchEvent(event: MotionEvent): Boolean {
        // A DOWN at or below the band bottom returns false, so the gesture passes to the content
        // stacked at topMargin = bandPx and only the band above can trigger the click.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && event.y >= bandPx) return false
        return super.onTouchEvent(event)
    }
}
