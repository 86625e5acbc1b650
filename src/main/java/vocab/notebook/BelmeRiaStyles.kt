package vocab.notebook

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.adapter.WordShape
import app.util5.AppUtils
import belmeria.AnswerResult
import belmeria.AnswerState
import belmeria.BelmeRiaGameHowToUi
import belmeria.BelmeRiaMemoryCardUi
import belmeria.HeroVariant
import belmeria.MediaWaitUi
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaGroupCardView
import com.bumptech.glide.RequestBuilder
import localization.LocalizedText
import localization.RawText
import localization.ResourceText
import syrevel.BelmeRiaPaywallPromptSpec
import syrevel.CardFace
import syrevel.CardState
import syrevel.CardState2
import syrevel.SourceType
import syrevel.TopicColor
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.sin

/**
 * Shared look-and-feel helpers of the vocab notebook screens: backgrounds built from theme
 * attributes, text builders, the game geometry helpers and the runner animation curves.
 */
object BelmeRiaStyles {

    /** Group of a memory card state that decides its status background. */
    enum class CardStatusGroup { OK, PLAIN, BAD, NONE }

    /** Fill and border theme attributes of one topic colour. */
    data class ColorPair(val background: Int, val border: Int)

    /** Whack board geometry in dp; hole i sits in column i % 2 and row i / 2. */
    data class WhackMetrics(
        val cellWidth: Float,
        val cellHeight: Float,
        val holeOffsetX: Float,
        val holeOffsetY: Float,
        val holeWidth: Float,
        val holeHeight: Float,
        val cardOffsetX: Float,
        val cardOffsetY: Float,
        val cardWidth: Float,
        val cardHeight: Float,
        val markerOffsetX: Float,
        val markerOffsetY: Float,
        val markerWidth: Float,
        val markerHeight: Float,
        val cursorWidth: Float,
        val cursorHeight: Float,
        val cursorOffsetX: Float,
        val cursorOffsetY: Float,
        val gapX: Float,
        val gapY: Float,
        val boardWidth: Float,
        val boardHeight: Float,
        val boardTop: Float,
        val amplitude: Float,
    )

    /** Corner radius in px of the small action backgrounds drawn by [BackgroundDrawable] users. */
    @JvmStatic
    val sentinelSizeD: Float
        get() = 12f * Resources.getSystem().displayMetrics.density

    /** Horizontal padding in px of the game flash panel; also its corner radius. */
    @JvmStatic
    val paddingHorizontal: Int
        get() = (16f * Resources.getSystem().displayMetrics.density).toInt()

    /** Runner step period in ms; one foot lands per period. */
    private const val STEP_MS = 280L

    /** Idle breathing period in ms of the runner. */
    private const val BOB_MS = 1400L

    private const val MEDIA_WAIT_TAG = "vocab_notebook_media_wait_overlay"

    private val stateBitmaps = HashMap<AnswerState, Bitmap?>()

    // region Animation curves

    /** A deterministic value in [0, 1) for the given index, so shard layouts repeat. */
    @JvmStatic
    fun pseudoRandom(index: Int): Float {
        val v = sin(index * 12.9898 + 78.233) * 43758.5453
        return (v - floor(v)).toFloat()
    }

    /** Sine ease in and out; 0 gives 0, 0.5 gives 0.5 and 1 gives 1. */
    @JvmStatic
    fun easeInOutSine(t: Float): Float = (-(kotlin.math.cos(PI * t) - 1.0) / 2.0).toFloat()

    /**
     * The running frame at [elapsed] ms: legs swing a full cycle per two steps, the body lifts on
     * each step and breathes with the idle bob.
     */
    @JvmStatic
    fun computeAnimationFrame(elapsed: Long): BelmeRiaRunnerFrame {
        val stride = sin(elapsed * 2.0 * PI / (STEP_MS * 2)).toFloat()
        val lift = abs(sin(elapsed * PI / STEP_MS)).toFloat() * 4f
        val bob = sin((elapsed % BOB_MS) * 2.0 * PI / BOB_MS).toFloat() * 0.022f
        val scale = 1f + bob
        return BelmeRiaRunnerFrame(
            0f, 0f, lift, stride * 6f, 1f, 0f, 1f / scale, scale, stride * 20f, -stride * 20f
        )
    }

    /** The step times (multiples of the step period) in (from, to]; empty when to <= from. */
    @JvmStatic
    fun listStepsBetween(from: Long, to: Long): List<Long> {
        if (to <= from) return emptyList()
        val steps = ArrayList<Long>()
        var step = (Math.floorDiv(from, STEP_MS) + 1) * STEP_MS
        while (step <= to) {
            steps.add(step)
            step += STEP_MS
        }
        return steps
    }

    // endregion

    // region Game geometry

    /** Left edge of the marker of a card, mirrored across the card's centre when asked. */
    @JvmStatic
    fun computeMetricOffset(metrics: WhackMetrics, mirrored: Boolean): Float =
        if (mirrored) {
            2f * metrics.cardOffsetX + metrics.cardWidth - metrics.markerOffsetX - metrics.markerWidth
        } else {
            metrics.markerOffsetX
        }

    /** Whether (x, y) in board dp falls in the box at the offset inside hole [hole]'s cell. */
    @JvmStatic
    fun isPointInCell(
        metrics: WhackMetrics,
        hole: Int,
        x: Float,
        y: Float,
        offsetX: Float,
        offsetY: Float,
        width: Float,
        height: Float,
    ): Boolean {
        val left = (hole % 2) * (metrics.cellWidth + metrics.gapX) + offsetX
        val top = (hole / 2) * (metrics.cellHeight + metrics.gapY) + offsetY
        return x >= left && x <= left + width && y >= top && y <= top + height
    }

    /** The conveyor design space, in dp. */
    @JvmStatic
    fun createDimens(resources: Resources): ConveyorStageMetrics {
        val density = resources.displayMetrics.density
        val widthDp = resources.displayMetrics.widthPixels / density
        // The canvas keeps its design height and widens with the screen, never below 360 dp.
        val canvasWidth = if (widthDp > 360f) widthDp else 360f
        return ConveyorStageMetrics(
            canvasWidthDp = canvasWidth,
            canvasHeightDp = 240f,
            sideDp = 24f,
            plateWidthDp = 88f,
            plateHeightDp = 64f,
            plateTopDp = 128f,
            plateSpacingDp = 104f,
            beltPatternDp = 24f,
            targetXDp = (canvasWidth - 88f) / 2f,
            targetYDp = 24f,
            targetWidthDp = 88f,
            targetHeightDp = 64f,
            flownXDp = (canvasWidth - 88f) / 2f,
            flownYDp = -80f,
        )
    }

    // endregion

    // region States

    @JvmStatic
    fun mapStateToStatus(state: CardState): CardStatusGroup = when (state) {
        CardState.MATCHED -> CardStatusGroup.OK
        CardState.WRONG -> CardStatusGroup.BAD
        CardState.OPEN, CardState.PEEK, CardState.FOCUS -> CardStatusGroup.PLAIN
        else -> CardStatusGroup.NONE
    }

    /** Background of a whack card in [state]. */
    @JvmStatic
    fun createStateStyle(context: Context, state: CardState2): Drawable {
        val (fill, border) = when (state) {
            CardState2.UP -> R.attr.appColorSurfaceContainer to R.attr.colorBorder
            CardState2.GLOW -> R.attr.backgroundColorSuccess to R.attr.colorSuccessBelmeRia
            CardState2.WRONG -> R.attr.colorErrorBgBelmeRia to R.attr.colorErrorBelmeRia
            CardState2.DYING -> R.attr.appColorSurfaceContainerLow to R.attr.appColorDisabled
        }
        return rounded(context, R.dimen.corner_radius_15, fill, border, R.dimen.border_width_3)
    }

    /** Background of a conveyor plate in [state]. */
    @JvmStatic
    fun createStatusStyle(context: Context, state: AnswerResult): Drawable {
        val (fill, border) = when (state) {
            AnswerResult.NORMAL, AnswerResult.FLYING -> R.attr.appColorSurfaceContainer to R.attr.colorBorder
            AnswerResult.OK -> R.attr.backgroundColorSuccess to R.attr.colorSuccessBelmeRia
            AnswerResult.BAD -> R.attr.colorErrorBgBelmeRia to R.attr.colorErrorBelmeRia
        }
        return rounded(context, R.dimen.corner_radius_15, fill, border, R.dimen.border_width_3)
    }

    /**
     * The art of a slash card for [state], drawn once and cached: a ring for a hit or a reveal, a
     * cross for a wrong answer. Other states have no art.
     */
    @JvmStatic
    fun loadStateBitmap(context: Context, state: AnswerState): Bitmap? = synchronized(stateBitmaps) {
        stateBitmaps.getOrPut(state) {
            val colorAttr = when (state) {
                AnswerState.HIT -> R.attr.colorSuccessBelmeRia
                AnswerState.REVEAL -> R.attr.colorPrimaryBelmeRia
                AnswerState.WRONG -> R.attr.colorErrorBelmeRia
                else -> return@getOrPut null
            }
            val size = context.resources.getDimensionPixelSize(R.dimen.vnSlashArtWidth).coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val stroke = size / 8f
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = stroke
                strokeCap = Paint.Cap.ROUND
                color = AppUtils.resolveThemeAttrData(colorAttr, context)
            }
            val inset = stroke
            if (state == AnswerState.WRONG) {
                canvas.drawLine(inset, inset, size - inset, size - inset, paint)
                canvas.drawLine(size - inset, inset, inset, size - inset, paint)
            } else {
                canvas.drawCircle(size / 2f, size / 2f, size / 2f - inset, paint)
            }
            bitmap
        }
    }

    // endregion

    // region Backgrounds

    private fun rounded(context: Context, radiusRes: Int, fillAttr: Int, borderAttr: Int?, strokeRes: Int): GradientDrawable =
        GradientDrawable().apply {
            cornerRadius = context.resources.getDimension(radiusRes)
            setColor(AppUtils.resolveThemeAttrData(fillAttr, context))
            if (borderAttr != null) {
                setStroke(
                    context.resources.getDimensionPixelSize(strokeRes),
                    AppUtils.resolveThemeAttrData(borderAttr, context)
                )
            }
        }

    @JvmStatic
    fun getColorPair(tone: TopicColor): ColorPair = when (tone) {
        TopicColor.GREEN -> ColorPair(R.attr.limeContainerColor, R.attr.onLimeContainerColor)
        TopicColor.BLUE -> ColorPair(R.attr.colorInfoContainer, R.attr.colorOnInfoContainer)
        TopicColor.PINK -> ColorPair(R.attr.colorErrorBgBelmeRia, R.attr.colorErrorCompositionBelmeRia)
        TopicColor.ACCENT -> ColorPair(R.attr.colorWarningContainer, R.attr.colorOnWarningContainer)
    }

    /** Filled or empty segment of the memory progress bar. */
    @JvmStatic
    fun defaultRowStyle(context: Context, filled: Boolean): Drawable =
        rounded(
            context, R.dimen.radius_button,
            if (filled) R.attr.colorPrimaryBelmeRia else R.attr.appColorSurfaceContainerLow,
            null, R.dimen.size_border
        )

    /** The memory timer panel, highlighted while the timer runs. */
    @JvmStatic
    fun alternateRowStyle(context: Context, active: Boolean): Drawable =
        rounded(
            context, R.dimen.radius_button,
            if (active) R.attr.colorPrimaryContainerBelmeRia else R.attr.appColorSurfaceContainer,
            if (active) R.attr.colorPrimaryBelmeRia else R.attr.colorBorder,
            R.dimen.size_border
        )

    /** A card, with a thick primary border when [glow] is on. */
    @JvmStatic
    fun cardStyleWithOptionalGlow(context: Context, glow: Boolean): Drawable =
        if (glow) {
            rounded(context, R.dimen.corner_radius_15, R.attr.appColorSurfaceContainer, R.attr.colorPrimaryBelmeRia, R.dimen.border_width_3)
        } else {
            rounded(context, R.dimen.corner_radius_15, R.attr.appColorSurfaceContainer, R.attr.colorBorder, R.dimen.size_border)
        }

    /** Background of the conveyor order card; a plain order has no border. */
    @JvmStatic
    fun orderBackground(context: Context, plain: Boolean): Drawable =
        rounded(
            context, R.dimen.corner_radius_15, R.attr.appColorSurfaceContainer,
            if (plain) null else R.attr.colorBorder, R.dimen.size_border
        )

    @JvmStatic
    fun primaryCardStyle(context: Context): Drawable =
        rounded(context, R.dimen.corner_radius_15, R.attr.colorPrimaryContainerBelmeRia, null, R.dimen.size_border)

    @JvmStatic
    fun subtleCardStyle(context: Context): Drawable =
        rounded(context, R.dimen.corner_radius_15, R.attr.appColorSurfaceContainerLow, null, R.dimen.size_border)

    @JvmStatic
    fun defaultCardStyle(context: Context): Drawable =
        rounded(context, R.dimen.radius_button, R.attr.appColorSurfaceContainer, R.attr.colorBorder, R.dimen.size_border)

    @JvmStatic
    fun selectedTabStyle(context: Context): Drawable =
        rounded(context, R.dimen.radius_button, R.attr.colorPrimaryBelmeRia, null, R.dimen.size_border)

    /** Footer card of the game result sheet (the time and count card); bordered like a card. */
    @JvmStatic
    fun footerCardStyle(context: Context): Drawable =
        rounded(context, R.dimen.corner_radius_15, R.attr.appColorSurfaceContainer, R.attr.colorBorder, R.dimen.size_border)

    /** A plain row (the result sheet's title row): surface fill, no border. */
    @JvmStatic
    fun plainRowStyle(context: Context): Drawable =
        rounded(context, R.dimen.radius_button, R.attr.appColorSurfaceContainer, null, R.dimen.size_border)

    @JvmStatic
    fun doneButtonBackground(context: Context): Drawable =
        rounded(context, R.dimen.radius_button, R.attr.colorPrimaryBelmeRia, null, R.dimen.size_border)

    /** Sheet background of the favourite collection's mode picker. */
    @JvmStatic
    fun favoriteBackground(view: View): Drawable =
        topRounded(view.context, view.resources.getDimension(R.dimen.vocab_notebook_card_radius), R.attr.colorPrimaryContainerBelmeRia)

    /**
     * The look of the source hero card (BelmeRiaSourceHeroView): DEFAULT is the plain source card
     * with a thin border, LEVEL the level card with a primary-coloured edge, a larger value and the
     * value under the track. With art beside the text the text column is capped and the card gets
     * a height floor so the art fits; without art the column takes the full width.
     */
    @JvmStatic
    fun createButtonStyle(variant: HeroVariant, hasArt: Boolean): BelmeRiaSourceHeroStyle = when (variant) {
        HeroVariant.DEFAULT -> BelmeRiaSourceHeroStyle(
            line = R.dimen.size_border,
            edge = R.attr.colorBorder,
            padding = R.dimen.padding_16,
            valueStyle = R.style.TextAppearance_Material3_TitleLarge,
            valueLineHeight = R.dimen.vocab_notebook_hero_value_line_height,
            valueColor = R.attr.textDefault,
            track = R.attr.colorPrimaryBelmeRia,
            metaGap = R.dimen.card_content_padding_smallest,
            minHeight = if (hasArt) R.dimen.vocab_notebook_hero_min_height else null,
            textMaxWidth = if (hasArt) R.dimen.vocab_notebook_hero_text_max_width else null,
            valueBelowTrack = false
        )
        HeroVariant.LEVEL -> BelmeRiaSourceHeroStyle(
            line = R.dimen.border_width_3,
            edge = R.attr.colorPrimaryBelmeRia,
            padding = R.dimen.padding_16,
            valueStyle = R.style.TextAppearance_Material3_HeadlineSmall,
            valueLineHeight = R.dimen.vocab_notebook_hero_level_value_line_height,
            valueColor = R.attr.colorPrimaryBelmeRia,
            track = R.attr.colorPrimaryBelmeRia,
            metaGap = R.dimen.card_content_padding_small,
            minHeight = if (hasArt) R.dimen.vocab_notebook_hero_min_height else null,
            textMaxWidth = if (hasArt) R.dimen.vocab_notebook_hero_text_max_width else null,
            valueBelowTrack = true
        )
    }

    /** A sheet background whose top corners take the radius dimen [radiusRes]. */
    @JvmStatic
    fun createButtonBackground(view: View, radiusRes: Int): Drawable =
        topRounded(view.context, view.resources.getDimension(radiusRes), R.attr.appColorSurfaceContainer)

    private fun topRounded(context: Context, radius: Float, fillAttr: Int): Drawable =
        GradientDrawable().apply {
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            setColor(AppUtils.resolveThemeAttrData(fillAttr, context))
        }

    @JvmStatic
    fun roundedActionButtonBackground(view: View, cornerRadius: Float, strokeWidth: Int): Drawable =
        roundedBackground(view, cornerRadius, strokeWidth)

    /** An input box: surface fill with a border of [strokeWidth] px. */
    @JvmStatic
    fun roundedBackground(view: View, cornerRadius: Float, strokeWidth: Int): Drawable =
        GradientDrawable().apply {
            this.cornerRadius = cornerRadius
            setColor(AppUtils.resolveThemeAttrData(R.attr.colorSurfaceInput, view.context))
            setStroke(strokeWidth, AppUtils.resolveThemeAttrData(R.attr.colorBorder, view.context))
        }

    /** Rounds the outer corners of a word row: the first row on top, the last at the bottom. */
    @JvmStatic
    fun createCornerBackground(view: View, shape: WordShape): Drawable {
        val r = view.resources.getDimension(R.dimen.vocab_notebook_radius_card)
        val top = if (shape == WordShape.SINGLE || shape == WordShape.FIRST) r else 0f
        val bottom = if (shape == WordShape.SINGLE || shape == WordShape.LAST) r else 0f
        return GradientDrawable().apply {
            cornerRadii = floatArrayOf(top, top, top, top, bottom, bottom, bottom, bottom)
            setColor(AppUtils.resolveThemeAttrData(R.attr.appColorSurfaceContainer, view.context))
        }
    }

    /** Filled primary when [enabled], otherwise the disabled fill. Only the background changes. */
    @JvmStatic
    fun applyCardBackground(view: View, enabled: Boolean) {
        view.background = rounded(
            view.context, R.dimen.radius_button,
            if (enabled) R.attr.colorPrimaryBelmeRia else R.attr.appColorDisabled,
            null, R.dimen.size_border
        )
    }

    /** Sheet root: surface background with rounded top corners. */
    @JvmStatic
    fun applyStyle(root: View) {
        root.background = topRounded(root.context, root.resources.getDimension(R.dimen.vocab_notebook_radius_card), R.attr.appColorSurfaceContainer)
    }

    /** Like [applyStyle], for sheets that follow the theme's surface colour. */
    @JvmStatic
    fun setupWithTheme(root: View) {
        applyStyle(root)
    }

    /** Sheet root with a border-wide inset on every side, added to the layout's padding. */
    @JvmStatic
    fun applyBorderedPadding(root: View) {
        applyStyle(root)
        val inset = root.resources.getDimensionPixelSize(R.dimen.size_border)
        root.setPadding(root.paddingLeft + inset, root.paddingTop + inset, root.paddingRight + inset, root.paddingBottom + inset)
    }

    // endregion

    // region Texts

    @JvmStatic
    fun resolveText(text: GameFlashReading, resources: Resources): CharSequence = text.resolveText(resources)

    @JvmStatic
    fun resolve(text: GameFlashReading, resources: Resources): CharSequence = text.resolveText(resources)

    @JvmStatic
    fun formatPlural(plural: Plural, resources: Resources): CharSequence = plural.resolveText(resources)

    /** The limit the prompt states; only the max-lines and game prompts carry one. */
    @JvmStatic
    fun resolveMaxLines(prompt: BelmeRiaPaywallPromptSpec): Int =
        checkNotNull(prompt.limit) { "prompt ${prompt.reason} has no limit" }

    /** "learned / total", or the learned count alone when the total is unknown. */
    @JvmStatic
    fun learnedProgressText(learned: Int, total: Int?): LocalizedText =
        if (total != null) {
            ResourceText(R.string.vocab_notebook_progress_done_total, listOf(RawText(learned.toString()), RawText(total.toString())))
        } else {
            RawText(learned.toString())
        }

    /** The hero title of a source: a blank title falls back to the generic notebook title. */
    @JvmStatic
    fun sourceTitleText(sourceType: SourceType, title: String): LocalizedText =
        if (title.isBlank()) ResourceText(R.string.vocab_notebook_title) else RawText(title)

    /** The greeting of the add-word sheet. */
    @JvmStatic
    fun prepareLearnerDisplayName(context: Context): CharSequence =
        context.getString(R.string.vocab_notebook_add_custom_flashcard)

    /** The close button label of the add-word form. */
    @JvmStatic
    fun buildFooterText(context: Context): CharSequence = context.getString(R.string.vocab_notebook_exit)

    /** Html with its bold runs painted in the theme colour [colorAttr]. */
    @JvmStatic
    fun colorizedHtml(context: Context, colorAttr: Int, html: String): CharSequence =
        colorBold(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY), AppUtils.resolveThemeAttrData(colorAttr, context))

    /** Like [colorizedHtml] for a note text. */
    @JvmStatic
    fun buildHtmlText(context: Context, colorAttr: Int, html: String): CharSequence =
        colorizedHtml(context, colorAttr, html)

    private fun colorBold(source: Spanned, color: Int): CharSequence {
        val builder = SpannableStringBuilder(source)
        for (span in builder.getSpans(0, builder.length, StyleSpan::class.java)) {
            if (span.style and Typeface.BOLD != 0) {
                builder.setSpan(
                    ForegroundColorSpan(color), builder.getSpanStart(span), builder.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return builder
    }

    /** The how-to card showing the first word's kanji or meaning face up. */
    @JvmStatic
    internal fun memoryCardFace(howTo: BelmeRiaGameHowToUi, face: CardFace): BelmeRiaMemoryCardUi =
        BelmeRiaMemoryCardUi(
            cardId = "how_to_" + face.name.lowercase(),
            wordId = "how_to",
            face = face,
            state = CardState.OPEN,
            word = if (face == CardFace.KANJI) howTo.firstKanji else howTo.firstMeaning,
            romaji = howTo.firstRomaji,
            meaning = howTo.firstMeaning,
        )

    /**
     * Gives every group card's title one common size, the largest of [GroupTitleFit.fitSizesSp]
     * at which every title fits in two lines; at the smallest size titles may use three lines.
     */
    @JvmStatic
    fun fitCardTitles(cards: Collection<BelmeRiaGroupCardView>) {
        val titles = cards.map { it.binding.titleText as TextView to it.titleAvailableWidth }
        if (titles.isEmpty() || titles.any { it.second <= 0f }) return
        @Suppress("UNCHECKED_CAST")
        val sizes = GroupTitleFit.fitSizesSp as List<Int>
        val paint = android.text.TextPaint()
        val fit = sizes.firstOrNull { size ->
            titles.all { (view, width) ->
                paint.set(view.paint)
                paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size.toFloat(), view.resources.displayMetrics)
                android.text.StaticLayout.Builder.obtain(view.text, 0, view.text.length, paint, width.toInt())
                    .build().lineCount <= 2
            }
        }?.let { GroupTitleFit(it, 2) } ?: GroupTitleFit(sizes.last(), 3)
        for ((view, _) in titles) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, fit.sizeSp.toFloat())
            view.maxLines = fit.maxLines
        }
    }

    // endregion

    // region Images

    @JvmStatic
    fun prepareImage(request: RequestBuilder<Drawable>, view: ImageView): RequestBuilder<Drawable> =
        request.fitCenter()

    @JvmStatic
    fun imageOptions(request: RequestBuilder<Drawable>, view: ImageView): RequestBuilder<Drawable> =
        request.centerCrop()

    @JvmStatic
    fun applyIconOptions(request: RequestBuilder<Drawable>, view: ImageView): RequestBuilder<Drawable> =
        request.centerInside()

    // endregion

    // region Views

    /** Pops [view] from 90 % back to full size. */
    @JvmStatic
    fun animateScaleUp(view: View) {
        view.animate().cancel()
        view.scaleX = 0.9f
        view.scaleY = 0.9f
        view.animate().scaleX(1f).scaleY(1f).setDuration(view.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()).start()
    }

    /**
     * Shows a blocking overlay with the media download progress over [activity]'s content, or
     * removes it when [ui] is null.
     */
    @JvmStatic
    fun updateMediaWaitOverlay(activity: Activity, ui: MediaWaitUi?) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val existing = content.findViewWithTag<FrameLayout>(MEDIA_WAIT_TAG)
        if (ui == null) {
            if (existing != null) content.removeView(existing)
            return
        }
        val overlay = existing ?: FrameLayout(activity).apply {
            tag = MEDIA_WAIT_TAG
            isClickable = true
            isFocusable = true
            setBackgroundColor(0x99000000.toInt())
            val column = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                addView(ProgressBar(activity))
                addView(TextView(activity).apply {
                    id = View.generateViewId()
                    tag = "$MEDIA_WAIT_TAG:text"
                    setTextColor(0xFFFFFFFF.toInt())
                    gravity = Gravity.CENTER
                })
            }
            addView(column, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            ))
            content.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        overlay.findViewWithTag<TextView>("$MEDIA_WAIT_TAG:text")?.text = "${ui.ready} / ${ui.total}"
    }

    // endregion
    /** The label of a game mode, shown on the paywall prompt's game chip (only game modes reach it). */
    fun gameModeLabelRes(mode: syrevel.StudyMode): Int = when (mode) {
        syrevel.StudyMode.FLASHCARD -> R.string.vocab_notebook_mode_flashcard
        syrevel.StudyMode.MATCHING -> R.string.vocab_notebook_mode_matching
        syrevel.StudyMode.SLASH -> R.string.vocab_notebook_mode_slash
        syrevel.StudyMode.MEMORY_MATCH -> R.string.vocab_notebook_mode_memory_match
        syrevel.StudyMode.WHACK -> R.string.vocab_notebook_mode_whack
        syrevel.StudyMode.CONVEYOR -> R.string.vocab_notebook_mode_conveyor
        else -> throw NoWhenBranchMatchedException()
    }
}
