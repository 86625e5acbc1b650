/*
 * Collects helpers used across the app: showing two kinds of paywall through a FragmentManager,
 * reading theme attributes as colour ints or hex strings, building URLs and browser intents,
 * mapping thrown errors to ProcessingException subtypes, and drawing styled toasts and button
 * backgrounds. The functions keep no state of their own; the one shared value they touch is
 * DataStore.paywallShowing, which showDravoVexPaywall sets and the guarded dismiss callback
 * clears. Most colour helpers funnel into resolveThemeAttrData, which showStyledToast also uses
 * for its stroke colour. Both paywall helpers must be called while the FragmentManager has not
 * saved its state, or they return false and show nothing.
 */
package app.util5

import com.belmevex.heyjapan.R
import app.holder.CharUtils
import app.collector.GuardedCall
import app.collector.PaywallAnalytics
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.NetworkError
import app.coroutine.state.NoConnectionError
import app.coroutine.state.ProcessingException
import app.coroutine.state.TimeoutError
import vocab.notebook.dialog.BelmeRiaPaywallPromptSheet
import localization.PaywallContext
import app.event.blackfriday.EventBlackFridayStateModel
import app.blackfriday.EventState
import app.util6.DataStore
import syrevel.WordGroup
import syrevel.VocabGroupCount
import fonts.FontLoader
import app.api.ApiException
import app.lessons.DravoVexPaywallDialog
import app.paywall.PaywallKind
import app.toast.ToastType
import androidx.fragment.app.FragmentManager
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import java.io.IOException
import java.io.InterruptedIOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.net.UnknownHostException
import java.util.Locale

object AppUtils {

    const val FLAG_DEFAULT_LEVEL = 0
    const val FLAG_DEFAULT_MODE = 0
    const val FLAG_DEFAULT_SCOPE = 0
    const val FLAG_DEFAULT_STATE = 0
    const val FLAG_DEFAULT_TYPE = 0
    const val FLAG_DEFAULT_KIND = 0
    const val FLAG_DEFAULT_ORDER = 0
    const val FLAG_DEFAULT_GROUP = 0
    const val FLAG_DEFAULT_CODE = 0

    /**
     * Returns true only when the sheet was actually shown. The PaywallContext reaches the sheet
     * through its arguments bundle under the key arg_vocab_notebook_paywall_context, so the sheet
     * has to read that same key.
     */
    fun showBelmeRiaPaywall(
        fm: FragmentManager,
        context: PaywallContext,
        analytics: PaywallAnalytics,
    ): Boolean {
        // The sheet is built before the checks run, so a blocked call still constructs one and
        // then drops it without showing it.
        val sheet = BelmeRiaPaywallPromptSheet().apply {
            arguments = androidx.core.os.bundleOf(kotlin.Pair("arg_vocab_notebook_paywall_context", context))
        }

        var shown = false
        // A sheet already present under the tag blocks a second one, and so does a saved state.
        if (!fm.isStateSaved && fm.findFragmentByTag("BelmeRiaPaywallPromptSheet") == null) {
            sheet.show(fm, "BelmeRiaPaywallPromptSheet")
            shown = true
        }

        // Tracking follows the show, so a blocked call records no view for the prompt surface.
        if (shown) {
            analytics.trackPaywallView(context, surface = "prompt")
        }
        return shown
    }

    /**
     * Formats the resolved data as eight uppercase hex digits with alpha first. For example,
     * opaque red 0xFFFF0000 becomes #FFFF0000, and negative ints print as their unsigned 32-bit
     * pattern.
     */
    fun resolveThemeColorHex(i: Int, context: Context): String = String.format("#%08X", resolveThemeAttrData(i, context))

    /**
     * Rethrows only virtual machine errors, ThreadDeath and linkage errors, and returns normally
     * for every other throwable. A catch block can call it first and then handle whatever remains.
     */
    fun rethrowFatalError(th: Throwable) {
        if (th is VirtualMachineError) throw th
        if (th is ThreadDeath) throw th
        if (th is LinkageError) throw th
    }

    // subscribeScalarCallable moved to app.util5.ScalarCallableSubscribe (nothing calls it).

    fun writeNullableParcelable(parcel: Parcel, value: Parcelable?) {
        // A presence int of 1 or 0 comes before the value. A reader must read that int first and
        // unparcel the value only when it is 1. The value is written with flags 0.
        if (value != null) {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    // findLanguageByCode moved to app.util5.AdMediaTypeLookup (nothing calls it).

    fun urlPathToKey(url: String): String {
        // Empty input gives an empty string. Without an http or https scheme, Uri.parse would
        // treat the host as the first path segment, so https is prepended first. For example,
        // example.com/a/b yields segments a and b, which join to a_b.
        if (url.length > 0) {
            val uri: Uri? = Uri.parse(if (!url.startsWith("https://") && !url.startsWith("http://")) "https://$url" else url)
            return uri?.pathSegments?.joinToString("_") ?: ""
        }
        return ""
    }

    fun appendQueryParams(url: String, name: String, values: List<String>?): String {
        if (values.isNullOrEmpty()) {
            return url
        }

        // Each value becomes its own name=value pair. The separator is ? until the builder holds
        // one and & after that, so an existing query is kept. For example, url a?x=1, name t and
        // values [b c, d] give a?x=1&t=b+c&t=d. Only the values are URL-encoded, not the name.
        val result = CharUtils.newBuilder(url)
        for (value in values) {
            result.append(if (result.contains('?')) '&' else '?')
            result.append(name).append('=')
            result.append(URLEncoder.encode(value, "UTF-8"))
        }
        return result.toString()
    }

    // putParameter, createParameterPair, getParameterValue and getParameterType moved to app.util5.OperationalDataParameters (nothing calls them).

    fun buildSerialDescriptor(
        serialName: String,
        typeParameters: Array<out kotlinx.serialization.descriptors.SerialDescriptor>,
        builderAction: kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder.() -> Unit,
    ): kotlinx.serialization.descriptors.SerialDescriptor {
        // Blank names are rejected by the library builder; the element count is taken after
        // builderAction runs.
        return kotlinx.serialization.descriptors.buildClassSerialDescriptor(serialName, *typeParameters, builderAction = builderAction)
    }

    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    fun buildSerialDescriptorWithKind(
        serialName: String,
        kind: kotlinx.serialization.descriptors.SerialKind,
        typeParameters: Array<out kotlinx.serialization.descriptors.SerialDescriptor>,
        builderAction: kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder.() -> Unit,
    ): kotlinx.serialization.descriptors.SerialDescriptor {
        // StructureKind.CLASS is rejected by the library builder, which points to
        // buildClassSerialDescriptor instead.
        return kotlinx.serialization.descriptors.buildSerialDescriptor(serialName, kind, *typeParameters, builder = builderAction)
    }

    /**
     * Passes no builder, so the descriptor declares no elements of its own and carries only the
     * given type parameters. The same library rule on StructureKind.CLASS applies here.
     */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    fun createSerialDescriptor(
        serialName: String,
        kind: kotlinx.serialization.descriptors.SerialKind,
        typeParameters: Array<out kotlinx.serialization.descriptors.SerialDescriptor>,
    ): kotlinx.serialization.descriptors.SerialDescriptor =
        kotlinx.serialization.descriptors.buildSerialDescriptor(serialName, kind, *typeParameters)

    /**
     * A null handler returns null instead of a proxy. The proxy comes from this object's class
     * loader and implements apiClass alone, so apiClass must be an interface or Proxy throws
     * IllegalArgumentException. Every call on the result goes to handler.
     */
    fun <T: Any> newProxyInstance(apiClass: Class<T>, handler: InvocationHandler?): T? {
        if (handler == null) return null
        return apiClass.cast(Proxy.newProxyInstance(AppUtils::class.java.classLoader, arrayOf<Class<*>>(apiClass), handler))
    }

    /**
     * For ALL, sums every entry except ones tagged ALL, so a stored total is not counted twice.
     * For example, A=3, B=2, ALL=5 gives 5. Any other group returns the count of the first
     * matching entry, or 0 when there is none, and later duplicates are ignored.
     */
    fun sumWeightsByGroup(items: List<VocabGroupCount>, group: WordGroup): Int {
        if (group == WordGroup.ALL) {
            return items.filter { it.group != WordGroup.ALL }.sumOf { it.count }
        }
        return items.firstOrNull { it.group == group }?.count ?: 0
    }

    /**
     * getDeclaredConstructor also finds private constructors, hence the public check that follows.
     * A missing constructor, a non-public one or a failed instantiation becomes a RuntimeException
     * that names the class. An exception thrown inside the constructor arrives as
     * InvocationTargetException and passes through unwrapped. A class that is not a ViewModel
     * fails at the cast.
     */
    fun createViewModel(modelClass: Class<*>): androidx.lifecycle.ViewModel {
        val ctor = try {
            modelClass.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
        if (!Modifier.isPublic(ctor.modifiers)) {
            throw RuntimeException("Cannot create an instance of $modelClass")
        }
        return try {
            ctor.newInstance() as androidx.lifecycle.ViewModel
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }

    /**
     * The Activity branch must stay first, because Activity is itself a ContextWrapper and would
     * otherwise be unwrapped past. A chain that ends in a non-Activity base context gives null.
     * Being tailrec, the recursion runs as a loop.
     */
    tailrec fun findActivity(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }

    // readZipEndOfCentralDirectory moved to app.util5.ZipEndOfCentralDirectoryReader (nothing calls it).

    fun EventState.toPurchaseDto(): EventBlackFridayStateModel = EventBlackFridayStateModel(
        stage = stage.name,
        flooredAt = flooredAtMillis,
        offerExpiresAt = offerExpiresAtMillis,
        popupAutoShown = popupAutoShown,
        notified = notified.toList(),
        offerViewed = offerViewed,
        popupReshowCount = popupReshowCount,
        popupDismissed = popupDismissed,
    )

    /**
     * Branches are tried in order. SocketTimeoutException is an InterruptedIOException, and both
     * are IOExceptions, so the specific branches must stay above the general IOException one. An
     * interrupted IO whose message is exactly timeout is reported as a call timeout, not a
     * connection timeout. Any other interrupted IO becomes a NetworkError.
     */
    fun Throwable.toNetworkError(): ProcessingException = when(this) {
        is ProcessingException -> this
        is UnknownHostException, is ConnectException -> NoConnectionError()
        is SocketTimeoutException -> TimeoutError(isConnectionTimeout = DataStore.isTimeoutMessage(this.message), detail = this.message)
        is InterruptedIOException -> if (this.message == "timeout") {
            TimeoutError(isConnectionTimeout = false, detail = "call timeout")
        }
        else {
            NetworkError(causes = this)
        }
        is ApiException -> HttpError(
            code = this.code,
            errorBody = this.response
                ?.body
                ?.let {
                    // A failure while reading the error body becomes a null body, so the HttpError
                    // with its code is still returned.
                    try {
                        it.string()
                    }
                    catch (_: Exception) {
                        null
                    }
                }
        )
        is IOException -> NetworkError(causes = this)
        else -> GenericError(reason = this.message ?: "Unknown error")
    }

    /**
     * Copies every entry of one typed array resource, with null for entries that are not strings.
     * Any exception, such as a missing resource, makes the whole call return null rather than a
     * partial list.
     */
    fun readStringArrayResource(context: Context): ArrayList<String?>? {
        try {
            val resources = context.resources
            val resId: Int = 2130903053

            val typedArray = resources.obtainTypedArray(resId)
            val values = ArrayList<String?>()
            val length = typedArray.length()

            for (i in 0 until length) {
                values.add(typedArray.getString(i))
            }

            // The TypedArray is recycled only after all entries are copied into the list, so the
            // returned list stays usable.
            typedArray.recycle()
            return values
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Reads a string in another language without changing the app's own configuration. A copy of
     * the Configuration gets the locale built from the language tag, and a temporary configuration
     * context resolves the resource. An ill-formed tag makes Locale.Builder throw
     * IllformedLocaleException.
     */
    fun getStringForLocale(context: Context, resourceId: Int, languageCode: String): String {
        val config = Configuration(context.resources.configuration)
        config.setLocale(Locale.Builder().setLanguageTag(languageCode).build())

        return context
            .createConfigurationContext(config)
            .getString(resourceId)
    }

    /**
     * Rounded, outlined button background. The first entry of colors fills the normal state and the
     * second, when present, the pressed state; entries that are missing or not colours leave the
     * fill transparent. The outline is strokeWidth px of resColor.
     */
    fun drawBackgroundStateListsMaterialCorner(
        mContext: Context?,
        colors: List<String?>?,
        resColor: Int,
        strokeWidth: Float,
        cornerRadius: Float,
    ): android.graphics.drawable.Drawable {
        // A colour string that is missing or does not parse falls back to transparent instead of
        // throwing. For example, #FF0000 and oops give a red normal state and a transparent
        // pressed state.
        fun fill(index: Int): Int =
            colors?.getOrNull(index)?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.TRANSPARENT
        fun face(color: Int) = android.graphics.drawable.GradientDrawable().apply {
            shape = android.graphics.drawable.GradientDrawable.RECTANGLE
            this.cornerRadius = cornerRadius
            setColor(color)
            // setStroke takes whole pixels, so the width is truncated; 1.8f becomes 1.
            setStroke(strokeWidth.toInt(), resColor)
        }
        val normal = fill(0)
        // With fewer than two entries the pressed state reuses the normal colour, so pressing
        // changes nothing visible.
        val pressed = if ((colors?.size ?: 0) > 1) fill(1) else normal
        return android.graphics.drawable.StateListDrawable().apply {
            // The pressed state must be added first. StateListDrawable picks the first state that
            // matches, and the empty state set matches everything.
            addState(intArrayOf(android.R.attr.state_pressed), face(pressed))
            addState(intArrayOf(), face(normal))
        }
    }

    /**
     * With resolveRefs true, data holds the final ARGB int for a colour attribute. An attribute
     * the theme does not define leaves data at 0 without any error. For other attribute types,
     * data holds that type's own encoding rather than a colour.
     */
    @JvmStatic
    fun resolveThemeAttrData(themeAttrId: Int, context: Context): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(themeAttrId, value, true)
        return value.data
    }

    // The same theme attribute lookup under the names the callers use.
    fun resolveColor(themeAttrId: Int, context: Context): Int = resolveThemeAttrData(themeAttrId, context)

    fun getColorFromAttr(themeAttrId: Int, context: Context): Int = resolveThemeAttrData(themeAttrId, context)

    @JvmStatic
    fun resolveThemeColor(themeAttrId: Int, context: Context): Int = resolveThemeAttrData(themeAttrId, context)

    fun resolveColorAttr(themeAttrId: Int, context: Context): Int = resolveThemeAttrData(themeAttrId, context)

    fun getThemeColor(themeAttrId: Int, context: Context): Int = resolveThemeAttrData(themeAttrId, context)

    fun attrColorHex(themeAttrId: Int, context: Context): String = resolveThemeColorHex(themeAttrId, context)

    fun isTablet(context: Context): Boolean = context.isTabletLayout()

    /**
     * The size-class constants run from small up to xlarge, so comparing against LARGE with >=
     * treats large and xlarge screens as tablets and undefined, small and normal screens as
     * phones.
     */
    fun Context.isTabletLayout(): Boolean {
        val sizeClass = resources.configuration.screenLayout.and(Configuration.SCREENLAYOUT_SIZE_MASK)
        return sizeClass.compareTo(Configuration.SCREENLAYOUT_SIZE_LARGE) >= 0
    }

    fun openLinkInBrowser(context: Context, url: String) {
        var resolvedUrl = url
        if (!resolvedUrl.startsWith("https://")) {
            if (resolvedUrl.startsWith("http://")) {
                resolvedUrl = resolvedUrl.replaceFirst("http://", "https://")
            }
            else {
                resolvedUrl = "https://$resolvedUrl"
            }
        }

        try {
            val intent = Intent()
            intent.setAction(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.setData(Uri.parse(resolvedUrl))

            // Outside an Activity, starting an activity needs NEW_TASK, or the platform refuses
            // the start.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            intent.resolveActivity(context.packageManager)?.let {
                context.startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    // readForeignKeys and readIndexInfo (Room TableInfo) moved to app.util5.RoomTableInfoReaders (nothing calls them).

    fun showDravoVexPaywall(
        fm: FragmentManager,
        kind: PaywallKind,
        source: String,
        onDismiss: () -> Unit,
    ): Boolean {
        // Returns false and shows nothing when state is saved, when a paywall is already flagged
        // as showing, or when a dialog with this tag exists. Returning true means the dialog was
        // shown and the flag was set.
        val isAlreadyShowing =
            fm.findFragmentByTag("DravoVexPaywallDialog") != null
        // DataStore.paywallShowing is checked and then set before show, so a second call made before the
        // first dialog is attached still returns false.
        if (fm.isStateSaved || DataStore.paywallShowing || isAlreadyShowing) return false
        DataStore.paywallShowing = true

        val dialog = DravoVexPaywallDialog().apply {
            arguments = Bundle().apply {
                // The kind is stored by its enum name, so the dialog must turn it back into a
                // PaywallKind using the same names.
                putString("arg_kind", kind.name)
                putString("arg_unit_paywall_source", source)
            }
            // GuardedCall 2 clears DataStore.paywallShowing before running onDismiss.
            val guardedDismiss = GuardedCall(2, onDismiss)
            dismissCallback = { guardedDismiss.invoke() }
        }

        dialog.show(fm, "DravoVexPaywallDialog")
        return true
    }

    /** Writes an error line to the app log, tagged with the screen (context) it came from. */
    fun logE(message: String, context: Context) {
        // The tag is set just before logError, so the error line is labelled with the simple class
        // name of the context passed in.
        app.logging.LogHolder.tag(context.javaClass.simpleName)
        app.logging.LogHolder.logError(null, message)
    }

    /** The same as [showStyledToast]; callers name it either way. */
    fun showToast(context: Context, message: String, toastType: ToastType? = null, flags: Int = 0) =
        showStyledToast(context, message, toastType, flags)

    /**
     * Flag bit 2 forces INFO and bit 16 moves the toast to the bottom; other bits are ignored. For
     * example, flags 18 gives an INFO toast at the bottom.
     */
    fun showStyledToast(context: Context, message: String, toastType: ToastType? = null, flags: Int = 0) {
        var currentToastType = toastType
        if ((flags and 2) != 0) currentToastType = ToastType.INFO

        var textSize: Float
        try {
            // The size dimen is looked up by name at runtime, and getIdentifier returns 0 when it
            // is absent. That 0 is turned into NotFoundException, so a missing name and a missing
            // value both fall back to 12sp from the system display metrics.
            val textSizeResId = context.resources.getIdentifier("_12ssp", "dimen", context.packageName)

            if (textSizeResId == 0) throw Resources.NotFoundException("No resource found for _12ssp")
            textSize = context.resources.getDimension(textSizeResId)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, Resources.getSystem().displayMetrics)
        }

        val typeface = FontLoader.loadTypeface(2131296281, context)
        var gravity = Gravity.CENTER

        if ((flags and 16) != 0) {
            gravity = Gravity.BOTTOM
        }

        val layoutView = LayoutInflater.from(context).inflate(2131559409, null)
        val tvMessage = layoutView.findViewById<TextView>(R.id.tv_message)

        tvMessage.text = message
        tvMessage.setTextColor(Color.WHITE)

        // getDimension returns pixels, while the textSize setter expects sp, so the value is
        // divided by scaledDensity. For example, 36 px at scaledDensity 3 gives 12.
        val finalTextSizeInScaledPixels = textSize / Resources.getSystem().displayMetrics.scaledDensity
        tvMessage.textSize = finalTextSizeInScaledPixels
        typeface?.let {
            tvMessage.typeface = it
        }

        val container = layoutView.findViewById<LinearLayout>(2131366590)
        // A null toastType falls back to INFO.
        val backgroundColor = (currentToastType ?: ToastType.INFO).backgroundColor
        val cornerRadius = context.resources.getDimension(R.dimen.cornerRadius_00ff)
        val strokeColor = resolveThemeAttrData(R.attr.bar_color, context)
        val strokeWidth = context.resources.getDimension(R.dimen.stroke_width_0079)
        container.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
            context, backgroundColor, null, strokeColor, null, strokeWidth, cornerRadius,
            null, null, null, null, null, 3988
        )

        val toast = Toast(context)
        // Duration 0 is Toast.LENGTH_SHORT.
        toast.duration = 0
        toast.view = layoutView
        // The y offset of 100 px shifts the toast away from its gravity position, whether that is
        // centre or bottom.
        toast.setGravity(gravity, 0, 100)
        toast.show()
    }
}
