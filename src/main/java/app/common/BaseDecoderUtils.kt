/*
 * Provides a kotlinx.serialization decoder base that reads only byte, short, int and long values
 * and turns every other primitive read into a SerializationException, alongside a companion of
 * stateless Android helpers. Element reads ignore the descriptor and index and forward to the
 * matching plain read, and nested structures reuse the same decoder object, so subclasses keep one
 * read position across the whole tree. The companion covers view visibility and height animations,
 * keyboard control, theme color lookup, color arithmetic, HTTP header checks and the mapping of
 * zip download outcomes to analytics reports. Its only shared state is suppressLayoutSupported, a
 * process-wide flag that setSuppressLayout clears after the first failed call.
 */
package app.common

import com.belmevex.heyjapan.R
import androidx.core.content.ContextCompat
import app.events2.HeaderList
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import app.coroutine.state.NoConnectionError
import app.dialog.ShadowView
import app.dialog.TouchBand
import app.instrument.InstrumentHelper
import app.model2.DownloadFailure
import app.model2.DownloadSuccess
import app.model2.HttpFailure
import app.model2.TelveNoErrorReport
import app.model2.UnzipFailure
import app.ui.CarouselSmoothScroller
import app.ui.MultiPurposeListener
import app.ui.SizeAnimatorListener
import app.ui.VisibilityAnimatorListener
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import vocab.notebook.MistakeAction
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import vocab.notebook.SentenceCardView
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.net.URI
import java.util.regex.Pattern
import kotlin.reflect.KType
import kotlin.math.ceil
import kotlin.math.max

/** Base decoder that supports no untyped values; its companion holds shared view, header, color and VAST icon helpers. */
abstract class BaseDecoderUtils : Decoder, CompositeDecoder {
    abstract fun setAutoPlay(autoPlay: Boolean)

    abstract fun isReady(): Boolean

    abstract fun setInteractive(interactive: Boolean)

    // onEventReceived (an ad web player's library interface) moved to app.common.AdWebPlayerEventReceiver (nothing implements it).

    abstract fun setTransformationMethod(method: TransformationMethod?): TransformationMethod?

    abstract fun loadUrl(url: String)

    abstract fun applyFilters(filters: Array<InputFilter>): Array<InputFilter>

    /**
     * The four integer reads are the only primitives a subclass must supply; each other primitive
     * read funnels into throwUntypedUnsupported.
     */
    abstract override fun decodeByte(): Byte

    abstract override fun decodeShort(): Short

    abstract override fun decodeInt(): Int

    abstract override fun decodeLong(): Long

    abstract fun onError(error: Throwable)

    /** @throws SerializationException always, since untyped values are not supported */
    open fun throwUntypedUnsupported(): Nothing {
        // The return type Nothing lets this one call satisfy the Boolean, Char, Double, Int, Float
        // and String overrides below without casts.
        throw SerializationException("${this::class} can't retrieve untyped values")
    }

    override fun decodeBoolean(): Boolean = throwUntypedUnsupported()

    override fun decodeChar(): Char = throwUntypedUnsupported()

    override fun decodeDouble(): Double = throwUntypedUnsupported()

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = throwUntypedUnsupported()

    override fun decodeFloat(): Float = throwUntypedUnsupported()

    /**
     * Returning true makes every nullable element look present, so a subclass that cannot mark
     * nulls must override this.
     */
    override fun decodeNotNullMark(): Boolean = true

    override fun decodeString(): String = throwUntypedUnsupported()

    /**
     * The same object is returned, so an inline value is read from the current position with no
     * separate decoder state.
     */
    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this

    /**
     * Nested structures share this decoder, and endStructure has nothing to unwind.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

    override fun endStructure(descriptor: SerialDescriptor) {}

    /**
     * Defaults to keeping every MistakeAction; subclasses may filter.
     */
    open fun shouldRetain(mistake: MistakeAction): Boolean = true

    /**
     * The deserializer drives the reads back through this decoder, so nested objects end up
     * calling the primitive methods above.
     */
    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T = deserializer.deserialize(this)

    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean =
        decodeBoolean()

    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte =
        decodeByte()

    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char =
        decodeChar()

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double =
        decodeDouble()

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float =
        decodeFloat()

    /**
     * The element descriptor is looked up, but decodeInline ignores it and returns this decoder.
     */
    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder =
        decodeInline(descriptor.getElementDescriptor(index))

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long = decodeLong()

    /**
     * Decoding happens when the target type is nullable or decodeNotNullMark says a value follows;
     * with the default mark of true, the null branch is never taken.
     */
    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?,
    ): T? = if (deserializer.descriptor.isNullable || decodeNotNullMark()) decodeSerializableValue(deserializer) else null

    /**
     * previousValue is ignored, so a repeated element replaces rather than merges.
     */
    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?,
    ): T = decodeSerializableValue(deserializer)

    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short =
        decodeShort()

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String =
        decodeString()

    companion object {
        // Starts true and is set false forever after one NoSuchMethodError in setSuppressLayout,
        // so later calls below API 29 skip the attempt.
        var suppressLayoutSupported = true

        // (Left out: parseVastIcon and createDownloadManager, an ad SDK's VAST icon parser and media download manager; library code, classes not in the tree, no app caller.)


        fun applyTopMarginInset(view: View) {
            // The margin is read before the listener is installed; layout params without margins
            // count as 0.
            val initialTopMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            ViewCompat.setOnApplyWindowInsetsListener(view, MultiPurposeListener(initialTopMargin, 0))
        }

        // Builds the margins a card needs so its shadow is not clipped: sides get the elevation,
        // the top gets elevation minus shadow radius and the bottom gets their sum. Example:
        // elevation 4.5 and radius 2 give sides 5, top ceil(2.5) = 3 and bottom ceil(6.5) = 7.
        fun getDefaultInsets(context: Context): TouchBand {
            val resources = context.resources
            val shadowRadiusPx = resources.getDimension(R.dimen.shadow_radius_px)
            val elevationPx = resources.getDimension(R.dimen.elevation_px)
            val horizontalInset = ceil(elevationPx.toDouble()).toInt()
            // The max guard keeps the top inset at 0 when the shadow radius exceeds the elevation.
            val topInset = ceil(max((elevationPx - shadowRadiusPx), 0f).toDouble()).toInt()
            val bottomInset = ceil((elevationPx + shadowRadiusPx).toDouble()).toInt()
            return TouchBand(horizontalInset, topInset, horizontalInset, bottomInset)
        }

        fun checkArgument(message: String, condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        fun checkNotNull(reference: Any?, message: String) {
            if (reference == null) {
                throw NullPointerException(message)
            }
        }

        // Animates from the current measured height down to 0 over 200 ms, so the view must
        // already have been measured.
        fun animateCollapse(view: View) {
            val animator = ValueAnimator.ofInt(view.measuredHeight, 0)
            animator.addUpdateListener(SizeAnimatorListener(view, 1))
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.duration = 200
            animator.addListener(VisibilityAnimatorListener(view, 0))
            animator.start()
        }

        // Appends to the flat name/value list, name first, so the pairs stay aligned at even and
        // odd indices; neither part is validated, and only the value is trimmed.
        fun addHeaderLenient(headers: HeaderList, name: String, value: String) {
            val namesAndValues = headers.namesAndValues
            namesAndValues.add(name)
            namesAndValues.add(value.trim())
        }

        // Scales the existing alpha by alpha/255 with integer division. Example: alpha 200 and
        // factor 128 give 25600 / 255 = 100.
        fun multiplyAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255)

        fun animateExpand(view: View) {
            // The view must have a parent that is a View; it is measured against that width with
            // unlimited height to find its natural height.
            val parentWidth = (view.parent as View).width
            val measuredWidth = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST)
            val measuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(measuredWidth, measuredHeight)
            val calculatedMeasuredHeight = view.measuredHeight

            // The height is set to 0 before the view becomes visible, so it never appears at full
            // height before the animation starts.
            view.layoutParams.height = 0
            view.visibility = View.VISIBLE

            val animator = ValueAnimator.ofInt(0, calculatedMeasuredHeight)
            animator.addUpdateListener(SizeAnimatorListener(view, 0))
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.duration = 200
            animator.start()
        }

        // A value that points to a resource is read through ContextCompat, which handles color
        // resources; an inline color uses data as is. An unresolved attribute returns defColor.
        fun resolveThemeColor(@AttrRes attrResId: Int, context: Context, @ColorInt defColor: Int): Int {
            val typedValue = InstrumentHelper.resolveThemeAttr(attrResId, context)
            val resolvedColor =
                typedValue?.let {
                    if (typedValue.resourceId != 0) {
                        ContextCompat.getColor(context, typedValue.resourceId)
                    } else {
                        typedValue.data
                    }
                }
            return resolvedColor ?: defColor
        }

        @JvmStatic
        fun resolveAttrColor(view: View, @AttrRes attrResId: Int): Int {
            val context = view.context
            // Unlike resolveThemeColor there is no default color, and the view's class name is
            // passed to the lookup.
            val typedValue = InstrumentHelper.requireThemeAttr(view.context, attrResId, view::class.java.canonicalName)
            return if (typedValue.resourceId != 0) {
                ContextCompat.getColor(context, typedValue.resourceId)
            } else {
                typedValue.data
            }
        }

        @JvmStatic
        fun getParcelableCompat(bundle: Bundle, key: String, parcelableType: Class<*>): Any? {
            // API 34 added the typed getParcelable; older versions read untyped and check the
            // class by hand.
            return if (Build.VERSION.SDK_INT >= 34) {
                @Suppress("UNCHECKED_CAST")
                bundle.getParcelable(key, parcelableType as Class<Any>)
            } else {
                val parcelable = bundle.getParcelable<Parcelable>(key)
                // isInstance is false for null, so a missing key and a wrong type both give null.
                if (parcelableType.isInstance(parcelable)) parcelable else null
            }
        }

        @JvmStatic
        fun setGone(view: View) {
            view.visibility = View.GONE
        }

        // Allows only visible ASCII '!' to '~', so spaces and controls fail. Example: "X Y" fails
        // with "Unexpected char 0x20 at 1".
        fun checkHeaderName(name: String) {
            require(name.isNotEmpty()) { "name is empty" }
            name.forEachIndexed { index, c ->
                require(c in '!'..'~') {
                    "Unexpected char 0x${
                        c.code.toString(16).padStart(2, '0')
                    } at $index in header name: $name"
                }
            }
        }

        // Also allows tab and space, which names reject. The message hex-pads the code to two
        // digits, so a newline reports 0x0a.
        fun checkHeaderValue(value: String, name: String) {
            value.forEachIndexed { index, c ->
                require(c == '\t' || c in ' '..'~') {
                    // Values of sensitive headers are left out of the message.
                    val nameSuffix = if (okhttp3.internal.isSensitiveHeader(name)) "" else ": $value"
                    "Unexpected char 0x${
                        c.code.toString(16).padStart(2, '0')
                    } at $index in $name value$nameSuffix"
                }
            }
        }

        fun hideKeyboard(anchor: View) {
            val context = anchor.context
            // Returns silently when the input method service is missing; hiding uses the window
            // token, so a detached view has no window to act on.
            val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
            inputManager.hideSoftInputFromWindow(anchor.windowToken, 0)
        }

        /** Asks the input method to show the keyboard for [anchor]; silent without the service. */
        fun showKeyboard(anchor: View) {
            val inputManager = anchor.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
            inputManager.showSoftInput(anchor, InputMethodManager.SHOW_IMPLICIT)
        }

        fun createInvariantProjection(type: KType): KTypeProjection = KTypeProjection(KVariance.INVARIANT, type)

        fun setInvisible(view: View) {
            view.visibility = View.INVISIBLE
        }

        // Fully transparent counts as dark whatever its RGB, and luminance above 0.5 counts as
        // light.
        fun isLightColor(@ColorInt color: Int): Boolean = color != Color.TRANSPARENT && ColorUtils.calculateLuminance(color) > 0.5

        // The background's alpha is scaled by factor and the result is laid over color. Example:
        // an opaque background and factor 0.5 give alpha round(127.5) = 128.
        @JvmStatic
        fun applyAlphaFactor(factor: Float, color: Int, background: Int): Int =
            ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(background, Math.round(Color.alpha(background) * factor)),
                color,
            )

        // Adds a plain "s" for any count other than 1, so 0 gives "0 words" and 1 gives "1 word".
        fun pluralize(count: Int, word: String): String = if (count == 1) "${count} ${word}" else "${count} ${word}s"

        @DrawableRes
        fun getAvatarResId(avatarId: String?): Int =
            when {
                // Null, empty and unmatched ids map to the same resource. Each suffix check
                // includes the full file name, so "avt_10.png" does not match the "avt_1.png"
                // branch.
                avatarId == null || avatarId.isEmpty() -> 2131230922
                avatarId.endsWith("avt_1.png") -> 2131230926
                avatarId.endsWith("avt_2.png") -> 2131230927
                avatarId.endsWith("avt_3.png") -> 2131230928
                avatarId.endsWith("avt_4.png") -> 2131230929
                avatarId.endsWith("avt_5.png") -> 2131230930
                avatarId.endsWith("avt_6.png") -> 2131230931
                avatarId.endsWith("avt_7.png") -> 2131230932
                avatarId.endsWith("avt_8.png") -> 2131230933
                avatarId.endsWith("avt_9.png") -> 2131230934
                avatarId.endsWith("avt_10.png") -> 2131230935
                else -> 2131230922
            }

        fun setVisibleOrGone(view: View, visible: Boolean) {
            if (visible) {
                setVisible(view)
            } else {
                setGone(view)
            }
        }

        fun smoothScrollToPosition(recyclerView: RecyclerView, position: Int) {
            // Negative positions and layout managers that are not linear are ignored without
            // scrolling.
            if (position < 0) return
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val context = recyclerView.context
            val smoothScroller = CarouselSmoothScroller(context, 0)
            smoothScroller.targetPosition = position
            layoutManager.startSmoothScroll(smoothScroller)
        }

        fun setSuppressLayout(group: ViewGroup, suppress: Boolean) {
            // On API 29 and above the call is made directly; below that it is tried once and
            // skipped for the rest of the process if the method is missing.
            if (Build.VERSION.SDK_INT >= 29) {
                group.suppressLayout(suppress)
            } else if (suppressLayoutSupported) {
                try {
                    group.suppressLayout(suppress)
                } catch (e: NoSuchMethodError) {
                    suppressLayoutSupported = false
                }
            }
        }

        @JvmStatic
        fun setVisible(view: View) {
            view.visibility = View.VISIBLE
        }

        // Puts a ShadowView and the given view in one SentenceCardView, with the view offset by
        // the insets, usually those from getDefaultInsets.
        fun wrapWithInsetsAndClick(
            view: View,
            insets: TouchBand,
            cornerRadius: Float,
            width: Int,
            onClick: (() -> Unit)?,
        ): SentenceCardView {
            val shadowView = ShadowView(view, cornerRadius, view.context).apply {
                if (onClick != null) {
                    // Only the shadow view gets the click listener, and only when onClick is
                    // given.
                    setOnClickListener { onClick() }
                }
            }
            val container = SentenceCardView(view.context, shadowView).apply {
                // The shadow view is added first, so the FrameLayout draws it beneath the content
                // view.
                addView(shadowView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
                addView(
                    view,
                    FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                        marginStart = insets.start
                        topMargin = insets.top
                        marginEnd = insets.end
                        bottomMargin = insets.bottom
                    },
                )
            }
            return container
        }

        // Maps a download outcome to an analytics report. Success and loss of connection give
        // null, so neither is reported.
        fun toZipAnalyticsEvent(failure: DownloadFailure): TelveNoErrorReport? =
            when (failure) {
                is DownloadSuccess -> null
                is HttpFailure -> {
                    val cause = failure.exception
                    if (cause is NoConnectionError) {
                        null
                    } else {
                        val params =
                            buildMap {
                                // The URL is cut to 512 characters after separators are replaced,
                                // so it fits one log field.
                                put("zip_url", sanitizeForLog(512, failure.zipUrl))
                                val zipHost =
                                    try {
                                        // A malformed URL throws, and a blank host is dropped; in
                                        // both cases zip_host is left out and the report is still
                                        // sent.
                                        URI(failure.zipUrl).host?.takeIf { !it.isBlank() }
                                    } catch (e: Exception) {
                                        null
                                    }
                                if (zipHost != null) put("zip_host", zipHost)
                                put("zip_downloaded_bytes", failure.downloadedBytes)
                                put("zip_total_bytes", failure.totalBytes)
                            }
                        TelveNoErrorReport("zip_http_failed", cause, params)
                    }
                }

                is UnzipFailure -> {
                    val params =
                        buildMap {
                            put("unzip_error", failure.errorClass)
                            // The message is optional and cut to 120 characters. The error class
                            // and byte counts are always included.
                            failure.message?.let { put("unzip_message", sanitizeForLog(120, it)) }
                            put("zip_bytes", failure.zipBytes)
                            put("free_bytes", failure.freeBytes)
                        }
                    TelveNoErrorReport("zip_unzip_failed", null, params)
                }
            }

        /** Replaces separator characters with spaces and shortens the result to [maxLength]. */
        fun sanitizeForLog(maxLength: Int, candidate: String): String {
            // The character class is |, comma, tab, CR and LF, and each becomes one space, so the
            // length is unchanged before truncation. Example: "a,b\nc" with maxLength 3 gives "a
            // b".
            val sanitized = Pattern.compile("[|,\\t\\r\\n]").matcher(candidate).replaceAll(" ")
            return sanitized.take(maxLength)
        }
    }
}
