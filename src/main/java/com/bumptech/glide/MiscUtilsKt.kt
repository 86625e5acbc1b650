@file:JvmName("MiscUtilsKt")

package com.bumptech.glide

import com.belmevex.heyjapan.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.datastore.preferences.protobuf.ByteString
import androidx.fragment.app.FragmentManager
import app.collector.PaywallAnalytics
import app.dialogs2.QuotaDialogFragment
import app.firebaseid.EmojiCacheHolder
import app.iap.ImageLoadListener
import app.iap.LoadRequest
import app.iap.PopupFlag
import app.instruction.ui.InstructionInfoSheet
import app.model2.QuestionGrammar
import app.sale2.SaleNotifyContent
import app.util6.AppTextViewUtils
import app.flow4.TextNormalizer
import app.viewmodel2.ComponentContextWrapper
import billing.FrameTier
import app.dialog.ShadowStyle
import theme.ThemeAttrs
import java.util.Collections
import kotlin.random.Random

const val PRIORITY_LOW: Int = 0

const val SIZE_UNSET: Int = 0

const val STATE_IDLE: Int = 0

const val MODE_NONE: Int = 0

const val INVALID_INDEX: Int = 0

const val FLAG_NONE: Int = 0

fun Boolean.boolToString(): String = if (this) "1" else "0"

fun Drawable.drawableToBitmap(): Bitmap {
    val intrinsicWidth = this.intrinsicWidth
    val intrinsicHeight = this.intrinsicHeight

    with(this) {
        if (this is BitmapDrawable) {

            if (bitmap == null) throw IllegalArgumentException("bitmap is null")

            // Returns the drawable's own bitmap when the sizes already match. Only a mismatch
            // produces a new scaled bitmap.
            return if (intrinsicWidth != bitmap.width || intrinsicHeight != bitmap.height) {
                Bitmap.createScaledBitmap(bitmap, intrinsicWidth, intrinsicHeight, true)
            } else {
                bitmap
            }
        }
    }

    // Bounds are saved before setBounds below, so they can be restored once drawing is done.
    val prevBounds = getBounds()
    val oldLeft = prevBounds.left
    val oldTop = prevBounds.top
    val oldRight = prevBounds.right
    val oldBottom = prevBounds.bottom

    val bitmap: Bitmap

    // A drawable with no intrinsic size reports -1, and createBitmap rejects sizes that are not
    // positive.
    bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)

    // The drawable draws into its bounds, so these must cover the whole bitmap.
    setBounds(0, 0, intrinsicWidth, intrinsicHeight)

    draw(Canvas(bitmap))

    // Restores the caller's bounds, so converting the drawable does not move it on screen.
    setBounds(oldLeft, oldTop, oldRight, oldBottom)

    return bitmap
}

@JvmField
var cachedFlag: Boolean? = null




fun PaywallAnalytics.logCollectionDeleteResult(result: String?) {
    trackEvent(
        eventName = "vnb_collection_delete_result",
        params = mapOf("result" to result),
    )
}

fun PaywallAnalytics.logCollectionWordRemove(result: String?, entry: String) {
    trackEvent(
        eventName = "vnb_collection_word_remove",
        params = mapOf(
            "result" to result,
            "entry" to entry,
        ),
    )
}

fun PaywallAnalytics.logDictAddResult(
    surface: String?,
    result: String,
    isExternal: Boolean,
) {
    trackEvent(
        eventName = "vnb_dict_add_result",
        params = mapOf(
            "surface" to surface,
            "result" to result,
            "is_external" to isExternal,
        ),
    )
}

/**
 * Blur 4.2 and spread 1.5 give ceil(5.7) + 1 = 7 pixels.
 */
fun shadowExtent(shadow: ShadowStyle): Int =
    kotlin.math.ceil(shadow.blurPx + shadow.spreadPx).toInt() + 1

fun toArrayList(vararg elements: Any?): ArrayList<Any?> =
    if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

fun Any?.requireNonNullProvision() {
    if (this == null) {
        throw NullPointerException(
            "Cannot return null from a non-@Nullable @Provides method",
        )
    }
}

// The two steps of Kotlin's buildList as R8 left them in Java callers (IntroValueSupplier): a list
// with room for 10, then the result.
fun ArrayList<Any?>.finishOrEmpty(): List<Any?> {
    // Nothing written returns the shared empty list instead of this one.
    return if (isNotEmpty()) this else emptyList()
}

fun createDefaultBuffer(): ArrayList<Any?> = ArrayList(10)

// (Room.databaseBuilder stood here: library code R8 merged in, no app caller.)

fun escapeBytes(bytes: ByteString): String {
    val builder = StringBuilder(bytes.size())
    for (i in 0 until bytes.size()) {
        val b = bytes.byteAt(i)
        when (b.toInt().toChar()) {
            '\u0007' -> builder.append("\\a")
            '\b' -> builder.append("\\b")
            '\u000c' -> builder.append("\\f")
            '\n' -> builder.append("\\n")
            '\r' -> builder.append("\\r")
            '\t' -> builder.append("\\t")
            '\u000b' -> builder.append("\\v")
            '\\' -> builder.append("\\\\")
            '\'' -> builder.append("\\\'")
            '"' -> builder.append("\\\"")
            else ->
                if (b.toInt() in 32..126) {
                    builder.append(b.toInt().toChar())
                } else {
                    builder.append('\\')
                    // Octal escape of the low eight bits: byte 0xFF (read as -1) gives \377, and
                    // 0x01 gives \001. The `and 3` mask drops the sign bits that `ushr` shifts in.
                    builder.append('0' + ((b.toInt() ushr 6) and 3))
                    builder.append('0' + ((b.toInt() ushr 3) and 7))
                    builder.append('0' + (b.toInt() and 7))
                }
        }
    }
    return builder.toString()
}



/**
 * Depth-first search using `findViewById`.
 */
fun View.findDescendantView(id: Int): View? {
    // The receiver itself is never matched. Children are searched in index order, each including
    // its own subtree, and a view that is not a ViewGroup gives null.
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val result = child.findViewById<View?>(id)
            if (result != null) {
                return result
            }
        }
    }
    return null
}

/** Formats the count text and styles everything from the first '/' to the end. */
fun formatSpannedCount(
    context: ComponentContextWrapper,
    count: Int,
    total: Int,
    numberSizeDimen: Int,
    countColorAttr: Int,
): CharSequence {
    val full = context.getString(R.string.full_0d49, count.toString(), total.toString())
    // Without a '/', the plain string is returned unstyled.
    val slash = full.indexOf('/').takeIf { it >= 0 } ?: return full
    val spannable = SpannableString(full)
    // For "3/10", both spans cover "/10".
    spannable.setSpan(
        AbsoluteSizeSpan(context.resources.getDimensionPixelSize(numberSizeDimen)),
        slash,
        full.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
    spannable.setSpan(
        ForegroundColorSpan(ThemeAttrs.resolveThemeAttrData(countColorAttr, context)),
        slash,
        full.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
    return spannable
}

/**
 * Returns a [Vibrator], or null when the device has no usable vibrator.
 *
 * `VibratorManager` was introduced in API 31; on older devices the
 * service is exposed directly via `Context.VIBRATOR_SERVICE`.
 */
fun getVibrator(context: Context): Vibrator? {
    val v = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager)?.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    }
    return v?.takeIf { it.hasVibrator() }
}

/**
 * The index range of this collection — `0..lastIndex` — usable in any indexed `for` loop.
 *
 * ```
 * for (i in items.indices) {
 *     if (!items[i].isDuplicate) return items[i].url
 * }
 * ```
 *
 * An empty collection yields a range with `last = -1` (i.e. it iterates zero times).
 */
inline val Collection<*>.indices: IntRange
    get() = IntRange(0, size - 1)

/**
 * The last valid index of this list — `size - 1`.
 *
 * Idiom for reaching the tail without a temporary:
 * ```
 * val last = messages[messages.lastIndex]
 * ```
 *
 * For an empty list the value is `-1`.
 */
inline val <T> List<T>.lastIndex: Int
    get() = size - 1

// (androidx.webkit's WebViewFeature.isFeatureSupported stood here: library code R8 merged in, no app caller.)

fun <T> singletonListOf(value: T): List<T> =
    java.util.Collections.singletonList(value)

/** Wraps [elements] as a [List]; no elements give the empty list. */
fun <T> listOfAll(vararg elements: T): List<T> =
    if (elements.isNotEmpty()) elements.asList() else emptyList()

/** Wrap a nullable scalar into a [List]. */
fun <T : Any> listOfNullable(item: T?): List<T> =
    if (item != null) singletonListOf(item) else emptyList()

fun varargsToArrayList(vararg items: Any?): ArrayList<Any?> =
    if (items.isEmpty()) ArrayList() else ArrayList(items.asList())

/**
 * Splits [s] on full-width and ASCII slashes, keeps the longest trimmed segment and returns
 * its word characters, one string per character. A blank segment gives the empty list.
 */
fun longestSegmentChars(s: String?): List<String> {
    // maxByOrNull keeps the first of equally long segments.
    val longest = AppTextViewUtils.stripMarkupTags(s ?: "")
        .replace("\uff0f", "/")
        .split("/")
        .map { it.trim() }
        .maxByOrNull { it.length }
        .orEmpty()
    if (longest.isBlank()) {
        return emptyList()
    }
    return longest
        .filter { TextNormalizer.isWordChar(it) }
        .map { it.toString() }
        .toList()
}

/** Returns the shared empty list or a singleton list for sizes 0 and 1, else the list itself. */
fun List<Any?>.optimizeReadOnlyList(): List<Any?> = when (this.size) {
    0 -> emptyList<Any?>()
    1 -> singletonListOf(this[0])
    else -> this
}

/**
 * Hides [view] when the holder has no image, shows it when the image is already loaded,
 * and otherwise loads the image into it.
 */
fun loadImageInto(
    view: ImageView,
    holder: EmojiCacheHolder,
    tier: FrameTier,
    content: SaleNotifyContent,
) {
    holder.frameTier = tier
    holder.content = content
    val url = holder.resolveImageUrl()
    // A null URL hides the view (ON). A URL equal to loadedUrl only shows the view (OFF), with no
    // reload.
    val plan = when {
        url == null -> PopupFlag.ON
        url == holder.loadedUrl -> PopupFlag.OFF
        else -> LoadRequest(url)
    }
    when (plan) {
        PopupFlag.ON -> {
            view.visibility = View.GONE
        }
        PopupFlag.OFF -> {
            view.visibility = View.VISIBLE
        }
        is LoadRequest -> {
            val imageUrl = plan.imageUrl
            // INVISIBLE keeps the layout space while the image loads.
            if (view.visibility == View.GONE) view.visibility = View.INVISIBLE
            val requester = Glide.with(view).load(imageUrl).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
            requester
                .listener(ImageLoadListener(holder, imageUrl, view))
                .into(view)
        }
    }
}

/**
 * Entries that have an image, repeated in turn to fill [iconSlots] slots (at most 5);
 * without slots or such entries, the first 5 entries that have an image.
 */
fun selectAvailableUpTo5(
    iconSlots: Int,
    candidates: List<SaleNotifyContent>,
): List<SaleNotifyContent> {
    val withImage = candidates.filter { it.hasImage }
    if (iconSlots > 0 && withImage.isNotEmpty()) {
        // Slots are capped at 5. With 4 slots and image entries [A, B], the result is A, B, A, B.
        val slots = if (iconSlots > 5) 5 else iconSlots
        return List(slots) { slot ->
            withImage[slot % withImage.size]
        }
    }
    return withImage.take(5)
}

fun showGrammarDialog(f: FragmentManager, grammar: QuestionGrammar) {
    val sheet = InstructionInfoSheet()
    sheet.arguments = bundleOf(
        Pair("arg_grammar", grammar)
    )
    sheet.show(f, sheet.getTag())
}

fun showQuotaLimitDialog(
    f: FragmentManager,
    message: String,
    onUpgradeListener: () -> Unit,
) {
    // The dialog is shown under this same tag, so one that is already attached blocks a second.
    if (f.isStateSaved || f.findFragmentByTag("LanmelixAiQuotaLimitDialog") != null) {
        return
    }

    val quotaDialog =
        QuotaDialogFragment().also { dialog ->
            dialog.message = message
            dialog.onUpgradeListener = onUpgradeListener
        }

    quotaDialog.show(f, "LanmelixAiQuotaLimitDialog")
}

/** Returns a shuffled copy without mutating the receiver. */
fun <T> Iterable<T>.shuffledCopy(): List<T> = toMutableList().also { java.util.Collections.shuffle(it) }

/**
 * Shuffle a copy of an arbitrary [Iterable] using the given [random], without mutating the
 * receiver.
 */
fun <T> Iterable<T>.shuffledCopyWith(random: Random): List<T> = this.toMutableList().apply {
    // Fisher–Yates from the tail. `other` is drawn from 0..index inclusive, so an element may stay
    // where it is. Index 0 needs no pass, and an empty or one-element copy comes back as is.
    for (index in lastIndex downTo 1) {
        val other = random.nextInt(index + 1)
        // `also` reads this[other] before it is overwritten, so the two elements swap without a
        // temporary variable.
        this[index] = this[other].also { this[other] = this[index] }
    }
}

internal fun throwCountOverflow(): Nothing {
    throw ArithmeticException("Count overflow has happened.")
}

internal fun throwIndexOverflow(): Nothing {
    throw ArithmeticException("Index overflow has happened.")
}

/** The view binding lookup the Java bindings call (ViewBindings.findChildViewById); null when no child has [id]. */
fun findChildViewById(rootView: View, id: Int): View? = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
