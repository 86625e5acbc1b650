package app.component

import app.billing.plan.ClickHandler
import app.dispatch.TaggedDelegate
import app.tagged.TaggedDelegate as TaggedDelegateB
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity
import com.belmevex.heyjapan.model.StrokeObject
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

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

    override fun call(): Any? {
        when (kind) {
            // (Kind 1, Firebase Remote Config's config-file write (its ConfigStorageClient, repackaged here as
            // app.support.facade.ConfigStorage, writing ConfigValues.contents to its storage file), moved to app.component.RemoteConfigFileWriteTask: library
            // code R8 merged in, no app caller; Firebase Remote Config is not on the class path.)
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
                            BufferedReader(FileReader(event.localPath)).use { br ->
                                var line: String?;
                                // readLine drops line breaks, so the lines are joined with no
                                // separator.
                                while (br.readLine().also { line = it } != null) {
                                    sb.append(line)
                                }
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
                val obj = list.component2() as Callable<*>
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
            // (Kinds 0, 2 and 5-9 moved to app.component.RemoteConfigFetchSettingsWriteTask, LottieAssetCompositionLoadTask,
            // UnityDiagnosticEventsTask, VungleTimeoutCallableTask, ProtobufFileStoreReadTask, ProtobufFileStoreWriteTask and
            // FirebaseMessagingDeliveryTask: library roles that R8 merged into this class, with no caller: Remote Config's fetch-settings write, Lottie's cached composition load,
            // Unity Ads' diagnostic events, a timeout-wrapped callable, a protobuf file store's read and
            // write, and Firebase Messaging's service delivery.)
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
