/*
 * Gathers unrelated stateless helpers in one object. One group turns org.json values into Kotlin
 * lists and maps, and reads single keys as nullable typed values. Others open dialogs and an
 * activity, do lock-free arithmetic on AtomicLong request counters, walk media directories, query
 * DBFlow and move WorkManager database files. A scoring group normalizes characters, matches them
 * by longest common subsequence and colours highlight spans. The only shared state is the two
 * volatile fields, which no method here reads. toList and toMap call each other recursively, and
 * the sdp and dp aliases all lead to sdpToPixels or dpToPx.
 */
package app.util6

import callbacks.ValueCallback2
import com.raizlabs.android.dbflow.sql.language.SQLite
import androidx.customview.poolingcontainer.callPoolingContainerOnRelease
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.channels.trySendBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import androidx.work.Logger
import app.animation3.LottieCacheHelper
import app.animation3.LottieResponseHandler
import app.coroutines.CoroutineLauncher
import app.coroutines3.EmptyContext
import app.dialogs.InputDialogFragment
import app.helpers.AppUtils
import app.lesson2.TelveNoDialog
import app.report3.LessonReport
import app.report3.MapReport
import app.report3.ParsedReport
import app.support5.NoBackupDirProvider
import app.support5.WorkDbPathHelper
import app.util2.MiscUtils
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoTopicActivity
import com.belmevex.heyjapan.model.db.StringItem
import com.belmevex.heyjapan.model.db.StringItem_Table
import pronunciation.HighlightType
import pronunciation.SampleCharHighlight
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.View
import java.io.File
import java.nio.charset.Charset
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object DataUtils {
    /**
     * Volatile, so a value written on one thread is visible to reads on any other thread.
     */
    @Volatile
    var sharedStore: LottieCacheHelper? = null

    @Volatile
    var _sharedCallback: LottieResponseHandler? = null

    fun showPickerDialog(callCanceller: FragmentManager, listener: ValueCallback2) {
        // The dialog has no tag until it is added, so show receives a null tag and the fragment is
        // found by instance, not by tag.
        val diaLog = InputDialogFragment()
        diaLog.onConfirm = { listener.invoke(it) }
        diaLog.show(callCanceller, diaLog.tag)
    }

    fun openVideoTopic(context: Context, topicTitle: String, section: String?, genre: String?) {
        // Null section or genre values are still put as extras, so the receiving activity reads
        // them back as null.
        context.startActivity(
            Intent(
                context,
                VideoTopicActivity::class.java
            )
                .putExtra("extra_topic_title", topicTitle)
                .putExtra("extra_section", section)
                .putExtra("extra_genre_id", genre)
        )
    }

    @Throws(JSONException::class)
    fun toList(array: JSONArray): ArrayList<Any?> {
        // Sized to the array length up front, since exactly one element is added per index.
        val list = ArrayList<Any?>(array.length())
        for (index in 0 until array.length()) {
            val value: Any? = array.opt(index)
            list.add(
                when {
                    // JSONObject.NULL becomes a real Kotlin null, so callers never see the
                    // sentinel object.
                    JSONObject.NULL == value -> null
                    value is JSONArray -> {
                        // Nested arrays and objects recurse through toList and toMap, so the whole
                        // tree becomes plain lists and maps.
                        toList(value)
                    }
                    value is JSONObject -> {
                        toMap(value)
                    }
                    else -> {
                        value
                    }
                }
            )
        }
        return list
    }

    @Throws(JSONException::class)
    fun toMap(json: JSONObject): HashMap<String, Any?> {
        // A HashMap does not keep the JSON key order.
        val map = HashMap<String, Any?>()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // get is safe here because every key comes from the object's own iterator.
            var value: Any? = json.get(key)
            value = when {
                JSONObject.NULL == value -> null
                value is JSONObject -> toMap(value)
                value is JSONArray -> toList(value)
                else -> value
            }
            map[key] = value
        }
        return map
    }

    /**
     * trySendBlocking blocks the calling thread instead of suspending it, so this must not run on
     * a thread that has to stay responsive.
     */
    fun processRequest(channel: kotlinx.coroutines.channels.SendChannel<Any?>, item: Any?) {
        // An immediate send is tried first; if it fails, the send is repeated, blocking until it
        // is taken.
        channel.trySendBlocking(item)
    }

    fun getTimeZoneOffset(): String {
        // A new SimpleDateFormat is built on each call because instances are not thread-safe. It
        // formats the current instant's offset in the device's default zone.
        return SimpleDateFormat("ZZZZ", Locale.US).apply {
            timeZone = TimeZone.getDefault()
        }.format(Date())
    }

    fun listMediaFiles(dir: File): List<File> {
        val mediaFiles = mutableListOf<File>()
        // listFiles returns null when dir is not a directory or cannot be read, and that case
        // yields an empty list. Entries that are neither files nor directories are skipped.
        dir.listFiles()?.forEach { file ->
            if (file.isFile && file.name != ".nomedia") {
                mediaFiles.add(file)
            } else if (file.isDirectory) {
                mediaFiles.addAll(listMediaFiles(file))
            }
        }
        return mediaFiles
    }

    fun existsById(bookId: String): Boolean {
        val stringItem = SQLite.select()
            .from(StringItem::class.java)
            .where(StringItem_Table.id.eq(bookId))
            .querySingle()
        // querySingle gives null when no StringItem row has this id, so any match at all counts as
        // existing.
        return stringItem != null
    }

    /**
     * Уменьшает счётчик запрошенных элементов на [n]. Если произведено больше, чем запрошено,
     * ошибка передаётся в обработчик, а счётчик обнуляется.
     */
    fun AtomicLong.produce(n: Long) {
        // This is a compare-and-set retry loop. If another thread changes the counter between get
        // and compareAndSet, the subtraction is redone on the fresh value. For example, with 5
        // requested, producing 3 leaves 2. Producing 7 gives -2, which is reported and then
        // clamped to 0.
        while (true) {
            val current = get()
            if (current == Long.MAX_VALUE) return // no backpressure => no op
            var updated = current - n
            if (updated < 0) {
                val e = IllegalStateException("More produced than requested: $updated")
                io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(e) // report error because protocol is violated
                updated = 0L // clamp to zero
            }
            if (compareAndSet(current, updated)) return
        }
    }

    /**
     * Null contentType gives (UTF_8, null). A type without a charset, such as "application/json",
     * is reparsed as "application/json; charset=utf-8". A type that declares a charset keeps it
     * and reports it.
     */
    fun toRequestBody(contentType: okhttp3.MediaType?): Pair<Charset, okhttp3.MediaType?> {
        var charset: Charset = Charsets.UTF_8
        var okHttpMediaType = contentType
        if (okHttpMediaType != null) {
            val parsedCharset = okHttpMediaType.charset()
            if (parsedCharset == null) {
                okHttpMediaType = "$okHttpMediaType; charset=utf-8".toMediaTypeOrNull()
            } else {
                charset = parsedCharset
            }
        }
        return Pair(charset, okHttpMediaType)
    }

    fun withJsonObject(json: JSONObject, key: String, block: ValueCallback2) {
        // If the key holds something other than an object, including JSONObject.NULL,
        // getJSONObject throws JSONException instead of skipping the call.
        if (json.has(key)) {
            block.invoke(json.getJSONObject(key))
        }
    }

    @Throws(ExecutionException::class)
    fun getUninterruptibly(future: Future<*>): Any? {
        // The future is checked to be done before waiting, through AppUtils.checkStateFormatted.
        AppUtils.checkStateFormatted(
            future.isDone,
            "Future was expected to be done: %s",
            future
        )
        var interrupted = false
        try {
            // On interruption, get is simply retried. The finally block then restores the thread's
            // interrupt flag, so the caller still sees the interruption after the value returns.
            // ExecutionException passes straight through.
            while (true) {
                try {
                    return future.get()
                } catch (e: InterruptedException) {
                    interrupted = true
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * Возвращает непустой текст пользователя из отчёта или `null`.
     */
    @JvmStatic
    fun extractUserText(sheet: ParsedReport): String?
            = when (sheet) {
        is LessonReport -> sheet.userText.takeIf { !it.isBlank() }
        is MapReport -> (sheet.params["user_text"] as
                String?).takeIf { it != null && !it.isBlank() }
        else -> null
    }

    const val FLAG_A = 0
    const val FLAG_B = 0
    const val FLAG_C = 0
    const val FLAG_D = 0
    const val FLAG_G = 0
    const val FLAG_H = 0
    const val FLAG_I = 0
    const val FLAG_J = 0
    const val FLAG_K = 0
    const val FLAG_L = 0

    fun migrateWorkDatabase(context: Context) {
        // Migration runs only if the main database file is still at the old location. Otherwise
        // its sidecar files are left alone too.
        val oldDbPath = context.getDatabasePath("androidx.work.workdb")

        if (oldDbPath.exists()) {
            // Migrate to database to no_backup directory
            Logger.get().debug(
                WorkDbPathHelper.TAG,
                "Migrating WorkDatabase to the no-backup directory"
            )
            val oldDb = context.getDatabasePath("androidx.work.workdb")
            val newDb = File(
                NoBackupDirProvider.getNoBackupDir(context), "androidx.work.workdb"
            )
            // Each sidecar suffix from WorkDbPathHelper.SIDECAR_SUFFIXES maps old path plus suffix
            // to new path plus suffix. The main database pair is added last.
            val migrationPaths = WorkDbPathHelper.SIDECAR_SUFFIXES.associate { suffix ->
                File(oldDb.path + suffix) to File(newDb.path + suffix)
            } + (oldDb to newDb)
            // Move the database files to no-backup directory
            for ((oldFile, newFile) in migrationPaths) {
                if (oldFile.exists()) {
                    if (newFile.exists()) {
                        Logger.get().warning(
                            WorkDbPathHelper.TAG,
                            "Over-writing contents of $newFile"
                        )
                    }

                    // renameTo reports failure as false rather than throwing. A failed move is
                    // only logged, and the loop goes on to the next file.
                    val renamed = oldFile.renameTo(newFile)

                    val message = if (renamed) {
                        "Migrated $oldFile" + "to $newFile"
                    } else {
                        "Renaming $oldFile to $newFile failed"
                    }
                    Logger.get().debug(WorkDbPathHelper.TAG, message)
                }
            }
        }
    }

    /**
     * Returns the value from before the add, like getAndAdd. For example, 5 plus 3 stores 8 and
     * returns 5. Once the counter reaches Long.MAX_VALUE it stays there and MAX_VALUE is returned.
     */
    fun getAndAddSaturating(cur: AtomicLong, add: Long): Long {
        while (true) {
            val current = cur.get()
            if (current == Long.MAX_VALUE) return Long.MAX_VALUE
            val updated = current.saturatedAdd(add)
            if (cur.compareAndSet(current, updated)) return current
        }
    }

    /**
     * Строит список цветов по символам [sample]: каждый диапазон не-EXTRA подсветок получает
     * `"green"/"yellow"/"red"` по средней точности, остальные позиции остаются `null`.
     * Возвращает `null`, если таких подсветок нет или их позиции не совпадают с текстом.
     */
    fun buildScoreColors(
        sample: String,
        highlights: List<SampleCharHighlight>,
    ): List<String?>? {
        // EXTRA highlights are left out completely: they are not checked, coloured or counted.
        val spanned = highlights.filter { it.label != HighlightType.EXTRA }
        if (spanned.isEmpty()) return null

        // Проверим согласованность позиций
        spanned.forEach { sc ->
            if (sc.startChar !in 0 until sc.endChar) return null
            // endChar may equal sample.length because it is exclusive. Blank spanText skips the
            // text comparison and only the range is checked.
            if (sc.endChar > sample.length) return null
            if (!sc.spanText.isBlank() &&
                sample.substring(sc.startChar, sc.endChar) != sc.spanText
            ) return null
        }

        // Рендер массива цветов длиной sample.length
        val arr = arrayOfNulls<String>(sample.length)
        // Highlights with the same start and end are averaged together. Ranges that differ but
        // overlap are painted in first-appearance order, so later ranges overwrite earlier
        // colours.
        val grouped = spanned.groupBy { it.startChar to it.endChar }

        for ((range, items) in grouped) {
            // A missing score counts as 100 for CORRECT and 0 otherwise. For example, scores 80
            // and 20 on one range average 50, giving "yellow". A lone CORRECT with no score gives
            // "green".
            val accuracies = items.map { sc ->
                sc.accuracyScore ?: if (sc.label == HighlightType.CORRECT) 100f else 0f
            }
            val avg = accuracies.average()
            val bucket = when {
                avg >= 100.0 -> "green"
                avg >= 50.0 -> "yellow"
                else -> "red"
            }
            var idx = range.first
            while (idx < range.second) { arr[idx] = bucket; idx++ }
        }

        val colors = arr.toList()
        return colors
    }

    fun normalizeChar(c: Char): Char? {
        // NFKC folds compatibility forms, so a full-width letter becomes its plain form before
        // lowercasing. Only the first character of a multi-character result is kept. Punctuation,
        // spaces and an empty result give null.
        val folded = Normalizer.normalize(c.toString(), Normalizer.Form.NFKC)
            .lowercase(Locale.US)
            .firstOrNull()
        return folded?.takeIf { it.isLetterOrDigit() }
    }

    // Возвращает пары (indexInAnswer, indexInUser), совпадающие по LCS
    fun lcsIndexPairs(
        answer: ArrayList<Char>,
        user: ArrayList<Char>,
    ): List<Pair<Int, Int>> {
        if(answer.isEmpty() || user.isEmpty()) return emptyList()
        // dp[i][j] is the LCS length of the first i answer characters and the first j user
        // characters. Row 0 and column 0 stay 0.
        val dp = Array(answer.size + 1) { IntArray(user.size + 1) }
        for (i in answer.indices)
            for (j in user.indices)
                dp[i + 1][j + 1] =
                    if(answer[i] == user[j])
                        1 + dp[i][j]
                    else maxOf(dp[i + 1][j], dp[i][j + 1])

        val pairs = mutableListOf<Pair<Int, Int>>()

        var m = answer.size
        var u = user.size
        // The backtrack starts from the end, so pairs come out in descending index order. On ties
        // it drops an answer character first. For example, "abc" against "ac" gives (2,1) then
        // (0,0).
        while (m > 0 && u > 0)
            if(answer[m - 1] == user[u - 1]) {
                pairs.add(Pair(m - 1, u - 1))
                m -= 1
                u -= 1
            } else if (dp[m - 1][u] >= dp[m][u - 1]) m -= 1
            else u -= 1

        return pairs
    }

    /**
     * Преобразует произвольное значение в `Int?`:
     * - `Int` → возвращается напрямую;
     * - `String` → обрезаются пробелы, затем строка разбирается как число;
     * - все прочие типы → `null`.
     */
    fun Any?.toIntegerOrNull(): Int? = when (this) {
        // Strings with a decimal point, or a value outside the Int range, give null through
        // toIntOrNull. Long and Double values are not converted.
        null -> null
        is Int -> this
        is String -> this.trim().toString().toIntOrNull()
        else -> null
    }

    fun Long.saturatedAdd(other: Long): Long {
        // If the sum overflows past Long.MAX_VALUE it wraps negative, and any negative result is
        // returned as MAX_VALUE. For example, MAX_VALUE - 1 plus 5 gives MAX_VALUE.
        val result = this + other
        return if (result < 0) Long.MAX_VALUE else result
    }

    /** Tells the pooling-container listeners of this view and all its descendants that it is released. */
    fun View.clearViewHighlights() {
        callPoolingContainerOnRelease()
    }

    /**
     * The characters |, >, CR and LF become spaces, the text is trimmed and cut to 120 characters,
     * and a blank result is null. For example, " a|b\n" gives "a b".
     */
    fun sanitizeSnippet(raw: String?): String? = raw
        ?.let { Pattern.compile("[|>\\r\\n]").matcher(it).replaceAll(" ") }
        ?.trim()
        ?.toString()
        ?.let { cut ->
            cut.take(120).takeIf {
                it.isBlank().not()
            }
        }

    fun JSONObject.fillJsonObject(map: Map<String, Any?>) {
        for ((key, value) in map)
            // Null values are stored as JSONObject.NULL because org.json's put with null removes
            // the key instead of storing it.
            put(key, value ?: JSONObject.NULL)
    }

    /**
     * The JvmName is required because this function and the Int.sdpToPixels extension would
     * otherwise have the same JVM signature.
     */
    @JvmName("sdpToPixelsOf")
    fun sdpToPixels(value: Int, context: Context?): Float = value.sdpToPixels(context)

    /** [sdpToPixels] under its other name. */
    @JvmStatic
    fun sdpToPx(value: Int, context: Context?): Float = sdpToPixels(value, context)

    /** This many dp in pixels for the context's display density. */
    @JvmStatic
    fun dpToPx(value: Int, context: Context): Float =
        android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics)

    /** [dpToPx] under its other name. */
    @JvmStatic
    fun convertDpToPixel(value: Int, context: Context): Float = dpToPx(value, context)

    /** [dpToPx] under its other name. */
    @JvmStatic
    fun dpToPixel(value: Int, context: Context): Float = dpToPx(value, context)

    /** Two digits at least, for hour and minute pickers: 5 gives "05", 12 gives "12". */
    @JvmStatic
    fun getStringNumber(value: Int): String = String.format(java.util.Locale.US, "%02d", value)

    /**
     * A null context, or no dimen resource named "_<value>sdp" (for example "_16sdp" for 16),
     * returns the raw number without any density scaling.
     */
    fun Int.sdpToPixels(context: Context?): Float {
        if (context == null) return toFloat()
        return try {
            // Membangun nama sumber daya
            val dimenName = "_${this}sdp"

            // Mendapatkan ID sumber daya
            val resourceId = context.resources.getIdentifier(
                dimenName, "dimen", context.packageName
            )
            if (resourceId != 0) {
                // Mengonversi dimen ke piksel
                context.resources.getDimension(resourceId)
            } else {
                throw Resources.NotFoundException("No resource found for $dimenName")
            }
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
            this.toFloat() // Mengembalikan nilai index sebagai fallback
        }
    }

    fun showTelveNoDialog(
        callCanceller: FragmentManager,
        lessonId: String,
        lessonKeyId: String?,
        versionLesson: Int,
        urlDownload: String?,
        onTracker: () -> Unit
    ) {
        // Showing a dialog after the FragmentManager has saved its state would throw, so the call
        // is dropped silently in that case.
        if (callCanceller.isStateSaved) return
        val dialog = TelveNoDialog().apply {
            arguments = android.os.Bundle().apply {
                putString("lessonId", lessonId)
                putString("lessonKeyId", lessonKeyId)
                putInt("versionLesson", versionLesson)
                putString("urlDownload", urlDownload)
            }
            // onTracker is handed to the dialog as its download-success callback, not called here.
            onDownloadSuccess = onTracker
        }
        dialog.show(callCanceller, dialog.tag)
    }

    /**
     * An absent key gives null. A present key whose value cannot be coerced to the requested type
     * makes the get call throw JSONException, the same for each opt helper below.
     */
    fun optBoolean(key: String, json: JSONObject): Boolean? = if (json.has(key))
        json.getBoolean(key)
    else null

    @Throws(JSONException::class)
    fun optDouble(key: String, json: JSONObject): Double? = if (json.has(key))
        json.getDouble(key)
    else null

    fun optInt(key: String, json: JSONObject): Int? = if (json.has(key))
        json.getInt(key)
    else null

    fun optLong(key: String, json: JSONObject): Long? = if (json.has(key))
        json.getLong(key)
    else null

    fun optString(key: String, json: JSONObject): String? = if (json.has(key))
        json.getString(key)
    else null

    fun optJsonObject(key: String, json: JSONObject): JSONObject? = if (json.has(key))
        json.getJSONObject(key)
    else null
}
