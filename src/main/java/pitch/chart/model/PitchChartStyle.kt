package pitch.chart.model

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * Look of a pitch chart: the colour of the reference contour and of the user's contour
 * (PitchChartView.setStyle). COURSE is the course pronunciation detail's chart: grey reference,
 * blue user line.
 */
enum class PitchChartStyle(@ColorInt val referenceColor: Int, @ColorInt val userColor: Int) {
    COURSE(Color.GRAY, Color.rgb(0x3D, 0x7B, 0xF7)),
}
