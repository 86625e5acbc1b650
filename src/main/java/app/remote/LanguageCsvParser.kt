package app.remote

import platinum.challenge.PlatinumAlphabetTipRow

/**
 * Parser for the language CSV table.
 * Handles quoted fields (with commas, CR/LF, and `""` escapes).
 */
object LanguageCsvParser {

    /** Column header (language name in Vietnamese) → language code. */
    internal val languageNames = mapOf(
        "Tiếng Việt" to "vi",
        "Tiếng Hàn" to "ko",
        "Tiếng Đài Loan" to "zh-TW",
        "Tiếng Anh" to "en",
        "Tiếng Trung" to "zh-CN",
        "Tiếng Nga" to "ru",
        "Tiếng Pháp" to "fr",
        "Tiếng Đức" to "de",
        "Tiếng Indo" to "id",
        "Tiếng Tây Ban Nha" to "es",
        "Tiếng Bồ Đào Nha" to "pt",
        "Tiếng Malaysia" to "ms",
        "Tiếng Thái" to "th",
        "Tiếng Ả Rập" to "ar",
        "Tiếng Ý" to "it",
    )

    /** One kana character (hiragana U+3041..U+3096 or katakana U+30A1..U+30FA). */
    private val kanaPattern = Regex("[ぁ-ゖァ-ヺ]")

    /**
     * Parse the CSV into `kana → list of [PlatinumAlphabetTipRow]`,
     * in file order, excluding rows without a recognisable kana character.
     * Returns an empty map when there is no header or no Vietnamese column.
     */
    fun parseCsv(content: String): Map<String, MutableList<PlatinumAlphabetTipRow>> {
        val rows = parseRows(content, keepBlank = true)
        // Leading blank lines come before the header.
        val headerIndex = rows.indexOfFirst { it.size > 1 || it.last().isNotEmpty() }
        val header = rows.getOrNull(headerIndex) ?: return emptyMap()
        val languages = header.mapIndexedNotNull { index, name ->
            languageNames[name.trim()]?.let { code -> index to code }
        }
        // The Vietnamese column also supplies the kana that keys each row. Without it no row can
        // be keyed.
        val kanaColumn = languages.firstOrNull { (_, code) -> code == "vi" }?.first
            ?: return emptyMap()

        val result = mutableMapOf<String, MutableList<PlatinumAlphabetTipRow>>()
        // Source line number of each row, counting newlines embedded in quoted fields.
        var currentLine = headerIndex + header.sumOf { newlineCount(it) } + 1
        rows.drop(headerIndex + 1).forEach { row ->
            val rowKey = ++currentLine
            currentLine += row.sumOf { newlineCount(it) }
            val sampleTip = row.getOrNull(kanaColumn) ?: return@forEach
            val kana = kanaPattern.find(sampleTip)?.value ?: return@forEach
            val languageValues = languages.mapNotNull { (index, lang) ->
                val value = row.getOrNull(index)?.trim() ?: return@mapNotNull null
                // Blank cells are left out, so a missing translation is absent from the map rather
                // than an empty string.
                if (value.isEmpty()) null else lang to value
            }.toMap()
            // Rows sharing a kana are appended in file order.
            result.getOrPut(kana) { mutableListOf() }
                .add(PlatinumAlphabetTipRow(rowKey, languageValues))
        }
        return result
    }

    private fun newlineCount(value: String): Int = value.count { it == '\n' }

    /** Split CSV content into rows (empty rows skipped). */
    internal fun parseRows(content: String): MutableList<MutableList<String>> =
        parseRows(content, keepBlank = false)

    /** Split CSV content into rows; blank lines are kept as one empty field when [keepBlank]. */
    private fun parseRows(content: String, keepBlank: Boolean): MutableList<MutableList<String>> {
        val rows = mutableListOf<MutableList<String>>()
        var row = mutableListOf<String>()
        val field = StringBuilder()
        var inQuotes = false
        var i = 0
        while (i < content.length) {
            val c = content[i]
            when {
                inQuotes -> when {
                    // A doubled quote inside quotes yields one quote, and the second one is
                    // skipped.
                    c == '"' && i + 1 < content.length && content[i + 1] == '"' -> {
                        field.append('"'); i++
                    }

                    c == '"' -> inQuotes = false
                    else -> field.append(c)
                }

                // A quote opens quoted mode even mid-field. Text already read stays in the field.
                c == '"' -> inQuotes = true
                c == ',' -> {
                    row.add(field.toString()); field.setLength(0)
                }

                // CR is only dropped outside quotes. Inside quotes it is kept.
                c == '\r' -> Unit // swallow CR of CRLF
                c == '\n' -> if (keepBlank && row.isEmpty() && field.isEmpty()) {
                    rows.add(mutableListOf(""))
                } else {
                    row = finishRow(row, rows, field)
                }
                else -> field.append(c)
            }
            i++
        }
        // Flushes the last row when the content does not end with a newline.
        if (field.isNotEmpty() || row.isNotEmpty()) finishRow(row, rows, field)
        return rows
    }

    private fun finishRow(
        row: MutableList<String>,
        rows: MutableList<MutableList<String>>,
        field: StringBuilder,
    ): MutableList<String> {
        row.add(field.toString())
        field.setLength(0)
        // A single empty field is a blank line and is dropped. "," is kept as two empty fields.
        if (row.size > 1 || row.last().isNotEmpty()) rows.add(row)
        return mutableListOf()
    }
}
