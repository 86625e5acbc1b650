package app.util2

import android.os.Bundle
import app.di.AppComponent2
import app.di.SwitchingProvider
import kotlin.NoWhenBranchMatchedException as NoWhenBranchException
import dagger.internal.DoubleCheck
import di.inject.DependencyProvider
import di.scope.ScopedProvider
import app.sale2.MathUtils
import com.belmevex.heyjapan.model.AchievementJSONObject
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.gson.Gson
import com.reyun.solar.engine.Global
import unzip.RomajiConverter
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.Calendar
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import org.json.JSONException
import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever

/**
 * Codes start at 1, so no state maps to 0: null gives 1, true gives 2, false gives 3.
 */
public inline fun tristateOf(condition: Boolean?): Int {
    return when (condition) {
        null -> 1
        true -> 2
        false -> 3
    }
}

/**
 * Codes 2 and 3 share index 1, so the mapping cannot be reversed. Any code outside 1..4 throws
 * NullPointerException instead of returning a default.
 */
public fun Int.toIndex(): Int = when (this) {
    1 -> 0
    2, 3 -> 1
    4 -> 2
    else -> throw NullPointerException()
}

/**
 * The exception is returned, not thrown, so the caller decides whether to throw it.
 */
public fun wrapValue(value: Any?): NoWhenBranchException {
    MathUtils.consume(value)
    return NoWhenBranchException()
}

public fun saveAchievement(
    obj: AchievementJSONObject?,
    prefs: AppPreferences,
): EventBus {
    // Gson writes a null achievement as the text "null", and that text is what gets stored.
    prefs.setAchievementJson(Gson().toJson(obj))
    return EventBus.getDefault()
}

public fun makeBundle(key1: String, value1: String, key2: String, value2: String): Bundle {
    val bundle = Bundle()
    bundle.putString(key1, value1)
    bundle.putString(key2, value2)
    return bundle
}

/**
 * idx counts from the end, with 1 meaning the last item. For example, size 5 and idx 1 read index
 * 4. An idx of 0 or above the size throws.
 */
public fun getFromEnd(idx: Int, items: List<*>): Any? {
    val found = items[items.size - idx]
    return found
}

// DivKit's built-in array functions (getListItem, getLastListItem over an Evaluable), a library role
// that R8 merged into this file, are left to DivKit: no app code calls them and DivKit is not on the
// build's class path.

public fun concatWithChar(i: Char, identifier: String, value: String): String {
    // Append order is identifier, then value, then the char. For example, ("a", "b", 'c') gives
    // "abc".
    return StringBuilder(identifier).append(value).append(i).toString()
}

public fun concatFile(value: File, identifier: String): String {
    // The File is appended through its toString, which is its path text.
    return StringBuilder(identifier).append(value).toString()
}

public fun concat3(f1: String, f2: String, f3: String): String {
    return StringBuilder(f1).append(f2).append(f3).toString()
}

public fun appendLongChar(builder: StringBuilder, identifier: Long, value: Char): String {
    builder.append(identifier)
    builder.append(value)
    return builder.toString()
}

public fun appendFour(
    builder: StringBuilder,
    f1: String,
    f2: String,
    f3: String,
    f4: String,
): String {
    builder.append(f1)
    builder.append(f2)
    builder.append(f3)
    builder.append(f4)
    return builder.toString()
}

public fun appendList(
    builder: StringBuilder,
    lst: List<*>,
    i: Char,
): String {
    builder.append(lst)
    builder.append(i)
    return builder.toString()
}

public fun java.util.ArrayList<*>.toJson(): String {
    val s = Gson().toJson(this)
    return s
}

public fun decodeAndReplace(
    decoder: RomajiConverter,
    identifier: String,
    oldValue: String,
    newValue: String,
): String {
    // The replacement is case-sensitive and runs on the decoded text, not on identifier.
    // The decoder turns romaji in the text into kana and keeps kana, kanji and digits as they are,
    // so typed romaji answers compare with the kana of the word views.
    val decoded = decoder.toKana(identifier)
    val result = decoded.replace(
        oldValue = oldValue,
        newValue = newValue,
        ignoreCase = false
    )
    return result
}

public object MiscUtils {

    /** Java's name for the top-level [app.util2.saveAchievement]. */
    @JvmStatic
    public fun saveAchievement(obj: AchievementJSONObject?, prefs: AppPreferences): EventBus =
        app.util2.saveAchievement(obj, prefs)

    /** The top-level concat3 under the name Java callers use (MiscUtils.concat3). */
    @JvmStatic
    public fun concat3(f1: String, f2: String, f3: String): String = app.util2.concat3(f1, f2, f3)

    /** The top-level appendLongChar under the name Java callers use (MiscUtils.appendLongChar). */
    @JvmStatic
    public fun appendLongChar(builder: StringBuilder, identifier: Long, value: Char): String =
        app.util2.appendLongChar(builder, identifier, value)

    /**
     * The timestamp goes before identifier and uses Date.toString in the default time zone. The
     * caller's builder keeps the appended text. (Java callers name it MiscUtils.appendTimestamp.)
     */
    @JvmStatic
    public fun appendTimestamp(identifier: String, builder: StringBuilder): String {
        builder.append(Calendar.getInstance().time)
        builder.append(identifier)
        return builder.toString()
    }

    @JvmStatic
    public fun AppComponent2.toFlow(i: Int): DependencyProvider<*> {
        val switchingProvider = SwitchingProvider(this, i)
        // Double-checked and cached, as the graph's own scoped providers are.
        return ScopedProvider.of(switchingProvider)
    }

    @JvmStatic
    public fun appendPair(f3: Int, f4: Int, f1: String, f2: String, builder: StringBuilder) {
        builder.append(f1)
        builder.append(f3)
        builder.append(f2)
        builder.append(f4)
    }

    @JvmStatic
    public inline fun closeResource(resource: Any) {
        val c: Any = resource
        // AutoCloseable is checked first, so a type that is also an ExecutorService is closed
        // through close().
        if (c is AutoCloseable) {
            c.close()
            return
        }
        if (c is ExecutorService) {
            // The shared common pool is left running because other code in the process uses it.
            if (c !== ForkJoinPool.commonPool()) {
                var terminated = c.isTerminated
                if (!terminated) {
                    c.shutdown()
                    var interrupted = false
                    // Keep waiting; the first interruption forces a shutdown and is re-raised afterwards.
                    while (!terminated) {
                        try {
                            // The one-day timeout just repeats the wait. The loop ends only once
                            // termination is reported.
                            terminated = c.awaitTermination(1, TimeUnit.DAYS)
                        } catch (ignored: InterruptedException) {
                            // Only the first interruption calls shutdownNow. Later ones just keep
                            // waiting.
                            if (!interrupted) {
                                c.shutdownNow()
                                interrupted = true
                            }
                        }
                    }
                    // The interrupt flag is restored so the caller still sees the interruption.
                    if (interrupted) Thread.currentThread().interrupt()
                }
            }
            return
        }
        // Any type not listed here throws IllegalArgumentException.
        when (c) {
            is TypedArray -> c.recycle()
            is MediaMetadataRetriever -> c.release()
            is MediaDrm -> c.release()
            else -> throw IllegalArgumentException()
        }
    }

    @JvmStatic
    public inline fun logException(e: Exception) {
        Global.getInstance().getLogger().logError(e)
    }

    @JvmStatic
    public inline fun logError2(f1: String, f2: String) {
        Global.getInstance().getLogger().logError(f1, f2)
    }

    @JvmStatic
    public inline fun logJsonError(e: JSONException) {
        Global.getInstance().getLogger().logError(e)
    }

    @JvmStatic
    public inline fun getActionName(action: Int): String {
        // Valid codes are 1..5. Any other code throws NullPointerException.
        val result = when (action) {
            1 -> "SAVE"
            2 -> "INSERT"
            3 -> "UPDATE"
            4 -> "DELETE"
            5 -> "CHANGE"
            else -> throw NullPointerException()
        }
        return result
    }

    @JvmStatic
    public inline fun getTypeName(action: Int): String {
        // Unknown codes give the four-letter string "null", not a null reference.
        val result = when (action) {
            1 -> "BOOL"
            2 -> "INT"
            3 -> "FLOAT"
            4 -> "STRING"
            5 -> "BYTES"
            else -> "null"
        }
        return result
    }
}
