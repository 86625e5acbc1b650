/*
 * Shows a study mode as a vertical chip: an icon and a name from ViewBelmeRiaModeBinding, placed
 * over a ring view and a bordered fill circle that init sets up. setMode stores the mode and picks
 * both the icon and the title string from it, throwing for any mode outside the eight it maps.
 * updateSelected switches the name's text style and top margin, but only when the selection
 * actually changes. setFavoriteStyle hides the two circles, and the companion supplies one
 * grayscale filter for unavailable tiles.
 */
package vocab.notebook

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.util5.AppUtils
import app.ui.binding.ViewBelmeRiaModeBinding
import com.belmevex.heyjapan.R
import viewutil.applyPixelSize
import syrevel.StudyMode

/**
 * Study mode chip showing the mode's icon and name.
 */
class BelmeRiaModeView(context: Context) : LinearLayout(context) {

    /**
     * Null until setMode is first called; getMode returns it as is.
     */
    private var currentMode: StudyMode? = null

    fun getMode(): StudyMode? = currentMode

    fun setMode(mode: StudyMode) {
        currentMode = mode
        binding.modeIcon.setImageResource(
            when (mode) {
                StudyMode.FLASHCARD -> R.drawable.ic_mode_grid
                StudyMode.MULTIPLE_CHOICE -> R.drawable.ic_mode_multiple_choice
                StudyMode.FLASHCARD_MULTIPLE_CHOICE -> R.drawable.ic_mode_multiplechoice
                StudyMode.MATCHING -> R.drawable.ic_mode_matching
                StudyMode.CHECK_MATCH -> R.drawable.ic_mode_puzzle
                StudyMode.WRITE -> R.drawable.ic_mode_keyboard
                StudyMode.SPIN_IN -> R.drawable.ic_mode_spin
                StudyMode.SPELLING -> R.drawable.ic_mode_spelling
                // StudyMode also holds the merged game and app modes, which have no chip here.
                else -> throw NoWhenBranchMatchedException()
            }
        )
        // modeTitle maps the same eight modes as the icon branch above, so any mode that gets past
        // the icon lookup also has a title.
        binding.modeName.setText(modeTitle(mode))
    }

    private fun modeTitle(mode: StudyMode): Int = when (mode) {
        StudyMode.FLASHCARD -> R.string.vocab_notebook_mode_flashcard
        StudyMode.MULTIPLE_CHOICE -> R.string.vocab_notebook_mode_multiple_choice
        StudyMode.FLASHCARD_MULTIPLE_CHOICE -> R.string.vocab_notebook_mode_flashcard_multiple_choice
        StudyMode.MATCHING -> R.string.vocab_notebook_mode_matching
        StudyMode.CHECK_MATCH -> R.string.vocab_notebook_mode_check_match
        StudyMode.WRITE -> R.string.vocab_notebook_mode_write
        StudyMode.SPIN_IN -> R.string.vocab_notebook_mode_spin_in
        StudyMode.SPELLING -> R.string.vocab_notebook_mode_spelling
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * This is a property initializer placed above the init block, so it runs first and the binding
     * exists when init reads ringView, fillView and inputField.
     */
    internal val binding: ViewBelmeRiaModeBinding =
        ViewBelmeRiaModeBinding.inflate(LayoutInflater.from(context), this)

    private val radius: Float = resources.getDimension(R.dimen.padding_64)
    private val iconSize: Int = resources.getDimensionPixelSize(2131168969)
    /**
     * Null means updateSelected has not yet run.
     */
    private var selected: Boolean? = null

    /** The tile's corner radius, shared by the card layers EventCollector kind 5 draws. */
    val cornerRadius: Float
        get() = radius

    /** How far the card face sits above its shadow layer: the ledge under the tile. */
    val depthOffset: Int
        get() = resources.getDimensionPixelSize(R.dimen.vocab_notebook_mode_tile_depth)

    /** The favorite picker draws the tile as a card, so the chip's ring and filled circle are hidden there. */
    fun setFavoriteStyle(favorite: Boolean) {
        val circle = if (favorite) GONE else VISIBLE
        binding.ringView.visibility = circle
        binding.fillView.visibility = circle
    }

    fun updateSelected(isSelected: Boolean) {
        // A null selected counts as false, so a first call with false returns here and keeps the
        // text style and margin from the layout.
        if ((selected ?: false) == isSelected) return
        selected = isSelected

        val nameView = binding.modeName
        nameView.setTextAppearance(
            if (isSelected) R.style.TextAppearance_App_SubheadBold
            else R.style.TextAppearance_App_Callout
        )
        applyPixelSize(nameView, resources.getDimensionPixelSize(R.dimen.size_10))
        (nameView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.topMargin = resources.getDimensionPixelSize(
                if (isSelected) R.dimen.padding_12 else 2131168973
            )
            // Assigning layoutParams again makes the new margin request a layout pass.
            nameView.layoutParams = params
        }
    }

    companion object {
        /**
         * Built once in the companion and shared by every instance. Saturation 0 turns each color
         * into a gray.
         */
        private val grayscaleFilter = ColorMatrix().apply {
            setSaturation(0f)
        }.let { ColorMatrixColorFilter(it) }

        /** The grayscale filter of an unavailable tile's icon. */
        val GRAYSCALE_FILTER: ColorMatrixColorFilter
            get() = grayscaleFilter
    }

    init {
        // clipChildren false lets children draw outside this layout's bounds.
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        clipChildren = false
        isClickable = true
        isFocusable = true

        // Both circles are filled with the theme's background color; only the fill circle also
        // gets a bar_color border that is padding_4 wide.
        binding.ringView.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(AppUtils.resolveThemeAttrData(R.attr.colorBackground, context))
        }
        binding.fillView.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(AppUtils.resolveThemeAttrData(R.attr.colorBackground, context))
            setStroke(
                resources.getDimensionPixelSize(R.dimen.padding_4),
                AppUtils.resolveThemeAttrData(R.attr.bar_color, context)
            )
        }
        // Declaring no overlapping rendering lets alpha on these views be applied directly,
        // without an offscreen layer.
        binding.inputField.forceHasOverlappingRendering(false)
        binding.fillView.forceHasOverlappingRendering(false)
    }
}
