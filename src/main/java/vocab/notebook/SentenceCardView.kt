/*
 * Builds a card view whose layout and binding object are chosen by an integer type fixed at
 * construction. The first constructor inflates one of seven layouts, checks that each required
 * child exists and stores a binding holding those children; the second wraps an existing
 * ShadowView as type 1. Later code casts binding according to type, so setContent works only for
 * type 2 and onMeasure handles type 1 on its own path. A missing child makes construction throw
 * NullPointerException naming the first absent id.
 */
package vocab.notebook

import com.belmevex.heyjapan.R
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.ShadowView
import app.ui.binding.DualTextBinding
import app.ui.binding.LinearFrameBinding
import app.ui.binding.SimpleSentenceBinding
import app.ui.binding.ToolbarBinding
import app.ui.binding.BelmeRiaBinding2
import app.util5.AppUtils
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ViewButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.HighlightTextView
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView

// Inflates one of several card layouts chosen by type; type 1 wraps a shadow view instead.
class SentenceCardView : FrameLayout {

    /**
     * Fixed at construction; onMeasure reads it to pick the measuring path.
     */
    private val type: Int
    /**
     * The runtime class depends on type: 2 is SimpleSentenceBinding, 3 to 5 are ToolbarBinding, 6
     * is LinearFrameBinding, 7 is DualTextBinding, 1 is ShadowView, and any other type is
     * BelmeRiaBinding2. Casts elsewhere must match.
     */
    val binding: Any

    /**
     * Types 2 to 7 inflate without attaching and then call addView, while the fallback inflates
     * straight into this view, so its children are searched from this rather than from an inflated
     * root.
     */
    constructor(ctx: Context, type: Int) : super(ctx, null) {
        this.type = type
        // binding is assigned once from the chosen run block; every branch either returns a
        // binding or throws.
        binding = when (type) {
            // Type 2 needs the content_layout sentence view and the fab_button, which setContent
            // later reads back from SimpleSentenceBinding.
            2 -> run {
                val view = LayoutInflater.from(ctx).inflate(R.layout.view_sentence_card_5, this, false)
                addView(view)
                // missingId always names the child about to be checked, so the exception reports
                // the first one not found.
                var missingId = R.id.content_layout
                val sentenceView = BindingHelpers.findChildViewById(view, R.id.content_layout) as JapaneseSentenceView?
                if (sentenceView != null) {
                    missingId = R.id.fab_button
                    // Each lookup sits inside the previous null check, so no later child is
                    // searched once one is missing.
                    val fabButton = BindingHelpers.findChildViewById(view, R.id.fab_button) as ViewButton?
                    if (fabButton != null) {
                        // return@run leaves the run block with the binding; reaching the throw
                        // below means some required child was null.
                        return@run SimpleSentenceBinding(view as LinearLayout, sentenceView, fabButton, 6)
                    }
                }
                // getResourceName turns the id into its package:type/name form for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            3 -> run {
                val view = LayoutInflater.from(ctx).inflate(R.layout.view_sentence_card_6, this, false)
                addView(view)
                var missingId = R.id.iv_previous
                val backButton = BindingHelpers.findChildViewById(view, R.id.iv_previous) as ImageButton?
                if (backButton != null) {
                    missingId = R.id.check_button_062b
                    val checkButton = BindingHelpers.findChildViewById(view, R.id.check_button_062b) as ImageButton?
                    if (checkButton != null) {
                        missingId = R.id.labelText
                        val labelText = BindingHelpers.findChildViewById(view, R.id.labelText) as TextView?
                        if (labelText != null) {
                            missingId = R.id.sentence_view_156c
                            val sentenceView = BindingHelpers.findChildViewById(view, R.id.sentence_view_156c) as JapaneseSentenceView?
                            if (sentenceView != null) {
                                // Here ToolbarBinding holds two separate image buttons; types 4
                                // and 5 reuse the same class with the root placed in the second
                                // button slot.
                                return@run ToolbarBinding(view as LinearLayout, backButton, checkButton, labelText, sentenceView, 19)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            4 -> run {
                val view = LayoutInflater.from(ctx).inflate(R.layout.view_sentence_card_1, this, false)
                addView(view)
                var missingId = R.id.second_view
                val iconView = BindingHelpers.findChildViewById(view, R.id.second_view) as ImageView?
                if (iconView != null) {
                    // The root view itself must be a LinearButton; any other root class throws
                    // ClassCastException rather than the NullPointerException below.
                    val rootButton = view as LinearButton
                    missingId = R.id.meaning_view
                    val labelText = BindingHelpers.findChildViewById(view, R.id.meaning_view) as TextView?
                    if (labelText != null) {
                        missingId = R.id.first_view
                        val sentenceView = BindingHelpers.findChildViewById(view, R.id.first_view) as JapaneseSentenceView?
                        if (sentenceView != null) {
                            // rootButton fills both the root and the second button slot, so both
                            // references point at the same view.
                            return@run ToolbarBinding(rootButton, iconView, rootButton, labelText, sentenceView, 7)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            5 -> run {
                val view = LayoutInflater.from(ctx).inflate(R.layout.view_sentence_card_2, this, false)
                addView(view)
                var missingId = R.id.second_view
                val iconView = BindingHelpers.findChildViewById(view, R.id.second_view) as ImageView?
                if (iconView != null) {
                    val rootButton = view as LinearButton
                    missingId = R.id.meaning_view
                    val labelText = BindingHelpers.findChildViewById(view, R.id.meaning_view) as TextView?
                    if (labelText != null) {
                        missingId = R.id.word_view
                        // Unlike type 4, the last slot holds a HighlightTextView from word_view
                        // instead of a JapaneseSentenceView.
                        val highlightView = BindingHelpers.findChildViewById(view, R.id.word_view) as HighlightTextView?
                        if (highlightView != null) {
                            return@run ToolbarBinding(rootButton, iconView, rootButton, labelText, highlightView, 8)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            6 -> run {
                val view = LayoutInflater.from(ctx).inflate(R.layout.view_sentence_card_3, this, false)
                addView(view)
                var missingId = R.id.iv_previous
                val frameButton = BindingHelpers.findChildViewById(view, R.id.iv_previous) as FrameButton?
                if (frameButton != null) {
                    // The view with this raw id is checked only for presence; it is not kept in
                    // the binding.
                    missingId = 2131363219
                    if ((BindingHelpers.findChildViewById(view, 2131363219) as ImageView?) != null) {
                        val layout = view as LinearLayout
                        val tvHint = BindingHelpers.findChildViewById(view, R.id.tv_hint) as TextView?
                        if (tvHint != null) {
                            return@run LinearFrameBinding(layout, frameButton, tvHint, 0)
                        }
                        // missingId becomes tv_hint only after that lookup fails, so the message
                        // still names the right child.
                        missingId = R.id.tv_hint
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            7 -> run {
                val view = LayoutInflater.from(ctx).inflate(R.layout.view_sentence_card_4, this, false)
                addView(view)
                // The root is cast to FrameButton before any child lookup, so a wrong root class
                // fails first, with ClassCastException.
                val rootButton = view as FrameButton
                var missingId = R.id.tv_word
                val tvWord = BindingHelpers.findChildViewById(view, R.id.tv_word) as TextView?
                if (tvWord != null) {
                    missingId = R.id.tv_meaning
                    val tvMeaning = BindingHelpers.findChildViewById(view, R.id.tv_meaning) as TextView?
                    if (tvMeaning != null) {
                        return@run DualTextBinding(rootButton, tvWord, tvMeaning, 0)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> run {
                // Passing this as parent attaches the inflated children directly, so the binding
                // root is this view and every lookup starts from it.
                LayoutInflater.from(ctx).inflate(R.layout.view_sentence_card_7, this)
                var missingId = R.id.img_star
                val imgStar = BindingHelpers.findChildViewById(this, R.id.img_star) as ImageView?
                if (imgStar != null) {
                    missingId = 2131364548
                    val layout = BindingHelpers.findChildViewById(this, 2131364548) as LinearLayout?
                    if (layout != null) {
                        missingId = R.id.frame_star
                        val frameStar = BindingHelpers.findChildViewById(this, R.id.frame_star) as FrameLayout?
                        if (frameStar != null) {
                            missingId = R.id.tv_word_1216
                            val tvWord = BindingHelpers.findChildViewById(this, R.id.tv_word_1216) as BelmeRiaLineBoxTextView?
                            if (tvWord != null) {
                                missingId = R.id.tv_meaning_1217
                                val tvMeaning = BindingHelpers.findChildViewById(this, R.id.tv_meaning_1217) as BelmeRiaLineBoxTextView?
                                if (tvMeaning != null) {
                                    // The binding is built first, then the star frame and icon are
                                    // styled from theme attributes before it is returned.
                                    val result = BelmeRiaBinding2(this as View, imgStar, layout, frameStar, tvWord, tvMeaning, 18)
                                    // The oval ring gets bar_color as fill and an accentColor
                                    // stroke whose width comes from the front_layer dimension.
                                    val shape = GradientDrawable()
                                    shape.setShape(GradientDrawable.OVAL)
                                    shape.setColor(AppUtils.resolveColor(R.attr.bar_color, ctx))
                                    shape.setStroke(resources.getDimensionPixelSize(R.dimen.front_layer), AppUtils.resolveColor(R.attr.accentColor, ctx))
                                    frameStar.background = shape
                                    // Tinting the star icon with the same accentColor matches it
                                    // to the ring stroke.
                                    imgStar.imageTintList = ColorStateList.valueOf(AppUtils.resolveColor(R.attr.accentColor, ctx))
                                    return@run result
                                }
                            }
                        }
                    }
                }
                // The message uses this view's resources because this branch has no separate
                // inflated root.
                throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
            }
        }
    }

    /**
     * Wraps an existing ShadowView without inflating anything; type is forced to 1 so onMeasure
     * sizes the shadow to this view.
     */
    constructor(ctx: Context, shadowView: ShadowView) : super(ctx) {
        type = 1
        binding = shadowView
    }

    /**
     * Valid only for type 2; any other binding class throws ClassCastException here. A false
     * showFab uses GONE, so the fab also gives up its layout space.
     */
    fun setContent(content: String, showFab: Boolean) {
        val sentenceBinding = binding as SimpleSentenceBinding
        (sentenceBinding.fabView as ViewButton).visibility = if (showFab) View.VISIBLE else View.GONE
        (sentenceBinding.textView as JapaneseSentenceView).setSimpleSentence(content)
    }

    /**
     * Type 1 calls super.onMeasure first because measuredWidth and measuredHeight are only set
     * once it has run.
     */
    public override fun onMeasure(wSpec: Int, hSpec: Int) {
        when (type) {
            // The shadow view is sized exactly to this view's measured size.
            1 -> {
                super.onMeasure(wSpec, hSpec)
                (binding as ShadowView).measure(
                    View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY))
            }
            else -> super.onMeasure(wSpec, hSpec)
        }
    }
}
