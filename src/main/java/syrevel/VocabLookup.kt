/*
 * Turns strings into enum entries, number lists and ranged numbers. Each lookup scans the enum
 * entries in order and returns null when nothing matches, so no lookup throws on unknown input.
 */
package syrevel

object VocabLookup {

  fun findCategoryByName(name: String?): CoverKey? {
    if (name == null) return null
    // Trimming and lowercasing let " Noun " match a key "noun"; null or blank input gives null.
    val normalized = name.trim().lowercase()
    if (normalized.isEmpty()) return null
    return CoverKey.entries.firstOrNull { it.key == normalized }
  }

  fun findTypeByName(name: String?): SortOption? {
    if (name == null) return null
    val normalized = name.trim().lowercase()
    if (normalized.isEmpty()) return null
    return SortOption.entries.firstOrNull { it.key == normalized }
  }

  fun findGameByName(name: String): DeckTag? {
    // Unlike the other lookups, the name is compared exactly, without trimming or lowercasing.
    return DeckTag.entries.firstOrNull { it.key == name }
  }

  fun findScheduleByName(name: String?): WordGroup? {
    if (name == null) return null
    val normalized = name.trim().lowercase()
    // "not_scheduled" is mapped explicitly before the general key search.
    if (normalized == "not_scheduled") return WordGroup.UNSCHEDULED
    return WordGroup.entries.firstOrNull { it.key == normalized }
  }

  fun findModeByNameOrAlias(name: String?): StudyMode? {
    if (name == null) return null
    val normalized = name.trim().lowercase()
    if (normalized.isEmpty()) return null
    // The mode's key or any of its aliases matches, and the first entry in enum order wins.
    return StudyMode.entries.firstOrNull { mode ->
      mode.key == normalized || mode.aliases.contains(normalized)
    }
  }

  fun findSourceByName(name: String?): MigrationState? {
    if (name == null) return null
    val normalized = name.trim().lowercase()
    return MigrationState.entries.firstOrNull { it.key == normalized }
  }

  /**
   * Example: " 3, 1,,3 " yields ["1","3"]. Empty parts are dropped, any non-number or value of
   * zero or less rejects the whole input, and the result must hold 1 to 200 distinct numbers.
   */
  fun parseNumberList(raw: String): List<String>? {
    val parts = raw.split(',')
    val cleaned = parts.map { it.trim() }.filter { it.isNotEmpty() }
    val numbers = buildList {
      for (part in cleaned) {
        // This return exits parseNumberList itself, because buildList is inline.
        val number = part.toLongOrNull() ?: return null
        if (number <= 0) return null
        add(number)
      }
    }
    // Sorting uses the Long values, so 9 comes before 10, unlike a string sort.
    val sorted = numbers.distinct().sorted()
    if (sorted.size !in 1..200) return null
    return sorted.map { it.toString() }
  }

  fun parseNumberInRange(raw: String, range: IntRange): AnswerListener2? {
    val trimmed = raw.trim()
    // Blank input is a valid empty answer, which differs from the null returned for non-numeric
    // input.
    if (trimmed.isEmpty()) return AnswerListener2(null)
    val number = trimmed.toIntOrNull() ?: return null
    // Only values between the range's inclusive bounds are accepted.
    if (number > range.last || range.first > number) return null
    return AnswerListener2(number)
  }
}
