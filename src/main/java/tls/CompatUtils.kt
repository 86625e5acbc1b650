package tls

import adconfig.InterstitialTrigger
import adconfig.RewardedTrigger
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentManager
import app.session3.AnalyticsLogger
import app.ads3.SlashRecallInfo
import app.callbacks2.NodeStyle
import app.fensatix.CrashShieldHandler
import app.dispatch.TaskDispatcher
import app.events.persistence.EventStore
import app.lessons.PaywallAdsOrUpgradeDialog
import app.support3.AppHelpers
import app.util4.CommonUtils
import app.util5.AppUtils
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.utils.instance.AppPreferences
import content.text.RoadMapStatus
import androidx.sqlite.SQLiteConnection
import dagger.hilt.EntryPoints
import androidx.core.provider.FontsContractCompat.FontInfo
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry
import org.json.JSONException
import org.json.JSONObject
import androidx.core.view.WindowCompat
import syrevel.NotebookSession
import syrevel.BelmeRiaAudioVoice
import syrevel.BelmeRiaWordPage
import java.io.File
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.io.InputStream
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

/**
 * Subclasses override the font and reflection hooks below; the companion object holds static
 * helpers callable without an instance.
 */
abstract class CompatUtils {
    constructor() {
        // Allocated but not retained.
        ConcurrentHashMap<Any, Any>()
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int)

    /**
     * reflect a constructor
     * @param type class which should be reflected
     * @return a constructor of the class, or null
     */
    abstract fun getConstructorForClass(type: Class<*>): Constructor<*>?

    /**
     * reflect a list of field names
     * @param clazz class which should be reflected
     * @return the names of the fields in the given class
     */
    abstract fun getFieldNamesFor(clazz: Class<*>?): Array<String>?

    /**
     * reflect the method for given field
     * @param clazz where to search
     * @param field to search for
     * @return the method - if found - otherwise null
     */
    abstract fun findMethodForField(clazz: Class<*>, field: Field): Method?

    /**
     * @param clazz to check
     * @return true if reflection is supported
     */
    abstract fun isReflectionSupported(clazz: Class<*>): Boolean

    /**
     * @param context           non-null context
     * @param files             the fonts to choose from
     * @param style             the target font style
     * @return a typeface, or null if loading failed
     */
    abstract fun createFromFontInfo(context: Context, files: Array<FontInfo>, style: Int): Typeface?

    /**
     * Creates a Typeface object given a FontFamilyFilesResourceEntry (xml).
     * @param context           a context
     * @param entry             a FontFamilyFilesResourceEntry
     * @param resources         Resources object
     * @param style             font style {use constants like [Typeface.BOLD] or
     * *                          [Typeface.NORMAL]}
     */
    abstract fun createFromResourceEntry(context: Context, entry: FontFamilyFilesResourceEntry, resources: Resources?,
                                  style: Int): Typeface?

    companion object {

        /**
         * Get the currently selected course type (preference-backed).
         * Returns one of: "basic", "travel", "interview", "anime", "cuisine".
         */
        @JvmStatic
        fun getCourseType(): String {
            return when (AppPreferences.getInstance().lessonTopicSelected) {
                "c04951876bc5d16b91d296e216e3ca86" -> "travel"
                "fb3fec47d067dc5e1ee79ea058175afb" -> "interview"
                "dee52f1f1fa4d8002bd9b21c35aff724" -> "anime"
                "74cdc5c87162d96dd6b504c87ef49094" -> "cuisine"
                "" -> "basic"
                else -> "basic"
            }
        }

        /**
         * Show paywall (upgrade vs watch ads) for an interstitial trigger.
         */
        @JvmStatic
        fun showInterstitialPaywallDialog(
            fragmentManager: androidx.fragment.app.FragmentManager,
            trigger: InterstitialTrigger
        ) {
            // With the state already saved the method returns and no dialog is shown.
            if (fragmentManager.isStateSaved) return

            // Only the interstitial trigger key is set; "arg_rewarded_mode" false tells the dialog
            // which trigger key to read.
            val dialog = app.lessons.PaywallAdsOrUpgradeDialog()
            dialog.arguments = Bundle().apply {
                putString("arg_interstitial_trigger", trigger.name)
                putBoolean("arg_rewarded_mode", false)
            }
            dialog.show(fragmentManager, "PaywallAdsOrUpgradeDialog")
        }

        // Mirrors the interstitial variant with the rewarded key and mode true; both share one
        // fragment tag.
        @JvmStatic
        fun showRewardedPaywallDialog(
            fragmentManager: androidx.fragment.app.FragmentManager,
            trigger: RewardedTrigger
        ) {
            if (fragmentManager.isStateSaved) return

            val dialog = app.lessons.PaywallAdsOrUpgradeDialog()
            dialog.arguments = Bundle().apply {
                putString("arg_rewarded_trigger", trigger.name)
                putBoolean("arg_rewarded_mode", true)
            }
            dialog.show(fragmentManager, "PaywallAdsOrUpgradeDialog")
        }

        @JvmStatic
        fun NotebookSession.applyVoiceToVocabularyList(voice: BelmeRiaAudioVoice): NotebookSession {
            // Words with no audio, or no URL for this voice, keep their current wordAudioUrl.
            val updated = words.map { word ->
                val localized = word.audio?.forVoice(voice)
                if (localized != null) word.copy(audioUrl = localized) else word
            }
            return copy(words = updated)
        }

        // Same per-word voice substitution as the notebook session variant, applied to the page
        // items.
        @JvmStatic
        fun BelmeRiaWordPage.applyVoiceToLesson(voice: BelmeRiaAudioVoice): BelmeRiaWordPage {
            val updated = items.map { word ->
                val localized = word.audio?.forVoice(voice)
                if (localized != null) word.copy(audioUrl = localized) else word
            }
            return copy(items = updated)
        }

        /**
         * @param requestJson the http_request json
         * @return a HttpRequest object
         */
        @JvmStatic
        fun parseHttpRequest(requestJson: JSONObject): SlashRecallInfo {
            // getString throws JSONException when "type", "http_method" or "url" is missing.
            val type = requestJson.getString("type")
            val httpMethod = requestJson.getString("http_method")
            val url = requestJson.getString("url")
            // optString yields "" for a missing key, so an absent and an empty body both become
            // null; the same holds for content_type.
            val rawBody = requestJson.optString("body").takeIf { it.isNotEmpty() }
            val contentType = requestJson.optString("content_type").takeIf { it.isNotEmpty() }

            return SlashRecallInfo(type, httpMethod, url, rawBody, contentType)
        }

        /**
         * Traverses a JSON structure to retrieve a nested JSON object based on a sequence of keys.
         *
         * @param baseObject The base JSON object from which to start the traversal.
         * @param names The sequence of keys used to navigate through nested JSON objects.
         *
         * @return The nested JSON object, or null if any part of the traversal fails.
         */
        @JvmStatic
        fun getNestedJsonObject(baseObject: JSONObject?, vararg names: String?): JSONObject? {
            // With no names the base object is returned as is; a null base yields null.
            var current = baseObject
            // Maintain a variable of the current level of the nesting as we
            // traverse a list of keys to target the successive inner types.
            for (key in names) {
                if (current == null) {
                    return null
                }
                // optJSONObject gives null for a missing key or a non-object value, which ends the
                // walk at the next key.
                current = current.optJSONObject(key)
            }
            return current
        }

        /**
         * Creates a JSONObject and safely puts values into it.
         * Reports any JSONExceptions and skips the failing entry.
         *
         * @param values Key-value pairs to be added to the JSONObject. If a value is null, it will be omitted.
         * @returns A JSONObject containing the provided values. If all values are null, it will return an empty JSONObject, not null.
         */
        @JvmStatic
        fun buildJsonObject(vararg values: TaskDispatcher?): JSONObject {
            return JSONObject().apply {
                for (v in values) {
                    // Each entry contributes first as the key and second as the value.
                    putJsonSafely(this, v!!.first as String?, v.second)
                }
            }
        }

        /**
         * Safely puts a key-value pair into a JSONObject. Reports any JSONExceptions with the given error message.
         * @param jsonObject The JSONObject to put the key-value pair into.
         * @param key The key to be added to the JSONObject.
         * @param value The value associated with the key.
         */
        @JvmStatic
        fun putJsonSafely(jsonObject: JSONObject, key: String?, value: Any?) {
            try {
                // org.json rejects a null key and non-finite numbers such as NaN with
                // JSONException.
                jsonObject.put(key, value)
            } catch (e: JSONException) {
                // Report but do not rethrow
                AnalyticsLogger.e("put ($key)", e)
            }
        }

        @JvmStatic
        fun applyNavigationBarColor(activity: BaseActivity, color: Int) {
            // The window background is set even when the navigation bar color below is skipped.
            AppHelpers.setWindowBackgroundColor(color, activity.window)

            // Below API 26 a light color is not applied to the navigation bar
            val adjustedColor = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && isLightColor(color)) {
                // A null color leaves the navigation bar color and icon style untouched.
                null
            } else {
                color
            }

            adjustedColor?.let { navColor ->
                // Set navigation bar color and icons style
                activity.window.navigationBarColor = navColor
                val window = activity.window
                // The newest controller the device's API level allows is chosen.
                val insetsController = WindowCompat.getInsetsController(window, window.decorView)
                // Luminance is recomputed for the applied color, so a light bar gets dark icons.
                insetsController.setAppearanceLightNavigationBars(isLightColor(navColor))
            }
        }

        // Only the status bar icon appearance is changed here; isLight true requests dark icons.
        @JvmStatic
        fun applyNavigationIconsStyle(window: Window, isLight: Boolean) {
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            insetsController.setAppearanceLightStatusBars(isLight)
        }

        @JvmStatic
        fun applyNavigationIconsForTheme(window: Window) {
            // A theme value of 0 counts as light; any other value gives light icons on a dark bar.
            val isLightMode = AppPreferences.getInstance().themeValue == 0
            applyNavigationIconsStyle(window, isLightMode)
        }

        // (A messaging library's channel forwarding, forwardToChannel(Channel, Message), stood
        // here: its classes are library internals no served artifact provides, and nothing in
        // the app calls it.)

        /**
         * Resolve theme-aware palette colors for a road map node.
         */
        @JvmStatic
        fun createPaletteForTheme(
            context: Context,
            status: RoadMapStatus
        ): NodeStyle = when (status.ordinal) {
            // Branches follow the declaration order of RoadMapStatus
            0 -> NodeStyle(
                /* fillColor */ AppUtils.resolveThemeAttrData(2130968770, context),
                /* borderColor */ AppUtils.resolveThemeAttrData(2130968771, context),
                /* shadowColor */ AppUtils.resolveThemeAttrData(2130968773, context),
                /* contentColor */ AppUtils.resolveThemeAttrData(2130968767, context),
                /* showDoneBadge */ true
            )

            // Same attributes as ordinal 0 with line and border swapped, and not marked as
            // learning.
            1 -> NodeStyle(
                /* fillColor */ AppUtils.resolveThemeAttrData(2130968770, context),
                /* borderColor */ AppUtils.resolveThemeAttrData(2130968773, context),
                /* shadowColor */ AppUtils.resolveThemeAttrData(2130968771, context),
                /* contentColor */ AppUtils.resolveThemeAttrData(2130968767, context),
                /* showDoneBadge */ false
            )

            // Reordering RoadMapStatus changes which palette each status gets; an ordinal above 2
            // throws.
            2 -> NodeStyle(
                /* fillColor */ AppUtils.resolveThemeAttrData(2130968729, context),
                /* borderColor */ AppUtils.resolveThemeAttrData(2130969138, context),
                /* shadowColor */ AppUtils.resolveThemeAttrData(2130970268, context),
                /* contentColor */ AppUtils.resolveThemeAttrData(2130970269, context),
                /* showDoneBadge */ false
            )

            else -> throw NoWhenBranchMatchedException()
        }

        /**
         * Resolve a dependency from the application's entry points.
         *
         * @param context non-null application context
         * @param clazz   class to resolve
         * @return Object
         */
        @JvmStatic
        fun resolveDependency(context: Context, clazz: Class<out Any?>?): Any? {
            // Going through applicationContext lets an activity context resolve the same
            // application.
            val application = app.helpers.AppUtils.findApplication(context.applicationContext)
            return EntryPoints.get(application, clazz!!)
        }

        /**
         * Get device anonymous ID. If device id is not saved in the share preferences,
         * one is generated and saved.
         */
        @JvmStatic
        fun getAnonymousDeviceGuid(context: Context): String {
            // Double-checked: the lock is taken only while no GUID is set, and the check repeats
            // inside it so two threads cannot both generate one.
            if (EventStore.currentAnonymousGuid() == null) {
                synchronized(EventStore.lock()) {
                    if (EventStore.currentAnonymousGuid() == null) {
                        val preferences =
                            context.getSharedPreferences(
                                "com.facebook.sdk.appEventPreferences",
                                Context.MODE_PRIVATE)
                        // A GUID saved by an earlier run is reused before a new one is made.
                        var anonymousGUID =
                            preferences.getString("anonymousAppDeviceGUID", null)
                        // Skipped while CrashShieldHandler marks EventStore as crashing, so the GUID can
                        // stay null.
                        if (!CrashShieldHandler.isObjectCrashing(EventStore::class.java)) {
                            try {
                                EventStore.anonymousAppDeviceGUID = anonymousGUID
                            } catch (e: Throwable) {
                                CrashShieldHandler.handleThrowable(EventStore::class.java, e)
                            }
                        }

                        if (EventStore.currentAnonymousGuid() == null) {
                            // A new GUID is the "XZ" prefix plus a random UUID; it is persisted
                            // with apply(), which writes asynchronously.
                            anonymousGUID = "XZ" + UUID.randomUUID().toString()
                            if (!CrashShieldHandler.isObjectCrashing(EventStore::class.java)) {
                                try {
                                    EventStore.anonymousAppDeviceGUID = anonymousGUID
                                } catch (e: Throwable) {
                                    CrashShieldHandler.handleThrowable(EventStore::class.java, e)
                                }
                            }
                            preferences.edit().putString("anonymousAppDeviceGUID", EventStore.currentAnonymousGuid()).apply()
                        }
                    }
                }
            }

            // Throws IllegalStateException when no GUID could be stored, for example while
            // EventStore is marked as crashing.
            return EventStore.currentAnonymousGuid() ?: error("Required value was null.")
        }

        /** Returns the id of the last inserted row, or -1 if the last statement changed no rows. */
        @JvmStatic
        fun getLastInsertedRowId(connection: SQLiteConnection): Long {
            // changes() is read first because last_insert_rowid() keeps reporting an earlier
            // insert when the latest statement changed nothing.
            val changes = connection.prepare("SELECT changes()").use { stmt ->
                stmt.step()
                stmt.getLong(0).toInt()
            }
            if (changes == 0) return -1L
            return connection.prepare("SELECT last_insert_rowid()").use { stmt ->
                stmt.step()
                stmt.getLong(0)
            }
        }

        /** [hideKeyboard] for callers that pass the activity. */
        @JvmStatic
        @JvmName("hideKeyboardOf")
        fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

        @JvmStatic
        fun Activity.hideKeyboard() {
            // currentFocus may be null, in which case a null window token is passed.
            val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val view = currentFocus
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }

        /**
         * Determine if a given color is light or dark.
         */
        @JvmStatic
        fun isLightColor(color: Int): Boolean {
            // Bits 24 to 31 (alpha) are never read, so transparency does not affect the result.
            val r = linearize(color, 16)
            val g = linearize(color, 8)
            val b = linearize(color, 0)

            // Rec. 709 weights; white gives 1.0, while mid gray 0x808080 linearizes to about 0.216
            // per channel, so it counts as dark.
            val luminance = 0.2126 * r + 0.7152 * g + 0.0722 * b
            return luminance > 0.5
        }

        /**
         * Linearized sRGB value of the 8-bit channel found at the given bit shift.
         */
        @JvmStatic
        fun linearize(color: Int, shift: Int): Double {
            // Extracts one 8-bit channel: shift 8 on 0x00FF8040 gives 0x80, or about 0.502.
            val c = (color shr shift and 0xFF) / 255.0
            // Standard sRGB transfer: linear below the 0.03928 threshold, power 2.4 above it.
            return if (c <= 0.03928) c / 12.92 else Math.pow((c + 0.055) / 1.055, 2.4)
        }
    }

    open fun createFromFontInfoWithFallback(
        context: Context,
        families: List<*>,
        style: Int
    ): Typeface =
        error("createFromFontInfoWithFallback must only be called on API 29+")

    open fun createFromResource(
        context: Context, resources: Resources,
        resourceId: Int,
        path: String?,
        style: Int
    ): Typeface? {
        // A null temp file means there is nowhere to write the font, so null is returned.
        var tmpFile: File? = CommonUtils.createTempFontFile(context)
        if (tmpFile == null) {
            return null
        }
        // A copy failure or a RuntimeException while loading yields null instead of throwing.
        return try {
            if (!CommonUtils.copyRawResourceToFile(tmpFile, resources, resourceId)) {
                null
            } else Typeface.createFromFile(tmpFile.path)
        } catch (e: RuntimeException) {
            null
        } finally {
            // The temp file is deleted on every path, including after a successful load.
            tmpFile.delete()
        }
    }

    open fun createFromStream(
        context: Context,
        inputStream: InputStream
    ): Typeface? {
        // Same temp-file approach as createFromResource, with the stream as the source.
        var tmpFile: File? = CommonUtils.createTempFontFile(context)
        if (tmpFile == null) {
            return null
        }
        return try {
            if (!CommonUtils.writeStreamToFile(tmpFile, inputStream)) {
                null
            } else Typeface.createFromFile(tmpFile.path)
        } catch (e: RuntimeException) {
            null
        } finally {
            tmpFile.delete()
        }
    }

    open fun findBestMatchingFont(
        families: Array<FontInfo>,
        style: Int,
    ): FontInfo? {
        // Without the BOLD bit the target weight is 400, with it 700.
        val targetWeight = if (style and Typeface.BOLD == 0) 400 else 700
        val isItalic = style and Typeface.ITALIC != 0
        var best: FontInfo? = null
        var bestScore = Int.MAX_VALUE
        families.forEach { font ->
            // Score: doubled weight distance plus one for an italic mismatch; the lowest score wins.
            val score = abs(font.weight - targetWeight) * 2 + if (font.isItalic == isItalic) 0 else 1
            // The strict comparison keeps the earlier font on a tie; an empty array returns null.
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    abstract fun findProviderFonts(authority: String, certs: List<List<ByteArray?>?>?): List<*>?
}
