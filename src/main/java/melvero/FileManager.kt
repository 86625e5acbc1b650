/*
 * Moves data between the app's bundled assets and the file system, running each suspending call on
 * the IO dispatcher so callers can use it from the main thread. Instance methods read assets
 * through the held Context, while the companion helpers act only on File objects and need no
 * Context. Failures mostly become return values: a failed read gives an empty string, a failed
 * write or delete gives false.
 */
package melvero

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileManager(val context: Context) {

    /** Copies the top-level asset files into [destination]. */
    suspend fun copyTo(destination: File) {
        withContext(Dispatchers.IO) {
            // Lists the root of the assets; a null listing copies nothing, and any entry that will
            // not open as a file is logged and skipped below.
            val assetPaths = context.assets.list("")

            assetPaths?.forEach { assetPath ->
                val outputFile = File(destination, assetPath)

                try {
                    context.assets.open(assetPath).use { input: InputStream ->
                        val parentDir = outputFile.parentFile
                        if (parentDir != null && !parentDir.exists()) {
                            parentDir.mkdirs()
                        }
                        FileOutputStream(outputFile).use { output: OutputStream ->
                            input.copyTo(output)
                        }
                    }
                } catch (fnfe: FileNotFoundException) {
                    Log.w("copyTo", "Skipping '$assetPath' because it didn't open as a file: $fnfe")
                }
            }
        }
    }

    suspend fun loadFromPath(filePath: String): String = withContext(Dispatchers.IO) {
        context.assets.open(filePath).use {
            // Decodes the whole asset with the platform default charset.
            String(it.readBytes())
        }
    }

    companion object {
        /** Writes [text] to [file], making its folder first when it is missing (alphabet_home/ on a first run). */
        suspend fun writeTextAsync(file: File, text: String) = withContext(Dispatchers.IO) {
            file.parentFile?.mkdirs()
            file.writeText(text)
        }

        suspend fun deleteFileAsync(file: File) = withContext(Dispatchers.IO) {
            // Returns the Boolean from delete, so a non-empty folder gives false.
            file.delete()
        }

        /** Reads [file] as text; a missing or unreadable file gives an empty string. */
        suspend fun readTextAsync(file: File): String = withContext(Dispatchers.IO) {
            try {
                file.readText()
            } catch (e: IOException) {
                ""
            }
        }

        /** Writes [text] to [file]; false when the write fails. */
        suspend fun writeFileAsync(file: File, text: String): Boolean = withContext(Dispatchers.IO) {
            try {
                file.writeText(text)
                true
            } catch (e: IOException) {
                false
            }
        }

        /**
         * Deletes depth first and stops at the first child that fails, returning false; a null or
         * already missing file counts as success.
         */
        fun deleteRecursively(file: File?): Boolean {
            if (file == null || !file.exists()) return true
            if (file.isDirectory) {
                file.listFiles()?.forEach { if (!deleteRecursively(it)) return false }
            }
            return try {
                file.delete()
            } catch (e: Exception) {
                e.printStackTrace(); false
            }
        }
    }
}
