package content.text

import app.alphabet3.AlphabetScript

/**
 * The award node closing the road map of one script; its action target is the unlock request.
 */
data class AwardUiModel(
    override val stableId: String,
    val script: AlphabetScript,
    val isPassed: Boolean,
    val actionTarget: app.alphabet3.Award
): TextProvider
