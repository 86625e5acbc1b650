package alphabet.challenge

import app.japanese.KanaRomaji
import javax.inject.Inject
import platinum.challenge.ChallengeSource
import platinum.challenge.PlatinumAlphabetChallengeSentence
import platinum.challenge.PlatinumChallengeName

/**
 * Builds the sentence the learner reads in the alphabet challenge: the name itself. Hiragana in
 * the name is read as katakana; the romaji is the kana read back in Latin letters. Every kana of
 * the name is a character still to be checked, so none is counted as known yet.
 */
class BuildSpeechContentUseCase @Inject constructor() {
    fun build(name: String, source: ChallengeSource): PlatinumAlphabetChallengeSentence {
        val display = name.trim()
        val katakana = display.map { if (it in 'ぁ'..'ゖ') it + 0x60 else it }.joinToString("")
        val romaji = KanaRomaji.toRomaji(katakana).takeIf { it.isNotBlank() && it != katakana }
        val chars = katakana.filter { !it.isWhitespace() }.map { it.toString() }
        return PlatinumAlphabetChallengeSentence(
            display = display,
            reading = katakana,
            romaji = romaji,
            words = display.split(' ', '　').filter { it.isNotEmpty() },
            knownCount = null,
            unknownChars = chars.distinct(),
            totalChars = chars.size,
            name = PlatinumChallengeName(display, katakana, romaji, source),
        )
    }
}
