/*
 * Wraps the key-to-fake-value map that a board builds from its entries.
 */
package app.config6

data class FakeConfigDraft(
    val fakes: Map<String, String>,
)
