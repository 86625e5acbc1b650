package app.ads3

import com.belmevex.heyjapan.R
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import annotations.SupportsAuthSheet
import app.auth.listeners.ResultCallback
import app.callbacks3.ActionCallback
import app.common.BaseDecoderUtils
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.ProcessingException
import app.course.model.SubLevelType
import app.dialog2.AppDialog
import app.dispatch.AppUtils
import app.functions2.ThunkAction
import app.helpers.AppUtils as ContextUtils
import com.belmevex.heyjapan.activity.BaseActivity
import app.model.AdLoadException
import app.util2.ColorCompat
import app.util2.MiscUtils
import app.util2.concatWithChar
import com.google.android.material.shape.MaterialShapeDrawable
import app.util6.DataStore
import app.util6.DataUtils
import billing.Amount
import billing.Code
import com.belmevex.heyjapan.clean_architecture.feature.auth.presentation.dialog.AuthEntryHostActivity
import dagger.hilt.internal.GeneratedComponentManager
import speech2.SpeechError
import speech2.SpeechErrorCode
import app.transition.ActivityTransitionUtils
import syrevel.NotebookConfig
import syrevel.ReminderMemo
import java.net.URL

object CommonUtils {
    /** Shared application context. */
    @JvmField var appContext: Context? = null

/**
 * joinNonEmpty — concatenates two strings with a space separator,
 * skipping null or empty parts. Returns whichever half is available if
 * the other is blank; returns "" if both are blank.
 *
 */
@JvmStatic
fun joinNonEmpty(a: String?, b: String?): String {
    // For example, ("red", "apple") gives "red apple", and ("red", "") gives "red".
    if (!a.isNullOrEmpty() && !b.isNullOrEmpty()) return a + " " + b
    if (!a.isNullOrEmpty()) return a
    return b.orEmpty()
}

/**
 * Returns the scheme+host base URL string in the form "protocol://host".
 * The result never contains a path, query, or fragment.
 *
 */
@JvmStatic
fun baseUrl(a: URL): String = "${a.protocol}://${a.host}"

// (toMediationMap, the ads SDK's mediation-info map (CB_MEDIATOR_* keys), stood here: its
// MediationSource is an internal of that SDK, which no served artifact provides; nothing in the app
// calls it.)

// (dispatchResult, the ads SDK's load-result routing over its LoadScope, stood here: dropped for
// the same reason.)

/**
 * Throws when a @Provides method returned null.
 */
@JvmStatic
fun requireNonNullProvision(p0: Any?) {
    if (p0 == null) throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
}

// (createForMode, a library's lifecycle factory over its DefaultPriority/AltPriority classes, stood
// here: those classes are internals of a library the tree does not hold; nothing in the app calls it.)

/**
 * Hilt BroadcastReceiver injection helper — casts the application of
 * context.applicationContext to the root ComponentManagerOwner and
 * returns its generated component.
 */
@JvmStatic
fun getHiltEntryPoint(context: Context): Any {
    // The Application is resolved from applicationContext, so any Context from the same app
    // reaches the same component.
    val app = ContextUtils.findApplication(context.applicationContext)
    val appClass = app.javaClass
    if (app !is GeneratedComponentManager<*>) {
        throw IllegalArgumentException(
            "Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: $appClass"
        )
    }
    return app.generatedComponent()!!
}

/**
 * The lookup tries three passes: the exact name, the backtick-quoted name, and then a
 * table-prefixed match on API 25 and below. It never returns a negative index. If nothing matches,
 * it throws IllegalArgumentException listing the columns.
 */
@JvmStatic
fun columnIndexOf(cursor: Cursor, name: String): Int {
    val idx = cursor.getColumnIndex(name)
    if (idx >= 0) return idx
    // backtick-quoted fallback
    val idx2 = cursor.getColumnIndex("`$name`")
    if (idx2 >= 0) return idx2
    // older platforms may report columns with a table prefix
    if (Build.VERSION.SDK_INT <= 25 && name.isNotEmpty()) {
        val names = cursor.columnNames
        val suffix = ".$name"
        val quotedSuffix = concatWithChar('`', ".", name)
        // The length check needs at least one prefix character plus the dot before the name. For
        // example, "t.id" matches "id" because 4 >= 2 + 2.
        val found = names.indexOfFirst { n ->
            n.length >= name.length + 2 &&
                (n.endsWith(suffix) || (n[0] == '`' && n.endsWith(quotedSuffix)))
        }
        if (found >= 0) return found
    }
    // Column names are read only for the error message. If reading them fails, "unknown" is used
    // so the missing-column error is still thrown.
    val colsStr = try {
        cursor.columnNames.joinToString(", ")
    } catch (e: Exception) {
        Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
        "unknown"
    }
    throw IllegalArgumentException("column '$name' does not exist. Available columns: $colsStr")
}

/**
 * Registers a receiver. On API 26+ uses the flag-taking form with no flags;
 * earlier uses the null-permission null-handler form.
 */
@JvmStatic
fun registerReceiverCompat(context: Context, receiver: BroadcastReceiver, filter: IntentFilter): Intent? {
    return if (Build.VERSION.SDK_INT >= 26) {
        context.registerReceiver(receiver, filter, 0)
    } else {
        context.registerReceiver(receiver, filter, null, null)
    }
}

/** Returns true if the config is enabled, its reminder schedule is on, memo is opted-in, and mapping built. */
@JvmStatic
fun isEligible(config: NotebookConfig, memo: ReminderMemo, mappingReady: Boolean): Boolean =
    config.enabled && config.reminder.enabled && memo.userEnabled && mappingReady

@JvmStatic
fun bindStatusViews(
    statusIconView: ImageView,
    statusTextView: TextView,
    emptyValueOrVisible: TextView,
    valueTextView: TextView,
    amountValue: String?,
    currencyCode: String?
) {
    val context = statusTextView.context
    statusIconView.setImageResource(2131231506)
    statusIconView.imageTintList = ColorCompat.getColorStateList(context, 2131099928)
    // The empty state applies only when there is no amount and no non-blank currency code. In that
    // case the empty view replaces the value view.
    if (amountValue == null && (currencyCode == null || currencyCode.isBlank())) {
        BaseDecoderUtils.setGone(valueTextView)
        statusTextView.text = context.getString(R.string.status_text_view)
        BaseDecoderUtils.setVisible(emptyValueOrVisible)
        return
    }
    statusTextView.text = context.getString(R.string.status_text_view_051b)
    BaseDecoderUtils.setGone(emptyValueOrVisible)
    val code = currencyCode ?: ""
    // An amount takes precedence. When both an amount and a code are given, only the formatted
    // amount is shown.
    val amount: billing.PriceText? = when {
        amountValue != null -> Amount(amountValue)
        !code.isBlank() -> Code(code)
        else -> null
    }
    when (amount) {
        is Amount -> {
            BaseDecoderUtils.setVisible(valueTextView)
            valueTextView.text = context.getString(R.string.value_text_view, amount.formattedAmount)
        }
        is Code -> {
            BaseDecoderUtils.setVisible(valueTextView)
            valueTextView.text = amount.code
        }
        null -> BaseDecoderUtils.setGone(valueTextView)
    }
}

/**
 * Fills a title line that highlights one part of it: [fullTitle] is the whole title and
 * [highlighted] the part of it shown in the highlight view, with the text before and after it in
 * the prefix and suffix views. Without a highlight found in the title, the plain [titleView]
 * shows the whole title and the three parts are hidden.
 */
@JvmStatic
fun bindTitleTexts(
    titleView: TextView,
    prefixView: TextView,
    highlightView: TextView,
    suffixView: TextView,
    fullTitle: String?,
    highlighted: String?
) {
    val title = fullTitle.orEmpty()
    val start = if (highlighted.isNullOrEmpty()) -1 else title.indexOf(highlighted)
    if (start < 0) {
        titleView.text = title
        BaseDecoderUtils.setVisible(titleView)
        BaseDecoderUtils.setGone(prefixView)
        BaseDecoderUtils.setGone(highlightView)
        BaseDecoderUtils.setGone(suffixView)
        return
    }
    BaseDecoderUtils.setGone(titleView)
    prefixView.text = title.substring(0, start)
    highlightView.text = highlighted
    suffixView.text = title.substring(start + highlighted!!.length)
    BaseDecoderUtils.setVisible(prefixView)
    BaseDecoderUtils.setVisible(highlightView)
    BaseDecoderUtils.setVisible(suffixView)
}

// (mergeInto, a library's folding of looked-up MergeTarget entries, stood here: MergeTarget is an
// internal of a library the tree does not hold; nothing in the app calls it.)

@JvmStatic
fun updateElevation(view: View, provider: MaterialShapeDrawable) {
    // Elevation is summed over every View ancestor, stopping at the first parent that is not a
    // View. For example, parents at 2f and 4f give 6f. Refresh runs only when the sum differs from
    // the stored value.
    if (!provider.isElevationOverlayEnabled) return
    var accumulated = 0f
    var parent = view.parent as? View
    while (parent != null) {
        accumulated += parent.elevation
        parent = parent.parent as? View
    }
    if (provider.parentAbsoluteElevation == accumulated) return
    // The drawable refreshes its shadow and overlay colour itself when this value changes.
    provider.parentAbsoluteElevation = accumulated
}

/**
 * Shows the dialog for the given screen source with an optional callback.
 */
@JvmStatic
fun showDialog(activity: Activity, screenSource: String, cancelCallback: ActionCallback) {
    val thunkAction = ThunkAction(7, activity, screenSource)
    AppDialog(activity, thunkAction, cancelCallback).show()
}

@JvmStatic
fun launchSignIn(activity: Activity, screenSource: String) {
    launchSignInWithDefaults(activity, screenSource, null)
}

@JvmStatic
fun launchSignInWithDefaults(activity: Activity, screenSource: String, eventId: ResultCallback? = null) {
    launchAuth(activity, screenSource, null, eventId)
}

@JvmStatic
fun launchAuth(activity: Activity, screenSource: String, callback: ActionCallback?, eventId: ResultCallback?) {
    // Only BaseActivity activities can show the sheet in place. The annotation may sit on any
    // superclass, so the whole class chain is checked.
    val screenHost = activity as? BaseActivity
    if (screenHost != null) {
        // hosts marked in their class hierarchy show the sign-in sheet in place
        var javaClass: Class<*>? = screenHost.javaClass
        while (javaClass != null) {
            if (javaClass.isAnnotationPresent(SupportsAuthSheet::class.java)) {
                val fragmentManager = screenHost.supportFragmentManager
                AppUtils.showSignInSheet(fragmentManager, screenSource, callback, eventId)
                return
            }
            javaClass = javaClass.superclass
        }
    }
    // Without an annotated host, a separate auth activity is started in "sign_in" mode.
    val entrySource = "sign_in"
    val intent = Intent(activity, AuthEntryHostActivity::class.java)
            .apply {
                putExtra("extra_mode", entrySource)
                putExtra("extra_screen_source", screenSource)
            }
    activity.startActivity(intent)
    // Both branches suppress the transition animation. API 34 and above use the helper, and
    // earlier versions pass zero animation resources.
    if (Build.VERSION.SDK_INT >= 34) {
        ActivityTransitionUtils.overrideNoTransition(activity)
    } else {
        activity.overridePendingTransition(0, 0)
    }
}

@JvmStatic
fun buildError(code: SpeechErrorCode, error: ProcessingException): SpeechError {
    // This builds a compact description such as "http:404,body:Not found" or
    // "type:Generic,reason:…". A blank HTTP body is omitted. The text is passed through
    // sanitizeSnippet before it is stored.
    val sb = StringBuilder()
    when (error) {
        is HttpError -> {
            sb.append("http:").append(error.code)
            val body = error.errorBody?.takeIf { !it.isBlank() }
            if (body != null) sb.append(",body:").append(body)
        }
        is GenericError -> {
            sb.append("type:Generic,reason:").append(error.reason)
        }
        else -> {
            sb.append("type:").append(DataStore.errorTypeName(error))
        }
    }
    return SpeechError(code, DataUtils.sanitizeSnippet(sb.toString()))
}

@JvmStatic
fun levelName(c: SubLevelType?): String {
    // As an expression, this when must cover every SubLevelType value, so any new value needs a
    // name here. A null course gives "".
    return when (c) {
        null -> ""
        SubLevelType.BEGINNER -> "beginner"
        SubLevelType.BASIC -> "basic"
        SubLevelType.INTERMEDIATE -> "intermediate"
        SubLevelType.ADVANCED -> "advanced"
        SubLevelType.ALPHABET -> "alphabet"
    }
}

}
