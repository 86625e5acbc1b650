package styleables

import com.belmevex.heyjapan.R

/**
 * The styleable array of [com.belmevex.heyjapan.clean_architecture.core.ui.texts.StrokeTextView],
 * which reads index 1 as the stroke colour and index 4 as the stroke width.
 */
object StrokeTextStyleable {
    @JvmField val STROKE_TEXT_VIEW: IntArray = R.styleable.StrokeTextView
}
