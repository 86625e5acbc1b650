package android.support.v4.media.session

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * The app's shape background builder, which also holds a few small helpers. Every argument after
 * the context is optional; null means "not set". Callers give colours either as ARGB ints or as
 * "#RRGGBB" strings, so the colour parameters take both.
 */
object ShapeBackgrounds {

    /**
     * Rectangle background. The fill is fillColor, or a gradient of gradientColors ("#RRGGBB"
     * strings, two or more; one colour fills solid) along orientation (left to right by default).
     * The outline is strokeWidth px of strokeColor, or of the first of strokeGradientColors. The
     * corners use cornerRadius unless any per-corner radius is given, in which case unset corners
     * stay square.
     */
    @JvmStatic
    fun rectangle(
        context: Context?,
        fillColor: Any? = null,
        gradientColors: List<String?>? = null,
        strokeColor: Any? = null,
        strokeGradientColors: List<String?>? = null,
        strokeWidth: Float? = null,
        cornerRadius: Float? = null,
        topLeftRadius: Float? = null,
        topRightRadius: Float? = null,
        bottomLeftRadius: Float? = null,
        bottomRightRadius: Float? = null,
        orientation: GradientDrawable.Orientation? = null,
    ): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        val fills = gradientColors.orEmpty().mapNotNull { parseColor(it) }
        val solid = color(fillColor)
        when {
            fills.size > 1 -> {
                drawable.orientation = orientation ?: GradientDrawable.Orientation.LEFT_RIGHT
                drawable.colors = fills.toIntArray()
            }
            fills.size == 1 -> drawable.setColor(fills[0])
            solid != null -> drawable.setColor(solid)
            else -> drawable.setColor(Color.TRANSPARENT)
        }
        val outline = color(strokeColor) ?: strokeGradientColors.orEmpty().firstNotNullOfOrNull { parseColor(it) }
        if (strokeWidth != null && outline != null) {
            drawable.setStroke(strokeWidth.toInt(), outline)
        }
        if (topLeftRadius != null || topRightRadius != null || bottomLeftRadius != null || bottomRightRadius != null) {
            val tl = topLeftRadius ?: 0f
            val tr = topRightRadius ?: 0f
            val br = bottomRightRadius ?: 0f
            val bl = bottomLeftRadius ?: 0f
            drawable.cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
        } else if (cornerRadius != null) {
            drawable.cornerRadius = cornerRadius
        }
        return drawable
    }

    /**
     * Compiled form of [rectangle] with its default mask: bit i set means argument i (counting the
     * context as 0) was left out. Left-out arguments arrive as null, which [rectangle] treats as unset.
     */
    @JvmStatic
    fun rectangle(
        context: Context?,
        fillColor: Any?,
        gradientColors: List<String?>?,
        strokeColor: Any?,
        strokeGradientColors: List<String?>?,
        strokeWidth: Float?,
        cornerRadius: Float?,
        topLeftRadius: Float?,
        topRightRadius: Float?,
        bottomLeftRadius: Float?,
        bottomRightRadius: Float?,
        orientation: GradientDrawable.Orientation?,
        mask: Int,
    ): Drawable {
        fun <T> arg(index: Int, value: T?): T? = if (mask and (1 shl index) != 0) null else value
        return rectangle(
            context,
            arg(1, fillColor),
            arg(2, gradientColors),
            arg(3, strokeColor),
            arg(4, strokeGradientColors),
            arg(5, strokeWidth),
            arg(6, cornerRadius),
            arg(7, topLeftRadius),
            arg(8, topRightRadius),
            arg(9, bottomLeftRadius),
            arg(10, bottomRightRadius),
            arg(11, orientation),
        )
    }

    /**
     * The same rectangle background as [rectangle], for callers that give int colours as colour resource
     * ids (R.color.*) rather than ARGB values; strings stay "#RRGGBB" colours.
     */
    @JvmStatic
    fun rectangleFromColorRes(
        context: Context?,
        fillColor: Any?,
        gradientColors: List<String?>?,
        strokeColor: Any?,
        strokeGradientColors: List<String?>?,
        strokeWidth: Float?,
        cornerRadius: Float?,
        topLeftRadius: Float?,
        topRightRadius: Float?,
        bottomLeftRadius: Float?,
        bottomRightRadius: Float?,
        orientation: GradientDrawable.Orientation?,
    ): Drawable {
        fun resolve(value: Any?): Any? =
            if (value is Int && context != null) androidx.core.content.ContextCompat.getColor(context, value) else value
        return rectangle(
            context, resolve(fillColor), gradientColors, resolve(strokeColor), strokeGradientColors, strokeWidth,
            cornerRadius, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, orientation,
        )
    }

    /**
     * Solid rectangle background of fillColor (ARGB), with a 1 dp outline of borderColor when one
     * is given and cornerRadius px corners when one is given.
     */
    @JvmStatic
    fun solid(
        context: Context?,
        fillColor: Int,
        borderColor: Int? = null,
        cornerRadius: Float? = null,
        strokeWidth: Float? = null,
        orientation: GradientDrawable.Orientation? = null,
    ): Drawable {
        val width = strokeWidth ?: if (borderColor != null && context != null) {
            android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics,
            )
        } else null
        return rectangle(
            context, fillColor, null, borderColor, null, width, cornerRadius, orientation = orientation,
        )
    }

    /** Compiled form of [solid] with its default mask (bit i set: argument i left out). */
    @JvmStatic
    fun solid(
        context: Context?,
        fillColor: Int,
        borderColor: Int?,
        cornerRadius: Float?,
        strokeWidth: Float?,
        orientation: GradientDrawable.Orientation?,
        mask: Int,
    ): Drawable {
        fun <T> arg(index: Int, value: T?): T? = if (mask and (1 shl index) != 0) null else value
        return solid(context, fillColor, arg(2, borderColor), arg(3, cornerRadius), arg(4, strokeWidth), arg(5, orientation))
    }

    /**
     * The [rectangleFromColorRes] background without corner radii: int colours are colour resource ids, strings
     * "#RRGGBB" colours (PracticeConversationAdapter's mic button, the theory word list card, the
     * conversation word's 1 dp outlined dot).
     */
    @JvmStatic
    fun squareFromColorRes(
        context: Context?,
        fillColor: Any?,
        gradientColors: List<String?>?,
        strokeColor: Any?,
        strokeGradientColors: List<String?>?,
        strokeWidth: Float?,
        orientation: GradientDrawable.Orientation?,
    ): Drawable = rectangleFromColorRes(
        context, fillColor, gradientColors, strokeColor, strokeGradientColors, strokeWidth,
        null, null, null, null, null, orientation,
    )

    /**
     * Rounded rectangle background: solid fillColor (ARGB) with a strokeWidth px outline of
     * strokeColor and cornerRadius px corners; an unset value is left out.
     */
    @JvmStatic
    fun rounded(
        context: Context?,
        fillColor: Int,
        strokeColor: Int? = null,
        strokeWidth: Float? = null,
        cornerRadius: Float? = null,
    ): Drawable = rectangle(context, fillColor, null, strokeColor, null, strokeWidth, cornerRadius)

    /** The message a failed account or password request shows for [error] (a string resource). */
    @JvmStatic
    fun authErrorMessage(error: profile.AuthError): Int = when (error) {
        profile.NetworkIssue -> com.belmevex.heyjapan.R.string.error_internet_connection
        profile.TooManyAttempts -> com.belmevex.heyjapan.R.string.fp_too_many_attempts
        profile.InvalidCode -> com.belmevex.heyjapan.R.string.fp_invalid_code
        profile.PasswordValid -> com.belmevex.heyjapan.R.string.error_password
        profile.ActiveSubscription, profile.PendingObligation, is profile.ErrorMessage -> com.belmevex.heyjapan.R.string.error_generic
    }

    /** A Bundle holding the given key-value pairs (the inlined bundleOf the decompiler left here). */
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): android.os.Bundle = androidx.core.os.bundleOf(*pairs)

    /** The badge label of a video difficulty: its name with only the first letter upper-case. */
    @JvmStatic
    fun difficultyLabel(level: app.video.Difficulty): String = level.name.lowercase().replaceFirstChar { it.uppercase() }

    /**
     * Shows [level] as a pill badge on [badge]: the label of [difficultyLabel] on a fully rounded background in
     * the level's theme colour (success for easy, warning for medium, primary text for hard).
     */
    @JvmStatic
    fun showDifficultyBadge(badge: android.widget.TextView, level: app.video.Difficulty) {
        val context = badge.context
        badge.text = difficultyLabel(level)
        val colorAttr = when (level) {
            app.video.Difficulty.EASY -> com.belmevex.heyjapan.R.attr.backgroundColorSuccess
            app.video.Difficulty.MEDIUM -> com.belmevex.heyjapan.R.attr.badgeWarningText
            app.video.Difficulty.HARD -> com.belmevex.heyjapan.R.attr.colorTextPrimary
        }
        val value = android.util.TypedValue()
        context.theme.resolveAttribute(colorAttr, value, true)
        badge.background = rectangle(
            context,
            fillColor = value.data,
            cornerRadius = android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP, 100f, context.resources.displayMetrics,
            ),
        )
    }

    /** A colour given either as an ARGB int or as a "#RRGGBB" / "#AARRGGBB" string. */
    private fun color(value: Any?): Int? = when (value) {
        is Int -> value
        is String -> parseColor(value)
        else -> null
    }

    private fun parseColor(value: String?): Int? =
        value?.let { runCatching { Color.parseColor(it) }.getOrNull() }
}

/** Top-level form of [ShapeBackgrounds.rectangle], for callers that import the function itself. */
fun rectangle(
    context: Context?,
    fillColor: Any? = null,
    gradientColors: List<String?>? = null,
    strokeColor: Any? = null,
    strokeGradientColors: List<String?>? = null,
    strokeWidth: Float? = null,
    cornerRadius: Float? = null,
    topLeftRadius: Float? = null,
    topRightRadius: Float? = null,
    bottomLeftRadius: Float? = null,
    bottomRightRadius: Float? = null,
    orientation: GradientDrawable.Orientation? = null,
): Drawable = ShapeBackgrounds.rectangle(
    context, fillColor, gradientColors, strokeColor, strokeGradientColors, strokeWidth, cornerRadius,
    topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, orientation,
)

/** Extension form of [ShapeBackgrounds.showDifficultyBadge], for callers that call it on the badge view. */
fun android.widget.TextView.showDifficultyBadge(level: app.video.Difficulty) = ShapeBackgrounds.showDifficultyBadge(this, level)
