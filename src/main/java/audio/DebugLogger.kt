package audio

import android.content.Context
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import app.tagged.TaggedDelegate
import app.functions2.DispatchTask

object DebugLogger {

    @Volatile var appContext: Context? = null

    @Volatile var enabled: Boolean = false

    /** The log's writer: a TaggedDelegate over the log folder, whose appendLogLine keeps session.log (set by [init]). */
    var logFile: TaggedDelegate? = null
    /**
     * A single thread writes the lines in the order log was called.
     */
    val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    /** [truncate] for callers that pass the text as an argument. */
    @JvmName("truncateValue")
    fun truncate(value: String?): String = value.truncate()

    /** This logger; reading it initializes the object. */
    val instance: DebugLogger get() = this

    /**
     * A 15-character string becomes its first 10 characters plus "…(len=15)". Null or empty
     * becomes "nil".
     */
    fun String?.truncate() = if(isNullOrEmpty()) "nil" else if(length <= 10) this else "${take(10)}…(len=$length)"

    fun Any?.nullToString() = this?.toString()?.takeIf { it.isNotEmpty() } ?: "nil"

    /**
     * Shows the log written so far: its text goes to a share chooser started over [appContext]
     * (a new task). Without a context or a log file nothing happens; the file is read on
     * [executor], after the lines already queued.
     */
    fun show() {
        val context = appContext ?: return
        val file = java.io.File(logFile?.delegate as? java.io.File ?: return, "session.log")
        val text = executor.submit(java.util.concurrent.Callable { if (file.exists()) file.readText() else "" }).get()
        val send = android.content.Intent(android.content.Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(android.content.Intent.EXTRA_TEXT, text)
        context.startActivity(
            android.content.Intent.createChooser(send, file.name).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }

    fun log(tag: String, message: String) {
        // Does nothing unless logging is enabled and a context has been set.
        if (!enabled || appContext == null) return
        val file = logFile ?: return

        val ts = System.currentTimeMillis()
            .let {
                // A new formatter is built on every call because SimpleDateFormat is not
                // thread-safe.
                SimpleDateFormat("HH:mm:ss.SSS", Locale.US)
                    .apply {
                        timeZone = TimeZone.getDefault()
                    }
                    .format(Date(it))
            }
        // Line breaks are flattened so each entry stays on one line, e.g. "a\r\nb" becomes "a ⏎
        // b".
        val safeMessage = message
            .replace("\r\n", "\n")
            .replace('\r', '\n')
            .split('\n')
            .joinToString(" ⏎ ") { it.trim() }
        val line = "$ts | $tag | $safeMessage"

        // If execute throws, for example because the executor was shut down, the exception is
        // dropped so log never throws to its caller.
        runCatching { executor.execute(DispatchTask(this, file, line)) }
    }

    /**
     * Keeps the application context, writes the log in the cache's "testlog" folder (the one the
     * file provider shares) and turns logging on when the test-mode screen's logging switch
     * ("test_mode_logging_active" in the app's preferences) is set; a new session then starts with
     * the device line.
     */
    fun init(context: Context) {
        val app = context.applicationContext ?: context
        appContext = app
        logFile = TaggedDelegate(java.io.File(app.cacheDir, "testlog"), 8)
        enabled = app.getSharedPreferences("com.belmevex.heyjapan", 0)
            .getBoolean("test_mode_logging_active", false)
        if (enabled) logDeviceInfo()
    }

    fun logDeviceInfo() {
        log(
            "HEAD",
            "=== phiên mới === app=3.7.0(791) android=${Build.VERSION.RELEASE}(sdk ${Build.VERSION.SDK_INT}) device=${Build.MANUFACTURER} ${Build.MODEL}"
        )
    }
}
