package app.config6

import app.remoteconfig.EntrySource

/**
 * One config key with its real value, an optional fake value and the source it came from.
 */
data class FakeConfigEntry(
    val key: String,
    val realValue: String,
    val fakeValue: String?,
    val source: EntrySource,
) {
    fun hasFakeValue(): Boolean = fakeValue != null

    /**
     * Passing null clears the fake, so hasFakeValue then returns false.
     */
    fun withFakeValue(value: String?): FakeConfigEntry = copy(fakeValue = value)
}
