package alphabet.challenge

import app.blackfriday.PlanTier
import app.command.PlatinumSpeechChar
import app.command.PlatinumSpeechScore
import app.coroutine.state.Failure
import app.coroutine.state.Success
import app.coroutine6.TouchpointEligibilityRepository
import app.lesson.sync3.KanaRowLookup
import app.dalbenex.LanguageProvider
import app.remote.SpeechApi
import java.io.File
import javax.inject.Inject
import platinum.challenge.ChallengeFlow
import platinum.challenge.ChallengeGate
import platinum.challenge.Correct
import platinum.challenge.KeyedState
import platinum.challenge.Locked
import platinum.challenge.NeedsImprovement
import platinum.challenge.PlatinumAlphabetChallengeResult
import platinum.challenge.PlatinumAlphabetChallengeSentence
import platinum.challenge.Tip
import pronunciation.PronunciationGrade
import app.platinum.model.PlatinumSpeechScore as PlatinumSpeechScoreDto

/**
 * Scores a recording of the challenge sentence: the WAV goes to the speaking score API with the
 * sentence as reference, and the server's per-character verdicts become the sheet's result cells,
 * gated by the user's plan tier. Any failure throws, so the sheet keeps its step.
 */
class PlatinumAiRepository @Inject constructor(
    private val speechApi: SpeechApi,
    private val kanaRows: KanaRowLookup,
    private val eligibility: TouchpointEligibilityRepository,
    private val languageProvider: LanguageProvider,
) {
    suspend fun score(
        session: PlatinumSpeechScore,
        sentence: PlatinumAlphabetChallengeSentence,
        flow: ChallengeFlow,
        audio: File,
        micDetail: String,
    ): PlatinumAlphabetChallengeResult {
        // The name flows read Katakana, the others Hiragana.
        val script = if (flow.requiresName()) "katakana" else "hiragana"
        val dto = when (val response = speechApi.scoreSpeech(audio, sentence.display, sentence.reading, script)) {
            is Success<*> -> response.data as? PlatinumSpeechScoreDto
            is Failure -> throw IllegalStateException("speech score failed ($micDetail)", response.exception)
            else -> null
        } ?: throw IllegalStateException("speech score empty ($micDetail)")
        // A character without text, word index or verdict makes the whole answer unusable.
        val chars = dto.chars.orEmpty().map { c ->
            PlatinumSpeechChar(
                c.charValue?.takeIf { it.isNotEmpty() } ?: throw IllegalStateException("speech score char without text"),
                c.wordIndex ?: throw IllegalStateException("speech score char without word index"),
                c.correct ?: throw IllegalStateException("speech score char without verdict"),
            )
        }
        val score = (dto.score ?: throw IllegalStateException("speech score without score")).coerceIn(0, 100)
        return buildResult(score, chars, sentence, flow, eligibility.resolveTier(), languageProvider.getDeviceLanguage())
    }

    /**
     * One cell per word for the name flows and one per character otherwise. Premium users see the
     * first two cells, free users all of them with the missing characters of flow A listed.
     */
    private suspend fun buildResult(
        score: Int,
        chars: List<PlatinumSpeechChar>,
        sentence: PlatinumAlphabetChallengeSentence,
        flow: ChallengeFlow,
        tier: PlanTier,
        language: String,
    ): PlatinumAlphabetChallengeResult {
        val gate = when (tier) {
            PlanTier.FREE -> ChallengeGate.UNLOCK_FREE
            PlanTier.PREMIUM -> ChallengeGate.UPGRADE_PREMIUM
            PlanTier.PLATINUM -> ChallengeGate.NONE
        }
        val wordMode = flow.requiresName()
        val letters = sentence.words.joinToString("").map { it.toString() }
        val units = if (wordMode) sentence.words else letters
        val lockFrom = if (gate == ChallengeGate.UPGRADE_PREMIUM) 2 else units.size
        var offset = 0
        val cells = units.mapIndexed { index, unit ->
            val start = offset
            offset += unit.length
            if (index >= lockFrom) return@mapIndexed Locked(unit)
            val unitChars = if (wordMode) chars.filter { it.wordIndex == index } else listOfNotNull(chars.getOrNull(index))
            cellFor(unit, unitChars, start, letters, language)
        }
        return PlatinumAlphabetChallengeResult(
            score = score,
            grade = if (score <= 40) PronunciationGrade.BAD else if (score <= 69) PronunciationGrade.FAIR else PronunciationGrade.GOOD,
            cells = cells,
            gate = gate,
            missingChars = if (flow == ChallengeFlow.A && gate == ChallengeGate.UNLOCK_FREE) sentence.unknownChars else emptyList(),
            wrongCount = chars.count { !it.correct },
            showSecondaryActions = gate != ChallengeGate.UNLOCK_FREE,
        )
    }

    /** Correct when every character was right; a tip for its kana row when exactly one was wrong. */
    private suspend fun cellFor(
        key: String,
        chars: List<PlatinumSpeechChar>,
        offset: Int,
        letters: List<String>,
        language: String,
    ): KeyedState {
        if (chars.joinToString("") { it.char } != key) return NeedsImprovement(key)
        val wrong = chars.withIndex().filter { !it.value.correct }
        if (wrong.isEmpty()) return Correct(key)
        if (wrong.size > 1) return NeedsImprovement(key)
        val bad = wrong.single()
        val nextChar = letters.getOrNull(offset + bad.index + 1)
        return kanaRows.findRowByKana(bad.value.char, nextChar, language, false)
            ?.let { Tip(key, bad.value.char, it.text) }
            ?: NeedsImprovement(key)
    }
}
