package vocab.notebook

/** The coloured dot in front of a row of the notebook result summary (BelmeRiaResultRow.dot); no kind is named by a caller yet. */
sealed interface ResultDot
