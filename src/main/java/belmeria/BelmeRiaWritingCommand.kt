package belmeria

/** One-off commands from the writing screen's toolbar and view model to its canvas. */
sealed interface BelmeRiaWritingCommand

/** Clears the strokes drawn so far and resets the word's progress. */
data object ClearCommand : BelmeRiaWritingCommand

/** Takes back the last completed stroke. */
data object UndoCommand : BelmeRiaWritingCommand

/** Plays the stroke-order tutorial of the current character. */
data object PreviewCommand : BelmeRiaWritingCommand

/** Gives a short vibration. */
data object HapticFeedbackCommand : BelmeRiaWritingCommand
