package vocab.notebook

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
     * Type 1 is set only by the ShadowView constructor. It decides how onMeasure sizes the view.
     */
    private val type: Int
    /**
     * The runtime class depends on type: 2 is SimpleSentenceBinding, 3 to 5 are ToolbarBinding, 6
     * is LinearFrameBinding, 7 is DualTextBinding, 1 is ShadowView, and any other type is
     * BelmeRiaBinding2. Casts elsewhere must match.
     */
    val binding: Any

    constructor(ctx: Context, type: Int) : super(ctx, null) {
        this.type = type
        binding = when (type) {
            // Types 2 to 7 inflate without attaching and then call addView, so the inflated root
            // is a child and is cast to its own class.
            2 -> run {
                val view = LayoutInflater.from(ctx).inflate(2131559537, this, false)
                addView(view)
                // missingId always holds the id being checked, so the exception names the first
                // absent view.
                var missingId = 2131367138
                val sentenceView = BindingHelpers.findChildViewById(view, 2131367138) as JapaneseSentenceView?
                if (sentenceView != null) {
                    missingId = 2131367182
                    val fabButton = BindingHelpers.findChildViewById(view, 2131367182) as ViewButton?
                    if (fabButton != null) {
                        return@run SimpleSentenceBinding(view as LinearLayout, sentenceView, fabButton, 6)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            3 -> run {
                val view = LayoutInflater.from(ctx).inflate(2131559538, this, false)
                addView(view)
                var missingId = 2131362557
                val backButton = BindingHelpers.findChildViewById(view, 2131362557) as ImageButton?
                if (backButton != null) {
                    missingId = 2131363371
                    val checkButton = BindingHelpers.findChildViewById(view, 2131363371) as ImageButton?
                    if (checkButton != null) {
                        missingId = 2131366266
                        val labelText = BindingHelpers.findChildViewById(view, 2131366266) as TextView?
                        if (labelText != null) {
                            missingId = 2131367276
                            val sentenceView = BindingHelpers.findChildViewById(view, 2131367276) as JapaneseSentenceView?
                            if (sentenceView != null) {
                                return@run ToolbarBinding(view as LinearLayout, backButton, checkButton, labelText, sentenceView, 19)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            4 -> run {
                val view = LayoutInflater.from(ctx).inflate(2131559166, this, false)
                addView(view)
                var missingId = 2131363514
                val iconView = BindingHelpers.findChildViewById(view, 2131363514) as ImageView?
                if (iconView != null) {
                    // The root is cast before the label lookup. A root of another class throws
                    // ClassCastException, not the missing-view exception.
                    val rootButton = view as LinearButton
                    missingId = 2131365969
                    val labelText = BindingHelpers.findChildViewById(view, 2131365969) as TextView?
                    if (labelText != null) {
                        missingId = 2131367241
                        val sentenceView = BindingHelpers.findChildViewById(view, 2131367241) as JapaneseSentenceView?
                        if (sentenceView != null) {
                            // The root button fills both the root slot and the button slot.
                            return@run ToolbarBinding(rootButton, iconView, rootButton, labelText, sentenceView, 7)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            5 -> run {
                val view = LayoutInflater.from(ctx).inflate(2131559167, this, false)
                addView(view)
                var missingId = 2131363514
                val iconView = BindingHelpers.findChildViewById(view, 2131363514) as ImageView?
                if (iconView != null) {
                    val rootButton = view as LinearButton
                    missingId = 2131365969
                    val labelText = BindingHelpers.findChildViewById(view, 2131365969) as TextView?
                    if (labelText != null) {
                        missingId = 2131366547
                        val highlightView = BindingHelpers.findChildViewById(view, 2131366547) as HighlightTextView?
                        if (highlightView != null) {
                            return@run ToolbarBinding(rootButton, iconView, rootButton, labelText, highlightView, 8)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            6 -> run {
                val view = LayoutInflater.from(ctx).inflate(2131559430, this, false)
                addView(view)
                var missingId = 2131362557
                val frameButton = BindingHelpers.findChildViewById(view, 2131362557) as FrameButton?
                if (frameButton != null) {
                    missingId = 2131363219
                    // This view must be present, but it is not kept in the binding.
                    if ((BindingHelpers.findChildViewById(view, 2131363219) as ImageView?) != null) {
                        val layout = view as LinearLayout
                        val tvHint = BindingHelpers.findChildViewById(view, 2131365949) as TextView?
                        if (tvHint != null) {
                            return@run LinearFrameBinding(layout, frameButton, tvHint, 0)
                        }
                        // missingId is set only after the lookup fails, so the message still names
                        // this view.
                        missingId = 2131365949
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            7 -> run {
                val view = LayoutInflater.from(ctx).inflate(2131559432, this, false)
                addView(view)
                val rootButton = view as FrameButton
                var missingId = 2131365957
                val tvWord = BindingHelpers.findChildViewById(view, 2131365957) as TextView?
                if (tvWord != null) {
                    missingId = 2131366247
                    val tvMeaning = BindingHelpers.findChildViewById(view, 2131366247) as TextView?
                    if (tvMeaning != null) {
                        return@run DualTextBinding(rootButton, tvWord, tvMeaning, 0)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> run {
                // Here the layout is attached directly to this view, so lookups run on this and
                // the binding root is the card itself.
                LayoutInflater.from(ctx).inflate(2131559612, this)
                var missingId = 2131363539
                val imgStar = BindingHelpers.findChildViewById(this, 2131363539) as ImageView?
                if (imgStar != null) {
                    missingId = 2131364548
                    val layout = BindingHelpers.findChildViewById(this, 2131364548) as LinearLayout?
                    if (layout != null) {
                        missingId = 2131364549
                        val frameStar = BindingHelpers.findChildViewById(this, 2131364549) as FrameLayout?
                        if (frameStar != null) {
                            missingId = 2131366422
                            val tvWord = BindingHelpers.findChildViewById(this, 2131366422) as BelmeRiaLineBoxTextView?
                            if (tvWord != null) {
                                missingId = 2131366423
                                val tvMeaning = BindingHelpers.findChildViewById(this, 2131366423) as BelmeRiaLineBoxTextView?
                                if (tvMeaning != null) {
                                    val result = BelmeRiaBinding2(this as View, imgStar, layout, frameStar, tvWord, tvMeaning, 18)
                                    // The star frame gets an oval background with one resolved
                                    // color as fill and another as stroke. The star icon is tinted
                                    // with the same stroke color.
                                    val shape = GradientDrawable()
                                    shape.setShape(GradientDrawable.OVAL)
                                    shape.setColor(AppUtils.resolveColor(2130970268, ctx))
                                    shape.setStroke(resources.getDimensionPixelSize(2131169408), AppUtils.resolveColor(2130968767, ctx))
                                    frameStar.background = shape
                                    imgStar.imageTintList = ColorStateList.valueOf(AppUtils.resolveColor(2130968767, ctx))
                                    return@run result
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
            }
        }
    }

    /**
     * The given ShadowView becomes the binding. It is not added as a child here.
     */
    constructor(ctx: Context, shadowView: ShadowView) : super(ctx) {
        type = 1
        binding = shadowView
    }

    /**
     * Valid only for type 2. Any other binding class makes the cast throw ClassCastException.
     */
    fun setContent(content: String, showFab: Boolean) {
        val sentenceBinding = binding as SimpleSentenceBinding
        (sentenceBinding.fabView as ViewButton).visibility = if (showFab) View.VISIBLE else View.GONE
        (sentenceBinding.textView as JapaneseSentenceView).setSimpleSentence(content)
    }

    public override fun onMeasure(wSpec: Int, hSpec: Int) {
        when (type) {
            // The shadow view is sized exactly to this view's measured size.
            1 -> {
                // super runs first so that measuredWidth and measuredHeight are set before the
                // shadow is measured to them.
                super.onMeasure(wSpec, hSpec)
                (binding as ShadowView).measure(
                    View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY))
            }
            else -> super.onMeasure(wSpec, hSpec)
        }
    }
}
