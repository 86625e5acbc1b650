/*
 * Holds process-wide device and app environment values, plus unrelated static helpers used across
 * the app. init2 fills the shared companion fields once, and checkInitialized only logs when that
 * has not happened yet. The remaining helpers are stateless. They parse lesson types, build error
 * JSON, pick localized update text, show the single auth bottom sheet, fill boolean module runs,
 * build purchase button labels, map KClass to Java classes, hook a pager to an enclosing bottom
 * sheet, and post work to the main thread.
 */
package app.dispatch

import com.belmevex.heyjapan.R
import app.session3.AnalyticsLogger
import app.ads3.DisplayMeasurement
import android.content.pm.PackageManager
import app.auth.listeners.AuthBottomSheet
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
import androidx.viewpager.widget.ViewPager
import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior
import billing.FrameTier
import billing.IapProduct
import feedback.ButtonTextType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import app.callbacks3.ActionCallback as OnCloseClickListener
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.provider.Settings
import android.view.View
import java.io.File
import java.util.Arrays
import java.util.Locale
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import org.json.JSONObject

abstract class AppUtils {

    // encode, toModuleBits and defaultMargin (zxing's OneDimensionalCodeWriter) moved to app.dispatch.OneDimensionalCodeWriter (nothing extends it).
    // onThreadBlocked, isSameNode, addEdge, isEqualValue and isMatchingPair (Guava's AbstractFuture.AtomicHelper) moved to
    // app.dispatch.AbstractFutureAtomicHelper (nothing extends it).

    companion object {
        const val CODE_N = 0
        const val CODE_O = 0
        const val CODE_P = 0
        const val CODE_R = 0
        const val CODE_S = 0
        const val CODE_U = 0
        /**
         * Set to true by init2 at the end of its first call, even when collecting the device
         * details failed, so later calls return early.
         */
        @JvmField
        var initialized: Boolean = false
        @JvmField
        var application: Application? = null
        @JvmField
        var dataManager: DisplayMeasurement? = null
        const val CODE_B = 0
        /**
         * The device and app strings start as "not available" and keep that value until init2
         * overwrites them.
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
            // Only logs through AnalyticsLogger; callers keep running and read whatever the fields
            // hold.
            if (!initialized) {
                AnalyticsLogger.error("EnvironmentManager not initialized. Call init() first.", null)
            }
        }

        // splitFilePath and getRootLength (Kotlin's File.toComponents) moved to app.dispatch.FileComponentsSplitter (nothing calls them).
        // wrapWithDefault and wrapNullable moved to app.dispatch.SerializerWrappers (nothing calls them).
        // decodeBitmap (media3's bitmap decoding with EXIF rotation) moved to app.dispatch.ExifBitmapDecoder (nothing calls it).

        @JvmStatic
        fun parseLessonType(type: String?): LessonType {
            // Lowercasing with Locale.ROOT keeps the match stable under any default locale. For
            // example, "Alphabet_Intro" and "alphabet-intro" both give ALPHABET_INTRO, while null
            // or any unknown text gives NONE.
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


        /**
         * Returns a nullable wrapper unless the descriptor is already nullable (kotlinx-serialization's
         * `nullable` builtin does exactly this).
         */
        @JvmStatic
        fun KSerializer<Any>.wrapNullable(): KSerializer<Any?> = nullable


        /**
         * Mutates the passed JSONObject and returns its string form even if a put failed. With
         * org.json, putting a null value removes the "response" key instead of storing null.
         */
        @JvmStatic
        fun buildErrorJson(json: JSONObject, error: String, value: String?): String {
            try {
                json.put("error", error)
                json.put("response", value)
            } catch (e: Exception) {
                AnalyticsLogger.error("Cannot create error json for the event", e)
            }
            return json.toString()
        }

        @JvmStatic
        fun init2(
            app: Application,
            dm: DisplayMeasurement
        ) {
            // The first call wins: later calls keep the Application and DisplayMeasurement stored
            // by that first call.
            if (initialized) {
                return
            }

            application = app
            this.dataManager = dm

            // One outer catch covers all device lookups. A failure part-way leaves the fields not
            // yet reached at their defaults.
            try {
                // Device information
                manufacturer = Build.MANUFACTURER
                deviceModel = Build.MODEL
                osVersion = "Android ${Build.VERSION.RELEASE}"
                // The platform is "Amazon" when the manufacturer equals "Amazon" in any letter
                // case, and "Android" otherwise.
                platform =
                    if ("Amazon".equals(manufacturer, ignoreCase = true)) "Amazon" else "Android"

                // Country
                countryCode = Locale.getDefault().country ?: "Cannot retrieve country"

                // Language
                languageCode = try {
                    // The inner catch logs a warning and stores the fallback text, so a language
                    // lookup failure does not skip the device id and version steps.
                    LocaleList.getDefault()[0].language ?: "Cannot retrieve language"
                } catch (e: Exception) {
                    AnalyticsLogger.warning("Cannot retrieve language", e)
                    "Cannot retrieve language"
                }

                deviceId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
                    ?: "Cannot retrieve device id"

                // App version
                appVersion = try {
                    val pm = application?.packageManager
                    val pkgName = application?.packageName
                    if (pm != null && pkgName != null) {
                        // API 33 (TIRAMISU) and later need the PackageInfoFlags overload; older
                        // releases use the deprecated int-flag overload.
                        val pInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            pm.getPackageInfo(
                                pkgName,
                                PackageManager.PackageInfoFlags.of(0L)
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            pm.getPackageInfo(pkgName, 0)
                        }
                        // A null versionName, a missing manager or package name, or an exception
                        // all end as "Unknown version" through the trailing elvis.
                        pInfo?.versionName
                    } else null
                } catch (e: Exception) {
                    AnalyticsLogger.error("Exception while retrieving appVersion: ${e.message}", null)
                    null
                } ?: "Unknown version"
            } catch (e: Exception) {
                AnalyticsLogger.error("Failed to initialize EnvironmentManager", e)
            }
            initialized = true
        }

        @JvmStatic
        fun createLocalizedEntry(
            config: AppUpdateConfig,
            fullLang: String,
            isOptional: Boolean
        ): AppUpdateUiModel {

            // Looks up fullLang first and falls back to the "default" entry; a null map yields
            // null. Title and message are resolved separately, so one may use the language entry
            // while the other falls back.
            fun pick(map: Map<String, String>?): String? =
                map?.let {
                    (Utils.getValueIgnoreCase(fullLang, it)
                        ?: Utils.getValueIgnoreCase("default", it)) as String?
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
            // The check skips showing once the manager has saved its state, which avoids a
            // commit-after-save failure. It also skips while any sheet with this tag exists. All
            // three show methods share the tag, so only one auth sheet is open at a time.
            if (manager.isStateSaved || manager.findFragmentByTag("AuthEntryBottomSheetDialog") != null) return
            AuthBottomSheet()
                .apply {
                    arguments = Bundle().apply {
                        putString("arg_initial_state", "SIGN_IN_ENTRY")
                        putString("arg_screen_source", screenSource)
                    }
                    dismissListener = listener
                    // Unlike showSignInSheetOnce and showSignUpSheet, this variant forwards a
                    // result callback as well as the dismiss callback.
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
            AuthBottomSheet()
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

        /**
         * Writes consecutive runs of one value, flipping it after each pattern entry, and returns
         * the total number of cells written. For example, offset 2, pattern [1, 2] and isDark true
         * give cells[2]=true and cells[3]=cells[4]=false, and the result is 3. The cells array
         * needs at least offset plus the pattern sum slots. A zero width writes nothing but still
         * flips the value.
         */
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
            for (width in pattern) {
                repeat(width) {
                    cells[index++] = dark
                }
                moduleCount += width
                dark = !dark // Flip the color
            }
            return moduleCount
        }

        // parseModelConfig and loadCachedAsset (the Facebook SDK's on-device model manager) moved to app.dispatch.OnDeviceModelManager (nothing calls them).
        // resolveDependencies (Firebase's component cycle detector) moved to app.dispatch.ComponentCycleDetector (nothing calls it).



        @JvmStatic
        fun buildStatusMessage(
            buttonType: ButtonTextType,
            isDynamic: Boolean,
            displayPriceText: String,
            premiumPackageName: Tuple5<Context, IapProduct, FrameTier?, String, Int?>
        ): String {

            // Of the tuple, first is the Context, second the product, third the tier and fourth
            // the custom text.
            val appContext = premiumPackageName.first

            return when (buttonType) {

                ButtonTextType.ACTIVATE_FREE -> appContext.getString(R.string.type_a)

                ButtonTextType.PACKAGE_PRICE -> {
                    val iapProduct = premiumPackageName.second

                    // Lifetime products get a fixed label; other products format their
                    // periodMonths into the label.
                    val durationLabel = when {
                        iapProduct.isLifetime ->
                            appContext.getString(2131952861)

                        else ->
                            appContext.getString(
                                2131952862,
                                iapProduct.periodMonths
                            )
                    }

                    // In dynamic mode, a blank price shows only the duration label. In non-dynamic
                    // mode, the label and price are always formatted together, even when the price
                    // is blank.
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
                    // PREMIUM selects one tier name; any other tier, including null, selects the
                    // other. That name is then inserted into a shared format string.
                    val resId = when (premiumPackageName.third) {
                        FrameTier.PREMIUM ->
                            2131953851

                        else ->
                            2131953850
                    }

                    appContext.getString(2131952921, appContext.getString(resId))
                }

                // Returns the caller's text unchanged.
                ButtonTextType.CUSTOM -> premiumPackageName.fourth
            }
        }

        /**
         * Reads the backing Java class directly, so Int::class yields the primitive int class
         * rather than Integer.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> KClass<T>.getJavaClass(): Class<T> =
            (this as ClassBasedDeclarationContainer).jClass as Class<T>

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> KClass<T>.getBoxedJavaClass(): Class<T> {
            val javaClass: Class<*> = (this as ClassBasedDeclarationContainer).jClass
            if (!javaClass.isPrimitive) {
                return javaClass as Class<T>
            }
            val name = javaClass.name
            // Maps a primitive class to its wrapper, for example int to java.lang.Integer and void
            // to java.lang.Void; non-primitive classes were already returned above.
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


        @JvmStatic
        fun attachBottomSheetListener(pager: ViewPager) {
            // Walk up the hierarchy to the view that holds a ViewPagerBottomSheetBehavior.
            var view: View? = pager
            // The walk starts at the pager itself and climbs while each parent is a View. The
            // pager must already be attached, or the chain ends before reaching the sheet.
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
            // When no ancestor carries the behavior, no listener is added and the call does
            // nothing.
            if (view != null) {
                pager.addOnPageChangeListener(BottomSheetPageListener(pager, view))
            }
        }

        @JvmStatic
        fun showSignUpSheet(fm: FragmentManager, screenSource: String, dismissListener: OnCloseClickListener?) {
            if (fm.isStateSaved || fm.findFragmentByTag("AuthEntryBottomSheetDialog") != null) return
            AuthBottomSheet()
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
            // Posting with zero delay always queues the task, even on the main thread, so it runs
            // after the current message finishes.
            Handler(Looper.getMainLooper()).postDelayed(task, 0L)
        }
    }
}
