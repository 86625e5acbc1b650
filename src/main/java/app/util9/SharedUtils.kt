/*
 * Holds a set of small helpers with no shared state. An instance keeps a slide direction that
 * chooses the axis and sign of a view's translation animation. The static helpers map API results,
 * log under one tag behind level checks, convert durations between units, and treat a single
 * coroutine context element as a whole context. They also load lesson images from local storage
 * with a fallback to the given source, write files through a temporary file and rename, build
 * practice tick keys, and show one repair bottom sheet at a time.
 */
package app.util9


import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.IdleState
import app.coroutine.state.ProcessingException
import app.coroutine.state.Success
import kotlin.coroutines.CoroutineContext
import app.coroutines3.EmptyContext
import app.platinum.pron.ButtonLayoutType
import okio.buffer
import okio.sink
import okio.source
import app.gamification3.CelebrationItem
import app.gamification3.StreakRepair
import app.debug.testmode.GamificationRepairBottomSheet
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import melvero.LessonFiles
import report.ReportTypeKind
import syrevel.BelmeRiaPracticeTickKey as PracticeTickKey
import syrevel.SessionType
import syrevel.SourceType
import com.bumptech.glide.Glide
import android.os.Bundle
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import org.w3c.dom.Element
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.Socket

/**
 * slideDirection chooses the animation: 0 moves along Y, 1 moves along negative X, and any other
 * value moves along positive X.
 */
class SharedUtils(@JvmField val slideDirection: Int) {
    fun animateTranslation(view: View, translation: Int): ViewPropertyAnimator {
        // Example: with slideDirection 1 and translation 50, the view animates to translationX
        // -50f. With slideDirection 0 it animates to translationY 50f.
        return when (slideDirection) {
            0 -> view.animate().translationY(translation.toFloat())
            1 -> view.animate().translationX(-translation.toFloat())
            else -> view.animate().translationX(translation.toFloat())
        }
    }

    companion object {
        const val unusedConstantB = 0

        const val unusedConstantC = 0

        const val unusedConstantD = 0

        const val unusedConstantE = 0

        const val unusedConstantF = 0

        const val unusedConstantG = 0

        const val unusedConstantH = 0

        const val unusedConstantI = 0

        const val unusedConstantJ = 0

        const val unusedConstantK = 0

        const val unusedConstantL = 0

        // createRotationPoints, createFloatPointsA/B/C and createSortedPoints (Lottie's AnimatableValueParser) moved to
        // app.util9.AnimatableValueParser (nothing calls them).

        // parseCreative, parseCreatives, universalAdId, parseUniversalAdId and childElementsNamed (an ad SDK's VAST creative parser)
        // moved to app.util9.VastCreativeParser (nothing calls them).

        @JvmStatic
        fun ignoreEmptyBodyError(result: ApiResult<*>): ApiResult<Boolean> {
            // Any Success becomes Success(true) and its value is dropped. The when has no else
            // branch, so it compiles only because these three cases cover every ApiResult subtype.
            return when (result) {
                is Success -> {
                    Success(true)
                }

                is Failure -> {
                    val e = result.exception
                    // A GenericError whose reason starts with this case-sensitive prefix counts as
                    // success, so a call that returns no body still reports true. Every other
                    // failure keeps its original exception.
                    if (e is GenericError && e.reason.startsWith("Empty body or wrong type")) {
                        Success(true)
                    } else {
                        Failure(e)
                    }
                }

                is IdleState -> {
                    IdleState()
                }
            }
        }

        @JvmStatic
        fun logWarningHeadless(message: String) {
            android.util.Log.w("FIAM.Headless", message)
        }

        @JvmStatic
        fun convertDurationLongCopy(
            duration: Long,
            sourceUnit: DurationUnit,
            targetUnit: DurationUnit,
        ): Long {
            // TimeUnit.convert truncates toward zero and clamps to Long.MIN_VALUE or
            // Long.MAX_VALUE on overflow. For example, 1500 milliseconds converted to seconds
            // gives 1.
            return targetUnit.toTimeUnit().convert(duration, sourceUnit.toTimeUnit())
        }

        @JvmStatic
        fun convertDurationDouble(
            duration: Double,
            sourceUnit: DurationUnit,
            targetUnit: DurationUnit,
        ): Double {
            // delta is how many target units fit in one source unit, and it is 0 when the target
            // unit is coarser than the source. Example: seconds to milliseconds gives delta 1000,
            // so 2.5 becomes 2500.0.
            val delta = targetUnit.toTimeUnit().convert(1L, sourceUnit.toTimeUnit())
            return if (delta > 0) {
                duration * delta
            } else {
                // Runs when the target is coarser, which avoids the truncation Long conversion
                // would cause. Example: milliseconds to seconds divides by 1000, so 2500.0 becomes
                // 2.5.
                duration / sourceUnit.toTimeUnit().convert(1L, targetUnit.toTimeUnit())
            }
        }

        @JvmStatic
        fun convertDurationLong(
            duration: Long,
            sourceUnit: DurationUnit,
            targetUnit: DurationUnit,
        ): Long {
            // Does the same conversion as convertDurationLongCopy, with the same truncation and
            // clamping.
            return targetUnit.toTimeUnit().convert(duration, sourceUnit.toTimeUnit())
        }

        @JvmStatic
        fun getContextElement(
            element: CoroutineContext.Element,
            key: CoroutineContext.Key<*>,
        ): CoroutineContext.Element? {
            // Works like get on a context that holds only this element: the element comes back
            // only when its own key equals the requested key.
            if (element.key == key) {
                return element
            }
            return null
        }

        @JvmStatic
        fun foldElement(
            element: CoroutineContext.Element,
            initial: Any?,
            operation: (Any?, CoroutineContext.Element) -> Any?,
        ): Any? {
            // A context with one element folds by applying operation exactly once to the initial
            // value.
            return operation(initial, element)
        }

        @JvmStatic
        fun lerp(
            a: Float,
            b: Float,
            t: Float,
        ): Float {
            // t = 0 gives a and t = 1 gives b. Values of t outside 0..1 extrapolate past the ends.
            // Example: a = 10, b = 20, t = 0.25 gives 12.5.
            return (1f - t) * a + t * b
        }

        @JvmStatic
        fun loadLessonImage(
            view: ImageView,
            pathManager: LessonFiles,
            lessonKey: String,
            src: String,
        ) {
            val filesDir = pathManager.context.filesDir
            val trimmedSrc: String
            val imageFile: File
            if (src.contains("assets")) {
                // The 6 skips the length of "assets", and the trim drops characters up to and
                // including space. Example: "x/assets/pic.png" gives "/pic.png", and java.io.File
                // collapses the resulting double slash.
                trimmedSrc = src.substring(src.indexOf("assets") + 6).trim { it <= ' ' }
                imageFile = File(filesDir, "lesson/$lessonKey/$trimmedSrc")
            } else {
                // Paths without "assets" keep only the last segment and look under images.
                // Example: "dir/sub/b.png" resolves to lesson/<lessonKey>/images/b.png.
                trimmedSrc = src.substring(src.lastIndexOf("/") + 1).trim { it <= ' ' }
                imageFile = File(filesDir, "lesson/$lessonKey/images/$trimmedSrc")
            }
            // fall back to the original source when the local copy is missing or empty
            val target = if (imageFile.exists() && imageFile.length() > 0L) imageFile else src
            // Glide receives either the local File or the untouched src String.
            Glide.with(view.context).load(target).into(view)
        }


        // mergeContexts (the stdlib's CoroutineContext.plus fold) moved to app.util9.CoroutineContextMerge (nothing calls it).
        // socketSource, sourceOfStream, socketWriter, wrapSource and wrapSink (Okio) moved to app.util9.OkioSocketStreams
        // (nothing calls them).


        @JvmStatic
        fun minusElement(
            element: CoroutineContext.Element,
            key: CoroutineContext.Key<*>,
        ): CoroutineContext {
            // Works like minusKey on a one-element context: a matching key leaves EmptyContext,
            // and any other key returns the element unchanged.
            if (element.key == key) {
                return EmptyContext
            }
            return element
        }


        /**
         * The returned Source is unbuffered; wrapSource adds a buffer.
         */
        @JvmStatic
        fun socketSource(socket: Socket): okio.Source =
            // Reads time out through the socket's own timeout watchdog.
            socket.source()

        @JvmStatic
        fun logInfoHeadless(message: String) {
            // 4 is Log.INFO, which isLoggable lets through by default. Debug output at 3
            // (Log.DEBUG) needs the tag's level lowered on the device.
            if (android.util.Log.isLoggable("FIAM.Headless", 4)) {
                android.util.Log.i("FIAM.Headless", message)
            }
        }

        @JvmStatic
        fun logDebugHeadless(message: String) {
            if (android.util.Log.isLoggable("FIAM.Headless", 3)) {
                android.util.Log.d("FIAM.Headless", message)
            }
        }

        /**
         * Closing the returned Source also closes the stream.
         */
        @JvmStatic
        fun sourceOfStream(stream: InputStream): okio.Source = stream.source()

        @JvmStatic
        fun writeFileAtomically(
            file: File,
            block: (FileOutputStream) -> Unit,
        ) {
            val parent = file.parentFile
            if (parent != null && !parent.exists()) {
                parent.mkdirs()
            }
            // The temporary file sits next to the target so the rename stays on one filesystem. A
            // partly written file therefore never appears under the final name.
            val tempFile = File(file.path + ".tmp")
            try {
                FileOutputStream(tempFile).use { stream ->
                    block(stream)
                    // The stream is flushed before use closes it. use also closes the stream when
                    // block throws.
                    stream.flush()
                }

                val success = tempFile.renameTo(file)
                if (!success) {
                    // When the first rename fails, the existing target is deleted and the rename
                    // retried. If either step fails, an IOException names both files. Between the
                    // delete and the rename, no file exists under the final name.
                    if (!file.delete() || !tempFile.renameTo(file)) {
                        throw IOException("Cannot move ${tempFile.name} to ${file.name}")
                    }
                }
            } catch (e: Throwable) {
                // Any failure, including one thrown by block, removes the temporary file and
                // rethrows the original error.
                tempFile.delete()
                throw e
            }
        }

        @JvmStatic
        fun socketWriter(socket: Socket): okio.Sink =
            // Writes time out through the same kind of socket watchdog as socketSource.
            socket.sink()

        @JvmStatic
        fun subtypeParams(subtype: ReportTypeKind): Map<String, Any?> {
            // The map holds one entry, "subtype", set to the kind's value.
            return mapOf("subtype" to subtype.value)
        }

        @JvmStatic
        fun buildPracticeSession(
            sessionType: SessionType,
            sourceType: SourceType?,
            userFocusName: String?,
            cachedLevel: String?,
        ): PracticeTickKey? {
            // Returns a key only for a PRACTICE session with no cached level and a known source
            // type. Example: PRACTICE, a cached level of "B1", and any source type give null.
            if (sessionType != SessionType.PRACTICE || cachedLevel != null || sourceType == null) return null
            // A source type outside PracticeTickKey.SOURCE_TYPES yields null instead of a key.
            val safeSourceType = sourceType.takeIf { it in PracticeTickKey.SOURCE_TYPES }
            return safeSourceType?.let { PracticeTickKey(it, userFocusName) }
        }

        @JvmStatic
        fun showRepairOfferSheet(
            fm: FragmentManager,
            offer: StreakRepair,
            water: Int,
            celebration: CelebrationItem,
        ): Boolean {
            // Returns false without showing anything when the state is saved or a sheet with this tag
            // is already attached. Repeated calls therefore show at most one sheet.
            if (fm.isStateSaved) return false
            // The same tag is used for the duplicate lookup and for show, so the check finds
            // sheets this method added.
            val tag = "GamificationRepairBottomSheet"
            if (fm.findFragmentByTag(tag) != null) return false
            GamificationRepairBottomSheet().apply {
                // The offer's days, free and price, plus water and celebration.name, go into the
                // arguments Bundle, which is kept when the fragment is recreated.
                arguments = Bundle().apply {
                    putInt("days", offer.days)
                    putBoolean("free", offer.free)
                    putInt("price", offer.price)
                    putInt("water", water)
                    putString("stage", celebration.name)
                }
            }.show(fm, tag)
            // true means show was called. show commits its transaction, and the sheet appears
            // after that commit runs rather than immediately.
            return true
        }


        @JvmStatic
        fun isCalledFromOneSignal(elements: Array<StackTraceElement>): Boolean {
            // true when any frame's class name starts with the com.onesignal package prefix. An
            // empty array gives false.
            return elements.any { it.className.startsWith("com.onesignal") }
        }

        @JvmStatic
        fun mergeTables(
            connection: androidx.sqlite.SQLiteConnection,
            tableName: String,
        ): androidx.room.util.TableInfo =
            // Columns, foreign keys and indices as SQLite reports them through its PRAGMAs; the
            // index set is null when it cannot be read.
            androidx.room.util.TableInfo.read(connection, tableName)

        /**
         * Because this extension is declared in the companion, Kotlin callers need the companion
         * in scope. Java sees it as a static method that takes the Source as its argument.
         */
        @JvmStatic
        fun okio.Source.wrapSource(): okio.BufferedSource = buffer()

        /**
         * Works like wrapSource, wrapping a Sink in a buffer.
         */
        @JvmStatic
        fun okio.Sink.wrapSink(): okio.BufferedSink = buffer()
    }
}
