/*
 * Turns a Gson-read theme manifest into a ThemeManifest. toTheme walks every ConnectorStyle entry,
 * looks up its variants in the slots map and parses the two accent strings into Hex colors.
 */
package app.theme

import app.theme.remote.ConnectorStyle
import app.theme.remote.Hex
import app.theme.remote.SlotVariants
import app.theme.remote.ThemeManifest
import android.graphics.Color
import com.google.gson.annotations.SerializedName

// Only slots that carry a non-empty light or dark value become a per-slot override; accent
// fields are parsed with Color.parseColor and dropped when they are empty or invalid.
public data class ThemeManifestModel(
    @SerializedName("version") private val version: Int? = null,
    @SerializedName("accentHex") private val accentHex: String? = null,
    @SerializedName("accentHexDark") private val accentHexDark: String? = null,
    @SerializedName("slots") private val slots: Map<String, SlotVariantsModel>? = null,
) {
    public fun toTheme(): ThemeManifest {
        // The loop runs over the enum entries, so slot keys that match no ConnectorStyle key are
        // ignored and the result is keyed by the enum.
        val resolved = ConnectorStyle.entries.mapNotNull { slot ->
            val variants = slots?.get(slot.key) ?: return@mapNotNull null
            val light = variants.light?.takeIf { it.isNotEmpty() }
            val dark = variants.dark?.takeIf { it.isNotEmpty() }
            // For example {light:"#FFFFFF", dark:""} keeps the slot with light set and dark null.
            if (light == null && dark == null) null
            else slot to SlotVariants(light = light, dark = dark)
        }.toMap()

        return ThemeManifest(
            version = version ?: 0,
            accentLight = accentHex?.takeIf { it.isNotEmpty() }?.let {
                try {
                    // Color.parseColor turns "#FF0000" into the ARGB int 0xFFFF0000 and throws
                    // IllegalArgumentException on text it cannot parse.
                    Hex(Color.parseColor(it))
                } catch (e: IllegalArgumentException) {
                    null
                }
            },
            accentDark = accentHexDark?.takeIf { it.isNotEmpty() }?.let {
                // The dark accent is parsed separately, so a bad value here does not drop a valid
                // light accent.
                try {
                    Hex(Color.parseColor(it))
                } catch (e: IllegalArgumentException) {
                    null
                }
            },
            slots = resolved,
        )
    }
}
