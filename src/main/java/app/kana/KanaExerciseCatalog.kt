package app.kana

import app.alphabet.lesson.ExerciseType
import java.text.Normalizer
import java.util.Locale

object KanaExerciseCatalog {

    /**
     * Keys pass through normalizeTitle, so a lookup only matches if the incoming title is
     * normalized the same way.
     */
    val typeByTitle: Map<String, ExerciseType> = mapOf(

        "Đọc phiên âm và chọn chữ cái"      to ExerciseType.SELECT_ROMAJI_TO_KANA,
        "Đọc chữ cái và chọn phiên âm"      to ExerciseType.SELECT_KANA_TO_ROMAJI,
        "Đọc nghĩa - xem ảnh và ghép chữ cái - phiên âm" to ExerciseType.ARRANGE_WORD,
        "Nghe audio - chọn chữ cái"         to ExerciseType.SELECT_AUDIO_TO_KANA,
        "Ghép chữ cái với phiên âm tương ứng" to ExerciseType.MATCH_KANA_TO_ROMAJI,
        "Ghép chữ cái với audio tương ứng"  to ExerciseType.MATCH_AUDIO_TO_KANA,
        "Cho phiên âm - viết chữ cái còn thiếu" to ExerciseType.FILL_MISSING_KANA,
    ).mapKeys { normalizeTitle(it.key) }

    /**
     * NFC comes first so composed and decomposed accented letters compare equal. For example, "
     * Nghe  Audio " becomes "nghe audio".
     */
    /** The exercise type whose catalog title matches [title] after normalizing; null when none does. */
    fun typeForRawTitle(title: String): ExerciseType? = typeByTitle[normalizeTitle(title)]

    /** Plain kana, one mora each: the gojūon rows and ん, in hiragana and katakana. */
    val SINGLE_MORA_ONLY_SYMBOLS: Set<String> =
        ("あいうえおかきくけこさしすせそたちつてとなにぬねのはひふへほまみむめもやゆよらりるれろわをん" +
            "アイウエオカキクケコサシスセソタチツテトナニヌネノハヒフヘホマミムメモヤユヨラリルレロワヲン")
            .map { it.toString() }.toSet()

    /** Kana with a dakuten or handakuten, one mora each, in hiragana and katakana. */
    val SINGLE_MORA_WITH_DIACRITIC: Set<String> =
        ("がぎぐげござじずぜぞだぢづでどばびぶべぼぱぴぷぺぽ" +
            "ガギグゲゴザジズゼゾダヂヅデドバビブベボパピプペポ")
            .map { it.toString() }.toSet()

    fun normalizeTitle(s: String): String =
        Normalizer.normalize(s, Normalizer.Form.NFC)
            .lowercase(Locale.ROOT)
            .replace(Regex("\\s+"), " ")
            .trim()
}
