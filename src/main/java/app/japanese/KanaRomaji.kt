package app.japanese

/**
 * Hepburn romaji for hiragana and katakana. table maps each kana, and each kana with a small
 * ya/yu/yo or small vowel, to its romaji.
 */
object KanaRomaji {
    private const val BASIC =
        "あa いi うu えe おo かka きki くku けke こko さsa しshi すsu せse そso たta ちchi つtsu てte とto " +
            "なna にni ぬnu ねne のno はha ひhi ふfu へhe ほho まma みmi むmu めme もmo やya ゆyu よyo " +
            "らra りri るru れre ろro わwa ゐwi ゑwe をwo んn がga ぎgi ぐgu げge ごgo ざza じji ずzu ぜze ぞzo " +
            "だda ぢji づzu でde どdo ばba びbi ぶbu べbe ぼbo ぱpa ぴpi ぷpu ぺpe ぽpo ゔvu " +
            "ぁa ぃi ぅu ぇe ぉo ゃya ゅyu ょyo ゎwa " +
            "きゃkya きゅkyu きょkyo しゃsha しゅshu しょsho ちゃcha ちゅchu ちょcho にゃnya にゅnyu にょnyo " +
            "ひゃhya ひゅhyu ひょhyo みゃmya みゅmyu みょmyo りゃrya りゅryu りょryo ぎゃgya ぎゅgyu ぎょgyo " +
            "じゃja じゅju じょjo ぢゃja ぢゅju ぢょjo びゃbya びゅbyu びょbyo ぴゃpya ぴゅpyu ぴょpyo " +
            "しぇshe ちぇche じぇje てぃti でぃdi とぅtu どぅdu ふぁfa ふぃfi ふぇfe ふぉfo うぃwi うぇwe うぉwo " +
            "ゔぁva ゔぃvi ゔぇve ゔぉvo"

    /** Hiragana entries followed by the same entries in katakana. */
    val table: Map<String, String> = buildMap {
        val hiragana = BASIC.split(' ').associate { entry ->
            val split = entry.indexOfFirst { it in 'a'..'z' }
            entry.substring(0, split) to entry.substring(split)
        }
        putAll(hiragana)
        hiragana.forEach { (kana, romaji) -> put(toKatakana(kana), romaji) }
    }

    /**
     * Converts kana in text to romaji. A small tsu doubles the next consonant, a long-vowel mark
     * repeats the previous vowel, and anything that is not kana is kept as it is.
     */
    fun toRomaji(text: String): String {
        val out = StringBuilder()
        var doubleNext = false
        var i = 0
        while (i < text.length) {
            val c = text[i]
            if (c == 'っ' || c == 'ッ') {
                doubleNext = true
                i++
                continue
            }
            if (c == 'ー') {
                out.lastOrNull()?.takeIf { it in "aeiou" }?.let { out.append(it) }
                i++
                continue
            }
            val pair = if (i + 1 < text.length) table[text.substring(i, i + 2)] else null
            val romaji = pair ?: table[c.toString()]
            if (romaji == null) {
                doubleNext = false
                out.append(c)
                i++
                continue
            }
            if (doubleNext) {
                out.append(if (romaji.startsWith("ch")) 't' else romaji[0])
                doubleNext = false
            }
            out.append(romaji)
            i += if (pair != null) 2 else 1
        }
        return out.toString()
    }

    /** Same as toRomaji. */
    fun kanaToRomaji(text: String): String = toRomaji(text)

    private fun toKatakana(kana: String): String =
        kana.map { if (it in 'ぁ'..'ゖ') it + 0x60 else it }.joinToString("")
}
