/*
 * Pairs optional text with an ActionListener; it keeps identity equality.
 */
package app.status

import ul.ActionListener

class TextStatus(
    val text: String?,
    val status: ActionListener
)
