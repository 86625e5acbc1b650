/*
 * Collects static helpers reached through the companion object: DBFlow reads, saves and deletes of
 * ResultItem rows keyed by id, builders for a social-links flow dialog and a sentence result
 * dialog, Gson readers that return null instead of throwing, state checks, case-insensitive map
 * lookups and a theme-aware color resolver. Color resolution runs as a chain. resolveColorList
 * takes a color array resource or a comma-separated string. resolveColorValue handles each
 * TypedValue, and whatever is left as text goes to resolveColorString, which tries an attribute,
 * then a resource reference, then hex or a color name.
 */
package app.util6

import com.belmevex.heyjapan.R
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.util.TypedValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.binding.ButtonBindingFactory
import app.config6.SocialConfig
import app.dialog4.AnimationType
import app.dialogs.SentenceDialogFragment
import dialogs.showSafely
import pronunciation.PronunciationGrade
import app.util2.ColorCompat
import app.util2.MiscUtils
import app.util2.makeBundle
import app.viewmodel2.ComponentContextWrapper
import app.ui.binding.FlowButtonBinding
import com.belmevex.heyjapan.model.ResultItem
import com.belmevex.heyjapan.model.ResultItem_Table
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.raizlabs.android.dbflow.config.FlowManager
import ui.banner.BannerItemView
import com.raizlabs.android.dbflow.sql.language.SQLite
import java.util.ArrayList

abstract class Utils {
    // getNodeIncidence .. getAdjacencyOf (Guava's AbstractFuture.AtomicHelper) moved to app.util6.AbstractFutureNodeHelper (nothing extends it).

    companion object {
        @Volatile
        @JvmField
        var sharedCounter: Int = 0

        /**
         * Stays null until some caller assigns it. The helpers shown here take a Context argument
         * instead of reading this field.
         */
        @JvmField
        var appContext: Context? = null

        @JvmStatic
        fun saveResultItem(resultItem: ResultItem) {
            // The model adapter's save inserts the row or updates an existing one with the same
            // primary key.
            FlowManager.getModelAdapter(ResultItem::class.java).save(resultItem)
        }

        @JvmStatic
        fun isValidPosition(pos: Int, inputCode: String): Boolean {
            // The minimum depends on the code length: "abc" needs pos >= 1, while "" or "abcd"
            // need pos >= 2, so pos 1 passes only for codes of one to three characters.
            val requiredPos = if (inputCode.isNotEmpty() && inputCode.length <= 3) 1 else 2
            return pos > 0 && pos >= requiredPos
        }

        @JvmStatic
        fun showListDialog(context: Context, list: ArrayList<*>) {
            // The binding is cast to FlowButtonBinding each time, so the factory must build that
            // layout. The flow layout is emptied first so that views from a previous show are not
            // kept.
            val t = ButtonBindingFactory(
                context,
                AnimationType.BottomTop,
                false,
                60,
                0
            )
            (t.binding as FlowButtonBinding).flowLayout.setHorizontalGravity(1)
            (t.binding as FlowButtonBinding).flowLayout.removeAllViews()

            // Each element is cast to SocialConfig, and any other type throws ClassCastException
            // before the dialog shows. An empty list shows an empty dialog.
            list.forEach { social ->
                val data = BannerItemView(context, social as SocialConfig)
                (t.binding as FlowButtonBinding).flowLayout.addView(data)
            }
            t.show()
        }

        @JvmStatic
        fun showQuestionCorrectDialog(
            fragmentManager: FragmentManager,
            sentence: String,
            klm: String,
            mean: String,
            trans: String,
            audio: String,
            onPrimaryAction: (() -> Unit)? = null,
            onSecondaryAction: (() -> Unit)?,
            onDismissAction: (() -> Unit)?,
            explainMode: Boolean = false,
            streak: Int = 1,
            onExtraAction: (() -> Unit)? = null,
            rawWave: Int? = null
        ) {
            val dialog = SentenceDialogFragment()
            // Parameter names and bundle keys differ: klm is stored as "kana", mean as "romaji"
            // and trans as "mean". The fragment reads these keys, so changing them here means
            // changing them there too.
            val bundle = makeBundle("sentence", sentence, "kana", klm)
            bundle.putString("romaji", mean)
            bundle.putString("mean", trans)
            bundle.putString("audio", audio)
            bundle.putBoolean("explainMode", explainMode)
            bundle.putInt("streak", streak)
            // "custom_image" is written only when rawWave is non-null, so the fragment can tell an
            // absent image from any real value.
            rawWave?.let { bundle.putInt("custom_image", it) }
            dialog.arguments = bundle
            // The callbacks are set as properties on the fragment instance rather than passed
            // through the arguments bundle.
            dialog.onPrimaryAction = onPrimaryAction
            dialog.onSecondaryAction = onSecondaryAction
            dialog.onDismissAction = onDismissAction
            dialog.onExtraAction = onExtraAction
            // The fixed tag lets the fragment manager find this dialog later.
            dialog.showSafely(fragmentManager, "question_correct_dialog")
        }

        /**
         * With the defaults, capacity 0 and SUSPEND, this is a rendezvous channel: send suspends
         * until a receiver takes the element.
         */
        @JvmStatic
        fun <E> createChannel(
            capacity: Int = 0,
            onBufferOverflow: kotlinx.coroutines.channels.BufferOverflow = kotlinx.coroutines.channels.BufferOverflow.SUSPEND
        ): kotlinx.coroutines.channels.Channel<E> =
            // Capacity codes -2 (buffered), -1 (conflated), 0 (rendezvous) and Int.MAX_VALUE
            // (unlimited) keep their kotlinx meaning.
            kotlinx.coroutines.channels.Channel(capacity, onBufferOverflow)

        // addVastError was an ad SDK's VAST error tracking, merged in by R8; no app code reaches it, and it
        // is left to that SDK.

        @JvmStatic
        fun getJsonBoolean(json: JsonObject, key: String): Boolean? {
            return try {
                // A missing key, JsonNull, an object or an array all yield null here.
                val jsonPrimitive =
                    json[key]?.let { if (it is JsonPrimitive) it else null } ?: return null
                // Gson turns a non-boolean primitive into a boolean with Boolean.parseBoolean on
                // its string form. So "true" gives true, while the number 1 or "yes" gives false
                // rather than null.
                jsonPrimitive.asBoolean
            } catch (t: Throwable) {
                null
            }
        }

        @JvmStatic
        fun existsResultItem(id: String): Boolean {
            try {
                // Any Exception from the query is swallowed below, so a database failure returns
                // false just as a missing row does.
                val target =
                    SQLite.select().from(ResultItem::class.java).where(ResultItem_Table.id.eq(id)).querySingle()
                if (target != null) {
                    return true
                }
            } catch (e: Exception) {
                // a failed lookup counts as not found
            }
            return false
        }

        /** Throws IllegalStateException with message when expression is false. */
        @JvmStatic
        fun checkState(expression: Boolean, message: String?) {
            if (!expression) throw IllegalStateException(message)
        }

        @JvmStatic
        fun requireState(value: Boolean, message: String?, vararg args: Any?) {
            if (!value) {
                throw IllegalStateException(String.format(message!!, *args))
            }
        }

        @JvmStatic
        fun containsKeyIgnoreCase(key: String, map: Map<*, *>): Boolean {
            // Keys that are not Strings are skipped. The search stops at the first match, and an
            // empty map gives false.
            return map.keys.any { it is String && it.equals(key, ignoreCase = true) }
        }

        @JvmStatic
        fun deleteResultItem(id: String) {
            // Removes every row with this id, and does nothing when none match.
            SQLite.delete().from(ResultItem::class.java).where(ResultItem_Table.id.eq(id)).execute()
        }

        @JvmStatic
        fun enumEntries(values: Array<Enum<*>>): List<Enum<*>> {
            // asList wraps the array without copying, so later writes to the array show through
            // the list.
            return values.asList()
        }

        /**
         * Hilt's activity factory wraps delegateFactory so that Hilt-injected view models are
         * created for this activity.
         */
        @JvmStatic
        fun createActivityVocabViewModel(
            activity: androidx.activity.ComponentActivity,
            delegateFactory: androidx.lifecycle.ViewModelProvider.Factory
        ): androidx.lifecycle.ViewModelProvider.Factory =
            dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(activity, delegateFactory)

        @JvmStatic
        fun resolveColorList(index: Int, context: Context, a: TypedArray): ArrayList<Int>? {
            val theme = context.theme
            // A resource id of 0 means the attribute is not a reference, so only the string path
            // below can apply.
            val resId = a.getResourceId(index, 0)
            // Only array resources take this branch. Any other reference falls through to the
            // string parsing below.
            if (resId != 0 && context.resources.getResourceTypeName(resId) == "array") {
                val ta = context.resources.obtainTypedArray(resId) // TypedArray chứa nhiều giá trị
                try {
                    val list = ArrayList<Int>()
                    val tv = TypedValue()
                    for (i in 0 until ta.length()) {
                        // getValue resolves the entry. When it reports nothing, peekValue's raw
                        // value is tried as a second chance.
                        if (ta.getValue(i, tv)) {
                            resolveColorValue(context, theme, tv)?.let { list.add(it) }
                        } else {
                            ta.peekValue(i)?.let { v -> resolveColorValue(context, theme, v)?.let(list::add) }
                        }
                    }
                    // An empty result becomes null, so callers handle "no colors" the same way as
                    // a missing attribute.
                    return if (list.isNotEmpty()) list else null
                } finally {
                    // The array is recycled in finally, so it is returned even when resolving an
                    // entry throws.
                    ta.recycle()
                }
            }

            val s = a.getString(index) // có thể là "RED, @color/primary, #00FF00"
            if (!s.isNullOrBlank()) {
                // For "RED, #00FF00, bogus", "RED" and "#00FF00" parse, while "bogus" fails inside
                // resolveColorString and is dropped. The list then has two colors.
                val list = s.split(",")
                    .asSequence()
                    .mapNotNull { item ->
                        val trimmed = item.trim()
                        resolveColorString(context, theme, trimmed)
                    }
                    .toCollection(ArrayList())
                if (list.isNotEmpty()) return list
            }
            return null
        }

        @JvmStatic
        fun resolveColorValue(context: Context, theme: Resources.Theme, tv: TypedValue): Int? {
            // 1) giá trị ARGB/RGB trực tiếp
            if (tv.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                // For color types, data already holds the packed ARGB int.
                return tv.data
            }
            // 2) nếu là attr (ví dụ ?attr/colorPrimary), parse tiếp
            if (tv.type == TypedValue.TYPE_ATTRIBUTE) {
                val resolved = TypedValue()
                // Passing true follows references, so the resolved value is either a literal color
                // or a resource id.
                if (theme.resolveAttribute(tv.data, resolved, true)) {
                    if (resolved.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                        return resolved.data
                    }
                    if (resolved.resourceId != 0) {
                        return runCatching { ColorCompat.getColor(context, resolved.resourceId) }.getOrNull()
                    }
                }
                // An attribute that does not resolve, or resolves to something that is not a
                // color, returns null here and never reaches the string step.
                return null
            }
            // 3) resourceId sẵn
            if (tv.resourceId != 0) {
                // runCatching turns a missing or non-color resource into null instead of an
                // exception.
                return runCatching { ColorCompat.getColor(context, tv.resourceId) }.getOrNull()
            }
            // 4) string sẽ là "@color/xxx" hoặc "@android:color/xxx" hoặc hex/name
            val s = tv.string?.toString() ?: return null
            return resolveColorString(context, theme, s)
        }

        @JvmStatic
        fun resolveColorString(context: Context, theme: Resources.Theme, s: String): Int? {
            if (s.isBlank()) return null

            // a) ?attr/colorPrimary
            if (s.startsWith("?")) {
                // attrId stays 0 for names that are not found, and for any "?" string without the
                // two known prefixes.
                val attrId = when {
                    s.startsWith("?android:attr/") ->
                        Resources.getSystem().getIdentifier(s.substringAfter("?android:attr/"), "attr", "android")
                    s.startsWith("?attr/") ->
                        context.resources.getIdentifier(s.substringAfter("?attr/"), "attr", context.packageName)
                    else -> 0
                }
                if (attrId != 0) {
                    val tv = TypedValue()
                    if (theme.resolveAttribute(attrId, tv, true)) {
                        if (tv.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) return tv.data
                        if (tv.resourceId != 0) {
                            return runCatching { ColorCompat.getColor(context, tv.resourceId) }.getOrNull()
                        }
                    }
                }
                return null
            }

            // b) @color/xxx hoặc @android:color/xxx
            if (s.startsWith("@")) {
                // (package:)type/name
                var rest = s.removePrefix("@")
                // For "@android:color/white", pack is "android", type is "color" and name is
                // "white", looked up in system resources. "@color/primary" has no package and is
                // looked up in the app's own package, as is any package other than "android".
                val parts = rest.split(":", limit = 2)
                val pack: String?
                if (parts.size == 2) {
                    pack = parts[0]
                    rest = parts[1]
                } else {
                    pack = null
                }
                val typeAndName = rest.split("/", limit = 2)
                // A reference without a slash, such as "@primary", cannot name a resource and
                // gives null.
                if (typeAndName.size != 2) return null
                val type = typeAndName[0]
                val name = typeAndName[1]

                val resId = if (pack == "android") {
                    Resources.getSystem().getIdentifier(name, type, "android")
                } else {
                    context.resources.getIdentifier(name, type, context.packageName)
                }
                // getIdentifier returns 0 for unknown names, which yields null without calling
                // getColor.
                return if (resId != 0) runCatching { ColorCompat.getColor(context, resId) }.getOrNull() else null
            }

            // c) hex/name
            return runCatching { Color.parseColor(s) }.getOrNull()
        }

        @JvmStatic
        fun createFragmentVocabViewModel(
            fragment: Fragment,
            delegateFactory: androidx.lifecycle.ViewModelProvider.Factory
        ): androidx.lifecycle.ViewModelProvider.Factory =
            dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(fragment, delegateFactory)

        @JvmStatic
        fun getValueIgnoreCase(key: String, map: Map<String, Any?>): Any? {
            // This takes the first match in the map's iteration order. If both "Key" and "KEY"
            // exist, which value comes back depends on that order. Null is returned both for a
            // missing key and for a stored null.
            val matchingKey = map.keys.firstOrNull {
                it.equals(key, ignoreCase = true)
            }
            return matchingKey?.let { map[it] }
        }

        // parseEventBinding was the Facebook SDK's codeless EventBinding parser, merged in by R8; no app code
        // reaches it, and it is left to the library.

        @JvmStatic
        fun buildFirebasePerformanceUrl(projectId: String, appPackage: String): String {
            // Both values are inserted as given, with no encoding, and the package is prefixed
            // with "android:".
            return "https://console.firebase.google.com/project/$projectId/performance/app/android:$appPackage"
        }

        @JvmStatic
        fun getDataJsonById(candidate: String): String {
            // Unlike existsResultItem, query errors are not caught here and reach the caller.
            val model =
                SQLite.select().from(ResultItem::class.java).where(ResultItem_Table.id.eq(candidate)).querySingle()

            // A missing row and a row with null JSON both give "".
            if (model != null && model.getDataJson() != null) {
                return model.getDataJson()
            }

            return ""
        }

        @JvmStatic
        fun getJsonLong(json: JsonObject, key: String): Long? {
            // Gson uses longValue for JSON numbers and Long.parseLong for strings. So 1.5 gives 1,
            // while "1.5" or "abc" throws and runCatching turns that into null.
            return runCatching {
                val primitive = json[key]?.let { if (it is JsonPrimitive) it else null }
                    ?: return null
                primitive.asLong
            }.getOrNull()
        }

        // theme attribute ids, one per grade
        @JvmStatic
        fun getGradeColorRes(grade: PronunciationGrade): Int {
            // The mapping follows the enum's declaration order, so reordering PronunciationGrade changes which
            // value each grade gets. A fifth constant would throw.
            return when (grade.ordinal) {
                0 -> R.attr.accentColor
                1 -> 2130970193
                2 -> R.attr.wrong
                3 -> 2130969141
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
