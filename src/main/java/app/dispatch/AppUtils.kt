package app.dispatch

import filepath.PathParts
import barcode.HintKey
import barcode.Writer
import app.flow.suspend.Edge
import graph.Graph
import graph.Node
import matrix.BitMatrix
import exif.ExifReader
import app.session3.AnalyticsLogger
import app.ads3.DisplayMeasurement
import app.ads3.PackageFlags
import app.auth.listeners.AuthEntryBottomSheetDialog
import app.auth.listeners.ResultCallback
import app.callbacks3.ActionCallback
import app.config6.AppUpdateConfig
import app.alphabet3.LessonType
import app.tasks.AppUpdateUiModel
import app.ui2.BottomSheetPageListener
import app.util6.DataUtils
import app.util6.Utils
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.media3.common.ParserException
import androidx.viewpager.widget.ViewPager
import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior
import billing.FrameTier
import billing.IapProduct
import feedback.ButtonTextType
import types.JavaType
import serializers.DefaultSerializer
import app.adapter.GameScreenCallbacks
import serializers.NullableSerializer
import dialogs.OnCloseClickListener
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.view.View
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.util.Arrays
import java.util.EnumMap
import java.util.Locale
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.math.max
import kotlin.reflect.KClass
import org.json.JSONObject

abstract class AppUtils : Writer {
    /**
     * Encode content into a BitMatrix.
     * The output is at least 200 wide and 200 high; the margin comes from the hints or [defaultMargin].
     */
    override fun encode(
        contents: String,
        width: Int,
        hints: EnumMap<HintKey, *>
    ): BitMatrix {
        // An empty input is rejected before any module bits are computed.
        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }
        val requestedMargin = defaultMargin()
        val margin = if (hints.containsKey(HintKey.MARGIN))
            // The hint value goes through toString and parseInt, so a non-numeric margin throws
            // NumberFormatException.
            Integer.parseInt(hints[HintKey.MARGIN].toString())
        else requestedMargin
        val code = toModuleBits(contents)
        val inputWidth = code.size
        // Add quiet zone on both sides.
        val fullWidth = inputWidth + margin
        // The width never drops below 200. For example, 67 code modules with margin 10 give
        // fullWidth 77, outputWidth 200, multiple 2 and leftPadding (200 - 134) / 2 = 33.
        val outputWidth = max(200, fullWidth)
        // The height is always 200.
        val outputHeight = max(1, 200)
        // Integer division scales every module by the same whole number, so leftover width goes to
        // the padding.
        val multiple = outputWidth / fullWidth
        val leftPadding = (outputWidth - (inputWidth * multiple)) / 2
        val output = BitMatrix(outputWidth, outputHeight)
        var inputX = 0
        var outputX = leftPadding
        while (inputX < inputWidth) {
            if (code[inputX]) {
                // Each dark module becomes a solid column, multiple wide and the full output
                // height.
                output.setRegion(outputX, 0, multiple, outputHeight)
            }
            ++inputX
            outputX += multiple
        }
        return output
    }

    /**
     * @param contents   The value to be encoded in text representation
     * @return The equivalent bool array of the contents
     */
    abstract fun toModuleBits(contents: String): BooleanArray
    /**
     * Returns the default margin value (recommended empty area around the code) for the encoder
     */
    open fun defaultMargin(): Int {
        return 10
    }

    abstract fun onThreadBlocked(thread1: Node, thread2: Thread)

    abstract fun isSameNode(
        graph: Graph,
        node1: Node,
        node2: Node
    ): Boolean

    abstract fun addEdge(
        node1: Node,
        node2: Node
    )

    abstract fun isEqualValue(
        graph: Graph,
        a: Any?,
        b: Any?
    ): Boolean

    abstract fun isMatchingPair(
        graph: Graph,
        edge1: Edge,
        edge2: Edge
    ): Boolean

    companion object {
        const val CODE_N = 0
        const val CODE_O = 0
        const val CODE_P = 0
        const val CODE_R = 0
        const val CODE_S = 0
        const val CODE_U = 0
        @JvmField
        var initialized: Boolean = false
        @JvmField
        var application: Application? = null
        @JvmField
        var dataManager: DisplayMeasurement? = null
        const val CODE_B = 0
        /**
         * These values stay "not available" until init2 has run.
         */
        @JvmField
        var manufacturer: String = "not available"
        @JvmField
        var deviceModel: String = "not available"
        @JvmField
        var osVersion: String = "not available"
        @JvmField
        var platform: String = "not available"
        @JvmField
        var countryCode: String = "not available"
        @JvmField
        var languageCode: String = "not available"
        @JvmField
        var appVersion: String = "not available"
        @JvmField
        var deviceId: String = "not available"
        const val CODE_Q = 0
        const val CODE_T = 0

        /**
         * Logs an error if the EnvironmentManager is not initialized
         */
        @JvmStatic
        fun checkInitialized() {
            // This only logs and never throws, so callers continue with the default field values.
            if (!initialized) {
                AnalyticsLogger.error("EnvironmentManager not initialized. Call init() first.", null)
            }
        }

        @JvmStatic
        fun splitFilePath(file: File): PathParts {
            return run {
                val path = file.path
                // The root is the prefix measured by getRootLength, and the rest is split on the
                // separator. For example, "/a/b" gives root "/" and segments a, b, while "a/b"
                // gives an empty root.
                val rootEnd = getRootLength(path)
                val rootName = path.substring(0, rootEnd)
                val segmentName = path.substring(rootEnd)
                // A path that is only a root has no segments, and a doubled separator yields an
                // empty-named segment.
                val segments: List<File> = if (segmentName.length == 0) {
                    emptyList()
                } else {
                    val components = segmentName.split(File.separatorChar)
                    val segmentList = ArrayList<File>(components.size)
                    val componentList = components
                    for (component in componentList) {
                        val name = component
                        segmentList.add(File(name))
                    }
                    segmentList
                }
                PathParts(File(rootName), segments)
            }
        }

        @JvmStatic
        fun parseLessonType(type: String?): LessonType {
            // Matching ignores case under Locale.ROOT. Both hyphen and underscore spellings are
            // accepted, and null or unknown input gives NONE.
            return when (type?.lowercase(Locale.ROOT)) {
                "theory" -> LessonType.THEORY
                "alphabet-intro", "alphabet_intro" -> LessonType.ALPHABET_INTRO
                "practice" -> LessonType.PRACTICE
                "writing" -> LessonType.WRITING
                "speaking" -> LessonType.SPEAKING
                "review" -> LessonType.REVIEW
                else -> LessonType.NONE
            }
        }

        /** Returns a [DefaultSerializer] wrapper. */
        @JvmStatic
        fun JavaType.wrapWithDefault(): DefaultSerializer = DefaultSerializer(GameScreenCallbacks, this, 1)

        /** Returns a [NullableSerializer] wrapper unless the descriptor is already nullable. */
        @JvmStatic
        fun JavaType.wrapNullable(): JavaType = if (descriptor.isNullable) this else NullableSerializer(this)


        @JvmStatic
        fun buildErrorJson(json: JSONObject, error: String, value: String?): String {
            // This writes into the caller's JSONObject. Under org.json, a null value leaves no
            // "response" key.
            try {
                json.put("error", error)
                json.put("response", value)
            } catch (e: Exception) {
                // On failure the error is logged and the JSON is still returned with whatever was
                // put.
                AnalyticsLogger.error("Cannot create error json for the event", e)
            }
            return json.toString()
        }

        @JvmStatic
        fun init2(
            app: Application,
            dm: DisplayMeasurement
        ) {
            // Only the first call takes effect, and later calls keep the first application and
            // measurement.
            if (initialized) {
                return
            }

            application = app
            this.dataManager = dm

            try {
                // Device information
                manufacturer = Build.MANUFACTURER
                deviceModel = Build.MODEL
                osVersion = "Android ${Build.VERSION.RELEASE}"
                platform =
                    if ("Amazon".equals(manufacturer, ignoreCase = true)) "Amazon" else "Android"

                // Country
                countryCode = Locale.getDefault().country ?: "Cannot retrieve country"

                // Language
                languageCode = try {
                    // Only the first locale in the user's preference list is used.
                    LocaleList.getDefault()[0].language ?: "Cannot retrieve language"
                } catch (e: Exception) {
                    AnalyticsLogger.warning("Cannot retrieve language", e)
                    "Cannot retrieve language"
                }

                deviceId = DataUtils.getTimeZoneOffset()

                // App version
                appVersion = try {
                    val pm = application?.packageManager
                    val pkgName = application?.packageName
                    if (pm != null && pkgName != null) {
                        // From TIRAMISU on, the flags overload of getPackageInfo is used, and
                        // older releases take the int-flag form.
                        val pInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            pm.getPackageInfo(
                                pkgName,
                                PackageFlags.all()
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            pm.getPackageInfo(pkgName, 0)
                        }
                        pInfo?.versionName
                    } else null
                } catch (e: Exception) {
                    // A failure or a null versionName ends as "Unknown version".
                    AnalyticsLogger.error("Exception while retrieving appVersion: ${e.message}", null)
                    null
                } ?: "Unknown version"
            } catch (e: Exception) {
                AnalyticsLogger.error("Failed to initialize EnvironmentManager", e)
            }
            // This is set even when the block above failed, so fields that were not reached keep
            // their defaults and init2 will not retry.
            initialized = true
        }

        @JvmStatic
        fun createLocalizedEntry(
            config: AppUpdateConfig,
            fullLang: String,
            isOptional: Boolean
        ): AppUpdateUiModel {

            // Each map is looked up by fullLang first and then by "default". A null map yields
            // null.
            fun pick(map: Map<String, String>?): String? =
                map?.let {
                    Utils.getValueIgnoreCase(fullLang, it)
                        ?: Utils.getValueIgnoreCase("default", it)
                }

            return AppUpdateUiModel(
                pick(config.title),
                pick(config.message),
                isOptional
            )
        }

        @JvmStatic
        fun showSignInSheet(
            manager: FragmentManager,
            screenSource: String,
            listener: ActionCallback?,
            resultListener: ResultCallback?
        ) {
            // Nothing is shown after the state is saved or while a sheet with this tag exists.
            // Sign-up uses the same tag, so at most one auth sheet is open at a time.
            if (manager.isStateSaved || manager.findFragmentByTag("AuthEntryBottomSheetDialog") != null) return
            AuthEntryBottomSheetDialog()
                .apply {
                    arguments = Bundle().apply {
                        putString("arg_initial_state", "SIGN_IN_ENTRY")
                        putString("arg_screen_source", screenSource)
                    }
                    dismissListener = listener
                    // The qualifier is needed because the parameter has the same name as the
                    // property.
                    this@apply.resultListener = resultListener }
                .show(manager, "AuthEntryBottomSheetDialog")
        }

        @JvmStatic
        fun showSignInSheetOnce(
            manager: FragmentManager,
            screenSource: String?,
            dismissListener: OnCloseClickListener?
        ) {
            // Singleton guard
            if (manager.isStateSaved || manager.findFragmentByTag("AuthEntryBottomSheetDialog") != null) return
            AuthEntryBottomSheetDialog()
                .apply {
                    arguments = Bundle().apply {
                        putString("arg_initial_state", "SIGN_IN_ENTRY")
                        putString("arg_screen_source", screenSource)
                    }
                    this.dismissListener = dismissListener
                    resultListener = null  // only using dismiss callback here
                }
                .show(manager, "AuthEntryBottomSheetDialog")
        }

        @JvmStatic
        fun fillAlternating(
            cells: BooleanArray,
            offset: Int,
            pattern: IntArray,
            isDark: Boolean
        ): Int {
            var dark = isDark
            var index = offset
            var moduleCount = 0
            // Runs alternate colour starting with isDark. For example, pattern [2, 1, 3] at offset
            // 0 with isDark true writes dark, dark, light, dark, dark, dark and returns 6.
            // Overrunning cells throws ArrayIndexOutOfBoundsException.
            for (width in pattern) {
                repeat(width) {
                    cells[index++] = dark
                }
                moduleCount += width
                dark = !dark // Flip the color
            }
            return moduleCount
        }

        // parseModelConfig and loadCachedAsset were the Facebook SDK's on-device model manager (use_case,
        // asset_uri, thresholds; FensaTix = its crash shield), and resolveDependencies Firebase's component
        // cycle detector, merged in by R8; no app code reaches them, and they are left to those libraries.

        /**
         * Decodes the first [length] bytes of [data], halving the resolution until the larger side
         * fits [maxDimension], and applies the EXIF rotation.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeBitmap(length: Int, data: ByteArray, maxDimension: Int): Bitmap {
            var rotationDegrees = 0
            val options: BitmapFactory.Options?
            // If no size limit is set, decode at native resolution
            if (maxDimension != -1) {
                options = BitmapFactory.Options()
                // The first pass reads only the dimensions and allocates no pixels.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeByteArray(data, 0, length, options)
                var largestSide = max(options.outWidth, options.outHeight)
                options.inJustDecodeBounds = false
                options.inSampleSize = 1
                // inSampleSize is a power of two. For example, a 4000 px side with maxDimension
                // 1000 halves to 2000 and then 1000, giving 4.
                while (largestSide > maxDimension) {
                    options.inSampleSize *= 2
                    largestSide /= 2
                }
            } else {
                options = null
            }
            val bitmap = BitmapFactory.decodeByteArray(data, 0, length, options)
            if (options != null) {
                // The sample size is reset after decoding.
                options.inSampleSize = 1
            }
            if (bitmap == null) {
                throw ParserException.createForMalformedContainer(
                    "Could not decode image data",
                    IllegalStateException()
                )
            }
            // EXIF is read from the whole array, not only the first length bytes.
            val exif = ByteArrayInputStream(data).use { stream ->
                ExifReader(stream)
            }
            // Orientation values that are not listed, including 1 and 2, add no rotation.
            when (exif.getOrientation()) {
                3, 4 -> rotationDegrees = 180
                5, 8 -> rotationDegrees = 270
                6, 7 -> rotationDegrees = 90
            }
            if (rotationDegrees != 0) {
                val matrix = Matrix()
                matrix.postRotate(rotationDegrees.toFloat())
                // Rotation returns a new bitmap, and filtering is off.
                return Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    matrix,
                    false
                )
            }
            return bitmap
        }


        @JvmStatic
        fun buildStatusMessage(
            buttonType: ButtonTextType,
            isDynamic: Boolean,
            displayPriceText: String,
            premiumPackageName: Tuple5<Context, IapProduct, FrameTier?, String, Int?>
        ): String {

            val appContext = premiumPackageName.first

            return when (buttonType) {

                ButtonTextType.ACTIVATE_FREE -> appContext.getString(2131955405)

                ButtonTextType.PACKAGE_PRICE -> {
                    val iapProduct = premiumPackageName.second

                    val durationLabel = when {
                        iapProduct.isLifetime ->
                            appContext.getString(2131952861)

                        else ->
                            appContext.getString(
                                2131952862,
                                iapProduct.periodMonths
                            )
                    }

                    // In dynamic mode a blank price shows only the duration label.
                    if (isDynamic) {
                        if (displayPriceText.isBlank()) {
                            durationLabel
                        } else {
                            appContext.getString(
                                2131953748,
                                durationLabel,
                                displayPriceText
                            )
                        }
                    } else {
                        appContext.getString(
                            2131952859,
                            durationLabel,
                            displayPriceText
                        )
                    }
                }

                ButtonTextType.PLAN -> {
                    // Any tier other than PREMIUM, including null, uses the second string.
                    val resId = when (premiumPackageName.third) {
                        FrameTier.PREMIUM ->
                            2131953851

                        else ->
                            2131953850
                    }

                    appContext.getString(2131952921, appContext.getString(resId))
                }

                // The fourth element is returned as it is.
                ButtonTextType.CUSTOM -> premiumPackageName.fourth
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> KClass<T>.getJavaClass(): Class<T> =
            (this as ClassBasedDeclarationContainer).jClass as Class<T>

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> KClass<T>.getBoxedJavaClass(): Class<T> {
            val javaClass: Class<*> = (this as ClassBasedDeclarationContainer).jClass
            // Primitive classes map to their wrappers. For example, Int::class gives
            // java.lang.Integer and the void type gives java.lang.Void.
            if (!javaClass.isPrimitive) {
                return javaClass as Class<T>
            }
            val name = javaClass.name
            val t: Class<*> = when (name) {
                "double" -> Double::class.javaObjectType
                "int" -> Int::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "void" -> Void::class.java
                "boolean" -> Boolean::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "short" -> Short::class.javaObjectType
                else -> javaClass
            }
            return t as Class<T>
        }

        /**
         * "/x" gives 1 and "//host/share/x" gives the length of "//host/share/". A relative path
         * gives 0. With ':' before the first separator, the root runs up to and including that
         * separator, and with ':' but no separator it is the whole string.
         */
        @JvmStatic
        fun getRootLength(mRootName: String): Int {
            val ch = File.separatorChar
            val mSegmentName = mRootName.indexOf(ch, 0)
            if (mSegmentName != 0) {
                if (mSegmentName <= 0 || mRootName[mSegmentName - 1] != ':') {
                    return if (mSegmentName == -1 && mRootName.contains(':')) {
                        mRootName.length
                    } else {
                        0
                    }
                }
                return mSegmentName + 1
            }
            // A leading double separator marks a host/share root. If the share has no trailing
            // separator, the whole string is the root, and with no second separator at all only
            // the first character counts.
            if (mRootName.length > 1 && mRootName[1] == ch) {
                val mSegments = mRootName.indexOf(ch, 2)
                if (mSegments >= 0) {
                    val mName = mRootName.indexOf(ch, mSegments + 1)
                    if (mName >= 0) {
                        return mName + 1
                    } else {
                        return mRootName.length
                    }
                }
            }
            return 1
        }

        @JvmStatic
        fun attachBottomSheetListener(pager: ViewPager) {
            // Walk up the hierarchy to the view that holds a ViewPagerBottomSheetBehavior.
            var view: View? = pager
            // The walk stops at the first ancestor whose CoordinatorLayout params carry a
            // ViewPagerBottomSheetBehavior, or at a parent that is not a View.
            while (view != null) {
                val layoutParams = view.layoutParams
                if (layoutParams is CoordinatorLayout.LayoutParams &&
                    layoutParams.behavior is ViewPagerBottomSheetBehavior<*>
                ) {
                    break
                }
                val parent = view.parent
                view = if (parent is View) parent else null
            }
            // With no such ancestor, no listener is added.
            if (view != null) {
                pager.addOnPageChangeListener(BottomSheetPageListener(pager, view))
            }
        }

        @JvmStatic
        fun showSignUpSheet(fm: FragmentManager, screenSource: String, dismissListener: OnCloseClickListener) {
            // This shares the sign-in tag, so it is skipped while any auth sheet is showing.
            if (fm.isStateSaved || fm.findFragmentByTag("AuthEntryBottomSheetDialog") != null) return
            AuthEntryBottomSheetDialog()
                .apply {
                    arguments = Bundle().apply {
                        putString("arg_initial_state", "SIGN_UP_ENTRY")
                        putString("arg_screen_source", screenSource)
                    }
                    this.dismissListener = dismissListener
                    this.resultListener = null
                }.show(fm, "AuthEntryBottomSheetDialog")
        }

        @JvmStatic
        fun runOnMainThread(task: Runnable)
        {
            // The task is always queued, even on the main thread, so it never runs inline.
            Handler(Looper.getMainLooper()).postDelayed(task, 0L)
        }
    }
}
