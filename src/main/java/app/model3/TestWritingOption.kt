/*
 * One option in a writing test, with a title, an optional subtitle and a selected flag.
 */
package app.model3

data class TestWritingOption(
    val title: String,
    val subtitle: String?,
    val selected: Boolean
)
