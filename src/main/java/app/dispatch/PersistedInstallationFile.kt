package app.dispatch

import appcore.Settings
import enums.StatusCodes
import installations.InstallationEntry
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset

/**
 * Moved from [TaggedDelegate]: Firebase Installations' persisted installation file (installationFile, writeInstallation, readInstallation), a library role that R8 merged into TaggedDelegate and that no app code
 * reaches. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read (and the constructor that set them).
 */
class PersistedInstallationFile {
    val tag: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(tag: Int, primary: Any?, secondary: Any?) {
        this.tag = tag
        this.primary = primary
        this.secondary = secondary
    }

    val installationFile: File
        get() {
            // The file path is built once under the lock, and later calls return the same File. A
            // persistence key "abc" gives "PersistedInstallation.abc.json" in filesDir.
            if (this.primary == null) {
                synchronized(this) {
                    if (this.primary == null) {
                        val settings = this.secondary as Settings
                        settings.ensureNotDeleted()
                        val filesDir = settings.context.filesDir
                        val sb = StringBuilder()
                        sb.append("PersistedInstallation.")
                        sb.append((this.secondary as Settings).persistenceKey())
                        sb.append(".json")
                        this.primary = File(filesDir, sb.toString())
                    }
                }
            }
            return this.primary as File
        }

    fun writeInstallation(entry: InstallationEntry) {
        try {
            val json = JSONObject()
            json.put("Fid", entry.fid)
            // The status is stored as an ordinal, and readInstallation maps it back by index.
            json.put("Status", StatusCodes.ordinalOf(entry.status))
            json.put("AuthToken", entry.authToken)
            json.put("RefreshToken", entry.refreshToken)
            json.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs)
            json.put("ExpiresInSecs", entry.expiresInSecs)
            json.put("FisError", entry.fisError)

            val s = json.toString()

            // Write to a temporary file first, then move it into place
            val settings = this.secondary as Settings
            settings.ensureNotDeleted()
            // The temp file is created in the same directory as the target so the rename stays
            // within one file system, and a reader never sees a half-written file.
            val tmpFile = File.createTempFile("PersistedInstallation", "tmp", settings.context.filesDir)
            val fileOutputStream = FileOutputStream(tmpFile)
            val bytes = s.toByteArray(Charset.forName("UTF-8"))
            try {
                fileOutputStream.use { it.write(bytes) }
            } catch (e: IOException) {
                tmpFile.delete()
                throw e
            }

            val installationFile = installationFile
            // A failed rename, like any JSON or I/O failure, is caught below. The method returns
            // normally and leaves any earlier file as it was.
            val renamed = tmpFile.renameTo(installationFile)
            if (!renamed) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (e: JSONException) {
        } catch (e: IOException) {
        }
    }

    fun readInstallation(): InstallationEntry {
        val stream = ByteArrayOutputStream()
        val buffer = ByteArray(16384)
        val json = try {
            FileInputStream(installationFile).use { input ->
                while (true) {
                    val read = input.read(buffer, 0, 16384)
                    if (read < 0) {
                        break
                    }
                    stream.write(buffer, 0, read)
                }
                JSONObject(stream.toString())
            }
        } catch (e: IOException) {
            // A missing or unreadable file, or invalid JSON, yields an empty object. Every field
            // then takes its default: null strings, status ordinal 0 and zero times.
            JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }
        val fid = json.optString("Fid", null)
        val statusOrdinal = json.optInt("Status", 0)
        val authToken = json.optString("AuthToken", null)
        val refreshToken = json.optString("RefreshToken", null)
        val tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L)
        val expiresInSecs = json.optLong("ExpiresInSecs", 0L)
        val fisError = json.optString("FisError", null)
        // An ordinal outside the array throws ArrayIndexOutOfBoundsException.
        val status = StatusCodes.values(5)[statusOrdinal]
        if (status == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        // Bit 1: expiresInSecs set, bit 2: tokenCreationEpochInSecs set
        val flags = (((0 or 2) or 1) or 2) or 1
        if (flags == 3 && status != 0) {
            return InstallationEntry(fid, status, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError)
        }
        val missing = StringBuilder()
        if (status == 0) {
            missing.append(" registrationStatus")
        }
        if ((flags and 1) == 0) {
            missing.append(" expiresInSecs")
        }
        if ((flags and 2) == 0) {
            missing.append(" tokenCreationEpochInSecs")
        }
        throw IllegalStateException("Missing required properties:$missing")
    }
}
