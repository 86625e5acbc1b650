/*
 * Pairs a result dot with localized text to form one result row.
 */
package vocab.notebook

import localization.LocalizedText

data class BelmeRiaResultRow(val dot: ResultDot, val text: LocalizedText)
