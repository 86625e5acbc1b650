package app.download2

import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

/**
 * Unzips a downloaded lesson package into its entry directory.
 */
object ZipUtils {

    /**
     * Extracts every entry of [zipFile] under [targetDir], reporting (entries done, percent) after
     * each entry. An entry that would resolve outside [targetDir] throws IOException before
     * anything of it is written. Blocking: call it on an IO thread.
     */
    fun unzip(zipFile: File, targetDir: File, onProgress: (Int, Int) -> Unit) {
        val targetPath = targetDir.canonicalPath + File.separator
        ZipFile(zipFile).use { zip ->
            val total = zip.size()
            var done = 0
            for (entry in zip.entries()) {
                val outFile = File(targetDir, entry.name)
                if (!outFile.canonicalPath.startsWith(targetPath)) {
                    throw IOException("Zip entry is outside of the target directory: $outFile")
                }
                if (entry.isDirectory) {
                    if (!outFile.exists() && !outFile.mkdirs()) {
                        throw IOException("Failed to create directory: " + outFile.absolutePath)
                    }
                } else {
                    val parent = outFile.parentFile
                    if (parent != null && !parent.exists() && !parent.mkdirs()) {
                        throw IOException("Failed to create parent directory: " + parent.absolutePath)
                    }
                    zip.getInputStream(entry).use { input ->
                        outFile.outputStream().use { output -> input.copyTo(output) }
                    }
                }
                done++
                onProgress(done, if (total > 0) done * 100 / total else 100)
            }
        }
    }
}
