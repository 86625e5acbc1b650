/*
 * Runs one of six file and sync jobs chosen by kind, casting the untyped scope and three arguments
 * to the types that kind expects. Kinds 0 and 1 launch notebook items as child coroutines in the
 * given scope and return without waiting for them. Kind 2 streams a response body into a file, and
 * kind 3 decodes cached data. Kind 4 and the else branch copy or move pronunciation files under
 * sanitized names. Pairing a kind with the wrong arguments fails with a ClassCastException at the
 * first cast.
 */
package app.ads3

import android.content.Context
import app.practice2.PronunciationFileProvider
import app.coroutines.ActionCoroutine
import app.belmeria.BelmeRiaCacheEntity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookRemoteService
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class FileTaskCoroutine(
    private val kind: Int,
    private val scope: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
) {
    /**
     * Kinds 0, 1, 2 and the else branch return Unit, kind 3 returns the decoded value or null, and
     * kind 4 returns the copied file.
     */
    suspend fun run(): Any? = when (kind) {
        0 -> {
            val list = firstArg as List<NotebookItem>
            val context = secondArg as Context
            val syncTask = thirdArg as SyncTask
            // One coroutine is launched per item, so an empty list launches none and still returns
            // Unit.
            for (item in list) {
                (scope as CoroutineScope).launch(block = ItemTaskCoroutine(item, context, syncTask))
            }
            Unit
        }
        1 -> {
            val arrayList = firstArg as ArrayList<*>
            val syncTask = thirdArg as SyncTask
            val context = secondArg as Context
            // Each element must be a Pair of a NotebookItem and a CompletableDeferred, and both go
            // to the launched coroutine with the shared sync task and context.
            for (pair in arrayList) {
                val pair2 = pair as Pair<*, *>
                val notebookItem = pair2.first as NotebookItem
                val deferred = pair2.second as CompletableDeferred<*>
                (scope as CoroutineScope).launch(block = ActionCoroutine(deferred, syncTask, notebookItem, context))
            }
            Unit
        }
        2 -> {
            (firstArg as ResponseBody).byteStream().use { input ->
                FileOutputStream(secondArg as File).use { output ->
                    val bArr = ByteArray(8192)
                    // Copies in 8192-byte chunks until read returns -1. The scope is checked
                    // before each write, so cancellation throws between chunks and use closes both
                    // streams. The ref grows by each written chunk, so with full reads a
                    // 10000-byte body adds 8192 and then 1808.
                    while (true) {
                        val read = input.read(bArr)
                        if (read == -1) {
                            break
                        }
                        (scope as CoroutineScope).coroutineContext.ensureActive()
                        output.write(bArr, 0, read)
                        (thirdArg as Ref.LongRef).element += read.toLong()
                    }
                    output.flush()
                    Unit
                }
            }
        }
        3 -> {
            val notebookRemoteService = firstArg as NotebookRemoteService
            val belmeRiaCacheEntity = secondArg as BelmeRiaCacheEntity
            val cls = thirdArg as Class<*>
            // Any decoding exception is caught here, so a failure yields null instead of throwing.
            val result = runCatching { notebookRemoteService.serializer.decode(cls, belmeRiaCacheEntity.data) }
            result.getOrNull()
        }
        4 -> {
            val file = PronunciationFileProvider.pronunciationDir(scope as PronunciationFileProvider)
            // Every character outside letters, digits, underscore and hyphen becomes an
            // underscore, so "a b/c" gives "a_b_c". The first string names the folder and the
            // second names the .wav file.
            val quoteReplacement = Pattern.compile("[^A-Za-z0-9_-]").matcher(firstArg as String).replaceAll("_")
            val file2 = File(file, quoteReplacement)
            val quoteReplacement2 = Pattern.compile("[^A-Za-z0-9_-]").matcher(secondArg as String).replaceAll("_")
            val file3 = File(file2, "$quoteReplacement2.wav")
            // mkdirs creates the folder chain if it is absent, and copyTo then replaces any
            // existing target file.
            file3.parentFile?.mkdirs()
            (thirdArg as File).copyTo(file3, overwrite = true)
            file3
        }
        else -> {
            // In this branch the provider arrives in firstArg, not scope, and the second and third
            // strings name the source and target folders after the same sanitizing.
            val file = PronunciationFileProvider.pronunciationDir(firstArg as PronunciationFileProvider)
            val file2 = File(file, Pattern.compile("[^A-Za-z0-9_-]").matcher(secondArg as String).replaceAll("_"))
            // When the source folder does not exist, nothing is moved and the branch just returns
            // Unit.
            if (file2.exists()) {
                val file3 = PronunciationFileProvider.pronunciationDir(firstArg)
                val file4 = File(file3, Pattern.compile("[^A-Za-z0-9_-]").matcher(thirdArg as String).replaceAll("_"))
                // Fall back to copy and delete when the target exists or the rename fails
                if (file4.exists() || !file2.renameTo(file4)) {
                    // Copy errors are swallowed, and the source is deleted only when the copy
                    // succeeded.
                    if (runCatching { file2.copyRecursively(file4, overwrite = true) }.getOrDefault(false)) {
                        file2.deleteRecursively()
                    }
                }
            }
            Unit
        }
    }
}
