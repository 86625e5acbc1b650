/*
 * Builds a vertical result card by inflating its layout into itself and resolving each child view
 * by id, failing fast with a NullPointerException that names any missing one. The found views are
 * wrapped in a ScreenVariantBinding. After binding, it styles the container and the score ring and
 * routes the button's click to onDetailClick, which can be assigned at any time after
 * construction.
 */
package com.belmevex.heyjapan.clean_architecture.feature.course_pronunciation.presentation.ui

import com.belmevex.heyjapan.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.lesson.pronunciation.ShadowDrawable
import app.ui.binding.ScreenVariantBinding
import com.belmevex.heyjapan.clean_architecture.core.pronunciation.presentation.ui.PronunciationScoreRingView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView
import fonts.FontLoader
import pitch.chart.model.PronunciationScoreRingStyle

/**
 * Result card with a pronunciation score ring and a detail button that fires [onDetailClick].
 */
class CoursePronunciationResultCardView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    /** Fired when the detail button is tapped. */
    var onDetailClick: (() -> Unit)? = null

    /**
     * Set once in init; it holds this view as root, then the button, icon, two layouts, three
     * labels and the score ring, in that constructor order.
     */
    val binding: ScreenVariantBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_course_pronunciation_result_card, this)

        // The exception carries the resource entry name of the absent id, so a layout mismatch
        // reports exactly which view is missing.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val resultButton = ViewBindings.findChildViewById<LinearButton>(this, R.id.result_button_01c9)
            ?: throw missingView(R.id.result_button_01c9)
        val iconImage = ViewBindings.findChildViewById<ImageView>(this, R.id.icon_image)
            ?: throw missingView(R.id.icon_image)
        // Some ids are looked up only to check that they exist; the result is dropped and that
        // view is not part of the binding.
        ViewBindings.findChildViewById<ImageView>(this, 2131363277)
            ?: throw missingView(2131363277)
        val topLayout = ViewBindings.findChildViewById<LinearLayout>(this, R.id.top_layout)
            ?: throw missingView(R.id.top_layout)
        val contentLayout = ViewBindings.findChildViewById<LinearLayout>(this, R.id.content_layout_08a6)
            ?: throw missingView(R.id.content_layout_08a6)
        ViewBindings.findChildViewById<LinearLayout>(this, 2131364007)
            ?: throw missingView(2131364007)
        ViewBindings.findChildViewById<LineHeightTextView>(this, 2131365612)
            ?: throw missingView(2131365612)
        val firstLabel = ViewBindings.findChildViewById<LineHeightTextView>(this, R.id.first_label)
            ?: throw missingView(R.id.first_label)
        val secondLabel = ViewBindings.findChildViewById<LineHeightTextView>(this, R.id.second_label_0ef4)
            ?: throw missingView(R.id.second_label_0ef4)
        ViewBindings.findChildViewById<LineHeightTextView>(this, 2131365621)
            ?: throw missingView(2131365621)
        val thirdLabel = ViewBindings.findChildViewById<LineHeightTextView>(this, R.id.third_label_0ef6)
            ?: throw missingView(R.id.third_label_0ef6)
        val scoreRing = ViewBindings.findChildViewById<PronunciationScoreRingView>(this, R.id.score_ring)
            ?: throw missingView(R.id.score_ring)

        binding = ScreenVariantBinding(
            this,
            resultButton,
            iconImage,
            topLayout,
            contentLayout,
            firstLabel,
            secondLabel,
            thirdLabel,
            scoreRing,
            22,
        )

        // Container styling runs after binding, so a missing view aborts construction before any
        // of it is applied.
        orientation = VERTICAL
        setBackgroundResource(2131232782)
        val padding = resources.getDimensionPixelSize(R.dimen.padding_036c)
        setPadding(padding, padding, padding, padding)
        minimumHeight = resources.getDimensionPixelSize(2131166119)
        // Turning off both clips lets children draw into the padding and outside their own bounds
        // instead of being cut at the edges.
        clipToPadding = false
        clipChildren = false

        resultButton.background = ShadowDrawable(context)
        // The ring style takes three dimensions, the bar_color attribute id and a typeface from
        // FontLoader; it is given the attribute id itself, not a resolved color.
        scoreRing.setStyle(
            PronunciationScoreRingStyle(
                resources.getDimension(2131166117),
                resources.getDimension(2131166115),
                R.attr.bar_color,
                resources.getDimension(2131166118),
                FontLoader.loadFont(2131296257, context),
            ),
        )
        // The callback is read on every click, so assigning onDetailClick later still takes
        // effect, and a null callback makes the tap do nothing.
        resultButton.setOnClickAction {
            onDetailClick?.invoke()
        }
    }
}
