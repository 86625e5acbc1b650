/*
 * Static helpers, callable from Java as AppHelpers.method(), for string slicing and trimming,
 * reading flags from the AppPreferences singleton, one-key SharedPreferences writes, Gson
 * conversion, posting LessonEvent to an EventBus, LiveData events and small view and window tasks.
 * The object holds no state of its own. Each preference helper fetches
 * AppPreferences.getInstance() on every call, so it always sees the current stored value.
 */
package app.support3

import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.android.billingclient.api.BillingResult
import com.belmevex.heyjapan.model.Event
import com.belmevex.heyjapan.model.Content
import com.belmevex.heyjapan.model.AchievementJSONObject
import com.belmevex.heyjapan.model.user.UserLevelObject
import com.belmevex.heyjapan.utils.helper.StringHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.view.item_question.FuriganaTextView
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import events.LessonEvent
import java.util.Collections
import java.util.HashMap

object AppHelpers {
    // Trims like java.lang.String.trim(): only characters up to the space character.
    @JvmStatic
    fun decodeTrimAndReplace(text: String, key: String, oldValue: String, newValue: String): String =
            StringHelper.stringToFurigana(key, text.trim { it <= ' ' }).replace(oldValue, newValue)

    /**
     * True only when the stored user-level JSON string has length 0, so a whitespace-only value
     * counts as having items.
     */
    @JvmStatic
    fun hasNoItems(): Boolean =
        AppPreferences.getInstance().userLevelJson.isEmpty()

    @JvmStatic
    fun isUserFlagSet(): Boolean = AppPreferences.getInstance().isShowButtonSyncLevelUser

    /**
     * [text] after the first [marker]: from its index plus [length] (the marker's length, so
     * ("a</p>b", "</p>", 4) gives "b"). An absent marker counts from index -1.
     */
    @JvmStatic
    fun substringAfter(text: String, marker: String, length: Int): String = text.substring(text.indexOf(marker) + length)

    // The account's sign-in (the app's Firebase-backed login) has been made at least once.
    @JvmStatic
    fun isLoggedViaFirebase(): Boolean = AppPreferences.getInstance().isSignedIn

    /** The user is signed in (AppPreferences' sign-in flag; WordActionHandler's favourite sync). */
    @JvmStatic
    fun isSignedIn(): Boolean = AppPreferences.getInstance().isSignedIn

    /** The user holds a subscription (AppPreferences.isPremiumUser). */
    @JvmStatic
    fun isPremium(): Boolean = AppPreferences.getInstance().isPremiumUser
/**
 * Index counts back from 1: with "abc", i = 1 gives 'c'. An i of 0 or greater than the length
 * throws IndexOutOfBoundsException.
 */
@JvmStatic
fun charFromEnd(i: Int, builder: StringBuilder): Char =
        builder[builder.length - i]

    /**
     * Adds the stored text-size difference to i, read afresh each call: 14 with a stored 2 gives
     * 16.
     */
    @JvmStatic
    fun offsetByCounter(i: Int): Int =
        i + AppPreferences.getInstance().differenceSizeText

    @JvmStatic
    fun createStringBundle(key: String, value: String): Bundle =
        Bundle().apply { putString(key, value) }

    @JvmStatic
    fun buildBillingResult(code: Int, debugString: String): BillingResult =
            BillingResult.newBuilder().setResponseCode(code).setDebugMessage(debugString).build()

    /**
     * Gives the user the achievement's JSON as content, using a fresh default Gson. Nothing is
     * written to preferences here; the returned AppPreferences singleton only lets the caller
     * chain further calls.
     */
    @JvmStatic
    fun setContentFromAchievement(obj: AchievementJSONObject, user: UserLevelObject.User): AppPreferences {
        user.setContent(Gson().toJson(obj))
        return AppPreferences.getInstance()
    }

    /**
     * Malformed JSON in s throws Gson's JsonSyntaxException.
     */
    @JvmStatic
    fun <T> fromJson(c: Class<T>, gson: Gson, s: String): T =
            gson.fromJson(s, c)

/**
 * The index is the sum i + i1: (2, 1, "abcd") gives "d".
 */
@JvmStatic
fun charStringAt(i: Int, i1: Int, s: String): String = s[i + i1].toString()

/**
 * i = 1 yields the last character as a one-character string; i = 0 throws.
 */
@JvmStatic
fun charFromEndAsString(i: Int, s: String): String = s[s.length - i].toString()

/**
 * Mutates the caller's builder and returns its whole content, not just the appended character.
 */
@JvmStatic
fun appendCharAt(i: Int, s: String, builder: StringBuilder): String {
        builder.append(s[i])
        return builder.toString()
    }

    @JvmStatic
    fun toJson(content: Content): String = Gson().toJson(content)

    /**
     * s is used only for its length. ("ab", 1, "xyz w ") skips 3 characters, leaving " w ", which
     * trims to "w".
     */
    @JvmStatic
    fun substringAfterLength(s: String, i: Int, s1: String): String =
        s1.substring(s.length + i).trim { it <= ' ' }
    /**
     * ("a", 42L, "b") gives "a42b".
     */
    @JvmStatic
    fun concatWithLong(s: String, l: Long, s1: String): String = StringBuilder(s).append(l).append(s1).toString()

    /**
     * Like substringAfter, but the result is trimmed: ("x: y", ":", 1) gives " y", then "y".
     */
    @JvmStatic
    fun substringAfterIndex(s: String, s1: String, i: Int): String =
        s.substring(s.indexOf(s1) + i).trim { it <= ' ' }
/**
 * Keeps s from the first s1 inclusive, then replaces every s2 with s3: ("ab<b>c", "<b>", "<b>",
 * "") gives "c". An absent s1 makes the start index -1, which throws
 * StringIndexOutOfBoundsException.
 */
@JvmStatic
fun substringFromAndReplace(s: String, s1: String, s2: String, s3: String): String = s.substring(s.indexOf(s1)).replace(s2, s3)

    /**
     * The copy keeps later changes to map from showing through, and the wrapper makes any write
     * throw UnsupportedOperationException.
     */
    @JvmStatic
    fun <K, V> unmodifiableCopy(map: HashMap<K, V>): Map<K, V> =
            Collections.unmodifiableMap(HashMap(map))

    /**
     * Builds the provider over the given store and factory, with creationExtras as its extras.
     */
    @JvmStatic
    fun createPayloadState(extras: CreationExtras, key: String, billingClient: ViewModelStore,
        lessonRepos: ViewModelProvider.Factory, creationExtras: CreationExtras): ViewModelProvider {
        return ViewModelProvider(billingClient, lessonRepos, creationExtras)
    }

    /**
     * Subscribers registered on the given bus receive the two-int LessonEvent.
     */
    @JvmStatic
    fun postIntPairEvent(i1: Int, i2: Int, bus: EventBus) {
        bus.post(LessonEvent(i1, i2))
    }

    @JvmStatic
    fun postIntEvent(i: Int, bus: EventBus) {
        bus.post(LessonEvent(i))
    }

    /**
     * color is a packed ARGB int, painted as a solid drawable behind the whole window.
     */
    @JvmStatic
    fun setWindowBackgroundColor(color: Int, window: Window) {
        window.setBackgroundDrawable(ColorDrawable(color))
    }

    /**
     * Each put helper opens its own editor for one key; apply updates memory at once and writes to
     * disk asynchronously, reporting no failure.
     */
    @JvmStatic
    fun putIntPref(preferences: android.content.SharedPreferences, key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun putLongPref(preferences: android.content.SharedPreferences, key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    /** Records when event [code] last happened: [time] (epoch ms) under "record_<code>" in the app preferences. */
    @JvmStatic
    fun record(code: Int, time: Long) {
        // Code 7 stores under "record_7", through the same asynchronous apply as putLongPref.
        putLongPref(AppPreferences.getInstance().prefs, "record_$code", time)
    }

    @JvmStatic
    fun putStringPref(preferences: android.content.SharedPreferences, key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun putBooleanPref(preferences: android.content.SharedPreferences, key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * Each call wraps value in a new Event and sets it synchronously, so LiveData requires this to
     * run on the main thread.
     */
    @JvmStatic
    fun postValueEvent(value: Any?, liveData: MutableLiveData<*>) {
        // Callers hand in event LiveData of any payload type; the event only carries value.
        @Suppress("UNCHECKED_CAST")
        (liveData as MutableLiveData<Event<Any?>>).value = Event(value)
    }

    /**
     * The converted text and the suffix are appended to the caller's builder, and the view shows
     * the builder's whole content, including anything already in it.
     */
    @JvmStatic
    fun appendFuriganaText(text: String, builder: StringBuilder, suffix: String, view: FuriganaTextView) {
        builder.append(StringHelper.htlm2Furigana(text))
        builder.append(suffix)
        view.setText(builder.toString())
    }

    @JvmStatic
    fun isFeatureEnabled(): Boolean =
        AppPreferences.getInstance().isHiraAlphabet
}
