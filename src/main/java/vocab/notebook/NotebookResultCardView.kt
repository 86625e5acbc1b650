/*
 * A flashcard result card that inflates its layout, gathers its child views into a
 * ScreenContentBinding, and records the starting text size and line height of the reading and
 * example views. The back copy area gets a blur shadow under a filled, stroked background, and the
 * audio button gets an oval background. fitText shrinks a TextView's font in proportion when
 * measureWidth reports the text too wide. The font never goes below a given minimum, and the line
 * height is scaled by the same ratio. The card also carries a label, a state, and flags for
 * reveal, pending reveal, animation and image load failure.
 */
package vocab.notebook

import com.belmevex.heyjapan.R
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.BlurShadowDrawable
import app.ui.binding.ScreenContentBinding
import app.util5.AppUtils
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import androidx.core.widget.TextViewCompat
import kotlin.math.roundToInt
import belmeria.FlashcardCardUi

class NotebookResultCardView(context: Context) : FrameLayout(context, null) {
    var label: String? = null
    var state: FlashcardCardUi? = null
    var revealed = false
    var pendingReveal: Boolean? = null
    var animating = false
    /** Set by the image listener when the card's image fails to load; the card then shows text. */
    var loadFailed = false
    val views: ScreenContentBinding
    /**
     * These are read once in init from frontReading before any fitting. They keep the layout's
     * pixel values even after fitText has changed the view's size.
     */
    val mainTextSize: Float
    val mainLineHeight: Int
    /**
     * These are taken from frontExample in the same way, as the base for the smaller example text.
     */
    val subTextSize: Float
    val subLineHeight: Int
    /**
     * A scratch paint reused by every measureWidth call, so a new paint is not created for each
     * measurement.
     */
    val measurePaint = TextPaint()

    init {
        LayoutInflater.from(context).inflate(R.layout.vocab_notebook_flashcard_view, this)
        // Each lookup throws with the resource name if the layout lacks the id, so a layout
        // mismatch fails at construction.
        val cardContent: FrameLayout = findRequiredViewById(R.id.notebookResultCardContent)
        val frontWordIcon: ImageView = findRequiredViewById(R.id.notebookResultFrontWord)
        val frontMeaningIcon: ImageView = findRequiredViewById(R.id.notebookResultFrontMeaning)
        val playAudioIcon: ImageView = findRequiredViewById(R.id.notebookResultCardPlayAudio)
        val examplePlayIcon: ImageView = findRequiredViewById(R.id.notebookResultCardExamplePlay)
        val cardFront: LinearLayout = findRequiredViewById(R.id.notebookResultCardFront)
        val backHeader: FrameLayout = findRequiredViewById(R.id.notebookResultCardBackHeader)
        val backCopy: FrameLayout = findRequiredViewById(R.id.notebookResultBackCopy)
        val frontReading: BelmeRiaLineBoxTextView = findRequiredViewById(R.id.notebookResultFrontReading)
        val frontWordText: BelmeRiaLineBoxTextView = findRequiredViewById(R.id.notebookResultFrontWordText)
        val frontMeaningText: BelmeRiaLineBoxTextView = findRequiredViewById(R.id.notebookResultFrontMeaningText)
        val frontExample: BelmeRiaLineBoxTextView = findRequiredViewById(R.id.notebookResultFrontExample)
        val exampleMeaning: TextView = findRequiredViewById(R.id.notebookResultFrontExampleMeaning)
        val exampleReading: TextView = findRequiredViewById(R.id.notebookResultFrontExampleReading)
        val backMeaning: TextView = findRequiredViewById(R.id.notebookResultBackMeaning)
        val backExample: TextView = findRequiredViewById(R.id.notebookResultBackExample)
        this.views = ScreenContentBinding(
            this,
            cardContent,
            frontWordIcon,
            frontMeaningIcon,
            playAudioIcon,
            examplePlayIcon,
            cardFront,
            backHeader,
            backCopy,
            frontReading,
            frontWordText,
            frontMeaningText,
            frontExample,
            exampleMeaning,
            exampleReading,
            backMeaning,
            backExample
        )
        // getTextSize returns pixels, which matches unit 0 (pixels) that fitText passes to
        // setTextSize.
        this.mainTextSize = frontReading.getTextSize()
        this.mainLineHeight = frontReading.getLineHeight()
        this.subTextSize = frontExample.getTextSize()
        this.subLineHeight = frontExample.getLineHeight()
        // Lets children draw beyond this view's bounds and padding.
        clipChildren = false
        clipToPadding = false
        // The layers draw the blur shadow first and then the filled, stroked rectangle on top of
        // it.
        backCopy.setBackground(LayerDrawable(
            arrayOf<Drawable>(
                BlurShadowDrawable(
                    AppUtils.resolveThemeAttrData(R.attr.belmeRiaCardShadowColor, context),
                    resources.getDimension(R.dimen.vocab_notebook_card_shadow_radius)
                ),
                GradientDrawable().apply {
                    setColor(AppUtils.resolveThemeAttrData(R.attr.belmeRiaCardBackground, context))
                    setStroke(
                        resources.getDimensionPixelSize(R.dimen.vocab_notebook_card_stroke_width),
                        AppUtils.resolveThemeAttrData(R.attr.belmeRiaCardStroke, context)
                    )
                }
            )))
        playAudioIcon.setBackground(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(
                AppUtils.resolveThemeAttrData(
                    R.attr.dialog_background_secondary,
                    getContext()
                )
            )
        })
        // Clips backHeader's drawing to its outline, which by default comes from its background.
        backHeader.setClipToOutline(true)
    }

    // Finds a child of the inflated layout and fails with the resource name when it is missing.
    private fun <T : View> findRequiredViewById(id: Int): T {
        // The cast is unchecked, so a view of the wrong type is not caught here; the
        // ClassCastException appears at the caller's typed assignment.
        @Suppress("UNCHECKED_CAST")
        return androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(this, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }

    /**
     * Returns the applied size in pixels. Width grows linearly with font size, so originalSize
     * times available width divided by measured width just fits. For example, original 40 px,
     * measured 300 px and available 240 px give 32 px. With minTextSize 36 the size stays at 36
     * and the text still overflows. originalSize must be nonzero.
     */
    fun fitText(
        textView: TextView,
        text: String,
        availableWidth: Float,
        originalSize: Float,
        minTextSize: Float,
        lineHeight: Int
    ): Float {
        val textMeasuredWidth = measureWidth(textView, text, originalSize)
        val adjustedFontSize: Float = if (textMeasuredWidth <= availableWidth) {
            originalSize
        } else {
            val shrinkFactor = (originalSize * availableWidth) / textMeasuredWidth
            if (shrinkFactor < minTextSize) minTextSize else shrinkFactor
        }
        // Unit 0 means pixels, the same unit as the sizes read with getTextSize.
        textView.setTextSize(0, adjustedFontSize)
        // The line height follows the same ratio: a height of 50 with the size going from 40 to 32
        // px becomes 40.
        val scaledLineHeight = (lineHeight * adjustedFontSize / originalSize).roundToInt()
        TextViewCompat.setLineHeight(textView, scaledLineHeight)
        return adjustedFontSize
    }

    /**
     * Copies the view's paint so font and style match, then measures at the given size with letter
     * spacing cleared. The result therefore ignores any spacing the view sets.
     */
    fun measureWidth(textView: TextView, text: String, textSize: Float): Float {
        this.measurePaint.set(textView.paint)
        measurePaint.setTextSize(textSize)
        measurePaint.setLetterSpacing(0f)
        return measurePaint.measureText(text, 0, text.length)
    }
}
