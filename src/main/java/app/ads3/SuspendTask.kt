package app.ads3

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * Runs the body chosen by stage. receiver, first and second are cast per stage, so a wrong
 * argument type throws ClassCastException. Any stage other than 0 and 3..8 extracts a zip (the
 * app builds stage 9).
 */
class SuspendTask(
    private val stage: Int,
    private val receiver: Any?,
    private val first: Any?,
    private val second: Any?,
) {
    /**
     * Most stages return Unit. Stage 8 returns a File or null, and the zip stage the destination
     * directory.
     */
    suspend fun run(): Any? = when (stage) {
        // stage 0 moved to app.ads3.ExitDialogAttachTask (nothing creates it).
        // stage 4 moved to app.ads3.ZenveTorOfferNotifyTask (nothing creates it).
        // stage 5 moved to app.ads3.RedeemPurchaseResultTask (nothing creates it).
        // stage 6 moved to app.ads3.TouchpointProgressWriteTask (nothing creates it).
        // stage 7 moved to app.ads3.VoiceLoadTask (nothing creates it).
        // stage 8 moved to app.ads3.VoiceFileLookupTask (nothing creates it).

        3 -> {
            @Suppress("UNCHECKED_CAST")
            (receiver as MutablePreferences)[first as Preferences.Key<Long>] = second as Long
            Unit
        }

        // Stages 1 and 2 were library roles that R8 merged into this class, left to their library: the
        // Chartboost SDK's impression display (web-view template load and host attach) and its asset
        // metadata file store (temp-file write and rename). No app code builds this class for them, and
        // the SDK's internal impression and cache classes are not public API.

        else -> {
            val zipFile = first as File
            val destDir = receiver as File
            @Suppress("UNCHECKED_CAST")
            val progressCallback = second as Function2<Int, Int, Unit>?

            if (!destDir.exists()) destDir.mkdirs()

            // Pass 1: count entries for progress reporting
            val totalEntries = ZipInputStream(FileInputStream(zipFile)).use { countStream ->
                var count = 0
                // The archive is read twice. This first pass only counts entries, so the callback
                // can be given a total before any data is extracted.
                var entry = countStream.getNextEntry()
                while (entry != null) { count++; entry = countStream.getNextEntry() }
                count
            }

            // Pass 2: extract
            val destPrefix = destDir.canonicalPath + File.separator
            var currentEntry = 0
            ZipInputStream(FileInputStream(zipFile)).use { zipStream ->
                var entry: ZipEntry? = zipStream.getNextEntry()
                while (entry != null) {
                    val outFile = File(destDir, entry.name)
                    // Entries that would resolve outside destDir are not written
                    if (outFile.canonicalPath.startsWith(destPrefix)) {
                        if (entry.isDirectory) {
                            outFile.mkdirs()
                        } else {
                            outFile.parentFile?.mkdirs()
                            FileOutputStream(outFile).use { fos ->
                                val buffer = ByteArray(1024)
                                var len: Int
                                // read returns -1 at the end of each entry, so this loop copies
                                // one entry only.
                                while (zipStream.read(buffer).also { len = it } > 0) {
                                    fos.write(buffer, 0, len)
                                }
                            }
                        }
                    }
                    zipStream.closeEntry()
                    // Skipped entries still advance the count, so the callback always ends at
                    // (total, total). It receives 1-based positions.
                    currentEntry++
                    progressCallback?.invoke(currentEntry, totalEntries)
                    entry = zipStream.getNextEntry()
                }
            }
            destDir
        }
    }
}
