package app.reminder

/** The debug catalog entry that previews the notebook theme tokens ([BelmeRiaTokens]). */
object TokenPreview : DebugTarget
