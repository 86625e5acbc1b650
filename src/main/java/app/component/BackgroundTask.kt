package app.component

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import app.billing.plan.ClickHandler
import app.dispatch.TaggedDelegate
import app.support.cache.FileStorage
import app.support.facade.ConfigSettingsStore
import app.support.facade.ConfigStorage
import app.support.facade.ConfigValues
import app.tagged.ActionCallback
import app.tagged.TaggedDelegate as TaggedDelegateB
import com.airbnb.lottie.LottieAnimationView
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity
import com.belmevex.heyjapan.model.StrokeObject
import com.google.protobuf.AbstractMessageLite
import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.Parser
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import database.VocabCacheDataSource
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import logging.LogHelper
import messaging.AnswerState
import messaging.BillingSession

/**
 * Runs one job chosen by kind. first and second are cast to that job's expected types, so a
 * mismatch throws ClassCastException when called.
 */
class BackgroundTask(kind: Int, first: Any?, second: Any?) : Callable<Any> {
    @JvmField val kind: Int;
    @JvmField val first : Any?;

    @JvmField val second : Any?;

    init {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

// Queues the message and builds the intent for the messaging service, pinned to its class when it resolves.
private fun buildServiceIntent(firebaseInstance: BillingSession): Intent {
    val context = this.first as Context
    val wakefulIntent = this.second as Intent
    if (Log.isLoggable("FirebaseMessaging", 3)) {
        Log.d("FirebaseMessaging", "Starting service")
    }
    (firebaseInstance.pendingIntents as ArrayDeque<Intent>).offer(wakefulIntent)
    val targetIntent = Intent("com.google.firebase.MESSAGING_EVENT")
    targetIntent.setPackage(context.packageName)
    val receiverAction: String?
    synchronized(firebaseInstance) {
        // The resolved class name is cached on the session, so the lookup runs only while it is
        // still null, under the session lock.
        var action = firebaseInstance.serviceClassName as String?
        if (action == null) {
            val resolveInfo = context.packageManager.resolveService(targetIntent, 0)
            val serviceInfo = resolveInfo?.serviceInfo
            if (serviceInfo != null) {
                val className = serviceInfo.name
                // A service from another package, or one without a name, is not pinned, so the
                // intent stays scoped by action and package only.
                if (context.packageName != serviceInfo.packageName || className == null) {
                    Log.e(
                        "FirebaseMessaging",
                        "Error resolving target intent service, skipping classname enforcement. Resolved service was: " + serviceInfo.packageName + "/" + serviceInfo.name
                    )
                } else {
                    // A name starting with "." is relative to the package, so ".Svc" in package
                    // "com.x" becomes "com.x.Svc".
                    firebaseInstance.serviceClassName =
                        if (className.startsWith(".")) context.packageName + serviceInfo.name else serviceInfo.name
                    action = firebaseInstance.serviceClassName as String?
                }
            } else {
                Log.e(
                    "FirebaseMessaging",
                    "Failed to resolve target intent service, skipping classname enforcement"
                )
            }
        }
        receiverAction = action;
    }
    if (receiverAction != null) {
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Restricting intent to a specific service: $receiverAction")
        }
        targetIntent.setClassName(context.packageName, receiverAction)
    }
    return targetIntent
}

/**
 * Returns -1 when the service started, 404 when none matched, 401 on SecurityException and 402
 * when a background start is refused.
 */
private fun deliverToService(): Int {
    val instance = BillingSession.getInstance();
    val targetIntent = this.buildServiceIntent(instance);

    try {
        val componentName : ComponentName?
        if (instance.hasWakeLockPermission(this.first as Context)) {
            componentName = AnswerState.startWakefulService(this.first, targetIntent)
        } else
        {
            componentName = (this.first as Context).startService(targetIntent)
            Log .d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed")
        }

        if (componentName == null) {
            Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.")
            return 404
        } else {
            return -1
        }
    } catch (security: SecurityException) {
        Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", security)
        return 401
    } catch (illegalState: IllegalStateException) {
        Log.e("FirebaseMessaging", "Failed to start service while in background: $illegalState")
        return 402
    }
}

    override fun call(): Any? {
        when(this.kind) {
            // Nothing is returned here, so this kind yields null.
            0 -> {
                val l = arrayOf(this.first,this.second);
                val androidConfigFetchProto = l[0] as ConfigHandler;
                val fetchOptions = l[1] as FetchSettings;


                // Update fetch settings.
                val metadataClient: ConfigSettingsStore = androidConfigFetchProto.settingsStore
                val options  = metadataClient.lock;

                // Both settings are committed synchronously while the store lock is held.
                synchronized(options) {
                    metadataClient.preferences.edit()
                        .putLong("fetch_timeout_in_seconds", fetchOptions.fetchTimeoutInSeconds)
                        .putLong("minimum_fetch_interval_in_seconds", fetchOptions.minimumFetchIntervalInSeconds)
                        .commit()
                }
            }
            1 -> {
                val l = arrayOf(this.first,this.second);
                val state = l[0] as ConfigStorage;
                val parameterValues = l[1] as ConfigValues;



                val mapping = state.storage;

                // Mode 0 replaces any earlier contents, and the stream closes even when the write
                // fails.
                synchronized(mapping) {
                    val fileOutputStream =
                        mapping.context.openFileOutput(mapping.fileName, 0)
                    try {
                        fileOutputStream.write(
                            parameterValues.contents.toString().toByteArray(charset("UTF-8"))
                        )
                    } finally {
                        fileOutputStream.close()
                    }
                }

                return null;
            }
            2 -> {
                val pair = Pair(this.first,this.second);
                val trigger = pair.component1() as LottieAnimationView
                val rawRes = pair.component2() as String

                // The cache key is "asset_" plus the name, for example "asset_intro.json". With
                // caching off, a null key is passed.
                val composition = if (trigger.cacheComposition) {
                    val cacheKey = "asset_$rawRes"
                    val cacheInstance = VocabCacheDataSource.cache
                    VocabCacheDataSource.loadAsset(trigger.context, rawRes, cacheKey)
                } else {
                    VocabCacheDataSource.loadAsset(trigger.context, rawRes, null)
                }

                return composition
            }
            3 -> {
                // Reads the stroke file and keeps only its <svg> element on one line.
                val handler = this.first as ClickHandler;
                val activity = handler.target as AnswerQuestionActivity;
                val event = this.second as StrokeObject;
                var sb: StringBuilder;
                var sbString: String;
                val instance = AnswerQuestionActivity.initMarker;
                sbString = "";
                val file = File(if (event.localPath != null) event.localPath else "");
                if (file.exists()) {
                    sb = StringBuilder();
                    if (file.exists() && file.length() > 0) {
                        try {
                            val br = BufferedReader(FileReader(event.localPath));
                            var line: String?;
                            // readLine drops line breaks, so the lines are joined with no
                            // separator.
                            while (br.readLine().also { line = it } != null) {
                                sb.append(line)
                            }
                        } catch (e: IOException) {
                            // A read failure yields an empty result rather than throwing.
                            sb = StringBuilder()
                        } catch (so: StackOverflowError) {
                            sb = StringBuilder()
                        }
                    }

                    // The slice runs from the first "<svg" to the end of the first "</svg>" (6
                    // chars). For example, "x<svg/></svg>y" gives "<svg/></svg>".
                    if (sb.toString().contains("<svg") && sb.toString().contains("</svg>")) {
                        sb = StringBuilder(
                            sb.substring(
                                sb.indexOf("<svg"),
                                sb.indexOf("</svg>") + 6
                            ).replace("\n", "").replace("\t", "")
                        )
                    }

                    sbString = sb.toString();

                    return sbString;
                }

                // A missing file gives an empty string.
                return sbString;
            }
            4 -> {
                val list = Pair(this.first,this.second)
                val futureTask = list.component1() as TaggedDelegate
                val obj = list.component2() as ActionCallback
                val latch: CountDownLatch? = futureTask.secondary as CountDownLatch?
                try {
                    futureTask.primary = obj.call()
                } finally {
                    // Counting down in finally releases waiters even when the callback throws. In
                    // that case its exception still propagates and primary is not assigned.
                    latch?.countDown()
                }

                return null;
            }
            5 -> {

                val l = arrayOf(this.first,this.second);
                val factory = l[0] as AndroidDiagnosticEventRepository;
                val context = l[1] as List<*>;

                return AndroidDiagnosticEventRepository.a(factory,context);
            }
            6 -> {

                val l = arrayOf(this.first,this.second);
                val runnable = l[0] as Callable<*>;
                val callableWithOptionalTimeout = l[1] as Function0<*>;

                return com.vungle.ads.internal.executor.e_2.a_2.a(runnable,callableWithOptionalTimeout);
            }
            7 -> {
                val l = arrayOf(this.first,this.second);
                val repository = l[0] as FileStorage
                val defaultInstance = l[1] as Parser<*>;


                var `object`: Any? = null

                // Returns null when the file is missing or fails to parse; other exceptions
                // propagate.
                synchronized(repository) {
                    try {
                        repository.context.openFileInput(repository.fileName).use { inputStream ->
                            `object` = defaultInstance.parseFrom(inputStream) as AbstractMessageLite
                        }
                    } catch (e: InvalidProtocolBufferException) {
                        LogHelper.log(
                            Log.INFO,
                            "Recoverable exception while reading cache: " + e.message,
                            null
                        )
                    } catch (e: FileNotFoundException) {
                        LogHelper.log(
                            Log.INFO,
                            "Recoverable exception while reading cache: " + e.message,
                            null
                        )
                    }


                    return `object`
                }
            }
            8 -> {
                val l = arrayOf(this.first,this.second);
                val fileStorage = l[0] as FileStorage
                val result = l[1] as AbstractMessageLite;

                synchronized(fileStorage) {
                    val fileOutputStream =
                        fileStorage.context.openFileOutput(fileStorage.fileName, 0)
                    try {
                        val bArr = result.toByteArray();
                        fileOutputStream.write(bArr)
                    } catch (th: Throwable) {
                        try {
                            fileOutputStream.close()
                        } catch (closeError: Throwable) {
                            th.addSuppressed(closeError)
                        }
                        throw th
                    }
                    fileOutputStream.close()
                }
                // Returns the same message that was written.
                return result
            }
            9 -> {
                return this.deliverToService();
            }
            else -> {
                // Concatenates the non-empty session logs into one file.
                val l = arrayOf(this.first,this.second);
                val report = l[0] as TaggedDelegateB;
                val requestId = l[1] as String

                var file: File? = null
                val list: List<File?>
                val userWriter: File = report.delegate as File
                // session.1.log comes before session.log, and that is the order of the combined
                // output.
                list = listOf(
                    File(userWriter, "session.1.log"),
                    File(userWriter, "session.log")
                )
                // Missing or empty logs are skipped. With none left, no file is created and null
                // is returned.
                val sortedList = list.filter {
                    it!!.exists() && it.length() > 0
                }

                if (sortedList.isNotEmpty()) {
                    file = File(userWriter, "iap-log-$requestId.txt")
                    // Truncates an earlier report with the same requestId before appending.
                    file.writeBytes(ByteArray(0))
                    for (fileExtension in sortedList) {
                        file.appendBytes(fileExtension!!.readBytes())
                    }
                }

                return file;
            }
        }

        return null;
    }


}
