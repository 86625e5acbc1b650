package app.ui4

import app.ads3.SizeValue
import app.ads3.SpacingConfig
import org.json.JSONObject

/**
 * Moved from [AppHelpers] (app.ui4): parseSpacing, a margin/padding/size JSON reader into app.ads3.SpacingConfig (nothing calls it); no app code calls it. An earlier round had dropped it;
 * the lines stand as they stood in the first commit.
 */
class SpacingConfigParser {
    companion object {

        @JvmStatic
        fun parseSpacing(json: JSONObject?): SpacingConfig? {
            json ?: return null
            // An object that is present but lacks "w" or "h" throws JSONException; only a missing
            // object falls back to the default.
            val margin = json.optJSONObject("margin")?.let { SizeValue(it.getInt("w"), it.getInt("h")) }
            val padding = json.optJSONObject("padding")?.let { SizeValue(it.getInt("w"), it.getInt("h")) }
            val size = json.optJSONObject("size")?.let { SizeValue(it.getInt("w"), it.getInt("h")) }
            return SpacingConfig(
                margin ?: SpacingConfig.DEFAULT_MARGIN,
                padding ?: SpacingConfig.DEFAULT_PADDING,
                size ?: SpacingConfig.DEFAULT_SIZE,
            )
        }
    }
}
