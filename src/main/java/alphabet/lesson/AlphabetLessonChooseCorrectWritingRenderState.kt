/*
 * Holds one snapshot of the choose-correct-writing page: selection flags, reveal and check state,
 * and button phase.
 */
package alphabet.lesson

internal data class AlphabetLessonChooseCorrectWritingRenderState(
    val correctSelected: Boolean,
    val wrongSelected: Boolean,
    val isRevealed: Boolean,
    val isCheckEnabled: Boolean,
    val answeredCorrectly: Boolean,
    val buttonState: ButtonState,
)
