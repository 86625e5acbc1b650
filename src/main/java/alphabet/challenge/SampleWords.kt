package alphabet.challenge

/**
 * The sample phrase おはよう read syllable by syllable: one entry per kana, in romaji, so the
 * entries joined give the phrase's reading.
 */
object SampleWords {
    val words: List<String> = listOf("o", "ha", "yo", "u")
}
