/*
 * Turns a pronunciation score for a sentence into a result with one cell per segment.
 * buildSearchResult splits the sentence into words or single letters depending on the flow mode.
 * It locks segments past a limit set by the plan tier and passes each remaining segment to
 * resolveSegment. resolveSegment marks a segment as correct or as needing improvement, or asks the
 * kana row lookup for a tip when exactly one char is wrong.
 */
package app.flow4

import app.command.PlatinumSpeechChar
import app.command.PlatinumSpeechScore
import app.lesson.sync3.KanaRowLookup
import app.blackfriday.PlanTier
import catalog.TokenCatalog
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

class SearchService(private val repository: KanaRowLookup) {

    suspend fun buildSearchResult(
        score: PlatinumSpeechScore,
        sentence: PlatinumAlphabetChallengeSentence,
        flow: ChallengeFlow,
        tier: PlanTier,
        input: String
    ): PlatinumAlphabetChallengeResult {
        // Only the PREMIUM tier limits how many cells are unlocked; the other tiers only change
        // the gate value reported.
        val getActionTier = when (tier) {
            PlanTier.FREE -> ChallengeGate.UNLOCK_FREE
            PlanTier.PREMIUM -> ChallengeGate.UPGRADE_PREMIUM
            PlanTier.PLATINUM -> ChallengeGate.NONE
        }
        // Joins all words and splits them into one-char strings, so ["ab","c"] becomes
        // ["a","b","c"].
        val letters = sentence.words.joinToString("").map { it.toString() }
        val tipWords = if (flow.isWordMode()) sentence.words else letters
        // Under UPGRADE_PREMIUM only indices 0 and 1 stay open; otherwise no segment is locked.
        val lockFrom = when (getActionTier) {
            ChallengeGate.UPGRADE_PREMIUM -> 2
            else -> tipWords.size
        }

        // Start of each segment within letters. It advances before the lock check, so locked
        // segments still count: ["ab","c"] starts at 0 and 2.
        var offset = 0
        val wordDetailUiStates = tipWords.mapIndexed { index, word ->
            val start = offset
            offset += word.length
            if (index >= lockFrom) {
                return@mapIndexed Locked(word)
            }

            // Word mode gathers the scored chars by wordIndex; letter mode takes the char at the
            // same index, or none if the score is shorter.
            val chars = if (flow.isWordMode()) {
                score.chars.filter { it.wordIndex == index }
            } else {
                listOfNotNull(score.chars.getOrNull(index))
            }

            // Only the second word in word mode may use fixed timing.
            val useFixedTiming = flow.isWordMode() && index == 1

            resolveSegment(word, chars, start, letters, useFixedTiming, input)
        }

        // Grade bands use the score clamped to 0..100: up to 40 is BAD, up to 69 is FAIR, and the
        // rest is GOOD, so 150 gives GOOD. Missing chars are reported only for flow A with the
        // free gate.
        return PlatinumAlphabetChallengeResult(
            score = score.score,
            grade = if (score.score.coerceIn(0, 100) <= 40) PronunciationGrade.BAD else if (score.score.coerceIn(0, 100) <= 69) PronunciationGrade.FAIR else PronunciationGrade.GOOD,
            cells = wordDetailUiStates,
            gate = getActionTier,
            missingChars = if (flow == ChallengeFlow.A && getActionTier == ChallengeGate.UNLOCK_FREE) sentence.unknownChars else emptyList(),
            wrongCount = score.chars.count { !it.correct },
            showSecondaryActions = getActionTier != ChallengeGate.UNLOCK_FREE
        )
    }

    suspend fun resolveSegment(
        key: String,
        chars: List<PlatinumSpeechChar>,
        offset: Int,
        parts: List<String>,
        allowFixed: Boolean,
        input: String
    ): KeyedState {
        // If the scored chars do not spell the segment exactly, no tip is attempted.
        if ((chars.joinToString("") { it.char } != key)) return NeedsImprovement(key)

        val badChars = chars.withIndex().filter { !it.value.correct }
        if (badChars.isEmpty()) return Correct(key)
        // With more than one wrong char there is no single char to give a tip on.
        if (badChars.size > 1) return NeedsImprovement(key)

        val bc = badChars.single()
        val char = bc.value.char
        // Letter after the wrong char in the whole sentence: a start of 2 and an index of 0 read
        // letters[3]. It is null at the sentence end.
        val nextChar = parts.getOrNull(offset + bc.index + 1)
        val useFixedTiming = allowFixed && (key == SearchService.fixedToken)

        // A null lookup falls back to NeedsImprovement.
        return repository.findRowByKana(char, nextChar, input, useFixedTiming)
            ?.let { tip -> Tip(key, char, tip.text) }
            ?: NeedsImprovement(key)
    }

    companion object {
        /**
         * The second catalog token, read once when the companion is first used.
         */
        val fixedToken = TokenCatalog.tokens[1]
    }
}
