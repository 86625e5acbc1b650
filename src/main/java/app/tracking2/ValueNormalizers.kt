package app.tracking2

/** A missing or negative count becomes 0. */
fun nonNegativeOrZero(value: Int?): Int = (value ?: 0).coerceAtLeast(0)

/** Blank or whitespace-only text becomes null; anything else is trimmed. */
fun trimToNull(value: String?): String? = value?.trim()?.takeIf { it.isNotEmpty() }

/** Extension form of [trimToNull]. */
@JvmName("trimToNullExt")
fun String?.trimToNull(): String? = trimToNull(this)

/**
 * Units of a notebook detail response as the app shows them. A null list gives no units and a
 * unit without an id is dropped; missing counts become 0, missing flags false and a missing name
 * empty. [modeOf] maps each name in modes_done to its [syrevel.StudyMode]; names it does not know
 * are left out.
 */
fun convertUnits(units: List<app.belmeria.BelmeRiaUnitDto>?, modeOf: (Any?) -> Any?): List<syrevel.BelmeRiaUnit> =
    units.orEmpty().mapNotNull { dto ->
        val id = dto.unitId ?: return@mapNotNull null
        syrevel.BelmeRiaUnit(
            unitId = id.toString(),
            name = dto.name ?: "",
            order = dto.order ?: 0,
            wordCount = nonNegativeOrZero(dto.wordCount),
            learnedCount = nonNegativeOrZero(dto.learnedCount),
            isLocked = dto.isLocked ?: false,
            lockReason = trimToNull(dto.lockReason),
            practiceEnabled = dto.practiceEnabled ?: false,
            modesDone = dto.modesDone.orEmpty().mapNotNull { modeOf(it) as? syrevel.StudyMode }.toSet(),
        )
    }

/**
 * The JLPT level a level text names: its title or key ("N5", "n5") or its number ("5"), ignoring
 * case and surrounding blanks; null for a blank or unknown text.
 */
fun String?.findByCode(): syrevel.JlptLevel? {
    val text = this?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    return syrevel.JlptLevel.entries.firstOrNull {
        it.title.equals(text, ignoreCase = true) || it.key.equals(text, ignoreCase = true) || it.code.toString() == text
    }
}
