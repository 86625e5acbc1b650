package content.text

import app.alphabet3.AlphabetScript

/**
 * An Award whose action target is itself another Award.
 */
data class Award(
    override val stableId: String,
    val script: AlphabetScript,
    val isPassed: Boolean,
    val actionTarget: content.text.Award
): TextProvider
