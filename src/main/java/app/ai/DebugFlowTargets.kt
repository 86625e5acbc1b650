package app.ai

import alphabet.challenge.ChallengeState2
import app.blackfriday.PlanTier
import platinum.challenge.ChallengeFlow

/**
 * Debug target (see [TutorialSteps]): the celebration shown when a kana milestone of [flow] is
 * reached, as a user of [tier] sees it.
 */
data class GamificationFragment(
    val flow: ChallengeFlow,
    val tier: PlanTier,
) : FlowState

/**
 * Debug target (see [TutorialSteps]): the alphabet speaking challenge of [flow] for a user of
 * [tier], opened in [state]. [scoreScenario] names the scoring answer to play ("timeout", "error",
 * "one_char_wrong", ...; null for none); [transliterationScenario] does the same for the Katakana
 * transliteration of the learner's name.
 */
data class ComparatorFactory(
    val flow: ChallengeFlow,
    val tier: PlanTier,
    val state: ChallengeState2,
    val scoreScenario: String?,
    val transliterationScenario: String?,
) : FlowState
