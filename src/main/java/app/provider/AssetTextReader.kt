/*
 * Reads a whole asset file as text by its path, returning null when it cannot be read.
 */
package app.provider

import android.content.res.AssetManager

internal class AssetTextReader(
    private val variant: Int,
    private val assets: AssetManager,
) : (String) -> String? {
    /**
     * All three branches behave the same: runCatching turns any failure, such as a missing file,
     * into null, and use closes the reader even on error.
     */
    override fun invoke(path: String): String? = when (variant) {
        0 -> runCatching {
            assets.open(path).bufferedReader().use { it.readText() }
        }.getOrNull()
        1 -> runCatching {
            assets.open(path).bufferedReader().use { it.readText() }
        }.getOrNull()
        else -> runCatching {
            assets.open(path).bufferedReader().use { it.readText() }
        }.getOrNull()
    }
}
