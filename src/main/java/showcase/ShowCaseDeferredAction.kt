package showcase

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.motion.LayoutDispatchListener
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.view.tutorial_view.ShowCaseClickListener
import com.belmevex.heyjapan.view.tutorial_view.ShowCaseOverlay
import com.belmevex.heyjapan.view.tutorial_view.ShowCaseSkipListener
import com.belmevex.heyjapan.view.tutorial_view.TutorialShowCaseView as ShowCaseView

/**
 * Deferred UI step 7 of the R8-merged app.jlpt.handlers.DeferredUiAction, moved here beside
 * the owner: the show step of the tutorial overlay (TutorialShowCaseView.show posts it). The lines
 * are as they stood there.
 */
class ShowCaseDeferredAction(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
        7 -> {
            val showCaseView = target as ShowCaseView
            val activity = showCaseView.activity
            // Nothing is attached to an activity that is gone or finishing.
            if (activity != null && !activity.isFinishing) {
                val parent = showCaseView.parentView
                // The tag keeps one showcase per parent. If a tagged view is already there,
                // this view only becomes clickable and is not added.
                val existing = parent.findViewWithTag<ShowCaseView>("ShowCaseViewTag")
                showCaseView.isClickable = true
                if (existing == null) {
                    showCaseView.tag = "ShowCaseViewTag"
                    if (showCaseView.cancelable) {
                        showCaseView.setOnClickListener(ShowCaseClickListener(showCaseView, 1))
                    }
                    // -1 is MATCH_PARENT for both dimensions, so the showcase covers the whole
                    // parent.
                    showCaseView.layoutParams = ViewGroup.LayoutParams(-1, -1)
                    parent.addView(showCaseView)

                    val overlay = ShowCaseOverlay(activity, null).apply {
                        overlayColor = 0
                        overlayRadius = 20
                        shape = 1
                        scale = 1.0
                        hasCircle = true
                        // A CLEAR xfermode only erases to transparent inside its own layer.
                        // Without the hardware layer, clearPaint would punch through to the
                        // window below.
                        setLayerType(View.LAYER_TYPE_HARDWARE, null)
                        setWillNotDraw(false)
                        setBackgroundColor(Color.TRANSPARENT)
                        bgPaint = Paint().apply {
                            isAntiAlias = true
                            color = overlayColor
                            alpha = 255
                        }
                        clearPaint = Paint().apply {
                            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                            alpha = 255
                            isAntiAlias = true
                        }
                        Path()
                        strokePaint = Paint().apply {
                            isAntiAlias = true
                            color = 0
                            strokeWidth = 0f
                            style = Paint.Style.STROKE
                        }
                        rectF = RectF()
                    }
                    showCaseView.overlayView = overlay

                    val nX = showCaseView.targetX
                    val nY = showCaseView.targetY
                    overlay.offsetX = nX
                    overlay.offsetY = nY
                    val config = showCaseView.config
                    // The override coordinates are replaced only when the config carries
                    // custom values; otherwise the earlier ones are kept.
                    if (config.hasCustom) {
                        showCaseView.overrideX = config.customX
                        showCaseView.overrideY = config.customY
                    }
                    overlay.overlayColor = showCaseView.overlayColorValue
                    overlay.scale = 1.0
                    overlay.config = config
                    overlay.hasCircle = showCaseView.flagEnabled
                    // Padding is 20 with the circle and 0 without it.
                    overlay.padding = if (overlay.hasCircle) 20 else 0
                    overlay.layoutParams = FrameLayout.LayoutParams(-1, -1)
                    showCaseView.addView(showCaseView.overlayView)

                    val btnRes = showCaseView.buttonResId
                    if (btnRes == 0) {
                        showCaseView.setButton(R.layout.layout_tutorial_showcase_title, ShowCaseSkipListener(showCaseView))
                    } else {
                        showCaseView.setButton(btnRes, showCaseView.skipListener)
                    }
                    showCaseView.viewTreeObserver.addOnGlobalLayoutListener(
                        LayoutDispatchListener(showCaseView, 3)
                    )

                    showCaseView.prefs?.let { prefs ->
                        val editor = prefs.edit()
                        editor.putBoolean(null, true)
                        editor.apply()
                    }
                }
            }
        }
        }
    }
}
