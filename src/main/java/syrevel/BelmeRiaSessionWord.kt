package syrevel

/**
 * 단어 테스트/세션 단어 모델입니다.
 */
data class BelmeRiaSessionWord(
    val vocabularyId: String,
    val word: String,
    val wordKana: String,
    val wordRomaji: String?,
    val meaning: String,
    val audioUrl: String?,
    val imageUrl: String?,
    val kanjiKey: String?,
    val supportedModes: Set<BelmeRiaTestMode>,
    val examples: List<BelmeRiaExample>,
    val writingSegments: List<BelmeRiaWritingSegment>,
    val strokeSvgUrl: String?,
    val distractorIds: List<String>,
    val audio: BelmeRiaWordAudio?,
    val charStrokeSvgUrls: Map<String, String>
) {
    /** The names the flashcard board reads (BelmeRiaFlashcardViewModel.refreshCards): id, kanji (the written word), kana, romaji. */
    val id: String get() = vocabularyId
    val kanji: String get() = word
    val kana: String get() = wordKana
    val romaji: String? get() = wordRomaji
}
