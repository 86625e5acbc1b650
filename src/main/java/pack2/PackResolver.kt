/*
 * Finds a theme pack's assets on disk by reading the pack's manifest.json from the directory
 * LessonFiles returns for that pack. resolveAsset gets the manifest through loadManifest, picks
 * the dark or light file for a connector style, and returns DownloadedFile only when that file
 * exists. Parsed manifests are cached per pack id in a concurrent map, so edits to a manifest stay
 * unseen until invalidate is called.
 */
package pack2

import android.content.Context
import android.content.res.Configuration
import melvero.LessonFiles
import app.theme.ThemeManifestModel
import app.theme.remote.ConnectorStyle
import app.theme.remote.DownloadedFile
import app.theme.remote.NotDownloaded
import app.theme.remote.ThemeManifest
import app.theme.remote.Toggle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.concurrent.ConcurrentHashMap

internal class PackResolver(
    val context: Context,
    private val pathManager: LessonFiles,
) {
    private val gson = Gson()
    /**
     * Stores only successful parses; a missing or unreadable manifest is never cached, so each
     * call tries to read it again.
     */
    private val manifestCache = ConcurrentHashMap<String, ThemeManifest>()

    /**
     * Resolve the Toggle for a given pack + slot. Returns DownloadedFile if
     * the asset is on disk, NotDownloaded otherwise.
     */
    fun resolveAsset(packId: String, style: ConnectorStyle): Toggle {
        val manifest = loadManifest(packId) ?: return NotDownloaded
        val variants = manifest.slots[style] ?: return NotDownloaded
        // In dark mode the dark file is preferred and the light one is the fallback, but light
        // mode never uses dark: with light null and dark "a.png", light mode gets null here.
        val fileName = if (isDarkTheme()) variants.dark ?: variants.light else variants.light
        if (fileName == null) return NotDownloaded
        val file = File(pathManager.getThemeFile(packId), fileName)
        return if (file.exists()) DownloadedFile(file.absolutePath) else NotDownloaded
    }

    fun loadManifest(packId: String): ThemeManifest? {
        manifestCache[packId]?.let { return it }
        val manifestFile = File(pathManager.getThemeFile(packId), "manifest.json")
        if (!manifestFile.exists()) return null
        // Any read or parse exception, or a null result from Gson or toTheme, makes this method
        // return null.
        val parsed = try {
            val text = manifestFile.readText(Charsets.UTF_8)
            gson.fromJson(text, TypeToken.get(ThemeManifestModel::class.java))
                ?.toTheme()
        } catch (e: Exception) {
            null
        } ?: return null
        manifestCache[packId] = parsed
        return parsed
    }

    /** Drops the cached manifest of [packId], so the next load reads the file again. */
    fun invalidate(packId: String) {
        manifestCache.remove(packId)
    }

    fun hasManifest(packId: String): Boolean {
        // Checks only that the file exists, bypassing the cache and parsing, so this can be true
        // while loadManifest still returns null.
        val manifestFile = File(pathManager.getThemeFile(packId), "manifest.json")
        return manifestFile.exists()
    }

    private fun isDarkTheme(): Boolean {
        // Keeps only the night bits of uiMode, so an undefined night mode counts as light.
        val current = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return current == Configuration.UI_MODE_NIGHT_YES
    }
}
