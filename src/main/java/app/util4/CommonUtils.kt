/*
 * Collects stateless Android helpers in a companion object: paywall dialog launchers,
 * screen-orientation resolution, SQLite column lookup, file and MediaStore writes, and small
 * formatters and error classifiers. The two paywall launchers share the mutable paywallShowing
 * flag, so only the first of them to run opens a dialog, and nothing in this file resets that
 * flag. Column lookup is layered: getColumnIndexOrThrow calls getColumnIndexIgnoringTable, which
 * calls getColumnIndexByName. File copying also runs in a chain, from copyRawResourceToFile to
 * writeStreamToFile, and both steps release their streams through safeClose.
 */
package app.util4

import app.util2.concat3
import app.util2.concatWithChar
import app.session3.AnalyticsLogger
import app.ads3.DisplayMeasurement
import app.ads3.ScreenOrientation
import app.ads3.ToStringHelper
import app.binding.ButtonBindingFactory
import app.dialog4.DialogLayoutListener
import androidx.sqlite.SQLiteStatement as SqlStatement
import app.lessons.NoAdsFragment
import app.lessons.PercentBadgeFragment
import app.paywall.CountdownStateAlt
import app.ui.binding.InputBinding
import app.util2.MiscUtils
import android.content.ContentValues
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Path
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.os.StrictMode
import android.provider.MediaStore
import android.util.Log
import android.view.Surface
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.ProbeSupplier
import com.belmevex.heyjapan.utils.helper.ClickActionListener
import content.text.LessonNodeUiModel
import content.text.RoadMapStatus
import belmeria.BelmeRiaAddWordUiState
import syrevel.NetworkError
import syrevel.ServerError
import syrevel.UnavailableError
import syrevel.BelmeRiaDictionaryEntry
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Arrays
import java.util.Locale

/**
 * Holds an arbitrary payload and an int kind; the companion helpers below never read either field.
 */
class CommonUtils(
    @JvmField val payload: Any?,
    @JvmField val kind: Int
) {

    companion object {
        /**
         * Shared guard for both paywall launchers: it is set to true before a dialog is shown and
         * is never cleared here, so once it is true every later launch call returns early.
         */
        @JvmField
        var paywallShowing: Boolean = false

        const val RESERVED_C = 0
        const val RESERVED_D = 0
        const val RESERVED_E = 0
        const val RESERVED_F = 0
        const val RESERVED_G = 0
        const val RESERVED_H = 0
        const val RESERVED_I = 0
        const val RESERVED_K = 0
        const val RESERVED_L = 0

        // mergeAndStoreEntries moved to app.util4.HashedUserDataStore (nothing calls it).
        // isWindowOpaqueOnOreo moved to app.util4.WindowOpacityCheck (nothing calls it).
        // fetchBytesWithRedirects moved to app.util4.DrmKeyRequestFetcher (nothing calls it).
        // resolveMarkWrappingClass moved to app.util4.ContextualClassLookup (nothing calls it).

        /** Reports a caught, non-fatal error (ErrorLogger: Crashlytics) instead of rethrowing it. */
        @JvmStatic
        fun logError(error: Throwable) = logging.ErrorLogger.log(error)

        @JvmStatic
        fun showHighPerformancePaywall(
            fragmentManager: FragmentManager,
            source: String
        ) {
            // Showing a DialogFragment after the manager has saved its state would throw, so the
            // call is skipped in that case, and also when another paywall is already up.
            if (fragmentManager.isStateSaved || paywallShowing) {
                return
            }
            // Set before show() so that a second call on the same thread cannot open a duplicate
            // dialog.
            paywallShowing = true
            val dialog = PercentBadgeFragment().apply {
                arguments = androidx.core.os.bundleOf("arg_unit_paywall_source" to source)
                onDismissCallback = { ProbeSupplier(4).invoke() }
            }
            dialog.show(fragmentManager, "HighPerformancePaywallDialog")
        }

        // showRemainingDefaultPaywall moved to app.util4.RemainingDefaultPaywallLauncher (nothing calls it).
        @JvmStatic
        fun showRemainingNoAdsPaywall(
            fragmentManager: FragmentManager,
            source: String
        ) {
            // Same guard as the high-performance paywall; because the flag is shared, either
            // launcher blocks the other.
            if (fragmentManager.isStateSaved || paywallShowing) {
                return
            }
            paywallShowing = true
            val dialog = NoAdsFragment().apply {
                arguments = androidx.core.os.bundleOf("arg_unit_paywall_source" to source)
                onDismissCallback = { ProbeSupplier(6).invoke() }
            }
            dialog.show(fragmentManager, "RemainingNoAdsPaywallDialog")
        }

        @JvmStatic
        fun showClickableDialog(wrapper: Context, onClick: (Any?) -> Unit) {
            // The dialog wrapper exposes its view binding, which is cast to InputBinding to reach
            // the button and container views.
            val d = ButtonBindingFactory(wrapper, null, false, 54, 8)
            (d.binding as InputBinding).button.setOnClickListener(ClickActionListener(15, d, onClick))
            (d.binding as InputBinding).container.viewTreeObserver.addOnGlobalLayoutListener(
                DialogLayoutListener(
                    d
                ))
            // Both listeners are attached before show(), so the layout listener is in place for
            // the first layout pass.
            d.show()
        }

        @JvmStatic
        fun quantizeProgress(progress: Float): Int {
            // Maps progress to six buckets using half-open ranges. Example: 0.3 is not below 0.25
            // but is below 0.5, so it gives 2. Exactly 0 gives 0, a negative value gives 1, and
            // 1.0 or more gives 5. NaN fails every comparison and also gives 5.
            return when {
                progress == 0.0f -> 0
                progress < 0.25 -> 1
                progress < 0.5 -> 2
                progress < 0.75 -> 3
                progress < 1.0f -> 4
                else -> 5
            }
        }

        @JvmStatic
        fun getScreenOrientation(
            context: Context?,
            sessionDisplay: DisplayMeasurement
        ): ScreenOrientation {
            // Without a context there is no window service to ask, so the method falls back to
            // portrait.
            if (context == null) {
                return ScreenOrientation.PORTRAIT
            }

            return try {
                val pair = sessionDisplay.displaySize()
                // If the window manager or its display is missing, rotation defaults to 0 and the
                // measured size alone decides the result.
                val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                val rotation = manager?.defaultDisplay?.rotation ?: 0
                val width = pair.width
                val height = pair.height
                // A square display cannot tell portrait from landscape by size, so the resource
                // configuration decides; anything other than landscape counts as portrait.
                val currentOrientation = if (width == height) {
                    context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
                } else {
                    width < height
                }
                // Undoes the rotation to find the natural orientation. Example: a 1920x1080 size
                // at ROTATION_90 gives currentOrientation false, which is flipped to true, so the
                // result is LANDSCAPE_LEFT.
                val isPortrait = if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                    currentOrientation
                } else {
                    !currentOrientation
                }
                if (isPortrait) {
                    when (rotation) {
                        Surface.ROTATION_0 -> ScreenOrientation.PORTRAIT
                        Surface.ROTATION_90 -> ScreenOrientation.LANDSCAPE_LEFT
                        Surface.ROTATION_180 -> ScreenOrientation.PORTRAIT_REVERSE
                        Surface.ROTATION_270 -> ScreenOrientation.LANDSCAPE_RIGHT
                        else -> ScreenOrientation.PORTRAIT
                    }
                } else {
                    when (rotation) {
                        Surface.ROTATION_0 -> ScreenOrientation.LANDSCAPE
                        Surface.ROTATION_90 -> ScreenOrientation.PORTRAIT_LEFT
                        Surface.ROTATION_180 -> ScreenOrientation.LANDSCAPE_REVERSE
                        Surface.ROTATION_270 -> ScreenOrientation.PORTRAIT_RIGHT
                        else -> ScreenOrientation.LANDSCAPE
                    }
                }
            } catch (t: Exception) {
                AnalyticsLogger.e("Cannot getOrientation", t)
                // Any failure while measuring or querying falls back to landscape, whereas a null
                // context falls back to portrait.
                ScreenOrientation.LANDSCAPE
            }
        }

        @JvmStatic
        fun <T : Parcelable> readNullableParcelable(
            parcel: Parcel,
            creator: Parcelable.Creator<T?>
        ): T? {
            // Expects a leading int presence flag. Any non-zero value lets the creator read the
            // object that follows it; zero means null, and nothing further is read.
            return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
        }

        // bindLessonItem and bindLessonRow moved to app.util4.LessonNodeBinders (nothing calls them).
        @JvmStatic
        fun safeClose(closeable: Closeable?) {
            // Only IOException from close() is swallowed; any other exception thrown by close()
            // still propagates.
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                }
            }
        }

        @JvmStatic
        fun getColumnIndexIgnoringTable(wrapped: SqlStatement, name: String): Int {
            // Tries three forms in turn: the exact name, the backtick-quoted name, and on API 25
            // or lower a scan for table-prefixed names.
            val index = getColumnIndexByName(wrapped, name)
            if (index >= 0) {
                return index
            }

            val unquoted = getColumnIndexByName(wrapped, "`$name`")
            if (unquoted >= 0) {
                return unquoted
            }

            // older SQLite versions may report columns prefixed with their table name
            if (Build.VERSION.SDK_INT <= 25 && name.isNotEmpty()) {
                val count = wrapped.getColumnCount()
                val tablePrefix = ".$name"
                val quoteddotted = concatWithChar('`', ".", name)

                repeat(count) { i ->
                    val columnName = wrapped.getColumnName(i)
                    // Matching is case-sensitive. Example: for name "id", the column "t.id" has
                    // length 4, which is at least 2 + 2, and ends with ".id", so its index is
                    // returned.
                    if (columnName.length >= name.length + 2 && (columnName.endsWith(
                            tablePrefix,
                            false
                        ) || columnName[0] == '`' && columnName.endsWith(
                            quoteddotted,
                            false
                        ))
                    ) {
                        return i
                    }
                }
            }

            // -1 means no form matched; getColumnIndexOrThrow turns that into an exception.
            return -1
        }

        @JvmStatic
        fun getColumnIndexByName(
            wrapped: SqlStatement,
            name: String
        ): Int {
            // Returns the first exact, case-sensitive match, so later duplicate column names are
            // never returned.
            repeat(wrapped.getColumnCount()) { i ->
                if (name == wrapped.getColumnName(i)) {
                    return i
                }
            }
            return -1
        }

        @JvmStatic
        fun copyRawResourceToFile(outputFile: File, resources: Resources, rawResId: Int): Boolean {
            var inputStream: InputStream? = null
            return try {
                // If openRawResource throws, the exception propagates; inputStream is still null,
                // and safeClose does nothing with it.
                inputStream = resources.openRawResource(rawResId)
                writeStreamToFile(outputFile, inputStream)
            } finally {
                safeClose(inputStream)
            }
        }

        @JvmStatic
        fun writeStreamToFile(file: File, inputStream: InputStream): Boolean {
            // Temporarily permits disk writes for this thread under StrictMode; the previous
            // policy is restored in finally even if copying fails.
            val prevMode = StrictMode.allowThreadDiskWrites()
            var outputStream: FileOutputStream? = null
            return try {
                // Opened with append set to false, so any existing contents of the file are
                // replaced.
                outputStream = FileOutputStream(file, false)
                val buffer = ByteArray(1024)
                while (true) {
                    val readLength = inputStream.read(buffer)
                    // read returns -1 only at end of stream; each chunk writes exactly readLength
                    // bytes from the 1024-byte buffer.
                    if (readLength == -1) {
                        break
                    }
                    outputStream.write(buffer, 0, readLength)
                }
                true
            } catch (e: IOException) {
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: ${e.message}")
                false
            } finally {
                safeClose(outputStream)
                StrictMode.setThreadPolicy(prevMode)
            }
        }

        // parsePathData (androidx.core's PathParser with its PathDataNode) moved to app.util4.PathDataParser (nothing calls it).

        @JvmStatic
        fun formatDuration(durationSeconds: Int): CountdownStateAlt {
            // Zero or negative durations return the DEFAULT state instead of a zero countdown.
            if (durationSeconds <= 0) return CountdownStateAlt.DEFAULT

            // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, formatted as "01",
            // "02", "05". Hours are not capped, so 360000 seconds gives "100".
            val hours = durationSeconds / 3600
            val minutes = durationSeconds % 3600 / 60
            val seconds = durationSeconds % 60

            return CountdownStateAlt(
                String.format(Locale.US, "%02d", hours),
                String.format(Locale.US, "%02d", minutes),
                String.format(Locale.US, "%02d", seconds),
                true
            )
        }

        @JvmStatic
        fun getColumnIndexOrThrow(wrapped: SqlStatement, name: String): Int {
            val index = getColumnIndexIgnoringTable(wrapped, name)
            if (index >= 0) {
                return index
            }

            // The message lists every column the statement reports, which helps diagnose name
            // mismatches.
            val sb = buildString {
                val count = wrapped.getColumnCount()
                val columnNames = ArrayList<String>(count)
                repeat(count) { i -> columnNames.add(wrapped.getColumnName(i)) }
                val columnList = columnNames.joinToString()
                append("Column '").append(name).append("' does not exist. Available columns: ")
                append("[").append(columnList).append("]")
            }
            throw IllegalArgumentException(sb)
        }

        @JvmStatic
        fun createTempFontFile(context: Context): File? {
            // A null cache directory gives null immediately, without any attempt to create a file.
            val cacheDir = context.cacheDir ?: return null

            // Using the process id and thread id in the name keeps concurrent callers apart.
            // createNewFile succeeds only if the file did not already exist, so up to 100 numbered
            // names are tried before null is returned.
            val tid = Process.myPid().toString() + "-" + Process.myTid() + "-"
            repeat(100) {
                File(cacheDir, ".font$tid$it").let {
                    try {
                        if (it.createNewFile()) {
                            return it
                        }
                    } catch (ignored: IOException) {
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun isNotProvisionedError(t: Throwable): Boolean {
            // Matches only on API 34: a NoSuchMethodError whose message names the constructor of
            // that media exception class. A null message never matches.
            return Build.VERSION.SDK_INT == 34 &&
                t is NoSuchMethodError &&
                t.message?.contains("Landroid/media/NotProvisionedException;.<init>(") == true
        }

        @JvmStatic
        fun isResourceBusyError(t: Throwable): Boolean {
            return Build.VERSION.SDK_INT == 34 &&
                t is NoSuchMethodError &&
                t.message?.contains("Landroid/media/ResourceBusyException;.<init>(") == true
        }

        @JvmStatic
        fun isCancellationError(t: Throwable) =
            t is NetworkError || t is UnavailableError ||
                (t is ServerError && t.retryable)

        @JvmStatic
        fun interleaveStrings(first: String, second: String): String {
            // The first string must be the same length as the second or one character longer; any
            // other length difference throws IllegalArgumentException.
            val size = first.length - second.length
            require(size in 0..1) { "Invalid input received" }

            // Alternates characters starting from the first string. Example: "ace" and "bd" give
            // "abcde".
            return buildString(first.length + second.length) {
                for (i in first.indices) {
                    append(first[i])
                    second.getOrNull(i)?.let { append(it) }
                }
            }
        }

        @JvmStatic
        fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
            val contentResolver = context.contentResolver
            return try {
                // A null descriptor makes the whole result null. The read-only mapping covers the
                // entire file and stays valid after the channel and descriptor are closed by use.
                contentResolver.openFileDescriptor(uri, "r", null)?.use { pfd ->
                    FileInputStream(pfd.fileDescriptor).use { stream ->
                        val channel = stream.channel
                        channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size())
                    }
                }
            } catch (e: IOException) {
                // Only IOException is turned into null; other exceptions from the resolver
                // propagate.
                null
            }
        }

        @JvmStatic
        fun getLessonIcon(lesson: LessonNodeUiModel): Int {
            // A lesson in the DONE state selects one drawable; every other state selects the
            // other.
            return if (lesson.visualState == RoadMapStatus.DONE) R.drawable.ic_map_https else R.drawable.ic_map_check_double
        }

        @JvmStatic
        fun getLessonBadge(lesson: LessonNodeUiModel): Int {
            // The badge follows the same DONE versus not-DONE choice, using raw resource ids.
            return if (lesson.visualState == RoadMapStatus.DONE) 2131232240 else 2131232239
        }

        @JvmStatic
        fun saveBitmapToGallery(context: Context, bitmap: Bitmap, displayName: String): Boolean {
            // Every exception inside the block, including insert or write failures, is turned into
            // false by getOrElse.
            return runCatching {
                // Content values for MediaStore
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/HeyJapan")
                        // On Android Q and later the entry is marked pending while the bytes are
                        // written, which keeps it hidden from other apps until it is complete.
                        put(MediaStore.Images.Media.IS_PENDING, 1)
                    }
                }

                val resolver = context.contentResolver
                val uri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                // If insert returns null, the function returns false at once, since runCatching is
                // inline and the return leaves the whole function.
                val uriResolved: Uri = uri ?: return false

                resolver.openOutputStream(uriResolved)?.use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                }

                // Clearing the pending flag publishes the image. The values object is cleared
                // first so that only that one column is updated.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.clear()
                    values.put(MediaStore.Images.Media.IS_PENDING, 0)
                    resolver.update(uriResolved, values, null, null)
                }
                true
            }.getOrElse { false }
        }

        @JvmStatic
        fun BelmeRiaAddWordUiState.isEntryVisible(
            entry: BelmeRiaDictionaryEntry
        ): Boolean {
            // An entry is shown if it can be added, or, in dictionary mode, if it is both in the
            // master list and already in the notebook. Because this extension is declared in the
            // companion, callers need the companion in scope to use it.
            return entry.canAdd || (dictionaryMode && entry.isInMaster && entry.alreadyInNotebook)
        }
    }
}
