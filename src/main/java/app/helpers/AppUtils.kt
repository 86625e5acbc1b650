/*
 * Stateless helpers in one singleton: precondition checks that throw with messages built by
 * AppHelpers.formatMessage, Android helpers for themed attributes, intent extras, displays and
 * contexts, bit readers over a media3 ParsableBitArray, and vocab-notebook data plumbing. In the
 * notebook path, safeCallSuspend turns a suspend call into a Result, retryWithDelay may repeat it
 * once, unwrapResult turns an ApiResult into data or a thrown error, and toSearchResult and
 * toWcModelOrNull map DTOs to domain models while toDtoModel maps back. The bit readers share the
 * array's read position, so skipPredictionBits depends on how many bits readVariableBits consumes.
 * Nothing is stored between calls.
 */
package app.helpers

import app.ads3.CacheMetadata
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookErrorMapper
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaSessionActivity
import app.helpers2.AppHelpers
import app.util2.ColorCompat
import app.sale2.MathUtils
import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.ProcessingException
import app.coroutine.state.Success
import app.belmeria.ValueParser
import app.belmeria.BelmeRiaCollectionDto
import app.belmeria.BelmeRiaCollectionListDto
import app.belmeria.BelmeRiaWordsParams
import app.callback2.MultiTaskHolder
import syrevel.BelmeRiaCollection
import syrevel.BelmeRiaCollectionPage
import syrevel.CoverKey
import syrevel.NetworkError
import syrevel.ServerError
import syrevel.StudyMode
import syrevel.VocabError
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.Display
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.media3.common.util.ParsableBitArray
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.CancellationException

object AppUtils {
    // (Left out: library code R8 merged into this helper, with no app caller and classes not in the
    // tree: Glide's image-header parser utils (getOrientation, getImageType, getImageTypeFromBuffer),
    // a Yandex ads click handler's link openers (openDeepLink, openInEmbeddedBrowser,
    // openInNativeBrowser, openUnsecureLink), Guava Ints/Longs (asIntList, toIntArray, parseIntOrNull
    // with its parseLongOrNull and digitOf), a hex
    // table writer (writeLongAsShortTable), a dependency null check (requireNonNullRef) and the
    // Facebook SDK's app-indexing request builder (buildSessionMeta: GraphRequest, AccessToken).)

    const val NONE = 0
    /**
     * Every constant here equals NONE, which is 0; only the names differ.
     */
    const val ZERO = 0
    const val EMPTY = 0
    const val DEFAULT = 0
    const val UNSET = 0
    const val INITIAL = 0
    const val NO_FLAGS = 0
    const val START = 0

    /**
     * The message is formatted only when the check fails, so passing checks cost no string work.
     */
    fun checkStateFormatted(condition: Boolean, message: String, arg: Any?) {
        if (!condition) throw IllegalStateException(AppHelpers.formatMessage(message, arg))
    }

    /**
     * Narrowing then widening back shows whether bits were lost: 3_000_000_000L becomes
     * -1294967296, which no longer equals the input, so this throws "Out of range: 3000000000".
     */
    fun toIntChecked(value: Long): Int {
        val i = value.toInt()
        checkArgumentLong("Out of range: %s", value, i.toLong() == value)
        return i
    }

    /**
     * Returns false when there is no DisplayManager or default display, when the display is not
     * HDR, or when its capabilities don't list Dolby Vision.
     */
    fun isHdrDisplaySupported(context: Context): Boolean {
        val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
        val display = displayManager?.getDisplay(Display.DEFAULT_DISPLAY)
        return display != null && display.isHdr && display.hdrCapabilities?.supportedHdrTypes?.any { it == Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION } == true
    }


    /**
     * Big-endian packing: 0x01, 0x02, 0x03, 0x04 gives 0x01020304. The lower three bytes are
     * masked so a negative byte such as -1 adds 0xFF rather than a run of sign bits; b1 needs no
     * mask because shl 24 pushes its sign bits out.
     */
    fun bytesToInt(b1: Byte, b2: Byte, b3: Byte, b4: Byte): Int {
        return (b1.toInt() shl 24) or
                ((b2.toInt() and 0xFF) shl 16) or
                ((b3.toInt() and 0xFF) shl 8) or
                (b4.toInt() and 0xFF)
    }

    /**
     * Follows the baseContext chain through wrappers and throws once it reaches a context that is
     * neither a wrapper nor an Application.
     */
    fun findApplication(context: Context): Application {
        if (context is Application) return context

        var nextContext = context
        while (nextContext is ContextWrapper) {
            nextContext = nextContext.baseContext
            if (nextContext is Application) return nextContext
        }

        throw IllegalStateException("Could not find an Application in the given context: $context")
    }

    /**
     * A resource reference is resolved through ColorCompat first, and the TypedArray's own value
     * is the fallback when that gives null or the id is 0; an absent attribute yields the
     * TypedArray result, normally null.
     */
    fun getColorStateListAttr(index: Int, context: Context, array: TypedArray): ColorStateList? {
        return if (array.hasValue(index)) {
            val resourceId = array.getResourceId(index, 0)
            if (resourceId != 0) ColorCompat.getColorStateList(context, resourceId) ?: array.getColorStateList(index) else array.getColorStateList(index)
        } else array.getColorStateList(index)
    }

    /**
     * Same lookup order as getColorStateListAttr, but the fallback reads go through the holder,
     * whose typedArray must be a TypedArray or the cast throws.
     */
    fun getColorStateListFromWrapper(context: Context, holder: MultiTaskHolder, index: Int): ColorStateList? {
        val array = holder.typedArray as TypedArray
        return if (array.hasValue(index)) {
            val resourceId = array.getResourceId(index, 0)
            if (resourceId != 0) ColorCompat.getColorStateList(context, resourceId) ?: holder.getColorStateList(index) else holder.getColorStateList(index)
        } else holder.getColorStateList(index)
    }

    /**
     * When the value is a theme attribute reference, typedValue.data holds that attribute id, so
     * it is resolved against the current theme and the temporary array is recycled after the read;
     * any other value is read directly.
     */
    fun getDimensionPixelSizeAttr(context: Context, array: TypedArray, index: Int, defaultValue: Int): Int {
        val typedValue = TypedValue()
        return if (array.getValue(index, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
            val styledAttributes = context.theme.obtainStyledAttributes(intArrayOf(typedValue.data))
            val dimensionPixelSize = styledAttributes.getDimensionPixelSize(0, defaultValue)
            styledAttributes.recycle()
            dimensionPixelSize
        } else array.getDimensionPixelSize(index, defaultValue)
    }

    /**
     * Drawable version of getColorStateListAttr: the resource id goes through
     * MathUtils.getDrawable, falling back to the TypedArray.
     */
    fun getDrawableAttr(index: Int, context: Context, array: TypedArray): Drawable? {
        return if (array.hasValue(index)) {
            val resourceId = array.getResourceId(index, 0)
            if (resourceId != 0) MathUtils.getDrawable(context, resourceId) ?: array.getDrawable(index) else array.getDrawable(index)
        } else array.getDrawable(index)
    }


    @JvmStatic
    fun getParcelableExtraCompat(intent: Intent, name: String, type: Class<*>): Any? {
        return if (Build.VERSION.SDK_INT >= 34) {
            @Suppress("UNCHECKED_CAST")
            intent.getParcelableExtra(name, type as Class<Any>)
        } else {
            val parcelableExtra: Parcelable? = intent.getParcelableExtra(name)
            parcelableExtra?.takeIf { type.isInstance(it) }
        }
    }



    /**
     * Searches the half-open range start until end and returns the first matching index, or -1;
     * the bounds must lie within arr.
     */
    fun indexOfInRange(arr: IntArray, value: Int, start: Int, end: Int): Int {
        for (i in start until end) {
            if (arr[i] == value) return i
        }
        return -1
    }

    /**
     * The mode is stored as its key string, so the session activity must read both extras under
     * these exact names.
     */
    fun createVocabSessionIntent(
        context: Context,
        sessionId: String,
        mode: StudyMode
    ): Intent {
        return Intent(context, BelmeRiaSessionActivity::class.java).apply {
            putExtra("extra_vocab_notebook_session_id", sessionId)
            putExtra("extra_vocab_notebook_mode", mode.key)
        }
    }
    /**
     * Matching is exact and case-sensitive, so "post" returns false.
     */
    fun isBodyMethod(method: String): Boolean {
        return method == "POST" ||
                method == "PATCH" ||
                method == "PUT" ||
                method == "DELETE" ||
                method == "MOVE"
    }

    /**
     * The 1.3 threshold is inclusive: a scale of exactly 1.3 counts as large.
     */
    fun isFontScaleLarge(context: Context): Boolean {
        val fontScale = context.resources.configuration.fontScale
        return fontScale >= 1.3f
    }

    /**
     * Only a ServerError with a non-null code can match. The code is uppercased with Locale.ROOT
     * but the given codes are not, so they must be passed uppercase: "not_found" matches
     * "NOT_FOUND" and never "not_found".
     */
    fun hasErrorCode(error: Throwable, vararg codes: String): Boolean {
        if (error is ServerError) {
            val code = error.code
            if (code != null) {
                val upperCode = code.uppercase(Locale.ROOT)
                return codes.contains(upperCode)
            }
        }
        return false
    }

    /**
     * Climbs view.parent while each parent is a View, but only when a connection exists and no
     * hint text is set.
     */
    fun walkViewParents(info: EditorInfo, connection: InputConnection?, view: TextView) {
        if (connection != null && info.hintText == null) {
            var viewParent: ViewParent? = view.parent
            while (viewParent is View) {
                viewParent = viewParent.parent
            }
        }
    }

    /**
     * Success yields its data, Failure throws the exception mapped by the parser, and IdleState
     * throws a NetworkError.
     */
    fun unwrapResult(
        result: ApiResult<*>,
        parser: NotebookErrorMapper
    ): Any? {
        return when (result) {
            is Success -> result.data
            is Failure -> throw parser.toFailure(result.exception)
            is IdleState -> throw NetworkError()
        }
    }

    /**
     * Case-sensitive: any method other than exactly "GET" or "HEAD", including "OPTIONS", counts
     * as non-safe.
     */
    fun isNonSafeMethod(method: String): Boolean {
        return method != "GET" &&
                method != "HEAD"
    }

    /**
     * Escape-coded value: a field that is all ones means a longer field follows and is added on.
     * With widths 5, 8, 16, reading 31, then 255, then 10 gives 296, and reading 7 first gives 7.
     * Returns -1 when the array runs out of bits; fields already read stay consumed.
     */
    fun readVariableBits(
        array: ParsableBitArray,
        firstBits: Int,
        secondBits: Int,
        thirdBits: Int
    ): Int {
        // Each width must stay below 32 so that 1 shl width is a positive power of two.
        checkArgument(maxOf(maxOf(firstBits, secondBits), thirdBits) < Integer.SIZE)
        val firstMax = (1 shl firstBits) - 1
        val secondMax = (1 shl secondBits) - 1
        // The sum is discarded; it is computed only so that an encoding whose largest value would
        // overflow Int throws ArithmeticException before any bits are read.
        Math.addExact(Math.addExact(firstMax, secondMax), 1 shl thirdBits)
        if (array.bitsLeft() < firstBits) return -1

        var value = array.readBits(firstBits)
        if (value == firstMax) {
            if (array.bitsLeft() < secondBits) return -1
            val second = array.readBits(secondBits)
            value += second
            if (second == secondMax) {
                if (array.bitsLeft() < thirdBits) return -1
                value += array.readBits(thirdBits)
            }
        }

        return value
    }

    @JvmStatic
    suspend fun <T> retryWithDelay(
        shouldRetry: suspend () -> Boolean,
        check: () -> Boolean,
        clock: () -> Long,
        block: suspend () -> Result<T>
    ): Result<T> {
        // check() and the start time are both taken before the first attempt, so the window covers
        // only that attempt's duration.
        val bypassWindow = check()
        val startTime = clock()
        val result = block()
        // Only a NetworkError failure is retried once, within 1500 ms unless the window is bypassed
        if (result.exceptionOrNull() !is NetworkError || (!bypassWindow && clock() - startTime > 1500L)) {
            return result
        }
        // When the failure qualifies, shouldRetry decides, and the second attempt starts right
        // away with no pause. Its result is returned as is: a first failure after 1200 ms can be
        // retried, one after 1600 ms cannot unless the window is bypassed.
        if (!shouldRetry()) return result
        return block()
    }

    suspend fun <T> retryWithDelayDefault(
        shouldRetry: suspend () -> Boolean,
        check: () -> Boolean,
        block: suspend () -> Result<T>
    ): Result<T> {
        // Supplies wall-clock milliseconds as the clock for the 1500 ms window.
        return retryWithDelay(shouldRetry, check, { System.currentTimeMillis() }, block)
    }

    @JvmStatic
    suspend fun <T> safeCallSuspend(
        errorMapper: NotebookErrorMapper,
        block: suspend () -> T
    ): Result<T> {
        // Catch order matters: cancellation is rethrown so coroutine cancellation still
        // propagates, VocabError and ProcessingException are handled before the catch-all so they
        // keep their meaning, and any other Exception becomes a bare ServerError. Throwables that
        // are not Exceptions are not caught.
        return try {
            Result.success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (err: VocabError) {
            Result.failure(err)
        } catch (e: ProcessingException) {
            Result.failure(errorMapper.toFailure(e))
        } catch (e: Exception) {
            Result.failure(ServerError(null, null, false))
        }
    }

    /**
     * Expects key=value lines in any order and uses the first line with each prefix. "expiry=120"
     * plus "url=a" gives CacheMetadata("a", 120); a missing line or a non-numeric expiry gives
     * null.
     */
    fun parseUrlAndExpiry(value: String): CacheMetadata? {
        return try {
            val lines = value.lines()
            val urlLine = lines.firstOrNull { it.startsWith("url=") }
            val expiryLine = lines.firstOrNull { it.startsWith("expiry=") }
            if (urlLine != null && expiryLine != null) {
                // The offsets 4 and 7 are the lengths of "url=" and "expiry=", so only the value
                // part is kept.
                val url = urlLine.substring(4)
                val expiryText = expiryLine.substring(7)
                val expiry = expiryText.toLongOrNull()
                if (expiry != null) {
                    return CacheMetadata(
                        url,
                        expiry
                    )
                }
                return null
            }
            null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Saturates instead of throwing, unlike toIntChecked: 5_000_000_000L becomes Int.MAX_VALUE.
     */
    fun clampToInt(value: Long): Int {
        return when {
            value > Int.MAX_VALUE -> Int.MAX_VALUE
            value < Int.MIN_VALUE -> Int.MIN_VALUE
            else -> value.toInt()
        }
    }


    /**
     * The view must already have layout params, and requestLayout makes the new width take effect
     * on the next layout pass.
     */
    fun setViewWidth(view: View, width: Int) {
        val layoutParams = view.layoutParams
        layoutParams.width = width
        view.requestLayout()
    }


    /**
     * Both flag bits are read before either optional field, so the layout is 11 fixed bits, flag,
     * flag, then an optional 5-bit and an optional 6-bit field; 13 to 24 bits are consumed.
     */
    fun skipHeaderBits(array: ParsableBitArray) {
        array.skipBits(3)
        array.skipBits(8)
        val readBit = array.readBit()
        val readBit2 = array.readBit()
        if (readBit) array.skipBits(5)
        if (readBit2) array.skipBits(6)
    }


    suspend fun startActivitySuspend(
        context: Context,
        intent: Intent,
        dispatcher: CoroutineDispatcher
    ) {
        // Runs startActivity on the given dispatcher and resumes the caller afterward; any
        // exception from startActivity reaches the caller.
        withContext(dispatcher) {
            context.startActivity(intent)
        }
    }

    /**
     * A 2-bit mode selects the layout: 0 skips 6 bits, and the other modes read an entry count
     * first. Mode 1 uses 7 bits per entry and mode 3 consumes only the count. With the count's
     * first 5 bits equal to 3, count is 4 and mode 1 skips 28 bits. A -1 from readVariableBits
     * makes count 0.
     */
    fun skipPredictionBits(array: ParsableBitArray) {
        val mode = array.readBits(2)
        if (mode == 0) {
            array.skipBits(6)
        } else {
            val count = 1 + readVariableBits(array, 5, 8, 16)
            if (mode == 1) {
                array.skipBits(7 * count)
            } else if (mode == 2) {
                val readBit = array.readBit()
                // A set flag means full-resolution fields (7 and 8 bits, unscaled). A clear flag
                // means 5- and 6-bit fields scaled by 5, so a 6-bit read of 36 gives 180.
                val multiplier = if (readBit) 1 else 5
                val firstWidth = if (readBit) 7 else 5
                val secondWidth = if (readBit) 8 else 6
                var index = 0
                while (index < count) {
                    // An entry with a leading set bit is a fixed 7-bit record, and its angle of 0
                    // skips the skip-next check below.
                    val angle = if (array.readBit()) {
                        array.skipBits(7)
                        0
                    } else {
                        // Short-circuiting means the firstWidth field is read only when the 2-bit
                        // field equals 3, and the extra bit follows only when that scaled value is
                        // non-zero.
                        if (array.readBits(2) == 3 && array.readBits(firstWidth) * multiplier != 0) {
                            array.skipBit()
                        }
                        val value = array.readBits(secondWidth) * multiplier
                        // Angles of 0 and 180 have no extra bit here, and they also skip the
                        // skip-next check.
                        if (value != 0 && value != 180) array.skipBit()
                        array.skipBit()
                        value
                    }
                    // A set bit here skips the next entry
                    if (angle != 0 && angle != 180 && array.readBit()) {
                        index++
                    }
                    index++
                }
            }
        }
    }





    /**
     * Inverse of toWcModelOrNull: the string id is parsed back by ValueParser.parseLong, the cover
     * is stored as its key string, and masteredCount goes into completedCount.
     */
    @JvmStatic
    fun toDtoModel(collection: BelmeRiaCollection): BelmeRiaCollectionDto {
        return BelmeRiaCollectionDto(
            collectionId = ValueParser.parseLong(collection.collectionId),
            name = collection.name,
            wordCount = collection.wordCount,
            dueTodayCount = collection.dueTodayCount,
            coverKey = collection.coverKey?.key,
            createdAt = collection.createdAt,
            updatedAt = collection.updatedAt,
            completedCount = collection.masteredCount
        )
    }

    /**
     * A negative index is reported before size is checked; a negative size throws
     * IllegalArgumentException instead of returning a message.
     */
    fun badPositionMessage(index: Int, size: Int, desc: String): String {
        return when {
            index < 0 -> AppHelpers.formatMessage("%s (%s) must not be negative", desc, index)
            size < 0 -> throw IllegalArgumentException("negative size: $size")
            else -> AppHelpers.formatMessage("%s (%s) must not be greater than size (%s)", desc, index, size)
        }
    }

    fun toSearchResult(pageInfo: BelmeRiaCollectionListDto, page: Int, fromCache: Boolean): BelmeRiaCollectionPage {
        // A null collections list is treated as empty, and entries rejected by toWcModelOrNull are
        // dropped.
        val collections = pageInfo.collections.orEmpty().mapNotNull { it.toWcModelOrNull() }
        // page falls back to the requested page. total falls back to the number of
        // collections kept on this page after invalid ones were dropped.
        return BelmeRiaCollectionPage(
            items = collections,

            // Map từ paging (có thể null)
            page = pageInfo.paging?.page ?: page,

            hasMore = pageInfo.paging?.hasMore ?: false,

            total = pageInfo.paging?.total
                ?: collections.size,

            isFromCache = fromCache
        )
    }

    /**
     * A null id drops the entry, which toSearchResult filters out with mapNotNull. Missing or
     * negative counts become 0, except masteredCount, which stays null when absent. A blank
     * updatedAt becomes null.
     */
    fun BelmeRiaCollectionDto.toWcModelOrNull(): BelmeRiaCollection? {
        val serverId = collectionId?.toString()

        return serverId?.let {
            BelmeRiaCollection(
                collectionId = it,
                name = name.orEmpty(),
                wordCount = (wordCount ?: 0).coerceAtLeast(0),
                dueTodayCount = (dueTodayCount ?: 0).coerceAtLeast(0),
                coverKey = CoverKey.fromKey(coverKey)
                    ?: CoverKey.fromId(it),
                createdAt = createdAt.orEmpty(),
                createdAtMs = createdAt?.let { s -> ValueParser.parseTimestamp(s) },
                updatedAt = updatedAt?.takeIf { s -> !s.isBlank() },
                masteredCount = completedCount?.coerceAtLeast(0),

            )
        }
    }


    @JvmStatic
    fun buildQueryParams(params: BelmeRiaWordsParams, language: String, timezone: String): LinkedHashMap<String, Any?> {
        // LinkedHashMap keeps insertion order, so parameters come out as language, timezone,
        // group, q, page, limit, sort. q and sort are left out when null, but group is always put,
        // even as null.
        return LinkedHashMap<String, Any?>().apply {
            put("language", language)
            put("timezone", timezone)
            put("group", params.group)
            params.keyword?.let { put("q", it) }
            put("page", params.page)
            put("limit", params.limit)
            params.sort?.let { put("sort", it) }
        }
    }
    /**
     * These helpers differ in argument order, with condition first in some and last in others, so
     * each call must follow its own signature.
     */
    fun checkArgumentInt(value: Int, message: String, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(AppHelpers.formatMessage(message, value))
    }
    fun checkArgumentLong(message: String, value: Long, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(AppHelpers.formatMessage(message, value))
    }

    fun checkArgument(condition: Boolean) {
        if (!condition) throw IllegalArgumentException()
    }

    /**
     * A null message becomes the text "null" through toString.
     */
    fun checkArgumentObject(condition: Boolean, message: Any?) {
        if (!condition) throw IllegalArgumentException(message.toString())
    }

    fun checkArgumentIntPair(condition: Boolean, message: String, first: Int, second: Int) {
        if (!condition) throw IllegalArgumentException(AppHelpers.formatMessage(message, first, second))
    }

    fun checkArgumentLongPair(condition: Boolean, message: String, first: Long, second: Long) {
        if (!condition) throw IllegalArgumentException(AppHelpers.formatMessage(message, first, second))
    }

    fun checkArgumentWithMessage(condition: Boolean, message: String, arg: Any?) {
        if (!condition) throw IllegalArgumentException(AppHelpers.formatMessage(message, arg))
    }

    fun checkArgumentTwoArgs(condition: Boolean, message: String, first: Any?, second: Any?) {
        if (!condition) throw IllegalArgumentException(AppHelpers.formatMessage(message, first, second))
    }

    /**
     * Valid element indexes run from 0 to size - 1; with size 3, index 3 fails here but passes
     * checkPositionIndex, because a position may sit one past the end.
     */
    fun checkElementIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException(
                when {
                    index < 0 -> AppHelpers.formatMessage("%s (%s) must not be negative", "index", index)
                    size < 0 -> throw IllegalArgumentException("negative size: $size")
                    else -> AppHelpers.formatMessage("%s (%s) must be less than size (%s)", "index", index, size)
                }
            )
        }
    }

    /**
     * An index outside text throws StringIndexOutOfBoundsException before the hyphen is compared.
     */
    fun checkHyphenAt(index: Int, text: String) {
        if (text[index] != '-') {
            throw IllegalArgumentException("Expected '-' (hyphen) at index $index, but was '${text[index]}'")
        }
    }


    /**
     * A null message still gives a NullPointerException, with the text "null".
     */
    @JvmStatic
    fun checkNotNullWithMessage(reference: Any?, message: Any?) {
        if (reference == null) throw NullPointerException(message.toString())
    }

    fun checkPositionIndex(index: Int, size: Int) {
        if (index < 0 || index > size) throw IndexOutOfBoundsException(badPositionMessage(index, size, "index"))
    }

    /**
     * The message names the first problem in the order start, end, ordering: start 2, end 1, size
     * 5 gives "end index (1) must not be less than start index (2)".
     */
    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        if (start < 0 || end < start || end > size) {
            throw IndexOutOfBoundsException(
                when {
                    start < 0 || start > size -> badPositionMessage(start, size, "start index")
                    end < 0 || end > size -> badPositionMessage(end, size, "end index")
                    else -> AppHelpers.formatMessage("end index (%s) must not be less than start index (%s)", end, start)
                }
            )
        }
    }

    /**
     * State checks mirror the argument checks but throw IllegalStateException.
     */
    fun checkStateInt(value: Int, message: String, condition: Boolean) {
        if (!condition) throw IllegalStateException(AppHelpers.formatMessage(message, value))
    }

    fun checkState(condition: Boolean) {
        if (!condition) throw IllegalStateException()
    }

    @JvmStatic
    fun checkStateObject(condition: Boolean, message: Any?) {
        if (!condition) throw IllegalStateException(message.toString())
    }
}
