/*
 * Projects grade ranges, indexed over the cleaned form of a string, back onto positions in the
 * displayed string. Each cleaned character is matched to the next equal character in the displayed
 * text, and each range's grade is written onto the matched positions; all other positions stay
 * null.
 */
package app.pronunciation

import pronunciation.PronunciationGrade
import speech2.HtmlCleaner

object CharacterGradeMapper {
    val colorNames = listOf("gray", "green", "yellow", "red")

    fun mapCharacterGrades(
        displayed: String,
        review: ArrayList<TextSpanRange>,
    ): List<PronunciationGrade?> {
        val grades = arrayOfNulls<PronunciationGrade?>(displayed.length)
        val usedIndexes = ArrayList<Int>(displayed.length)
        val cleaned = HtmlCleaner.cleanText(displayed)
        var displayedIndex = 0

        // Map each character of the cleaned text back to its index in the displayed text.
        for (char in cleaned) {
            while (displayedIndex < displayed.length && displayed[displayedIndex] != char) {
                displayedIndex += 1
            }

            // Once the scan runs past the end, no later cleaned character gets a position, so
            // ranges can only reach the first usedIndexes.size characters.
            if (displayedIndex == displayed.length) break

            usedIndexes += displayedIndex
            displayedIndex += 1
        }

        val maxIndex = usedIndexes.size

        review.forEach { range ->
            val start = range.start
            val end = range.end.coerceAtMost(maxIndex)

            // Skips ranges that start outside the matched part or are empty after clamping.
            // Overlapping ranges overwrite, so the later one wins. For example, displayed "a-b"
            // with cleaned "ab" gives positions [0, 2], and a range 0 until 2 grades indices 0 and
            // 2 while index 1 stays null.
            if (start >= 0 && start < maxIndex && end > start) {
                for (index in start until end) {
                    grades[usedIndexes[index]] = range.grade
                }
            }
        }

        return grades.toList()
    }
}
