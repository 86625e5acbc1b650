package app.debug2

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

object JsonExporter {

    /**
     * Ghi JSON vào thư mục Download/HeyJapanDebug. Trả về path hiển thị cho user,
     * hoặc null nếu lỗi. Trên Android 10+ dùng MediaStore; trên 9 trở xuống
     * ghi vào thư mục Downloads trong externalFilesDir của app.
     */
    suspend fun saveToDownloads(context: Context, fileName: String, content: String): String? {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveViaMediaStore(context, fileName, content)
            } else {
                saveLegacy(context, fileName, content)
            }
        } catch (_: Exception) {
            null
        }
    }

    /** Lưu file rồi trả về Intent share (ACTION_SEND). */
    suspend fun shareAsFile(context: Context, fileName: String, content: String): Intent? {
        return try {
            // The mkdirs result is ignored; if the directory is missing, writeText throws and the
            // method returns null.
            val cacheDir = File(context.cacheDir, "debug").apply { mkdirs() }
            val out = File(cacheDir, fileName)
            // Overwrites any earlier export with the same name.
            out.writeText(content)
            // The authority must match the FileProvider declared for this package, and cache/debug
            // must be covered by its paths, or this throws and null is returned.
            val uri: Uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                out
            )
            Intent(Intent.ACTION_SEND).apply {
                type = "application/json"
                putExtra(Intent.EXTRA_STREAM, uri)
                // Lets the receiving app read the content URI without holding any storage
                // permission.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        } catch (_: Exception) {
            null
        }
    }

    private fun saveViaMediaStore(context: Context, fileName: String, content: String): String? {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "application/json")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/HeyJapanDebug")
        }
        val resolver = context.contentResolver
        val collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI
        // A failed insert returns null here without throwing.
        val uri = resolver.insert(collection, values) ?: return null
        resolver.openOutputStream(uri)?.use { stream ->
            stream.write(content.toByteArray(Charsets.UTF_8))
        }
        // A display path built from the requested name, not read back from the inserted row.
        return "Download/HeyJapanDebug/$fileName"
    }

    private fun saveLegacy(context: Context, fileName: String, content: String): String? {
        // App-specific external storage needs no storage permission, and its files are removed
        // with the app.
        val out = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
        out.writeText(content)
        return out.absolutePath
    }

    /** Same as [saveToDownloads], under the name the watch export screen uses. */
    suspend fun saveTextToDownloads(context: Context, fileName: String, content: String): String? =
        saveToDownloads(context, fileName, content)

    /** Writes [content] to cache/debug/[fileName]; null when the write fails. */
    fun writeToTextFile(context: Context, fileName: String, content: String): File? =
        try {
            val dir = File(context.cacheDir, "debug").apply { mkdirs() }
            File(dir, fileName).apply { writeText(content) }
        } catch (_: Exception) {
            null
        }

    /** Opens the system chooser to send [file] through this package's FileProvider. */
    fun share(context: Context, file: File, mimeType: String) {
        val uri: Uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(intent, null))
    }
}
