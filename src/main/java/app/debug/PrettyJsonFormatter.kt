/*
 * Indents a JSON object two spaces; unparsable input stays raw, empty gives fallback.
 */
package app.debug

import org.json.JSONObject

internal fun DetailSheet.ExportFragment.prettyJson(json: String, fallback: String): String {
    return try {
        JSONObject(json).toString(2)
    } catch (e: Exception) {
        json
    }.ifEmpty { fallback }
}
